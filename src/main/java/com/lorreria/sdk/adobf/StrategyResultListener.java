/*
 * Result of one AdStrategyRunner round: success is false when any item failed, rewardGranted is
 * true when the reward was earned or the round had no reward item.
 */
package com.lorreria.sdk.adobf;

/**
 * 策略执行结果回调。
 */
public interface StrategyResultListener {
    void onResult(boolean success, boolean rewardGranted);
}
