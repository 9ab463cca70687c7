/*
 * Receives the load of one full-screen interstitial. The loaded ad is kept on the InterstitialFullAd
 * with its FullScreenVideoListener attached, and shown once cached while the activity is alive.
 * A load error, or an activity that is gone by then, ends the ad as failed.
 */
package com.lorreria.sdk.adobf;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.lorreria.adsdk.utils.LogUtils;

public final class FullScreenLoadListener implements TTAdNative.FullScreenVideoAdListener {
    public final InterstitialFullAd fullAd;

    public FullScreenLoadListener(InterstitialFullAd fullAd) {
        this.fullAd = fullAd;
    }

    @Override
    public final void onError(int code, String message) {
        LogUtils.i("MediationFull", "插屏加载失败 code=" + code + " msg=" + message);
        fullAd.notifyComplete(false);
    }

    @Override
    public final void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
        LogUtils.i("MediationFull", "插屏加载成功 adId=" + fullAd.adId);
        fullAd.fullScreenAd = ad;
        ad.setFullScreenVideoAdInteractionListener(fullAd.fullScreenListener);
    }

    @Override
    public final void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
        Activity activity = fullAd.activity;
        if (activity == null || activity.isFinishing() || fullAd.fullScreenAd == null) {
            LogUtils.i("MediationFull", "插屏缓存完成但页面不可用，跳过展示");
            fullAd.notifyComplete(false);
            return;
        }
        fullAd.fullScreenAd.showFullScreenVideoAd(activity);
    }
}
