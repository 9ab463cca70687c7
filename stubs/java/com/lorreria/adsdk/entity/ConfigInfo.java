/*
 * Stand-in for the in-house ad SDK's ConfigInfo: the whole slot config (the server's answer,
 * read here from the app's asset): the ad switch, activities the SDK leaves alone, the download
 * link and the slots by placement key.
 */
package com.lorreria.adsdk.entity;

import java.util.List;
import java.util.Map;

public final class ConfigInfo {
    public boolean adEnable = true;
    public String downloadUrl = "";
    public List<String> ignoreActivities;
    public Map<String, SlotEntity> slots;
}
