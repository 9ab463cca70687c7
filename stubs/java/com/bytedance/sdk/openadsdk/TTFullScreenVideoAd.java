/*
 * Stand-in for the ad network's full-screen video ad (no real ads, no network). Showing it opens a
 * plain full-screen page: show is reported at once, a tap on the page is a click, and the close
 * button ends it with onAdClose.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationFullScreenManager;

public final class TTFullScreenVideoAd {
    private final AdSlot slot;
    private final MediationFullScreenManager manager;
    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd(AdSlot slot) {
        this.slot = slot;
        this.manager = new MediationFullScreenManager(slot.getCodeId(), 8);
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    public MediationFullScreenManager getMediationManager() {
        return manager;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        StandInViews.Page page = new StandInViews.Page(activity, "插屏广告（演示）\n" + slot.getCodeId(),
                () -> listener.onAdVideoBarClick(),
                () -> listener.onAdClose());
        page.dialog.show();
        listener.onAdShow();
    }
}
