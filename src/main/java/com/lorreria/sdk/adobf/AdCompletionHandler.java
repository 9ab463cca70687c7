/*
 * The slot-side form of a runner's result: the runner's (success, rewardGranted) arrives as
 * onReward(success, rewardGranted), in that order.
 */
package com.lorreria.sdk.adobf;

/**
 * 广告位完成回调。
 */
public interface AdCompletionHandler extends StrategyResultListener {
    void onReward(boolean success, boolean rewardGranted);

    @Override
    default void onResult(boolean success, boolean rewardGranted) {
        onReward(success, rewardGranted);
    }
}
