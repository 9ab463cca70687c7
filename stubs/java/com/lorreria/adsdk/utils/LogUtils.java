/*
 * Stand-in for the in-house ad SDK's LogUtils: android.util.Log while logging is enabled.
 */
package com.lorreria.adsdk.utils;

import android.util.Log;

public final class LogUtils {
    public static boolean enabled = true;

    public static void i(String tag, String msg) {
        if (enabled) {
            Log.i(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (enabled) {
            Log.e(tag, msg);
        }
    }
}
