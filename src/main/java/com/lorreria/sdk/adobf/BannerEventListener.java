/*
 * Dislike callback of an express banner: choosing a reason empties the container and destroys the
 * banner; cancelling or showing the choice only logs.
 */
package com.lorreria.sdk.adobf;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.lorreria.adsdk.utils.LogUtils;

public final class BannerEventListener implements TTAdDislike.DislikeInteractionCallback {
    public final MediationBannerAd bannerAd;

    public BannerEventListener(MediationBannerAd bannerAd) {
        this.bannerAd = bannerAd;
    }

    @Override
    public final void onSelected(int position, String value, boolean enforce) {
        LogUtils.i("MediationBanner", "dislike selected " + value + " -> 移除banner");
        if (bannerAd.container != null) {
            bannerAd.container.removeAllViews();
        }
        bannerAd.destroy();
    }

    @Override
    public final void onCancel() {
        LogUtils.i("MediationBanner", "dislike cancel");
    }

    @Override
    public final void onShow() {
        LogUtils.i("MediationBanner", "dislike show");
    }
}
