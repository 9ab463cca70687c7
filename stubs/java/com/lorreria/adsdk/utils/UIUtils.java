/*
 * Stand-in for the in-house ad SDK's UIUtils: dp/px and screen width helpers, and detaching a view.
 */
package com.lorreria.adsdk.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public final class UIUtils {
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidthInPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static float getScreenWidthDp(Context context) {
        return getScreenWidthInPx(context) / context.getResources().getDisplayMetrics().density;
    }

    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
