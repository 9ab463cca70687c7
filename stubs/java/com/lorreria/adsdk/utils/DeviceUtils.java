/*
 * Stand-in for the in-house ad SDK's DeviceUtils: the stored device UUID, made once when there is
 * none yet.
 */
package com.lorreria.adsdk.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.UUID;

public final class DeviceUtils {
    public static String getDeviceId(Context context) {
        String id = PreferenceHelper.getUUID();
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            PreferenceHelper.setUUID(id);
        }
        return id;
    }
}
