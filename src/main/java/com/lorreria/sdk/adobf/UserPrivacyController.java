/*
 * Gives the ad SDK's custom controller a user privacy map that holds a single "mcod" entry set to
 * "0".
 */
package com.lorreria.sdk.adobf;

import com.bytedance.sdk.openadsdk.TTCustomController;

import java.util.HashMap;
import java.util.Map;

public final class UserPrivacyController extends TTCustomController {
    @Override
    public final Map userPrivacyConfig() {
        HashMap map = new HashMap();
        map.put("mcod", "0");
        return map;
    }
}
