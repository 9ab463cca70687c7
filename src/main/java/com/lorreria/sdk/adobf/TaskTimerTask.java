/*
 * Timer job that runs one pass of a strategy task; for rule 2 it asks AdStrategyRunner to queue
 * the next pass, and other rules are not rescheduled from here.
 */
package com.lorreria.sdk.adobf;

import java.util.TimerTask;

public final class TaskTimerTask extends TimerTask {
    public final AdStrategyRunner task;

    public TaskTimerTask(AdStrategyRunner task) {
        this.task = task;
    }

    @Override
    public final void run() {
        // 策略任务每次执行
        AdStrategyRunner.runStrategy(task);
        // 定时类型的策略任务需要安排下一次执行
        if (task.config.taskRule == 2) {
            AdStrategyRunner.scheduleNext(task);
        }
    }
}
