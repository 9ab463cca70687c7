/*
 * Stand-in for the ad network's TTAdSdk entry point (no real ads, no network). init takes the
 * privacy controller the ad SDK hands it; getAdManager gives the manager that creates loaders.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    public static void init(Context context, TTCustomController controller) {
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
