/*
 * Runnable that AdCallbackImpl.onStart posts to the runner's main-looper Handler. It shows the
 * loading dialog unless cancelPending removed it first or the runner was destroyed.
 */
package com.lorreria.sdk.adobf;

import android.app.Activity;

import com.lorreria.adsdk.R;
import com.lorreria.adsdk.utils.Popup;

/**
 * loading 对话框延迟显示任务
 * 由 onStart 延迟投递，delay 一段时间后才显示对话框；如果 onLoaded 先于 delay 执行到
 * （已调用 scheduler.cancelPending() 取消本任务），对话框根本不会显示
 * → 广告就绪秒开，用户不会感知到 loading 的闪烁。
 */
public final class LoadingDialogTask implements Runnable {
    public final AdCallbackImpl owner;
    /** 要显示 loading 的广告子项 ID */
    public final int progressId;

    public LoadingDialogTask(AdCallbackImpl owner, int progressId) {
        this.owner = owner;
        this.progressId = progressId;
    }

    @Override
    public final void run() {
        // 本任务执行后清空 pendingTask 引用
        owner.scheduler.pendingTask = null;
        // 取消检查：已被 destroy() 置为 true 时不再显示
        if (!owner.scheduler.cancelled && owner.scheduler.activity != null && !owner.scheduler.activity.isFinishing()) {
            Activity activity = owner.scheduler.activity;
            // The dialog is keyed by the item's id, the same id that AdCallbackImpl passes to
            // Popup.popupDismiss to hide it.
            Popup.showProgressDialog(activity, activity.getString(R.string.ad_loading_text), progressId);
        }
    }
}
