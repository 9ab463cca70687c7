/*
 * Stand-in for the in-house ad SDK's debug settings dialog: the channel and ad-mode choices,
 * preset from the stored debug settings; "保存" goes to DebugSettingsClickListener, which stores
 * them and restarts the app when they changed.
 */
package com.lorreria.adsdk.debug;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;

import com.lorreria.adsdk.R;
import com.lorreria.adsdk.XzyAdManager;
import com.lorreria.sdk.adobf.ChannelUtils;
import com.lorreria.sdk.adobf.DebugSettings;
import com.lorreria.sdk.adobf.DebugSettingsClickListener;

public final class DebugSettingsDialog {
    public static void show(Activity activity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.xzy_dialog_debug_settings, null);
        RadioGroup channelGroup = view.findViewById(R.id.xzy_debug_channel_group);
        RadioGroup adModeGroup = view.findViewById(R.id.xzy_debug_ad_group);
        String channel = DebugSettings.getForceChannel(activity);
        ChannelUtils.selectChannel(channelGroup, channel);
        String mode = DebugSettings.getAdMode(activity);
        adModeGroup.check("white".equals(mode) ? R.id.xzy_debug_ad_white
                : "black".equals(mode) ? R.id.xzy_debug_ad_black : R.id.xzy_debug_ad_server);
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("广告调试 · " + ChannelUtils.getChannelName(channel, XzyAdManager.getInstance().appId))
                .setView(view)
                .setNegativeButton("取消", null)
                .setPositiveButton("保存", null)
                .create();
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                .setOnClickListener(new DebugSettingsClickListener(channelGroup, adModeGroup, activity, dialog));
    }
}
