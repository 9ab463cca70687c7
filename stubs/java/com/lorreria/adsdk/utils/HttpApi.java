/*
 * Stand-in for the in-house ad SDK's HttpApi (no network): getConfig answers with the slot config
 * from the app's asset named by XzyAdConfig.withConfigName, parsed into the requested type, and
 * reports a missing or unreadable file through onFail.
 */
package com.lorreria.adsdk.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.lorreria.adsdk.XzyAdManager;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public final class HttpApi {
    public interface Callback<T> {
        void onSuccess(T data);

        void onFail(int code, String msg);
    }

    public static <T> void getConfig(Context context, String appId, Class<T> type, Callback<T> callback) {
        String name = XzyAdManager.getInstance().config.configName;
        T data;
        try (InputStream in = context.getAssets().open(name)) {
            data = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), type);
        } catch (Exception e) {
            callback.onFail(-1, "config " + name + " unreadable: " + e.getMessage());
            return;
        }
        LogUtils.i("HttpApi", "config " + name + " loaded appId=" + appId);
        callback.onSuccess(data);
    }
}
