/*
 * Passes reward-video events from the ad SDK to its RewardVideoAd: show and click notices,
 * completion on close or on a video error, and reward grants from either reward callback. It also
 * raises and lowers the shared showing count.
 */
package com.lorreria.sdk.adobf;

import android.os.Bundle;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

public final class RewardVideoListener implements TTRewardVideoAd.RewardAdInteractionListener {
    public final RewardVideoAd rewardAd;

    public RewardVideoListener(RewardVideoAd rewardAd) {
        this.rewardAd = rewardAd;
    }

    @Override
    public final void onAdShow() {
        Log.i("MediationReward", "reward show");
        this.rewardAd.notifyShow();
        AdShowCounter.getInstance().showingCount++;
    }

    @Override
    public final void onAdVideoBarClick() {
        Log.i("MediationReward", "reward click");
        this.rewardAd.notifyClick();
    }

    @Override
    public final void onAdClose() {
        Log.i("MediationReward", "reward close");
        this.rewardAd.release();
        // The ad is released before completion is reported with true, and the showing count drops
        // after that.
        this.rewardAd.notifyComplete(true);
        AdShowCounter.getInstance().showingCount--;
    }

    @Override
    public final void onVideoComplete() {
        Log.i("MediationReward", "reward onVideoComplete");
    }

    @Override
    public final void onVideoError() {
        Log.i("MediationReward", "reward onVideoError");
        // A video error reports completion with false and leaves the showing count unchanged.
        this.rewardAd.notifyComplete(false);
    }

    @Override
    public final void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
        Log.i("MediationReward", "reward onRewardArrived valid=" + isRewardValid + " type=" + rewardType);
        // Both onRewardArrived and onRewardVerify go through grantReward, which passes on at most
        // one reward for this ad.
        RewardVideoAd.grantReward(this.rewardAd, isRewardValid, "arrived");
    }

    @Override
    public final void onSkippedVideo() {
        Log.i("MediationReward", "reward onSkippedVideo");
    }

    @Override
    public final void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
        Log.i("MediationReward", "reward onRewardVerify valid=" + rewardVerify);
        RewardVideoAd.grantReward(this.rewardAd, rewardVerify, "verify");
    }
}
