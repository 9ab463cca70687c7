/*
 * Receives the screen-recording check result from ScreenMonitorManager and stores it on the shared
 * XzyAdManager, where other code can read it later.
 */
package com.lorreria.sdk.adobf;

import android.util.Log;

import com.lorreria.adsdk.XzyAdManager;
import com.lorreria.adsdk.utils.monitor.ScreenMonitorManager;

public final class ScreenRecordCallback implements ScreenMonitorManager.Callback{
    public final XzyAdManager manager;

    public ScreenRecordCallback(XzyAdManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onResult(boolean isRecording) {
        manager.screenRecordDetected = isRecording;
        Log.i(XzyAdManager.TAG, "录屏检测结果: " + (isRecording ? "检测到录屏" : "未检测到录屏") + "，已保存");
    }
}
