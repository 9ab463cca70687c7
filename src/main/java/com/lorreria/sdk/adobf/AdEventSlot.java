/*
 * Builds up to two AdStrategyRunner tasks from a slot config: mainTask from the strategy of type 2
 * and lastTask, the fallback, from type 1, each filled with ad items by adType and count. The
 * scene sets the scheduling rule: a valid "start/interval" crontab selects rule 2, otherwise a
 * positive cd selects rule 3, otherwise rule 1. notifyComplete is the single exit that forwards
 * the final reward flag to options.adCallBack; SlotCompletionCallback and
 * DelegatingCompletionCallback call it.
 */
package com.lorreria.sdk.adobf;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;

import com.lorreria.adsdk.config.AdEventOptions;
import com.lorreria.adsdk.config.TaskConfig;
import com.lorreria.adsdk.entity.SlotEntity;

/**
 * 广告策略管理器。
 */
public final class AdEventSlot {
    /**
     * Null when no type-2 strategy exists; the completion callbacks check for this before reading
     * hasRewardItem.
     */
    public AdStrategyRunner mainTask = null;
    /**
     * Null when no type-1 strategy exists, in which case SlotCompletionCallback completes the slot
     * directly instead of loading a fallback.
     */
    public AdStrategyRunner lastTask = null;
    public final AdEventOptions options;

    public AdEventSlot(Activity activity, String adUnitId, String strategyId, SlotEntity config, AdEventOptions options) {
        this.options = options;

        // config and its scene are dereferenced without checks, so both must be non-null.
        SlotEntity.SceneEntity scene = config.scene;

        TaskConfig.TaskConfigBuilder configBuilder = new TaskConfig.TaskConfigBuilder();
        boolean hasCrontab = false;
        // Validation pass. "10/30" gives start 10 and interval 30 and enables rule 2, and spaces
        // around the numbers are trimmed. "10/0", "a/30" and "10/30/5" leave hasCrontab false, and
        // a parse failure is swallowed here.
        if (scene.crontab != null && !scene.crontab.isEmpty() && scene.crontab.contains("/")) {
            String[] parts = scene.crontab.split("/");
            if (parts.length == 2) {
                try {
                    Integer.parseInt(parts[0].trim());
                    int interval = Integer.parseInt(parts[1].trim());
                    if (interval > 0) {
                        hasCrontab = true;
                    }
                } catch (NumberFormatException ignored) {
                }
            }
        }
        if (hasCrontab) {
            configBuilder.withTaskRule(2);
            // Parsing again cannot throw here, because the validation pass has already shown that
            // both parts are integers.
            String[] parts = scene.crontab.split("/");
            int start = Integer.parseInt(parts[0].trim());
            int interval = Integer.parseInt(parts[1].trim());
            configBuilder.withScheduledFloat(start);
            configBuilder.withScheduledInterval(interval);
        } else if (scene.cd > 0) {
            configBuilder.withTaskRule(3);
            configBuilder.withCoolDownInterval(scene.cd);
        } else {
            configBuilder.withTaskRule(1);
        }
        configBuilder.withGlobal(scene.global);

        if (scene.strategys != null) {
            for (SlotEntity.SceneEntity.StrategyEntity strategy : scene.strategys) {
                // configBuilder is shared and keeps being mutated. If several type-2 strategies
                // appear, each one rebuilds mainTask with its own action values, and the last one
                // wins.
                if (strategy.type == 2) {
                    configBuilder.withAction(strategy.action);
                    configBuilder.withInterval(strategy.interval);
                    configBuilder.withDelay(strategy.delay);
                    mainTask = new AdStrategyRunner(activity, adUnitId, strategyId);
                    mainTask.config = configBuilder.build();
                    if (strategy.adList != null) {
                        for (SlotEntity.SceneEntity.StrategyEntity.AdListEntity ad : strategy.adList) {
                            // Adds ad.num copies of the same item type, each with its own itemId.
                            // A num of zero or less adds none, and adType values outside 1 to 5
                            // are skipped.
                            for (int i = 0; i < ad.num; i++) {
                                if (ad.adType == 1) {
                                    mainTask.addItem(new SplashAdItem(activity, ad.adIds));
                                } else if (ad.adType == 2) {
                                    mainTask.addItem(new InterstitialFullAdItem(activity, ad.adIds));
                                } else if (ad.adType == 3) {
                                    // A banner uses options.bannerView as its container when one
                                    // is given; otherwise the constructor without a container is
                                    // used.
                                    if(options!=null&&options.bannerView!=null){
                                        mainTask.addItem(new BannerAdItem(activity,adUnitId, ad.adIds, options.bannerView));
                                    }else{
                                        mainTask.addItem(new BannerAdItem(activity,adUnitId, ad.adIds));
                                    }
                                } else if (ad.adType == 4) {
                                    mainTask.addItem(new RewardAdItem(activity, ad.adIds));
                                } else if (ad.adType == 5) {
                                    FrameLayout feedContainer = null;
                                    if (options != null) {
                                        // A feed ad prefers feedView and falls back to bannerView;
                                        // for example, with only bannerView set, the feed ad is
                                        // placed there too.
                                        feedContainer = options.feedView != null ? options.feedView : options.bannerView;
                                    }
                                    if (feedContainer != null) {
                                        // options is always non-null when feedContainer is, so
                                        // this takes expressHeightDp every time.
                                        float slotHeight = options != null ? options.expressHeightDp : 0f;
                                        mainTask.addItem(new FeedAdItem(activity, adUnitId, ad.adIds, feedContainer, slotHeight));
                                    } else {
                                        mainTask.addItem(new FeedAdItem(activity, adUnitId, ad.adIds));
                                    }
                                }
                            }
                        }
                    }
                }
                // A separate if rather than else-if, but each strategy has a single type, so at
                // most one branch runs for it.
                if (strategy.type == 1) {
                    // A fresh builder, so the fallback inherits neither the task rule nor global
                    // from the scene, only its own action, interval, delay and the isLast flag.
                    TaskConfig.TaskConfigBuilder cb = new TaskConfig.TaskConfigBuilder();
                    cb.withAction(strategy.action);
                    cb.withInterval(strategy.interval);
                    cb.withDelay(strategy.delay);
                    cb.withIsLast(true);
                    this.lastTask = new AdStrategyRunner(activity, adUnitId, strategyId);
                    this.lastTask.config = cb.build();
                    if (strategy.adList != null) {
                        for (SlotEntity.SceneEntity.StrategyEntity.AdListEntity ad : strategy.adList) {
                            for (int i = 0; i < ad.num; i++) {
                                if (ad.adType == 1) {
                                    lastTask.addItem(new SplashAdItem(activity, ad.adIds));
                                } else if (ad.adType == 2) {
                                    lastTask.addItem(new InterstitialFullAdItem(activity, ad.adIds));
                                } else if (ad.adType == 3) {
                                    if(options!=null&&options.bannerView!=null){
                                        lastTask.addItem(new BannerAdItem(activity,adUnitId, ad.adIds, options.bannerView));
                                    }else{
                                        lastTask.addItem(new BannerAdItem(activity,adUnitId, ad.adIds));
                                    }
                                } else if (ad.adType == 4) {
                                    lastTask.addItem(new RewardAdItem(activity, ad.adIds));
                                } else if (ad.adType == 5) {
                                    FrameLayout feedContainer = null;
                                    if (options != null) {
                                        feedContainer = options.feedView != null ? options.feedView : options.bannerView;
                                    }
                                    if (feedContainer != null) {
                                        float slotHeight = options != null ? options.expressHeightDp : 0f;
                                        lastTask.addItem(new FeedAdItem(activity, adUnitId, ad.adIds, feedContainer, slotHeight));
                                    } else {
                                        lastTask.addItem(new FeedAdItem(activity, adUnitId, ad.adIds));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 完成触发：统一通知
     */
    public final void notifyComplete(boolean isRewardValid) {
        Log.i("XzyReward", "AdSlot.complete isRewardValid=" + isRewardValid + " hasMainReward=" + (mainTask != null && mainTask.hasRewardItem) + " hasLastReward=" + (lastTask != null && lastTask.hasRewardItem));
        // Nothing is reported when options or its adCallBack is null; the log line above still
        // records the outcome.
        if (options != null && options.adCallBack != null) {
            options.adCallBack.onComplete(isRewardValid);
        }
    }

}
