/*
 * Stand-in for the ad network's mediation manager of a full-screen video ad (no real ads, no
 * network).
 */
package com.bytedance.sdk.openadsdk.mediation.manager;

public final class MediationFullScreenManager {
    private final MediationAdEcpmInfo ecpm;

    public MediationFullScreenManager(String slotId, int ritType) {
        this.ecpm = new MediationAdEcpmInfo(slotId, ritType);
    }

    public MediationAdEcpmInfo getShowEcpm() {
        return ecpm;
    }

    public void destroy() {
    }
}
