/*
 * A lazily created process-wide singleton that uses double-checked locking on a volatile field. It
 * holds callbacksByItemId, a map from item id to ad callback that SplashAdItem fills before
 * launching its activity.
 */
package com.lorreria.sdk.adobf;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * 按 itemId 登记广告回调的单例。
 */
public   final class AdCallbackRegistry {
    public static volatile AdCallbackRegistry instance = null;


    public final HashMap callbacksByItemId = new HashMap();

    public AdCallbackRegistry() {
        new Handler(Looper.getMainLooper());
    }

    public   static AdCallbackRegistry getInstance() {
        if (instance == null) {
            synchronized(AdCallbackRegistry.class) {
                if (instance == null) {
                    instance = new AdCallbackRegistry();
                }
            }
        }
        return instance;
    }
}
