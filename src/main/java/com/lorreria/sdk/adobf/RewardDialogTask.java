/*
 * Posted to the UI thread by RewardAdItem.load, this task shows a RewardDialog and attaches the
 * confirm, cancel and close handlers. Each handler is given this task, so all three share its
 * adItem and callback. Every path that cannot show the dialog, including an exception while
 * building it, completes the item with true so the ad sequence continues.
 */
package com.lorreria.sdk.adobf;

import android.app.Activity;
import android.util.Log;

import com.lorreria.adsdk.core.ad.AdCallBack;

/**
 * 在界面线程展示激励弹窗，并挂上确认、取消、关闭处理器
 */
public final class RewardDialogTask implements Runnable {

    public final RewardAdItem adItem;
    public final AdCallBack callback;

    public RewardDialogTask(RewardAdItem adItem, AdCallbackImpl callback) {
        this.adItem = adItem;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            Activity activity = adItem.activity;
            // Finishing and destroyed activities are rejected before any dialog is built, because
            // a dialog needs a live window. Both cases log and let the sequence move on.
            if (activity == null
                    || activity.isFinishing()) {
                Log.e("XzyReward", "Activity is invalid, cannot show dialog");
                if (callback != null) {
                    callback.onComplete(true);
                }
                return;
            }
            if (adItem.activity.isDestroyed()) {
                Log.e("XzyReward", "Activity is destroyed, cannot show dialog");
                if (callback != null) {
                    callback.onComplete(true);
                }
                return;
            }

            RewardDialog dialog = new RewardDialog(adItem.activity)
                    .setTitleText()
                    .setContentText();

            dialog.confirmHandler = new RewardConfirmHandler(this);
            dialog.cancelHandler = new RewardCancelHandler(this);
            dialog.closeHandler = new RewardCloseHandler(this);
            Log.i("XzyReward", "RewardDialog show");
            dialog.showDialog();

        } catch (Exception e) {
            Log.e("XzyReward", "Error showing reward dialog: " + e.getMessage());
            e.printStackTrace();
            if (callback != null) {
                callback.onComplete(true);
            }
        }
    }
}
