package com.lorreria.sdk.adobf;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 冷却注册表
 *
 * 对应 taskRule == 3（冷却期型）。在冷却时间（coolDownInterval）内，
 * 同一策略在同一广告位上只加载一次。
 *
 * 单例模式确保所有策略项共享同一份冷却记录
 */
public final class CooldownRegistry{

    /** 单例实例 */
    public static volatile CooldownRegistry instance;
    //该策略在该广告位上加载过,时间间隔内不加载
    /** 冷却开始时间：strategyId → 开始时间戳 */
    public final HashMap<String, Long> cooldownStartTimes = new HashMap<>();
    /** 冷却限制列表：strategyId → [已加载过的广告位 ID 列表] */
    public final HashMap<String, ArrayList<String>> cooldownStrategies = new HashMap<>();

}
