/*
 * Stand-in for the ad network's express feed ad (no real ads, no network). render() builds a plain
 * labelled view, sized to the requested express height when one is given, and reports render
 * success; show and click go to the render listener, and the "×" entry goes through the dislike
 * callback.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;

public final class TTFeedAd {
    private final Context context;
    private final AdSlot slot;
    private final MediationNativeManager manager;
    private MediationExpressRenderListener renderListener;
    private TTAdDislike.DislikeInteractionCallback dislike;
    private View view;

    TTFeedAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
        this.manager = new MediationNativeManager(slot.getCodeId(), 5);
    }

    public MediationNativeManager getMediationManager() {
        return manager;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        this.dislike = callback;
    }

    /** 上报 dislike 事件：演示网络只记日志 */
    public void uploadDislikeEvent(String event) {
        Log.i("StandInAd", "dislike event " + event + " codeId=" + slot.getCodeId());
    }

    public void setExpressRenderListener(MediationExpressRenderListener listener) {
        this.renderListener = listener;
    }

    public void render() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (renderListener == null || manager.destroyed) {
                return;
            }
            view = StandInViews.inline(context, "信息流广告（演示）" + slot.getCodeId(), slot.expressHeightDp,
                    () -> renderListener.onAdClick(),
                    () -> {
                        if (dislike != null) {
                            dislike.onShow();
                            dislike.onSelected(0, "不感兴趣", false);
                        }
                    },
                    () -> renderListener.onAdShow());
            renderListener.onRenderSuccess(view, -1f, slot.expressHeightDp, true);
        });
    }

    public View getAdView() {
        return view;
    }

    public int getAdViewWidth() {
        return view == null ? 0 : view.getWidth();
    }

    public int getAdViewHeight() {
        return view == null ? 0 : view.getHeight();
    }

    public void destroy() {
        manager.destroyed = true;
    }
}
