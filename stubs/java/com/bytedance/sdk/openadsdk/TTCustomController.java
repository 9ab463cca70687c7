/*
 * Stand-in for the ad network's TTCustomController (no real ads, no network): the privacy switches
 * an app may override.
 */
package com.bytedance.sdk.openadsdk;

import java.util.Map;

public abstract class TTCustomController {
    public Map<String, String> userPrivacyConfig() {
        return null;
    }
}
