/*
 * Per-item callback that connects one AdItem's load events to its AdStrategyRunner. It shows a
 * delayed loading dialog for interstitial and reward items and hides it when the ad loads or
 * completes. It also records failures and rewards on the runner. On completion it advances
 * itemIndex and either finishes the round or schedules the next item.
 */
package com.lorreria.sdk.adobf;

import com.lorreria.adsdk.XzyAdManager;
import com.lorreria.adsdk.core.ad.AdCallBack;
import com.lorreria.adsdk.utils.LogUtils;
import com.lorreria.adsdk.utils.Popup;

/**
 * 广告源级回调
 * 每个 AdItem 持有一个，在广告加载的各个阶段被回调：
 *
 *   onStart()         → 广告开始加载，延迟显示 loading
 *   onLoaded()        → 广告加载成功，取消 pending loading + 隐藏 loading
 *   onComplete()      → 本次加载子流程完成（成功/失败），决定是否继续下一项或结束轮次
 *   onRewardVerify()  → 激励视频验证通过，标记发奖
 *
 */
public final class AdCallbackImpl implements AdCallBack {
    /** 所属的广告位调度器 */
    public final AdStrategyRunner scheduler;
    /** 对应的策略项 */
    public final AdItem item;

    public AdCallbackImpl(AdStrategyRunner scheduler, AdItem item) {
        this.scheduler = scheduler;
        this.item = item;
    }

    /**
     * Static helper, so the lambda in onComplete captures only the item.
     */
    public static void dismissPopup(AdItem item) {
        Popup.popupDismiss(item.itemId);
    }


    @Override
    public final void onRewardVerify(boolean rewardVerify) {
        // 被取消后跳过
        if (scheduler.cancelled){
            return;
        }
        //校验是否有发放奖励
        if (!rewardVerify) {
            return;
        }
        // 标记已发奖，结束时随结果一起回调
        scheduler.rewardGranted = true;
    }

    @Override
    public final void onLoaded() {
        scheduler.cancelPending();
        LogUtils.d("AdTask", "onLoaded itemId：" + item.itemId);
        // 隐藏 loading 对话框
        Popup.popupDismiss(item.itemId);
    }

    @Override
    public final void onComplete(boolean success) {
        // 调度器已被取消（广告位被关闭/页面退出），跳过本项完成回调
        if (scheduler.cancelled) return;

        // 取消 loading 延迟任务，防止加载出来后对话框才姗姗来迟
        scheduler.cancelPending();

        // 任一策略项失败则标记本轮失败
        if (!success){
            scheduler.failed = true;
        }

        // 隐藏 loading 对话框
        if (scheduler.handler != null) {
            // 在主线程隐藏 loading 对话框
            AdItem completedItem = item;
            // The dismiss is posted to the runner's main-looper Handler, so the dialog is hidden
            // on the main thread whatever thread calls onComplete.
            scheduler.handler.post(() -> AdCallbackImpl.dismissPopup(completedItem));
        }

        //判断加载策略
        if (scheduler.config.action == 2) {
            // In the parallel mode itemIndex counts completed items. With 3 items, the third
            // completion brings it to 3 and ends the round.
            scheduler.itemIndex++;
            //是否全部加载
            if (scheduler.itemIndex >= scheduler.items.size()) {
                scheduler.finishAll();
            }
        } else {
            scheduler.itemIndex++;
            //是否全部加载
            if (scheduler.itemIndex >= scheduler.items.size()){
                scheduler.finishAll();
            }else{
                //顺序策略，每个策略项加载完成后，延迟一段时间加载下一个
                long delay = scheduler.config.interval * 1000L;
                //继续加载下一个策略项
                scheduler.timer.schedule(new AdTimerTask(scheduler), delay);
            }
        }
    }


    @Override
    public final void onStart() {
        if(!XzyAdManager.getInstance().isAdEnable()) return;
        // progressShown limits the dialog to one per runner. A fallback round (isLoadLast) never
        // shows it.
        if (scheduler.progressShown || scheduler.config.isLoadLast) {
            return;
        }
        if (item instanceof InterstitialFullAdItem || item instanceof RewardAdItem) {
            scheduler.progressShown = true;
            int itemId = item.itemId;
            //取消上一次未完成的延迟loading，否则会显示多个loading
            scheduler.cancelPending();
            LoadingDialogTask loadingDialogTask = new LoadingDialogTask(this, itemId);
            scheduler.pendingTask = loadingDialogTask;
            //广告加载延迟时间小于这个时间，则不会显示加载中
            scheduler.handler.postDelayed(loadingDialogTask, 400);
        }
    }
}
