/*
 * Receives the load of one reward video. The loaded video is kept on the RewardVideoAd and shown
 * through showIfReady when loaded (if already ready) or at the latest when cached. A load error
 * ends the ad as failed.
 */
package com.lorreria.sdk.adobf;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

public final class RewardLoadListener implements TTAdNative.RewardVideoAdListener {
    public final RewardVideoAd rewardAd;

    public RewardLoadListener(RewardVideoAd rewardAd) {
        this.rewardAd = rewardAd;
    }

    @Override
    public final void onError(int code, String message) {
        Log.i("XzyReward", "loadRewardAd error code=" + code + " msg=" + message);
        rewardAd.notifyComplete(false);
    }

    @Override
    public final void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        rewardAd.rewardVideoAd = ad;
        RewardVideoAd.showIfReady(rewardAd, "load");
    }

    @Override
    public final void onRewardVideoCached(TTRewardVideoAd ad) {
        rewardAd.rewardVideoAd = ad;
        RewardVideoAd.showIfReady(rewardAd, "cached");
    }
}
