/*
 * Loads a full-screen interstitial for one ad id picked at random from the item's list. Three
 * checks come first: too many ads already showing, no usable ad id, and the SDK manager not ready.
 * Each failed check completes with true and loads nothing. Otherwise the result arrives later
 * through the FullScreenLoadListener and FullScreenVideoListener attached to the
 * InterstitialFullAd.
 */
package com.lorreria.sdk.adobf;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.lorreria.adsdk.XzyAdManager;
import com.lorreria.adsdk.utils.LogUtils;

import java.util.List;

/**
 * 插屏广告
 */

public final class InterstitialFullAdItem extends AdItem {

    public InterstitialFullAdItem(Activity activity, List adIdList) {
        super(activity, adIdList);
    }

    @Override
    public void load(AdCallbackImpl callback) {
        // 当前展示中的广告数量达到上限时不再加载
        if (AdShowCounter.getInstance().showingCount >= 5) {
            // The cap is five or more ads showing, per AdShowCounter. Only this skip reports
            // onLoaded before completing.
            LogUtils.i("InterstitialFullAdItem", "当前有两次开屏，不再加载");
            callback.onLoaded();
            callback.onComplete(true);
            return;
        }

        // The id is drawn before adIds is checked. The checks that follow reject a null or empty
        // list and an empty id.
        String adId = randomAdId();
        if (adIds == null || adIds.isEmpty() || TextUtils.isEmpty(adId)) {
            LogUtils.i("InterstitialFullAdItem", "无广告位，跳过加载");
            callback.onComplete(true);
            return;
        }

        if (!XzyAdManager.getInstance().isReady()) {
            LogUtils.i("InterstitialFullAdItem", "SDK未就绪，跳过加载");
            callback.onComplete(true);
            return;
        }

        callback.onStart();
        InterstitialFullAd fullAd = new InterstitialFullAd(activity, adId, callback);
        LogUtils.i("MediationFull", "开始加载插屏: " + adId);

        // AdSlot 构建（竖屏）
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adId)
                .setOrientation(1)
                .build();

        // 创建 native 实例 对象
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity);

        FullScreenLoadListener loadListener = new FullScreenLoadListener(fullAd);

        // 设置广告交互回调
        fullAd.fullScreenListener = new FullScreenVideoListener(fullAd);

        // 加载广告
        adNative.loadFullScreenVideoAd(adSlot, loadListener);

        items.add(fullAd);
    }
}
