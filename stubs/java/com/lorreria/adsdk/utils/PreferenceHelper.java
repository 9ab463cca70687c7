/*
 * Stand-in for the in-house ad SDK's PreferenceHelper: the device UUID kept in the SDK's own
 * preferences.
 */
package com.lorreria.adsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorreria.adsdk.XzyAdManager;

public final class PreferenceHelper {
    private static SharedPreferences prefs() {
        return XzyAdManager.getInstance().context.getSharedPreferences("xzy_ad_prefs", Context.MODE_PRIVATE);
    }

    public static void setUUID(String uuid) {
        prefs().edit().putString("uuid", uuid).apply();
    }

    public static String getUUID() {
        return prefs().getString("uuid", "");
    }
}
