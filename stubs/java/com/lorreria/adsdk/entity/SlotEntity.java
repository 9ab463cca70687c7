/*
 * Stand-in for the in-house ad SDK's SlotEntity: one placement of the slot config, as AdEventSlot
 * reads it. crontab "float/interval" repeats (rule 2), cd > 0 cools down (rule 3); a strategy of
 * type 2 is the main one, type 1 the fallback; action 2 loads its ads at once, otherwise one after
 * another; adType 1 splash, 2 full-screen, 3 banner, 4 reward, 5 feed.
 */
package com.lorreria.adsdk.entity;

import java.util.List;

public final class SlotEntity {
    public SceneEntity scene;

    public static final class SceneEntity {
        public String crontab;
        public int cd;
        public int global;
        public List<StrategyEntity> strategys;

        public static final class StrategyEntity {
            public int type;
            public int action;
            public int interval;
            public int delay;
            public List<AdListEntity> adList;

            public static final class AdListEntity {
                public int adType;
                public int num;
                public List<String> adIds;
            }
        }
    }
}
