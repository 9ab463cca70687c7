/*
 * Stand-in for the ad network's express banner ad (no real ads, no network). render() builds a
 * plain labelled view and reports it through the interaction listener; a tap reports a click, and
 * the "×" entry goes through the dislike callback.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;

/**
 * Keeps the listener and dislike callback that are set before render(). render posts its work to
 * the main thread, and there it returns early if no listener is set or destroy() has already
 * marked the manager.
 */
public final class TTNativeExpressAd {
    private final Context context;
    private final AdSlot slot;
    private final MediationNativeManager manager;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislike;
    private View view;

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
        this.manager = new MediationNativeManager(slot.getCodeId(), 1);
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public MediationNativeManager getMediationManager() {
        return manager;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        this.dislike = callback;
    }

    public void render() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null || manager.destroyed) {
                return;
            }
            view = StandInViews.inline(context, "横幅广告（演示）" + slot.getCodeId(), 0f,
                    () -> listener.onAdClicked(view, 1),
                    () -> {
                        if (dislike != null) {
                            dislike.onShow();
                            dislike.onSelected(0, "不感兴趣", false);
                        }
                    },
                    () -> listener.onAdShow(view, 1));
            listener.onRenderSuccess(view, -1f, -2f);
        });
    }

    public void destroy() {
        manager.destroyed = true;
    }
}
