/*
 * Wraps a splash ad from the mediation SDK so the AdInstance code can read its shown eCPM and
 * release it. splashAd is a public field assigned from outside, so both methods tolerate it still
 * being null.
 */
package com.lorreria.sdk.adobf;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;

/**
 * 聚合开屏广告
 */

public final class MediationSplashAd extends AdInstance {

    public CSJSplashAd splashAd;

    public MediationSplashAd(Activity activity, String adId,
                             SplashCallBack callback) {
        super(activity, adId, callback);

    }

    @Override
    public final String getEcpm() {
        // Stays an empty string when the ad, its mediation manager or the show eCPM is absent.
        // Each link is null-checked before the next call.
        String price = "";
        if (splashAd != null && splashAd.getMediationManager() != null) {
            MediationAdEcpmInfo showEcpm = splashAd.getMediationManager().getShowEcpm();
            if (showEcpm != null) {
                price = showEcpm.getEcpm();
            }
        }
        return price;
    }

    @Override
    public final void destroyAd() {
        if (splashAd != null && splashAd.getMediationManager() != null) {
            splashAd.getMediationManager().destroy();
        }
    }
}
