/*
 * Passes full-screen interstitial events from the ad SDK to its InterstitialFullAd. It also keeps
 * the shared AdShowCounter's showingCount in step, raising it on show and lowering it on close.
 */
package com.lorreria.sdk.adobf;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.lorreria.adsdk.utils.LogUtils;

public final class FullScreenVideoListener implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    public final InterstitialFullAd mediationAd;

    public FullScreenVideoListener(InterstitialFullAd mediationAd) {
        this.mediationAd = mediationAd;
    }

    @Override
    public final void onAdClose() {
        LogUtils.d("MediationFull", "InterstitialFull onAdClose");
        // Close releases the mediation resources and completes the ad before lowering the count,
        // so one show followed by one close returns the counter to its earlier value.
        this.mediationAd.release();
        this.mediationAd.notifyComplete(true);
        AdShowCounter.getInstance().showingCount--;
    }

    @Override
    public final void onAdShow() {
        LogUtils.d("MediationFull", "InterstitialFull onAdShow");
        this.mediationAd.notifyShow();
        AdShowCounter.getInstance().showingCount++;
    }

    @Override
    public final void onAdVideoBarClick() {
        LogUtils.d("MediationFull", "InterstitialFull onAdVideoBarClick");
        this.mediationAd.notifyClick();
    }

    /**
     * Skip and video completion are only logged; the close event is what ends the ad.
     */
    @Override
    public final void onSkippedVideo() {
        LogUtils.d("MediationFull", "InterstitialFull onSkippedVideo");
    }

    @Override
    public final void onVideoComplete() {
        LogUtils.d("MediationFull", "InterstitialFull onVideoComplete");
    }
}
