/*
 * Runs when the reward dialog's close button is clicked, through CloseClickListener and the
 * dialog's closeHandler field. It dismisses the dialog and, if a callback exists, completes the
 * item with true without loading a video. Any exception is logged and not rethrown.
 */
package com.lorreria.sdk.adobf;

import android.util.Log;

/**
 * 激励广告 RewardDialog 关闭按钮处理器
 * 效果：关闭弹窗，不加载激励广告，不发放奖励，itemComplete=true 继续下一个广告
 */
public final class RewardCloseHandler {

    private static final String TAG = "XzyReward";

    public final RewardDialogTask task;

    public RewardCloseHandler(RewardDialogTask task) {
        this.task = task;
    }

    public final void handleClose(RewardDialog dialog) {
        try {
            Log.i(TAG, "RewardDialog close → no grant");
            dialog.dismissDialog();
            if (task.callback != null) {
                task.callback.onComplete(true);
            }
        } catch (Exception e) {
            Log.e(TAG, "Error in close click: " + e.getMessage());
            e.printStackTrace();
        }
    }
}
