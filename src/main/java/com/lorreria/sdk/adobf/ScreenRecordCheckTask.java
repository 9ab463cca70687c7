/*
 * Polls on manager.handler until the screen-record check finishes. screenRecordDetected stays null
 * until there is a result. The task reposts itself every 500 ms and calls
 * continueAfterScreenRecordCheck once, either when a result appears or after 2500 ms.
 */
package com.lorreria.sdk.adobf;

import com.lorreria.adsdk.XzyAdManager;
import com.lorreria.adsdk.utils.LogUtils;

/**
 * 录屏检测任务
 * 在Handler线程中定期检查检测结果，等待检测完成
 */
public final class ScreenRecordCheckTask implements Runnable {
    public final XzyAdManager manager;

    public ScreenRecordCheckTask(XzyAdManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        long currentTime = System.currentTimeMillis();
        // elapsed is measured from screenRecordCheckStartTime, which must be set before the first
        // run. Example: with a start at 0, the checks fall at roughly 0, 500 … 2500 ms, and the
        // first check at 2500 ms or later stops waiting.
        long elapsed = currentTime - manager.screenRecordCheckStartTime;

        // 检查检测是否完成（检测结果不为null）
        if (manager.screenRecordDetected != null) {
            // 检测完成，继续执行后续流程
            String result = manager.screenRecordDetected ? "检测到录屏" : "未检测到录屏";
            LogUtils.i(XzyAdManager.TAG, "录屏检测完成，结果: " + result + "，耗时: " + elapsed + "ms，继续执行后续流程");
            XzyAdManager.continueAfterScreenRecordCheck(manager);
        } else if (elapsed >= 2500L) {
            // 超时处理（超过2.5秒仍未完成，强制继续，避免永久阻塞）
            LogUtils.i(XzyAdManager.TAG, "录屏检测超时（" + elapsed + "ms），不再等待，直接执行后续流程");
            XzyAdManager.continueAfterScreenRecordCheck(manager);
        } else {
            // 检测未完成，继续等待，每500ms检查一次
            LogUtils.d(XzyAdManager.TAG, "录屏检测未完成，已等待: " + elapsed + "ms，500毫秒后再次检查");
            manager.handler.postDelayed(this, 500L);
        }
    }
}
