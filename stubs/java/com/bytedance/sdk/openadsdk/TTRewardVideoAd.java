/*
 * Stand-in for the ad network's reward video ad (no real ads, no network). Showing it opens a
 * plain full-screen page that "plays" for PLAY_MS: when that time has passed on screen the video
 * completes and the reward is verified and arrives; closing earlier skips the video without a
 * reward. Closing always ends with onAdClose.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationRewardManager;

public final class TTRewardVideoAd {
    /** 演示视频时长 */
    public static final long PLAY_MS = 3000L;
    private final AdSlot slot;
    private final MediationRewardManager manager;
    private RewardAdInteractionListener listener;
    private boolean played;

    TTRewardVideoAd(AdSlot slot) {
        this.slot = slot;
        this.manager = new MediationRewardManager(slot.getCodeId(), 7);
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onSkippedVideo();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);
    }

    public MediationRewardManager getMediationManager() {
        return manager;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        Handler handler = new Handler(Looper.getMainLooper());
        StandInViews.Page page = new StandInViews.Page(activity, "激励视频（演示）播放中…\n" + slot.getCodeId(),
                () -> listener.onAdVideoBarClick(),
                () -> {
                    handler.removeCallbacksAndMessages(null);
                    if (!played) {
                        listener.onSkippedVideo();
                    }
                    listener.onAdClose();
                });
        page.dialog.show();
        listener.onAdShow();
        handler.postDelayed(() -> {
            played = true;
            page.label.setText("奖励已发放，可关闭");
            listener.onVideoComplete();
            listener.onRewardVerify(true, 1, "reward", 0, "");
            listener.onRewardArrived(true, 0, new Bundle());
        }, PLAY_MS);
    }
}
