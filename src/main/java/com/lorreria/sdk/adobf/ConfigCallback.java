/*
 * Receives the slot config for XzyAdManager. On success the config is kept and the screen-record
 * check starts: ScreenRecordCallback stores the result and ScreenRecordCheckTask polls for it
 * before the init goes on. A failure ends the init with the error.
 */
package com.lorreria.sdk.adobf;

import com.lorreria.adsdk.XzyAdManager;
import com.lorreria.adsdk.entity.ConfigInfo;
import com.lorreria.adsdk.utils.HttpApi;
import com.lorreria.adsdk.utils.LogUtils;
import com.lorreria.adsdk.utils.monitor.ScreenMonitorManager;

public final class ConfigCallback implements HttpApi.Callback<ConfigInfo> {
    public final XzyAdManager manager;

    public ConfigCallback(XzyAdManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onSuccess(ConfigInfo info) {
        manager.configInfo = info;
        LogUtils.i(XzyAdManager.TAG, "网络配置加载成功 slots=" + (info.slots == null ? 0 : info.slots.size()));
        manager.screenRecordCheckStartTime = System.currentTimeMillis();
        ScreenMonitorManager.check(manager.context, new ScreenRecordCallback(manager));
        manager.handler.post(new ScreenRecordCheckTask(manager));
    }

    @Override
    public final void onFail(int code, String msg) {
        LogUtils.e(XzyAdManager.TAG, "网络配置加载失败 code=" + code + " msg=" + msg);
        if (manager.initCallback != null) {
            manager.initCallback.fail(code, msg);
        }
    }
}
