/*
 * Stand-in for the in-house ad SDK's XzyAdConfig: logging, the splash background, the floating
 * tag switch and the name of the slot config asset.
 */
package com.lorreria.adsdk.config;

public final class XzyAdConfig {
    public boolean logEnabled;
    public int splashBgResId;
    public boolean tagEnabled;
    public String configName = "ad_config.json";

    public boolean isTagEnabled() {
        return tagEnabled;
    }

    public static final class XzyAdConfigBuilder {
        private final XzyAdConfig config = new XzyAdConfig();

        public XzyAdConfigBuilder withLogEnabled(boolean logEnabled) {
            config.logEnabled = logEnabled;
            return this;
        }

        public XzyAdConfigBuilder withSplashBgResId(int splashBgResId) {
            config.splashBgResId = splashBgResId;
            return this;
        }

        public XzyAdConfigBuilder withTagEnabled(boolean tagEnabled) {
            config.tagEnabled = tagEnabled;
            return this;
        }

        public XzyAdConfigBuilder withConfigName(String configName) {
            config.configName = configName;
            return this;
        }

        public XzyAdConfig build() {
            return config;
        }
    }
}
