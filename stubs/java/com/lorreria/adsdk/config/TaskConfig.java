/*
 * Stand-in for the in-house ad SDK's TaskConfig: the scheduling values of one strategy run (all
 * times in seconds). build() returns a copy, because AdEventSlot keeps changing one builder.
 */
package com.lorreria.adsdk.config;

/**
 * Each with-call sets one field on the builder's private instance and returns the builder, so
 * calls chain. Fields left unset stay 0 or false.
 */
public final class TaskConfig {
    public int action;
    public int interval;
    public int delay;
    public int taskRule;
    public int global;
    public int coolDownInterval;
    public int scheduledInterval;
    public int scheduledFloat;
    public boolean isLoadLast;

    public static final class TaskConfigBuilder {
        private final TaskConfig values = new TaskConfig();

        public TaskConfigBuilder withTaskRule(int taskRule) {
            values.taskRule = taskRule;
            return this;
        }

        public TaskConfigBuilder withScheduledFloat(int scheduledFloat) {
            values.scheduledFloat = scheduledFloat;
            return this;
        }

        public TaskConfigBuilder withScheduledInterval(int scheduledInterval) {
            values.scheduledInterval = scheduledInterval;
            return this;
        }

        public TaskConfigBuilder withCoolDownInterval(int coolDownInterval) {
            values.coolDownInterval = coolDownInterval;
            return this;
        }

        public TaskConfigBuilder withGlobal(int global) {
            values.global = global;
            return this;
        }

        public TaskConfigBuilder withAction(int action) {
            values.action = action;
            return this;
        }

        public TaskConfigBuilder withInterval(int interval) {
            values.interval = interval;
            return this;
        }

        public TaskConfigBuilder withDelay(int delay) {
            values.delay = delay;
            return this;
        }

        public TaskConfigBuilder withIsLast(boolean isLoadLast) {
            values.isLoadLast = isLoadLast;
            return this;
        }

        public TaskConfig build() {
            TaskConfig config = new TaskConfig();
            config.action = values.action;
            config.interval = values.interval;
            config.delay = values.delay;
            config.taskRule = values.taskRule;
            config.global = values.global;
            config.coolDownInterval = values.coolDownInterval;
            config.scheduledInterval = values.scheduledInterval;
            config.scheduledFloat = values.scheduledFloat;
            config.isLoadLast = values.isLoadLast;
            return config;
        }
    }
}
