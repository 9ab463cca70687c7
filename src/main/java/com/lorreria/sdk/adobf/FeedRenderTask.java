/*
 * Runs from the container's message queue after FeedAdItem.load posts it. It builds a FeedAdHolder
 * for a randomly chosen ad id, sizes the request from the container's current size, wires the
 * holder's load, render and dislike listeners, and starts loadFeedAd. The container is held
 * weakly: if it has been collected by the time the task runs, nothing loads and the callback is
 * never notified.
 */
package com.lorreria.sdk.adobf;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.lorreria.adsdk.core.ad.AdCallBack;
import com.lorreria.adsdk.utils.LogUtils;
import com.lorreria.adsdk.utils.UIUtils;

import java.lang.ref.WeakReference;

public final class FeedRenderTask implements Runnable {
    public final FeedAdItem adItem;
    public final WeakReference viewRef;
    public final float heightDp;
    public final AdCallBack callback;

    public FeedRenderTask(FeedAdItem feedAdItem,
                           WeakReference viewWeakReference,
                           float heightDp,
                           AdCallbackImpl adCallbackImpl) {
        this.adItem = feedAdItem;
        this.viewRef = viewWeakReference;
        this.heightDp = heightDp;
        this.callback = adCallbackImpl;
    }

    @Override
    public final void run() {
        View view = (View) this.viewRef.get();
        if (view == null) {
            LogUtils.i("FeedAdItem", "view对象已回收");
            return;
        }
        String adId = this.adItem.randomAdId();
        LogUtils.i("FeedAdItem", "adType=5 信息流模板"
                + ", adId=" + adId
                + ", expressHeightDp=" + this.heightDp
                + ", page=" + this.adItem.activity.getClass().getSimpleName());

        FeedAdHolder holder = new FeedAdHolder(
                this.adItem.activity, adId, (AdCallbackImpl) this.callback);

        // The cast is safe only because FeedAdItem.load has already checked that the view is a
        // FrameLayout.
        FrameLayout frameLayout = (FrameLayout) view;
        holder.container = frameLayout;
        holder.finished = false;
        // A zero or negative heightDp becomes 0, which the log below marks as autoHeight.
        float fixedHeight = 0.0f;
        if (heightDp > 0.0f) {
            fixedHeight = heightDp;
        }
        holder.fixedHeight = fixedHeight;
        int realW = frameLayout.getWidth();
        int realH = frameLayout.getHeight();
        Activity activity = this.adItem.activity;
        int screenWidthInPx = UIUtils.getScreenWidthInPx(activity);
        float screenWidthDp = UIUtils.getScreenWidthDp(activity);
        float expressWidthDp;
        // Width in dp comes from the container when it has a width: 1080 px at density 3.0 gives
        // 360 dp. A zero width falls back to the screen width in dp.
        if (realW > 0) {
            expressWidthDp = realW / activity.getResources().getDisplayMetrics().density;
        } else {
            expressWidthDp = screenWidthDp;
        }
        float expressHeightDp = holder.fixedHeight;
        // The image size is in pixels. The width is the container's width or the screen's, and the
        // height is fixedHeight or 340 dp, converted to pixels (about 1020 px at density 3.0).
        int imageWidthPx = realW > 0 ? realW : screenWidthInPx;
        // 未指定高度时图片高度按 340dp 计算
        int imageHeightPx = UIUtils.dp2px(activity, expressHeightDp > 0.0f ? expressHeightDp : 340.0f);
        String logStr = ">>> 确认信息流加载 api=loadFeedAd adId=" + adId
                + " container=" + realW + "x" + realH
                + " expressDp=" + ((int) expressWidthDp) + "x" + ((int) expressHeightDp)
                + (!(holder.fixedHeight > 0.0f) ? "(autoHeight)" : "(fixedHeight)")
                + " imagePx=" + imageWidthPx + "x" + imageHeightPx
                + " (非 loadBannerExpressAd)";

        Log.i("MediationFeed", logStr);
        LogUtils.i("MediationFeed", logStr);


        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adId)
                .setExpressViewAcceptedSize(expressWidthDp, expressHeightDp)
                .setImageAcceptedSize(imageWidthPx, imageHeightPx)
                .setAdCount(1)
                .build();

        // The listeners are stored on the holder before the load starts, so later SDK callbacks
        // find them in place.
        holder.feedAdListener = new FeedAdLoadListener(holder);
        holder.renderListener = new ExpressRenderCallback(holder);
        holder.dislikeListener = new DislikeListener(holder);
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity);
        Log.i("MediationFeed", "调用 TTAdNative.loadFeedAd ...");
        LogUtils.i("MediationFeed", "调用 TTAdNative.loadFeedAd ...");
        adNative.loadFeedAd(adSlot, holder.feedAdListener);
        // The holder is added to items as soon as the request is issued, whatever the load later
        // reports.
        this.adItem.items.add(holder);
    }
}
