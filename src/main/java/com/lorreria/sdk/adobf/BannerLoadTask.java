/*
 * Runs on the banner container's UI thread to start one banner request. It picks a random ad id,
 * sizes the slot from the container and attaches listeners to a new MediationBannerAd. It then
 * asks the ad SDK to load an express banner. The container is held through a weak reference, so if
 * the view was released before the task runs, the task only logs.
 */
package com.lorreria.sdk.adobf;

import android.app.Activity;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.lorreria.adsdk.core.ad.AdCallBack;
import com.lorreria.adsdk.utils.LogUtils;
import com.lorreria.adsdk.utils.UIUtils;

import java.lang.ref.WeakReference;

public final class BannerLoadTask implements Runnable {
    public final BannerAdItem adItem;
    public final WeakReference viewRef;
    public final AdCallBack callback;

    public BannerLoadTask(BannerAdItem adItem, WeakReference viewRef, AdCallbackImpl callback) {
        this.adItem = adItem;
        this.viewRef = viewRef;
        this.callback = callback;
    }

    @Override
    public final void run() {
        FrameLayout view = (FrameLayout) this.viewRef.get();
        // When the view is gone, nothing is loaded and this path makes no call to the callback.
        if (view == null) {
            LogUtils.i("BannerAdItem", "view对象已回收");
        } else {
            String adId = this.adItem.randomAdId();
            LogUtils.i("BannerAdItem", "adType=3 Banner, adId=" + adId);
            MediationBannerAd bannerAd = new MediationBannerAd(this.adItem.activity, adId, (AdCallbackImpl) this.callback);
            Activity activity = this.adItem.activity;
            LogUtils.i("MediationBanner", "开始加载banner：" + adId);
            bannerAd.container = view;
            LogUtils.i("MediationBanner", "mBannerContainer getWidth：" + bannerAd.container.getWidth());
            int width = bannerAd.container.getWidth();
            int height;
            // A width of 0 means the view has not been laid out yet, so a fixed size of 1080 by
            // 300 dp is used instead.
            if (width == 0) {
                width = UIUtils.dp2px(activity, 1080.0F);
                height = UIUtils.dp2px(activity, 300.0F);
            } else {
                // Otherwise the height keeps a 3:2 ratio; for example, a 900 px width gives
                // 900*200/300 = 600 px.
                height = width * 200 / 300;
            }

            LogUtils.i("MediationBanner", "adWidth：" + width + ",adHeight:" + height);
            AdSlot adSlot = (new AdSlot.Builder()).setCodeId(adId).setImageAcceptedSize(width, height).build();
            TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity);
            TTAdNative.BannerAdListener loadListener = new BannerListener(bannerAd);
            // Both listeners are attached to the banner ad before the load call, ahead of any load
            // callback.
            bannerAd.interactionListener = new BannerInteractionListener(bannerAd);
            bannerAd.dislikeListener = new BannerEventListener(bannerAd);
            adNative.loadBannerExpressAd(adSlot, loadListener);
            // The new ad is added to the item's list right after the request starts, whether or
            // not it later loads.
            this.adItem.items.add(bannerAd);
        }
    }
}
