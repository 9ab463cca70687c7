/*
 * Reads the debug settings that DebugSettingsClickListener stores: the forced channel (empty for
 * the server's) and the ad mode ("white", "black" or "server").
 */
package com.lorreria.sdk.adobf;

import android.content.Context;

/**
 * 调试设置读取。
 */
public final class DebugSettings {
    public static String getForceChannel(Context context) {
        return context.getSharedPreferences("zxy_ad_debug_prefs", Context.MODE_PRIVATE).getString("force_channel", "");
    }

    public static String getAdMode(Context context) {
        return context.getSharedPreferences("zxy_ad_debug_prefs", Context.MODE_PRIVATE).getString("ad_mode", "server");
    }
}
