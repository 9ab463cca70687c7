/*
 * Holds one full-screen interstitial ad from the mediation SDK. The ad and listener fields are
 * filled in by other code after loading. getEcpm and release only act once fullScreenAd and its
 * mediation manager both exist.
 */
package com.lorreria.sdk.adobf;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationFullScreenManager;
import com.lorreria.adsdk.utils.LogUtils;

public final class InterstitialFullAd extends AdInstance {
    public TTFullScreenVideoAd fullScreenAd;
    public FullScreenVideoListener fullScreenListener;

    public InterstitialFullAd(Activity activity, String adId, AdCallbackImpl callback) {
        super(activity, adId, callback);
    }

    @Override
    public final String getEcpm() {
        if (fullScreenAd != null) {
            MediationFullScreenManager mediationManager = fullScreenAd.getMediationManager();
            if (mediationManager != null) {
                MediationAdEcpmInfo ecpmInfo = mediationManager.getShowEcpm();
                if (ecpmInfo != null) {
                    return ecpmInfo.getEcpm();
                }
            }
        }
        // Returns an empty string, not null, when the ad, its mediation manager or the show eCPM
        // info is not yet available.
        return "";
    }

    @Override
    public final void release() {
        LogUtils.i("MediationFull", "MediationInterstitialFull_onDestroy0");
        // Destroy runs only when both the ad and its manager are present, so calling release
        // before the ad has loaded does nothing.
        if (this.fullScreenAd != null && this.fullScreenAd.getMediationManager() != null) {
            this.fullScreenAd.getMediationManager().destroy();
            LogUtils.i("MediationFull", "MediationInterstitialFull_onDestroy1");
        }
    }
}
