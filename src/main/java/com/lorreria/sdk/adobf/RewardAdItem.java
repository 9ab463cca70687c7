/*
 * Runs a reward ad in two stages. load checks the showing cap and then posts a RewardDialogTask to
 * the UI thread. Only the dialog's confirm button leads to loadRewardAd, which picks an ad id,
 * requests a portrait reward video and adds the RewardVideoAd to the item's list. loadRewardAd is
 * static and takes the item as a parameter, because RewardConfirmHandler calls it with the task's
 * item.
 */
package com.lorreria.sdk.adobf;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.lorreria.adsdk.XzyAdManager;
import com.lorreria.adsdk.utils.LogUtils;

import java.util.List;

/**
 * 激励广告AdItem：先展示激励弹窗，确认后加载激励视频
 */
public final class RewardAdItem extends AdItem {

    public RewardAdItem(Activity activity, List adIdList) {
        super(activity, adIdList);
    }

    @Override
    public void load(AdCallbackImpl callback) {
        // 当前展示中的广告数量达到上限时不再加载
        if (AdShowCounter.getInstance().showingCount >= 5) {
            // A skip because of the cap completes with true and reports onLoaded first, the same
            // as the interstitial item.
            Log.i("XzyReward", "RewardAdItem skip concurrent-ads → itemComplete=true (no grant)");
            callback.onLoaded();
            callback.onComplete(true);
            return;
        }

        activity.runOnUiThread(new RewardDialogTask(this, callback));
    }

    public static void loadRewardAd(RewardAdItem adItem, AdCallbackImpl callback) {
        String adId = adItem.randomAdId();
        // Unlike the skip in load, failures here complete with false. These, with a confirm
        // exception, are the only false results in the reward flow.
        if (adItem.adIds == null || adItem.adIds.isEmpty() || TextUtils.isEmpty(adId)) {
            Log.i("XzyReward", "loadRewardAd fail: empty adId");
            callback.onComplete(false);
            return;
        }
        if (!XzyAdManager.getInstance().isReady()) {
            Log.i("XzyReward", "loadRewardAd fail: sdk not ready adId=" + adId);
            callback.onComplete(false);
            return;
        }
        callback.onStart();
        Log.i("XzyReward", "loadRewardAd start adId=" + adId);

        RewardVideoAd rewardAd = new RewardVideoAd(adItem.activity, adId, callback);
        LogUtils.i("XzyReward", "MediationReward load start adId=" + adId);

        // 竖屏
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adId)
                .setOrientation(1)
                .build();

        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(adItem.activity);
        RewardLoadListener loadListener = new RewardLoadListener(rewardAd);
        rewardAd.rewardListener = new RewardVideoListener(rewardAd);
        adNative.loadRewardVideoAd(adSlot, loadListener);

        adItem.items.add(rewardAd);
    }
}
