/*
 * Stand-in for the ad network's mediation manager of a reward video (no real ads, no network):
 * ready once the video is cached, until destroyed.
 */
package com.bytedance.sdk.openadsdk.mediation.manager;

public final class MediationRewardManager {
    private final MediationAdEcpmInfo ecpm;
    public boolean ready;

    public MediationRewardManager(String slotId, int ritType) {
        this.ecpm = new MediationAdEcpmInfo(slotId, ritType);
    }

    public boolean isReady() {
        return ready;
    }

    public MediationAdEcpmInfo getShowEcpm() {
        return ecpm;
    }

    public void destroy() {
        ready = false;
    }
}
