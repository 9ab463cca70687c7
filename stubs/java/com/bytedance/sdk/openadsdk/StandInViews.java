/*
 * Stand-in ad network (no real ads, no network): builds the plain views its ads show. An inline ad
 * is a light box with a label and a "×" close entry; a full-screen ad is a dark full-screen page
 * with a label and a "关闭" button. The show callback runs once, when the view is attached.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

final class StandInViews {
    private StandInViews() {
    }

    static int dp(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Runs onShow once, when the view first reaches a window. */
    static void onFirstAttach(View view, Runnable onShow) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                onShow.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /** A labelled inline ad; heightDp 0 means wrap content. */
    static View inline(Context context, String text, float heightDp, Runnable onClick, Runnable onClose, Runnable onShow) {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.HORIZONTAL);
        box.setGravity(Gravity.CENTER_VERTICAL);
        box.setBackgroundColor(0xFFFFF3E0);
        int pad = dp(context, 12);
        box.setPadding(pad, pad, pad, pad);
        box.setMinimumHeight(dp(context, 64));
        box.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                heightDp > 0 ? dp(context, heightDp) : ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView label = new TextView(context);
        label.setText(text);
        label.setTextColor(0xFF5D4037);
        label.setTextSize(16);
        box.addView(label, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        TextView close = new TextView(context);
        close.setText("×");
        close.setTextSize(22);
        close.setTextColor(0xFF8D6E63);
        close.setPadding(pad, 0, 0, 0);
        close.setContentDescription("关闭");
        box.addView(close);
        box.setOnClickListener(v -> onClick.run());
        close.setOnClickListener(v -> onClose.run());
        onFirstAttach(box, onShow);
        return box;
    }

    /** A full-screen ad page; the close button dismisses it and then runs onClose. */
    static final class Page {
        final Dialog dialog;
        final TextView label;

        Page(Activity activity, String text, Runnable onClick, Runnable onClose) {
            FrameLayout root = new FrameLayout(activity);
            root.setBackgroundColor(0xFF263238);
            label = new TextView(activity);
            label.setText(text);
            label.setTextColor(Color.WHITE);
            label.setTextSize(22);
            label.setGravity(Gravity.CENTER);
            label.setOnClickListener(v -> onClick.run());
            root.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            Button close = new Button(activity);
            close.setText("关闭");
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
            lp.setMargins(0, dp(activity, 24), dp(activity, 16), 0);
            root.addView(close, lp);
            dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            dialog.setContentView(root);
            dialog.setCancelable(false);
            close.setOnClickListener(v -> {
                dialog.dismiss();
                onClose.run();
            });
        }
    }
}
