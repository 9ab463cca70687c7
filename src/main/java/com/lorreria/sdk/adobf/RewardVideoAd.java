/*
 * Wraps one rewarded video from the mediation SDK. showIfReady shows the ad at most once, guarded
 * by the shown flag. grantReward passes at most one valid reward to the callback, guarded by
 * rewardGranted. RewardVideoListener sends show, close and reward events back into this object.
 */
package com.lorreria.sdk.adobf;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationRewardManager;
import com.lorreria.adsdk.core.ad.AdCallBack;

public final class RewardVideoAd extends AdInstance {
    public TTRewardVideoAd rewardVideoAd;
    public RewardVideoListener rewardListener;
    /**
     * Set once the show call has been made and never cleared here, so any later showIfReady call
     * does nothing.
     */
    public boolean shown = false;
    public boolean rewardGranted = false;

    public RewardVideoAd(Activity activity, String adId, AdCallbackImpl callback) {
        super(activity, adId, callback);
    }

    /**
     * Shows the ad only if it has not been shown yet, it is loaded, and the activity is still
     * alive. A missing mediation manager counts as ready. The "cached" reason shows the ad even
     * when the manager reports it is not ready; otherwise the call only logs and waits for a later
     * attempt.
     */
    public static void showIfReady(RewardVideoAd ad, String reason) {
        if (!ad.shown && ad.rewardVideoAd != null) {
            Activity activity = ad.activity;
            if (activity != null && !activity.isFinishing()) {
                MediationRewardManager manager = ad.rewardVideoAd.getMediationManager();
                boolean ready = manager == null || manager.isReady();
                if (ready || "cached".equals(reason)) {
                    ad.shown = true;
                    Log.i("XzyReward", "show reward from=" + reason + " ready=" + ready);
                    // The interaction listener is attached right before showing, so show, close
                    // and reward events reach RewardVideoListener.
                    ad.rewardVideoAd.setRewardAdInteractionListener(ad.rewardListener);
                    ad.rewardVideoAd.showRewardVideoAd(ad.activity);
                } else {
                    Log.i("MediationReward", "not ready, wait cached from=" + reason);
                }
            } else {
                Log.i("MediationReward", "skip show, activity invalid from=" + reason);
            }
        }
    }

    @Override
    public final String getEcpm() {
        if (rewardVideoAd != null) {
            MediationRewardManager mediationManager = rewardVideoAd.getMediationManager();
            if (mediationManager != null) {
                MediationAdEcpmInfo ecpmInfo = mediationManager.getShowEcpm();
                if (ecpmInfo != null) {
                    return ecpmInfo.getEcpm();
                }
            }
        }
        // An empty string means no eCPM is available because the ad, the manager or the info is
        // missing.
        return "";
    }

    // Grants the reward at most once per ad, whichever callback arrives first
    public static void grantReward(RewardVideoAd ad, boolean isRewardValid, String reason) {
        // An invalid result never sets the flag, so a later valid callback can still grant the
        // reward.
        if (isRewardValid && !ad.rewardGranted) {
            ad.rewardGranted = true;
            Log.i("XzyReward", "grant reward from=" + reason);
            AdCallBack callback = ad.callback;
            if (callback != null) {
                callback.onRewardVerify(true);
            }
        } else {
            Log.i("XzyReward", "grant skip valid=" + isRewardValid + " already=" + ad.rewardGranted + " from=" + reason);
        }
    }

    @Override
    public final void release() {
        // Destroy runs only once both the ad and its mediation manager exist.
        if (this.rewardVideoAd != null && this.rewardVideoAd.getMediationManager() != null) {
            this.rewardVideoAd.getMediationManager().destroy();
        }
    }
}
