/*
 * Render and interaction events of an express banner. A rendered view replaces the container's
 * content and ends the banner as successful; a render failure, or a container or activity that is
 * gone, ends it as failed. Show and click go to the banner's notify methods.
 */
package com.lorreria.sdk.adobf;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lorreria.adsdk.utils.LogUtils;
import com.lorreria.adsdk.utils.UIUtils;

public final class BannerInteractionListener implements TTNativeExpressAd.ExpressAdInteractionListener {
    public final MediationBannerAd bannerAd;

    public BannerInteractionListener(MediationBannerAd bannerAd) {
        this.bannerAd = bannerAd;
    }

    @Override
    public final void onRenderSuccess(View view, float width, float height) {
        if (bannerAd.container == null || bannerAd.activity.isFinishing() || view == null) {
            bannerAd.notifyComplete(false);
            return;
        }
        UIUtils.removeFromParent(view);
        bannerAd.container.removeAllViews();
        bannerAd.container.addView(view);
        LogUtils.i("MediationBanner", "banner已填充容器 adId=" + bannerAd.adId);
        bannerAd.notifyComplete(true);
    }

    @Override
    public final void onRenderFail(View view, String msg, int code) {
        LogUtils.i("MediationBanner", "banner渲染失败 code=" + code + " msg=" + msg);
        bannerAd.notifyComplete(false);
    }

    @Override
    public final void onAdShow(View view, int type) {
        bannerAd.notifyShow();
    }

    @Override
    public final void onAdClicked(View view, int type) {
        bannerAd.notifyClick();
    }
}
