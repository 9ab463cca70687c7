/*
 * Stand-in for the in-house ad SDK's ad event callback: the one result of an ad event.
 */
package com.lorreria.adsdk.config;

public interface AdEventCallBack {
    void onComplete(boolean isRewardValid);
}
