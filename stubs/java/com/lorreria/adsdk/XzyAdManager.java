/*
 * Stand-in for the in-house ad SDK's XzyAdManager: the SDK state the project's ad engine reads.
 * init keeps the application context and config, makes the floating tag and registers the
 * ActivityLifecycleTracker. start runs the init chain of the engine's helpers: the crash
 * watchdog, the ad network with the privacy controller, the OAID (OaidCallback), the slot config
 * (ConfigCallback), the screen-record check (ScreenRecordCallback, ScreenRecordCheckTask), and
 * continueAfterScreenRecordCheck marks the SDK ready and reports success. The debug ad mode
 * "white" turns ads off, "black" turns them on, "server" follows the config.
 */
package com.lorreria.adsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.lorreria.adsdk.config.XzyAdConfig;
import com.lorreria.adsdk.entity.ConfigInfo;
import com.lorreria.adsdk.entity.SlotEntity;
import com.lorreria.adsdk.utils.LogUtils;
import com.lorreria.sdk.adobf.ActivityLifecycleTracker;
import com.lorreria.sdk.adobf.AdEventSlot;
import com.lorreria.sdk.adobf.DebugSettings;
import com.lorreria.sdk.adobf.ExceptionHandlerManager;
import com.lorreria.sdk.adobf.OaidCallback;
import com.lorreria.sdk.adobf.UserPrivacyController;
import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Stack;

public final class XzyAdManager {
    public static final String TAG = "XzyAdManager";
    public static volatile XzyAdManager instance;

    public Context context;
    public String appId = "";
    public XzyAdConfig config = new XzyAdConfig.XzyAdConfigBuilder().build();
    public FloatingTagManager floatingTag;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Stack<Activity> activityStack = new Stack<>();
    /** 每个页面（类名@identityHashCode）的广告位 */
    public final HashMap<String, ArrayList<AdEventSlot>> eventCache = new HashMap<>();
    public ConfigInfo configInfo;
    /** 录屏检测结果，检测完成前为 null */
    public Boolean screenRecordDetected;
    public long screenRecordCheckStartTime;
    public InitCallback initCallback;
    public boolean ready;

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    public static XzyAdManager getInstance() {
        if (instance == null) {
            synchronized (XzyAdManager.class) {
                if (instance == null) {
                    instance = new XzyAdManager();
                }
            }
        }
        return instance;
    }

    public void init(Application application, String appId, XzyAdConfig config) {
        boolean first = context == null;
        this.context = application.getApplicationContext();
        this.appId = appId;
        this.config = config;
        LogUtils.enabled = config.logEnabled;
        floatingTag = new FloatingTagManager(context, "测试广告 · " + DebugSettings.getAdMode(context));
        if (first) {
            application.registerActivityLifecycleCallbacks(new ActivityLifecycleTracker(this));
        }
        LogUtils.i(TAG, "init appId=" + this.appId + " config=" + config.configName);
    }

    public void start(InitCallback callback) {
        this.initCallback = callback;
        ExceptionHandlerManager.getInstance().startWatchdog();
        TTAdSdk.init(context, new UserPrivacyController());
        UMConfigure.getOaid(context, new OaidCallback(this));
    }

    public static void continueAfterScreenRecordCheck(XzyAdManager manager) {
        if (manager.ready) {
            return;
        }
        manager.ready = true;
        LogUtils.i(TAG, "初始化完成 screenRecord=" + manager.screenRecordDetected);
        if (manager.initCallback != null) {
            manager.initCallback.success();
        }
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isAdEnable() {
        if (context != null) {
            String mode = DebugSettings.getAdMode(context);
            if ("white".equals(mode)) {
                return false;
            }
            if ("black".equals(mode)) {
                return true;
            }
        }
        return configInfo == null || configInfo.adEnable;
    }

    public String getDownloadUrl() {
        return configInfo == null || configInfo.downloadUrl == null ? "" : configInfo.downloadUrl;
    }

    public boolean isIgnoreActivity(String className) {
        return configInfo != null && configInfo.ignoreActivities != null
                && configInfo.ignoreActivities.contains(className);
    }

    /** 按广告位 key 取配置，未就绪或无此 key 时为 null */
    public SlotEntity findSlot(String key) {
        if (!ready || configInfo == null || configInfo.slots == null) {
            return null;
        }
        return configInfo.slots.get(key);
    }
}
