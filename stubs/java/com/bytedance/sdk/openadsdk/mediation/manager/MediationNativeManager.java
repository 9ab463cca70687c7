/*
 * Stand-in for the ad network's mediation manager of an inline ad (no real ads, no network):
 * ready until destroyed, and always an express (template) ad.
 */
package com.bytedance.sdk.openadsdk.mediation.manager;

public final class MediationNativeManager {
    private final MediationAdEcpmInfo ecpm;
    public boolean destroyed;

    public MediationNativeManager(String slotId, int ritType) {
        this.ecpm = new MediationAdEcpmInfo(slotId, ritType);
    }

    public boolean isReady() {
        return !destroyed;
    }

    public boolean isExpress() {
        return true;
    }

    public MediationAdEcpmInfo getShowEcpm() {
        return ecpm;
    }
}
