/*
 * Timer step that moves an AdStrategyRunner forward. It stops when the runner is cancelled,
 * finishes when every item has been used, and otherwise loads the current item.
 */
package com.lorreria.sdk.adobf;

import com.lorreria.adsdk.utils.LogUtils;

import java.util.TimerTask;

public final class AdTimerTask extends TimerTask {
    public final AdStrategyRunner task;

    public AdTimerTask(AdStrategyRunner task) {
        this.task = task;
    }

    @Override
    public final void run() {
        if (task.cancelled) {
            LogUtils.d("AdTask", "Task execution cancelled");
            return;
        } else if (task.itemIndex >= task.items.size()) {
            task.finishAll();
            return;
        }

        AdItem item = task.items.get(task.itemIndex);
        item.load(new AdCallbackImpl(task, item));
    }
}
