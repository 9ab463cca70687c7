/*
 * Holds the state of one express feed ad: the container, the loaded TTFeedAd and the three
 * listeners that act on it. FeedAdLoadListener fills feedAd, ExpressRenderCallback binds its view,
 * and DislikeListener clears it. All of them end through destroy and finish. destroy frees the ad
 * and can be called many times, while finish reports the outcome once, guarded by finished.
 */
package com.lorreria.sdk.adobf;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;
import com.lorreria.adsdk.utils.LogUtils;

/**
 * 模板信息流广告 Holder
 * 负责封装穿山甲模板信息流广告的加载、渲染、展示和销毁逻辑。
 * 
 * 模板信息流广告的核心生命周期：
 *   loadFeedAd → onFeedAdLoad → setDislikeCallback → setExpressRenderListener → render()
 *   → onRenderSuccess → bind getAdView() → view 放入 container → onAdShow
 *   
 */
public final class FeedAdHolder extends AdInstance {

    public FrameLayout container;
    public TTFeedAd feedAd;
    public FeedAdLoadListener feedAdListener;
    public ExpressRenderCallback renderListener;
    public DislikeListener dislikeListener;
    /** 是否已结束（finish 只执行一次） */
    public boolean finished;
    /**
     * A value above 0 marks the container's height as fixed, so neither destroy nor the dislike
     * handler resets it to WRAP_CONTENT.
     */
    public float fixedHeight;

    public FeedAdHolder(Activity activity, String adId, AdCallbackImpl callback) {
        super(activity, adId, callback);
    }

    @Override
    public final String getEcpm() {
        // Returns an empty string when the ad, its mediation manager or its show eCPM info is
        // missing.
        if (feedAd == null) return "";
        MediationNativeManager manager = feedAd.getMediationManager();
        if (manager == null) return "";
        MediationAdEcpmInfo ecpmInfo = manager.getShowEcpm();
        if (ecpmInfo != null) {
            return ecpmInfo.getEcpm();
        }
        return "";
    }

    // ==================== 统一日志 ====================

    public static void logInfo(String message) {
        Log.i("MediationFeed", message);
        LogUtils.i("MediationFeed", message);
    }

    /**
     * Catches every Throwable, so a logging failure never breaks the show callback that calls it.
     * Nothing is logged when the ad or the manager is null.
     */
    public static void logEcpm(FeedAdHolder holder, String tag) {
        try {
            if (holder.feedAd == null) return;
            MediationNativeManager manager = holder.feedAd.getMediationManager();
            if (manager == null) return;
            MediationAdEcpmInfo ecpmInfo = manager.getShowEcpm();
            if (ecpmInfo == null) {
                logInfo(tag.concat(" ecpmInfo=null"));
                return;
            }
            String detail = tag + " sdk=" + ecpmInfo.getSdkName()
                    + " slotId=" + ecpmInfo.getSlotId()
                    + " ritType=" + ecpmInfo.getRitType()
                    + " ecpm=" + ecpmInfo.getEcpm();
            logInfo(detail);
        } catch (Throwable e) {
            logInfo(tag + " logEcpm err=" + e.getMessage());
        }
    }

    @Override
    public final void destroy() {
        logInfo("onDestroy");
        // 只销毁广告资源，不重置 finished
        if (feedAd != null) {
            // feedAd is set to null even if the SDK's destroy throws, so a second destroy leaves
            // the ad alone.
            try {
                feedAd.destroy();
            } catch (Exception e) {
                logInfo("destroy exception: " + e.getMessage());
            }
            feedAd = null;
        }
        // 若 container 已无 View 且未指定 fixedHeight：把高度还原为 WRAP_CONTENT
        if (container != null && container.getChildCount() == 0 && fixedHeight <= 0.0f) {
            ViewGroup.LayoutParams lp = container.getLayoutParams();
            if (lp != null
                    && lp.height != ViewGroup.LayoutParams.WRAP_CONTENT
                    && lp.height > 0) {
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                container.setMinimumHeight(0);
                container.setLayoutParams(lp);
                container.requestLayout();
                logInfo("onDestroy also reset container height");
            }
        }
    }

    // ==================== 分阶段总控 ======================================

    /**
     * 结束本次加载，只执行一次：记录结果并通知回调。
     */
    public final void finish(boolean success) {
        // Later calls return here, so the first result is the one reported. destroy does not touch
        // finished, so finish still works once after the ad was destroyed.
        if (finished) return;
        finished = true;

        logInfo("finish success=" + success);

        // release and notifyComplete are inherited from AdInstance.
        release();
        notifyComplete(success);
    }
}
