/*
 * Stand-in for the ad network's TTAdManager (no real ads, no network): creates the stand-in loader
 * for a context.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new StandInAdNative(context);
    }
}
