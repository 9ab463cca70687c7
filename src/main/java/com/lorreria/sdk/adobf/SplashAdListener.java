/*
 * Receives splash load and render results from the ad SDK for a MediationSplashAd. A load failure
 * cancels the timeout and reports completion with false. A render success cancels the timeout,
 * attaches a SplashListener and moves the splash view into the container.
 */
package com.lorreria.sdk.adobf;

import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.lorreria.adsdk.utils.LogUtils;
import com.lorreria.adsdk.utils.UIUtils;

public final class SplashAdListener implements TTAdNative.CSJSplashAdListener {
    public final MediationSplashAd splashAd;

    public final FrameLayout container;

    public SplashAdListener(MediationSplashAd splashAd, FrameLayout view) {
        this.splashAd = splashAd;
        this.container = view;
    }

    @Override
    public final void onSplashLoadSuccess(CSJSplashAd ad) {
        LogUtils.i("MediationSplash", "onSplashLoadSuccess");
    }

    @Override
    public final void onSplashLoadFail(CSJAdError error) {
        LogUtils.i("MediationSplash", "onSplashLoadFail code:" + error.getCode() + ",err:" + error.getMsg());
        this.splashAd.cancelTimeout();
        this.splashAd.notifyComplete(false);
    }

    @Override
    public final void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
        LogUtils.i("MediationSplash", "onSplashRenderSuccess");
        // The timeout is cancelled first, even when the ad or the container is null and nothing is
        // shown.
        this.splashAd.cancelTimeout();
        if (csjSplashAd != null && container != null) {
            csjSplashAd.setSplashAdListener(new SplashListener(splashAd));
            splashAd.splashAd = csjSplashAd;
            View splashView = csjSplashAd.getSplashView();
            // The view is detached from any previous parent and the container is cleared, so the
            // container holds only this splash view.
            UIUtils.removeFromParent(splashView);
            container.removeAllViews();
            container.addView(splashView);
        }

    }

    @Override
    public final void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError error) {
        // A render failure is only logged. The timeout is not cancelled here, so it stays pending.
        LogUtils.i("MediationSplash", "onSplashRenderFail code:" + error.getCode() + ",err:" + error.getMsg());
    }
}
