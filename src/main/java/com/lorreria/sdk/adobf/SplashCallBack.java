/*
 * Splash-screen callback that ends the loading state when the ad loads. On completion it passes
 * the result to the callback registered under the activity's callbackId, then finishes the
 * activity.
 */
package com.lorreria.sdk.adobf;

import com.lorreria.adsdk.activity.XzyAdSplashActivity;
import com.lorreria.adsdk.core.ad.AdCallBack;

public final class SplashCallBack implements AdCallBack {
    public final XzyAdSplashActivity activity;

    public SplashCallBack(XzyAdSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onLoaded() {
        XzyAdSplashActivity.finishLoading(activity);
    }

    @Override
    public final void onComplete(boolean success) {
        XzyAdSplashActivity.finishLoading(activity);
        AdCallbackRegistry reg = AdCallbackRegistry.getInstance();
        int reqId = this.activity.callbackId;
        // The registered callback runs once and is then removed, so a repeated completion does not
        // reach it again.
        if (reg.callbacksByItemId.containsKey(reqId)) {
            AdCallBack cb = (AdCallBack) reg.callbacksByItemId.get(reqId);
            cb.onComplete(success);
            reg.callbacksByItemId.remove(Integer.valueOf(reqId));
        }

        this.activity.finish();
    }
}
