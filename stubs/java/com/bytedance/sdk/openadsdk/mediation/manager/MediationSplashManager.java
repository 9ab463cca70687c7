/*
 * Stand-in for the ad network's mediation manager of a splash ad (no real ads, no network).
 */
package com.bytedance.sdk.openadsdk.mediation.manager;

public final class MediationSplashManager {
    private final MediationAdEcpmInfo ecpm;

    public MediationSplashManager(String slotId, int ritType) {
        this.ecpm = new MediationAdEcpmInfo(slotId, ritType);
    }

    public MediationAdEcpmInfo getShowEcpm() {
        return ecpm;
    }

    public void destroy() {
    }
}
