/*
 * Forwards the splash ad's show, click and close events to its MediationSplashAd. It also keeps
 * the shared AdShowCounter count of ads on screen, which the interstitial and reward loaders read
 * before they load more.
 */
package com.lorreria.sdk.adobf;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.lorreria.adsdk.utils.LogUtils;

public final class SplashListener implements CSJSplashAd.SplashAdListener {
    public final MediationSplashAd mediationAd;

    public SplashListener(MediationSplashAd mediationAd) {
        this.mediationAd = mediationAd;
    }

    @Override
    public final void onSplashAdShow(CSJSplashAd ad) {
        LogUtils.i("MediationSplash", "onSplashAdShow");
        mediationAd.onAdShow();
        AdShowCounter.getInstance().showingCount++;
    }

    @Override
    public final void onSplashAdClick(CSJSplashAd ad) {
        LogUtils.i("MediationSplash", "onSplashAdClick");
        mediationAd.onAdClick();
    }

    @Override
    public final void onSplashAdClose(CSJSplashAd ad, int closeType) {
        // This decrement pairs with the increment in onSplashAdShow. The close is always forwarded
        // with true.
        AdShowCounter.getInstance().showingCount--;
        LogUtils.i("MediationSplash", "onSplashAdClose");
        mediationAd.onAdClose(true);
    }
}
