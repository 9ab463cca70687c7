/*
 * Receives the result of a feed-ad request for one FeedAdHolder and decides whether the ad can be
 * shown. An empty list, a null first ad, an unusable activity, a missing mediation manager or a
 * non-express ad each destroy the holder's ad and end it as failed. Only an express ad goes
 * further: the holder's dislike and render listeners are attached and render() is started, and the
 * holder's ExpressRenderCallback binds the view later and ends the holder with the render's
 * outcome. The holder is the shared state, since the ad stored here in holder.feedAd is what the
 * other listeners and destroy read.
 */
package com.lorreria.sdk.adobf;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;
import com.lorreria.adsdk.utils.LogUtils;

import java.util.List;

public final class FeedAdLoadListener implements TTAdNative.FeedAdListener {

    public final FeedAdHolder holder;

    public FeedAdLoadListener(FeedAdHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onError(int code, String message) {
        // A load error frees any ad still held and ends the holder as failed; finish acts only on
        // its first call per holder.
        FeedAdHolder.logInfo("loadFeedAd FAIL errCode=" + code + " errMsg=" + message);
        holder.destroy();
        holder.finish(false);
    }

    @Override
    public final void onFeedAdLoad(List<TTFeedAd> ads) {
        if (ads == null || ads.isEmpty()) {
            FeedAdHolder.logInfo("loadFeedAd SUCCESS but list empty");
            holder.destroy();
            holder.finish(false);
            return;
        }
        FeedAdHolder.logInfo("loadFeedAd SUCCESS callback=onFeedAdLoad size=" + ads.size() + " adId=" + holder.adId + " >>> 已确认走信息流 API，非 Banner");
        // An ad from an earlier load is destroyed before it is replaced, so the holder keeps one
        // TTFeedAd at a time. Only the first ad in the list is used.
        if (holder.feedAd != null) {
            holder.feedAd.destroy();
            holder.feedAd = null;
        }
        holder.feedAd = ads.get(0);

        if (holder.feedAd == null) {
            Log.i("MediationFeed", "mTTFeedAd 为空，无法展示");
            LogUtils.i("MediationFeed", "mTTFeedAd 为空，无法展示");
            holder.finish(false);
            holder.finish(true);
            return;
        }

        // 先判空再 showFeedAd
        Activity activity = holder.activity;
        if (activity == null || activity.isFinishing()) {
            Log.i("MediationFeed", "activity 不可用，跳过展示");
            LogUtils.i("MediationFeed", "activity 不可用，跳过展示");
            holder.destroy();
            holder.finish(false);
            holder.finish(true);
            return;
        }

        // 1) mediationManager 就绪检查
        MediationNativeManager manager = holder.feedAd.getMediationManager();
        // Both flags are false when the manager is null, so the log line below never dereferences
        // a null manager.
        boolean isReady = (manager != null) && manager.isReady();
        boolean isExpress = (manager != null) && manager.isExpress();
        String mediationLog = "showFeedAd isReady=" + isReady + " isExpress=" + isExpress + " class=" + holder.feedAd.getClass().getName();
        Log.i("MediationFeed", mediationLog);
        LogUtils.i("MediationFeed", mediationLog);

        // 2) 关闭按钮回调:走 TTAdDislike(模板关闭入口),关闭后销毁广告对象
        holder.feedAd.setDislikeCallback(holder.activity, holder.dislikeListener);

        // 3) 渲染路由:模板 + 非模板
        if (manager == null) {
            Log.i("MediationFeed", "mediationManager null，无法展示");
            LogUtils.i("MediationFeed", "mediationManager null，无法展示");
            holder.destroy();
            holder.finish(false);
        } else if (isExpress) {
            Log.i("MediationFeed", "模板信息流 -> setExpressRenderListener + render()");
            LogUtils.i("MediationFeed", "模板信息流 -> setExpressRenderListener + render()");
            holder.feedAd.setExpressRenderListener(holder.renderListener);
            holder.feedAd.render();
        } else {
            Log.i("MediationFeed", "非模板信息流(自渲染)，一期不支持，跳过");
            LogUtils.i("MediationFeed", "非模板信息流(自渲染)，一期不支持，跳过");
            holder.destroy();
            holder.finish(false);
        }
    }
}
