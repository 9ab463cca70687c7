/*
 * Process-wide count of the full-screen ads on screen now (splash, interstitial, reward). Their
 * listeners raise it on show and lower it on close; the items load no further full-screen ad while
 * it is 5 or more.
 */
package com.lorreria.sdk.adobf;

/**
 * 当前展示中的广告计数。
 */
public final class AdShowCounter {
    public static volatile AdShowCounter instance;
    public int showingCount = 0;

    public static AdShowCounter getInstance() {
        if (instance == null) {
            synchronized (AdShowCounter.class) {
                if (instance == null) {
                    instance = new AdShowCounter();
                }
            }
        }
        return instance;
    }
}
