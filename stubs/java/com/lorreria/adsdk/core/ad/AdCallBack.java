/*
 * Stand-in for the in-house ad SDK's AdCallBack: the events one ad reports to its owner. Only
 * reward ads verify a reward, so onRewardVerify does nothing unless overridden.
 */
package com.lorreria.adsdk.core.ad;

public interface AdCallBack {
    void onStart();

    void onLoaded();

    void onComplete(boolean isRewardValid);

    default void onRewardVerify(boolean rewardVerify) {
    }
}
