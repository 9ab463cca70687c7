/*
 * Handles the render and interaction events of an express feed ad held by a FeedAdHolder. After a
 * successful render it takes the ad's own view and hands it to a FeedBindTask, which runs at
 * once or is posted to the container, and ends the holder as a success; a failed render ends it
 * as failed. Show and click events are passed on to the holder's notify methods.
 */
package com.lorreria.sdk.adobf;

import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.lorreria.adsdk.utils.LogUtils;

public final class ExpressRenderCallback implements MediationExpressRenderListener {

    public final FeedAdHolder holder;

    public ExpressRenderCallback(FeedAdHolder holder) {
        this.holder = holder;
    }

    @Override public final void onRenderSuccess(View view, float width, float height, boolean isExpress) {
        FeedAdHolder.logInfo("express render SUCCESS w=" + width + " h=" + height + " isExpress=" + isExpress + " (将用 getAdView 填充，不用回调 view)");
        // 用 getAdView() 填充，不用回调 view
        if (holder.feedAd == null || holder.container == null) {
            holder.finish(false);
            return;
        }
        final View adView = holder.feedAd.getAdView();
        if (adView == null) {
            Log.i("MediationFeed", "getAdView() 为空");
            LogUtils.i("MediationFeed", "getAdView() 为空");
            holder.destroy();
            holder.finish(false);
            return;
        }
        int adW = 0;
        int adH = 0;
        // The size getters are only used for the log line; if they throw, 0x0 is logged and
        // binding goes on.
        try {
            adW = holder.feedAd.getAdViewWidth();
            adH = holder.feedAd.getAdViewHeight();
        } catch (Throwable ignored) {
        }
        FeedAdHolder.logInfo("bind getAdView ok adViewSize=" + adW + "x" + adH + " viewMeasured=" + adView.getMeasuredWidth() + "x" + adView.getMeasuredHeight());
        final FeedBindTask task = new FeedBindTask(holder, adView);
        // A container width of 0 means it has not been measured yet, so the bind task is posted to
        // the container to run later rather than now.
        if (holder.container.getWidth() <= 0) {
            holder.container.post(task);
        } else {
            task.run();
        }
        holder.finish(true);
    }

    @Override public final void onRenderFail(View view, String message, int code) {
        FeedAdHolder.logInfo("express render FAIL errCode=" + code + " errMsg=" + message);
        holder.destroy();
        holder.finish(false);
    }

    @Override public final void onAdShow() {
        FeedAdHolder.logInfo("express show");
        // logEcpm catches every Throwable, so notifyShow always runs.
        FeedAdHolder.logEcpm(holder, "onAdShow");
        holder.notifyShow();
    }

    @Override public final void onAdClick() {
        FeedAdHolder.logInfo("express click");
        holder.notifyClick();
    }
}
