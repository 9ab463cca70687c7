/*
 * Runs when the reward dialog's cancel button is clicked, reached from CancelClickListener through
 * the dialog's cancelHandler field. It closes the dialog and completes the item with true, so
 * the sequence moves on with no reward video loaded. Any exception is only logged.
 */
package com.lorreria.sdk.adobf;

import android.util.Log;

/**
 * 激励广告 RewardDialog 取消按钮处理器
 * 效果：关闭弹窗，不加载激励广告，不发放奖励，itemComplete=true 继续下一个广告
 */
public final class RewardCancelHandler {

    private static final String TAG = "XzyReward";

    public final RewardDialogTask task;

    public RewardCancelHandler(RewardDialogTask task) {
        this.task = task;
    }

    public final void handleCancel(RewardDialog dialog) {
        try {
            Log.i(TAG, "RewardDialog cancel → no grant");
            dialog.dismissDialog();
            if (task.callback != null) {
                task.callback.onComplete(true);
            }
        } catch (Exception e) {
            Log.e(TAG, "Error in cancel click: " + e.getMessage());
            e.printStackTrace();
        }
    }
}
