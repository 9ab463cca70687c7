/*
 * Stand-in for the ad network's splash ad (no real ads, no network). Its view is a plain
 * full-size page with a label and a "跳过" button. Show is reported when the view is attached;
 * the ad closes on skip (type 1) or when its SHOW_MS countdown ends (type 2), once.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationSplashManager;

public final class CSJSplashAd {
    /** 开屏倒计时 */
    public static final long SHOW_MS = 5000L;
    private final Context context;
    private final AdSlot slot;
    private final MediationSplashManager manager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SplashAdListener listener;
    private View view;
    private boolean closed;

    CSJSplashAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
        this.manager = new MediationSplashManager(slot.getCodeId(), 3);
    }

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    public MediationSplashManager getMediationManager() {
        return manager;
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    private void close(int closeType) {
        if (closed || listener == null) {
            return;
        }
        closed = true;
        handler.removeCallbacksAndMessages(null);
        listener.onSplashAdClose(this, closeType);
    }

    /**
     * Unlike the real SDK, whose splash view renders an ad fetched over the network, this builds
     * its page locally from the code id alone and reuses it on later calls.
     */
    public View getSplashView() {
        if (view != null) {
            return view;
        }
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(0xFF1565C0);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        TextView label = new TextView(context);
        label.setText("开屏广告（演示）\n" + slot.getCodeId());
        label.setTextColor(Color.WHITE);
        label.setTextSize(24);
        label.setGravity(Gravity.CENTER);
        label.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSplashAdClick(this);
            }
        });
        root.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        Button skip = new Button(context);
        skip.setText("跳过");
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        lp.setMargins(0, StandInViews.dp(context, 24), StandInViews.dp(context, 16), 0);
        root.addView(skip, lp);
        skip.setOnClickListener(v -> close(1));
        StandInViews.onFirstAttach(root, () -> {
            if (listener != null) {
                listener.onSplashAdShow(this);
            }
            handler.postDelayed(() -> close(2), SHOW_MS);
        });
        view = root;
        return view;
    }
}
