/*
 * Forwards completion and load events to a wrapped callback while dropping onStart, so a start
 * that SplashAdItem has already reported to the same callback is not reported again.
 */
package com.lorreria.sdk.adobf;

import com.lorreria.adsdk.core.ad.AdCallBack;

/**
 * 广告回调包装，忽略开始事件。
 */
public final class AdCallbackWrapper implements AdCallBack {
    public final AdCallBack delegate;

    public AdCallbackWrapper(AdCallbackImpl delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onStart() {

    }

    @Override
    public final void onComplete(boolean isRewardValid) {
        if (delegate != null) {
            delegate.onComplete(isRewardValid);
        }
    }

    @Override
    public final void onLoaded() {
        delegate.onLoaded();
    }
}
