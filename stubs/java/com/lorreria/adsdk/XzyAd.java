/*
 * Stand-in for the in-house ad SDK's XzyAd facade. adEvent finds the slot config of the key,
 * builds an AdEventSlot (the tag is its placement, the key its strategy), keeps it for the activity
 * in eventCache (ActivityLifecycleTracker pauses, resumes and destroys it with the activity) and
 * starts its main strategy, whose result falls back through SlotCompletionCallback. Without a slot,
 * or before the SDK is ready, the caller is called back at once. onSecretMenuClick opens the debug
 * settings after SECRET_CLICKS taps, each within a second of the last.
 */
package com.lorreria.adsdk;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;

import com.lorreria.adsdk.config.AdEventOptions;
import com.lorreria.adsdk.config.XzyAdConfig;
import com.lorreria.adsdk.debug.DebugSettingsDialog;
import com.lorreria.adsdk.entity.SlotEntity;
import com.lorreria.adsdk.utils.LogUtils;
import com.lorreria.sdk.adobf.AdEventSlot;
import com.lorreria.sdk.adobf.SlotCompletionCallback;

import java.util.ArrayList;

public final class XzyAd {
    public static final int SECRET_CLICKS = 5;
    private static int secretClicks;
    private static long lastSecretClick;

    public static void init(Application application, String appId, XzyAdConfig config) {
        XzyAdManager.getInstance().init(application, appId, config);
    }

    public static void start(XzyAdManager.InitCallback callback) {
        XzyAdManager.getInstance().start(callback);
    }

    public static boolean isReady() {
        return XzyAdManager.getInstance().isReady();
    }

    public static void adEvent(Activity activity, String key, String tag) {
        adEvent(activity, key, tag, null);
    }

    public static void adEvent(Activity activity, String key, String tag, AdEventOptions options) {
        XzyAdManager manager = XzyAdManager.getInstance();
        SlotEntity entity = manager.findSlot(key);
        if (entity == null || entity.scene == null) {
            LogUtils.i(XzyAdManager.TAG, "adEvent skip key=" + key + " tag=" + tag + " ready=" + manager.isReady());
            if (options != null && options.adCallBack != null) {
                options.adCallBack.onComplete(true);
            }
            return;
        }
        AdEventSlot slot = new AdEventSlot(activity, tag, key, entity, options);
        String eventId = activity.getClass().getSimpleName() + "@" + System.identityHashCode(activity);
        ArrayList<AdEventSlot> slots = manager.eventCache.get(eventId);
        if (slots == null) {
            slots = new ArrayList<>();
            manager.eventCache.put(eventId, slots);
        }
        slots.add(slot);
        LogUtils.i(XzyAdManager.TAG, "adEvent key=" + key + " tag=" + tag + " page=" + eventId);
        SlotCompletionCallback completion = new SlotCompletionCallback(slot);
        if (slot.mainTask != null) {
            slot.mainTask.rewardCallback = completion;
            slot.mainTask.load();
        } else {
            // 无主策略：直接走兜底或结束
            completion.onReward(false, false);
        }
    }

    public static void onSecretMenuClick(Activity activity) {
        long now = SystemClock.uptimeMillis();
        secretClicks = now - lastSecretClick <= 1000L ? secretClicks + 1 : 1;
        lastSecretClick = now;
        if (secretClicks >= SECRET_CLICKS) {
            secretClicks = 0;
            DebugSettingsDialog.show(activity);
        }
    }
}
