/*
 * Handles the main task's result. A successful round passes its reward flag straight to the slot;
 * otherwise the fallback task is loaded with a DelegatingCompletionCallback. Without a fallback,
 * the slot is completed directly.
 */
package com.lorreria.sdk.adobf;

/**
 * 主任务完成回调：主任务失败时转入兜底任务。
 */
public final class SlotCompletionCallback implements AdCompletionHandler {
    public final AdEventSlot slot;

    public SlotCompletionCallback(AdEventSlot slot) {
        this.slot = slot;
    }

    @Override
    public final void onReward(boolean success, boolean rewardGranted) {
        if (success) {
            slot.notifyComplete(rewardGranted);
            return;
        }
        if (slot.lastTask != null) {
            slot.lastTask.rewardCallback = new DelegatingCompletionCallback(slot);
            slot.lastTask.load();
        } else {
            boolean mainHasReward = slot.mainTask != null && slot.mainTask.hasRewardItem;
            // Completion counts as valid only when the main task has no reward item; for example,
            // a main task made only of non-reward ads ends as valid.
            slot.notifyComplete(!mainHasReward);
        }
    }
}
