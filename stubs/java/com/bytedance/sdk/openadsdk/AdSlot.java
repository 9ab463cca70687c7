/*
 * Stand-in for the ad network's AdSlot (no real ads, no network): the request of one load, built
 * with the setters the project's ad code calls. The stand-in network reads the code id and the
 * express height back from it.
 */
package com.bytedance.sdk.openadsdk;

public final class AdSlot {
    String codeId;
    float expressHeightDp;

    public String getCodeId() {
        return codeId;
    }

    public static final class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setImageAcceptedSize(int widthPx, int heightPx) {
            return this;
        }

        public Builder setExpressViewAcceptedSize(float widthDp, float heightDp) {
            slot.expressHeightDp = heightDp;
            return this;
        }

        public Builder setAdCount(int count) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
