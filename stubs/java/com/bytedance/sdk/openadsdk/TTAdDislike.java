/*
 * Stand-in for the ad network's TTAdDislike (no real ads, no network): the callback of an ad's
 * close ("not interested") entry.
 */
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}
