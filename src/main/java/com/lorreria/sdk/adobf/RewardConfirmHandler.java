/*
 * Runs when the reward dialog's confirm button is clicked, reached through the dialog's
 * confirmHandler. It closes the dialog and passes the task's item and callback to
 * RewardAdItem.loadRewardAd, which from then on reports completion.
 */
package com.lorreria.sdk.adobf;

import android.util.Log;

/**
 * 激励广告 RewardDialog 确认按钮处理器
 * 效果：关闭弹窗，加载聚合激励广告
 */
public final class RewardConfirmHandler {

    private static final String TAG = "XzyReward";

    public final RewardDialogTask task;

    public RewardConfirmHandler(RewardDialogTask task) {
        this.task = task;
    }

    public final void handleConfirm(RewardDialog dialog) {
        try {
            Log.i(TAG, "RewardDialog confirm → loadRewardAd");
            dialog.dismissDialog();
            RewardAdItem.loadRewardAd(task.adItem, (AdCallbackImpl) task.callback);
        } catch (Exception e) {
            Log.e(TAG, "confirm error: " + e.getMessage());
            e.printStackTrace();
            // Only an exception here reports false. The cancel and close handlers always report
            // true.
            if (task.callback != null) {
                task.callback.onComplete(false);
            }
        }
    }
}
