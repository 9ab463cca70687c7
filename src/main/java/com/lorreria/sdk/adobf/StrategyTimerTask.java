/*
 * Timer task that runs one round of an AdStrategyRunner and then schedules the next, so rounds
 * repeat on the runner's Timer until destroy cancels it.
 */
package com.lorreria.sdk.adobf;

import java.util.TimerTask;

/**
 * 广告位级别的定时循环任务
 * 每次定时器触发时：
 *  1. 执行一轮完整的策略流程（runStrategy 重新设置 items 状态）
 *  2. 调用 scheduleNext() 设置下一轮定时器
 */
public final class StrategyTimerTask extends TimerTask {

    /** 广告位调度器引用 */
    public final AdStrategyRunner scheduler;


    public StrategyTimerTask(AdStrategyRunner scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public final void run() {
        AdStrategyRunner.runStrategy(scheduler);
        //计算下一次执行的时间（fixedOffset + floatOffset）
        AdStrategyRunner.scheduleNext(scheduler);
    }
}
