/*
 * Reports the fallback task's result to the slot. It forces an invalid result when the main task
 * had a reward item but the fallback did not; otherwise it passes rewardGranted through and
 * ignores success.
 */
package com.lorreria.sdk.adobf;

public final class DelegatingCompletionCallback implements AdCompletionHandler {
    public final AdEventSlot slot;

    public DelegatingCompletionCallback(AdEventSlot slot) {
        this.slot = slot;
    }

    @Override
    public final void onReward(boolean success, boolean rewardGranted) {
        // lastTask is read without a null check; SlotCompletionCallback attaches this callback
        // only after it has confirmed that lastTask is non-null.
        if (slot.mainTask != null && slot.mainTask.hasRewardItem
            && !slot.lastTask.hasRewardItem) {
            slot.notifyComplete(false);
        } else {
            slot.notifyComplete(rewardGranted);
        }
    }
}
