/*
 * A lazily created process-wide singleton that uses double-checked locking on a volatile field. It
 * holds poolWithItems, a map from item id to ad callback that SplashAdItem fills before launching
 * its activity.
 */
package com.lorreria.sdk.adobf;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * 按 itemId 登记广告回调的单例。
 */
public   final class AdSlotRegistry {
    public static volatile AdSlotRegistry instance = null;


    public final HashMap poolWithItems = new HashMap();

    public AdSlotRegistry() {
        new Handler(Looper.getMainLooper());
    }

    public   static AdSlotRegistry getInstance() {
        if (instance == null) {
            synchronized(AdSlotRegistry.class) {
                if (instance == null) {
                    instance = new AdSlotRegistry();
                }
            }
        }
        return instance;
    }
}
