/*
 * Drives the ad items of one ad unit. load() checks the global switch, the item list and, for
 * taskRule 3, the shared CooldownRegistry, then schedules a TaskTimerTask on the runner's Timer
 * after config.delay seconds. runStrategy resets the round state and starts the items either all
 * at once (action 2) or one at a time. Each item's AdCallbackImpl advances itemIndex and calls
 * finishAll once every item is done. scheduleNext and StrategyTimerTask repeat rounds on the same
 * Timer, and destroy cancels the Timer and Handler and sets cancelled so that late callbacks stop.
 */
package com.lorreria.sdk.adobf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lorreria.adsdk.XzyAdManager;
import com.lorreria.adsdk.config.TaskConfig;
import com.lorreria.adsdk.utils.LogUtils;

import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;

/**
 * 单个广告位的调度器
 * 负责管理该广告位下所有策略项的加载顺序、定时循环、以及广告位级别的回调。
 *
 * 生命周期：
 *   创建 → addItem() 添加策略项 → load() 启动 → destroy() 销毁清理
 */
public final class AdStrategyRunner {
    /** 广告位对应的 Activity */
    public final Activity activity;
    /** 广告位 ID */
    public String adUnitId;
    /** 策略项列表（依序加载） */
    public final ArrayList<AdItem> items = new ArrayList<>();
    /**
     * Key for this runner's entries in CooldownRegistry; it also appears in the logs.
     */
    public final String strategyId;
    /** 随机数（用于定时浮动计算） */
    public final Random random = new Random();
    /** 策略配置 */
    public TaskConfig config = new TaskConfig();
    //广告位定时器
    public Timer timer;
    /** 广告位级别的回调（通知广告位最终结果） */
    public StrategyResultListener rewardCallback;
    /** 当前正在尝试加载的策略项索引 */
    public int itemIndex = 0;
    /** 是否已标记为取消（在 destroy 时设为 true，阻止过期回调继续执行） */
    public boolean cancelled = false;
    /** 激励广告是否已发放奖励 */
    public boolean rewardGranted = false;
    /** 是否有任一策略项加载失败 */
    public boolean failed = false;
    /** 延迟显示 loading 的 Runnable（用于在 onLoaded 前取消） */
    public Runnable pendingTask;
    /** 是否已显示 loading 对话框（避免重复显示） */
    public boolean progressShown = false;
    //广告位UI线程
    public Handler handler;
    /** app是否被切到后台*/
    public boolean inBackground = false;

    /**
     * Set by addItem when a RewardAdItem is added. finishAll uses it to decide whether the reward
     * has to be earned.
     */
    public boolean hasRewardItem = false;

    /**
     * Starts one round. With global 0 and taskRule 2, the method returns while inBackground is
     * set, without loading anything or calling finishAll. Resetting cancelled, itemIndex, failed
     * and rewardGranted lets a runner reuse its state each round, because the callbacks compare
     * itemIndex with items.size() to detect the end and a reward counts for its own round only.
     */
    public static void runStrategy(AdStrategyRunner runner) {
        LogUtils.i("AdTask", "config.global:" + runner.config.global);
        if(runner.config.global == 0 && runner.config.taskRule == 2 && runner.inBackground){
            Log.i("AdTask", "位于后台");
            return;
        }
        Log.i("AdTask", "开始策略: ".concat(runner.config.isLoadLast ? "兜底策略" : "正常策略"));
        Log.i("AdTask", "mStrategyId: " + runner.strategyId);
        // 初始化 runner 的加载状态
        runner.cancelled = false;
        runner.itemIndex = 0;
        runner.failed = false;
        runner.rewardGranted = false;
        // With action 2 every item loads at once with its own callback, and itemIndex then counts
        // completions rather than pointing at a current item.
        if(runner.config.action == 2){
            for(int i = 0; i < runner.items.size(); i++){
                AdItem item = runner.items.get(i);
                AdCallbackImpl callback = new AdCallbackImpl(runner, item);
                item.load(callback);
            }
        }else{
            // Otherwise only the first item loads here; AdCallbackImpl.onComplete schedules each
            // following item through AdTimerTask.
            if (runner.items.size() > 0) {
                AdItem item = runner.items.get(runner.itemIndex);
                AdCallbackImpl callback = new AdCallbackImpl(runner, item);
                item.load(callback);
            } else {
                runner.finishAll();
            }
        }
    }

    public AdStrategyRunner(Activity activity, String adUnitId, String strategyId){
        this.activity = activity;
        this.adUnitId = adUnitId;
        this.strategyId = strategyId;
        timer = new Timer();
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * 取消待显示的 loading 触发任务
     */
    public void cancelPending() {
        if (handler != null && pendingTask != null) {
            handler.removeCallbacks(pendingTask);
            pendingTask = null;
        }
    }

    /**
     * Reports the round: success is false if any item reported failure. A runner without a
     * RewardAdItem always reports the reward as granted. With one, the result depends on
     * AdCallbackImpl.onRewardVerify having set rewardGranted. Nothing is sent when rewardCallback
     * is null.
     */
    public void finishAll() {
        Log.i("AdTask", "策略执行全部结束");
        if (rewardCallback != null) {
            boolean success = !failed;
            if(!hasRewardItem){
                LogUtils.i("AdTask", "没有激励广告，给予奖励");
                rewardGranted = true;
            }
            rewardCallback.onResult(success, rewardGranted);
        }
    }

    /**
     * Each early exit still calls finishAll, so the caller gets a result even when nothing loads.
     */
    public void load(){
        if (!XzyAdManager.getInstance().isAdEnable()) {
            finishAll();
            return;
        }

        if (items.isEmpty()) {
            Log.i("AdTask", "该位置无广告策略");
            //通知全部执行完毕
            finishAll();
            return;
        }

        if(config.taskRule == 3){
            CooldownRegistry registry;
            synchronized (CooldownRegistry.class) {
                if (CooldownRegistry.instance == null) {
                    CooldownRegistry.instance = new CooldownRegistry();
                }
                registry = CooldownRegistry.instance;
            }
            // Example with coolDownInterval 30, which gives coolDown = 30000 ms. Strategy s on
            // unit A at t=0 starts the window with [A]. Unit B at t=10000 is added and the window
            // restarts at 10000. A again at t=20000 is already listed and still inside 30000 ms,
            // so it is skipped. At t=45000, 35000 ms have passed and the list resets to [A].
            long coolDown = config.coolDownInterval * 1000L;
            // 冷却期内同一策略在同一广告位上只加载一次
            boolean canLoad = false;
            // A null adUnitId or a negative coolDown leaves canLoad false, so the load is
            // skipped as if the strategy were still cooling down.
            if (adUnitId != null && coolDown >= 0L) {
                long now = System.currentTimeMillis();
                Long startTime = registry.cooldownStartTimes.get(strategyId);
                ArrayList<String> loadedUnits = registry.cooldownStrategies.get(strategyId);
                if (startTime == null || loadedUnits == null || now - startTime > coolDown) {
                    // 首次加载或冷却已过：重新开始计时
                    registry.cooldownStartTimes.put(strategyId, now);
                    ArrayList<String> newUnits = new ArrayList<>();
                    newUnits.add(adUnitId);
                    registry.cooldownStrategies.put(strategyId, newUnits);
                    canLoad = true;
                } else if (!loadedUnits.contains(adUnitId)) {
                    loadedUnits.add(adUnitId);
                    registry.cooldownStartTimes.put(strategyId, now);
                    canLoad = true;
                }
            }
            if (!canLoad) {
                LogUtils.i("AdTask", "该次策略{" + strategyId + ","+adUnitId+"}加载过，还在时间间隔内，不加载");
                //通知该广告位全部执行完毕
                finishAll();
                return;
            }
        }

        //获取到加载规则
        Log.i("AdTask", "加载规则: " + config.taskRule);
        long delay = config.delay * 1000L;
        LogUtils.i("AdTask", "this.config.delay：" + config.delay);
        LogUtils.i("AdTask", "延时的时间：" + delay);

        TaskTimerTask task = new TaskTimerTask(this);
        // Timer runs TaskTimerTask on the Timer's own background thread, not on the main thread.
        timer.schedule(task, delay);
    }

    /**
     * Sets the delay before the next round to the fixed period plus a random offset in [-float/2,
     * float/2). Example: scheduledInterval 60 and scheduledFloat 10 give 60000 and 10000 ms. A
     * nextDouble of 0.25 gives 2500 - 5000 = -2500, so the next round starts after 57500 ms.
     */
    public static void scheduleNext(AdStrategyRunner runner) {
        long fixedPeriod = runner.config.scheduledInterval * 1000L;
        long floatPeriod = runner.config.scheduledFloat * 1000L;
        Log.i("AdTask", "basePeriod: " + fixedPeriod);
        Log.i("AdTask", "floatRange: " + floatPeriod);

        long randomOffset = (long) (runner.random.nextDouble() * floatPeriod) - floatPeriod / 2;

        long actualInterval = fixedPeriod + randomOffset;
        LogUtils.i("AdTask", "定时执行 fluctuation: " + randomOffset);

        // Timer.schedule throws IllegalArgumentException for a negative delay, and a float more
        // than twice the fixed period can produce one.
        if (actualInterval < 0) {
            actualInterval = 0;
        }
        LogUtils.i("AdTask", "定时执行 delay: " + actualInterval);

        runner.timer.schedule(new StrategyTimerTask(runner), actualInterval);
    }

    /**
     * Items load in the order they are added here.
     */
    public void addItem(AdItem item) {
        items.add(item);
        if(item instanceof RewardAdItem){
            hasRewardItem = true;
        }
    }

    /**
     * After destroy, timer and handler are null and cancelled is true. The null guard in
     * cancelPending and the cancelled checks in AdCallbackImpl depend on this. A cancelled Timer
     * cannot schedule tasks again.
     */
    public void destroy() {
        //连带销毁广告位下的广告类型子项
        if (timer != null){
            timer.cancel();
            timer.purge();
            timer = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        cancelled = true;
        cancelPending();
        //连带销毁广告类型的广告子项
        for (AdItem item : items) {
            item.destroyItems();
        }
    }
}
