/*
 * Stand-in for the ad network's eCPM info (no real ads, no network): a stand-in ad earns nothing,
 * so its eCPM is "0".
 */
package com.bytedance.sdk.openadsdk.mediation.manager;

public final class MediationAdEcpmInfo {
    private final String slotId;
    private final String ritType;

    public MediationAdEcpmInfo(String slotId, int ritType) {
        this.slotId = slotId;
        this.ritType = String.valueOf(ritType);
    }

    public String getEcpm() {
        return "0";
    }

    public String getSdkName() {
        return "standin";
    }

    public String getSlotId() {
        return slotId;
    }

    public String getRitType() {
        return ritType;
    }
}
