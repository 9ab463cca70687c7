/*
 * Stand-in for Umeng's UMConfigure (no network): getOaid hands the listener the device's
 * ANDROID_ID as its id, or an empty string when the device has none.
 */
package com.umeng.commonsdk;

import android.content.Context;
import android.provider.Settings;

import com.umeng.commonsdk.listener.OnGetOaidListener;

public final class UMConfigure {
    public static void getOaid(Context context, OnGetOaidListener listener) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        listener.onGetOaid(id == null ? "" : id);
    }
}
