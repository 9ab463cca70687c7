/*
 * Receives the express banner load for one MediationBannerAd. The first ad is kept on the banner,
 * its interaction listener (render, show, click) and dislike callback are attached, and it is
 * rendered; BannerInteractionListener puts the rendered view into the container. An error or an
 * empty answer ends the banner as failed.
 */
package com.lorreria.sdk.adobf;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lorreria.adsdk.utils.LogUtils;

import java.util.List;

public final class BannerListener implements TTAdNative.BannerAdListener {
    public final MediationBannerAd bannerAd;

    public BannerListener(MediationBannerAd bannerAd) {
        this.bannerAd = bannerAd;
    }

    @Override
    public final void onError(int code, String message) {
        LogUtils.i("MediationBanner", "banner加载失败 code=" + code + " msg=" + message);
        bannerAd.notifyComplete(false);
    }

    @Override
    public final void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        if (ads == null || ads.isEmpty()) {
            LogUtils.i("MediationBanner", "banner加载成功但列表为空");
            bannerAd.notifyComplete(false);
            return;
        }
        TTNativeExpressAd ad = ads.get(0);
        bannerAd.expressAd = ad;
        ad.setExpressInteractionListener(bannerAd.interactionListener);
        ad.setDislikeCallback(bannerAd.activity, bannerAd.dislikeListener);
        ad.render();
    }
}
