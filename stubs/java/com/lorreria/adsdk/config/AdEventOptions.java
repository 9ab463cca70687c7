/*
 * Stand-in for the in-house ad SDK's AdEventOptions: the containers an ad event may fill, the
 * express height and the callback of its result. setAdEventCallBack delivers the result on the
 * main thread, since the ad strategies finish on timer threads.
 */
package com.lorreria.adsdk.config;

import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public final class AdEventOptions {
    public FrameLayout bannerView;
    public FrameLayout feedView;
    public float expressHeightDp;
    public AdEventCallBack adCallBack;

    public void setAdEventCallBack(AdEventCallBack callBack) {
        adCallBack = isRewardValid -> {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                callBack.onComplete(isRewardValid);
            } else {
                new Handler(Looper.getMainLooper()).post(() -> callBack.onComplete(isRewardValid));
            }
        };
    }
}
