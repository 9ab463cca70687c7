/*
 * Save handler for a debug settings dialog. It turns the checked channel and ad-mode radio buttons
 * into string codes and writes them to the app's debug preferences. It then closes the dialog and
 * schedules an app restart if either value differs from what was stored before.
 */
package com.lorreria.sdk.adobf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.lorreria.adsdk.R;
import com.lorreria.adsdk.utils.LogUtils;

public final class DebugSettingsClickListener implements View.OnClickListener {
    public final RadioGroup channelGroup;
    public final RadioGroup adModeGroup;
    public final Activity activity;
    public final AlertDialog dialog;

    public DebugSettingsClickListener(RadioGroup channelGroup, RadioGroup adModeGroup, Activity activity, AlertDialog dialog) {
        this.channelGroup = channelGroup;
        this.adModeGroup = adModeGroup;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int checkedId = this.channelGroup.getCheckedRadioButtonId();
        String forceChannel;
        // Each channel button maps to a fixed string code; for example, the official button gives
        // "99" and the Huawei button gives "5".
        if (checkedId == R.id.xzy_debug_channel_official) {
            forceChannel = "99";
        } else if (checkedId == R.id.xzy_debug_channel_oppo) {
            forceChannel = "1";
        } else if (checkedId == R.id.xzy_debug_channel_vivo) {
            forceChannel = "2";
        } else if (checkedId == R.id.xzy_debug_channel_xiaomi) {
            forceChannel = "3";
        } else if (checkedId == R.id.xzy_debug_channel_honor) {
            forceChannel = "4";
        } else if (checkedId == R.id.xzy_debug_channel_huawei) {
            forceChannel = "5";
        } else {
            // When no channel button is checked, the channel code is an empty string.
            forceChannel = "";
        }

        checkedId = this.adModeGroup.getCheckedRadioButtonId();
        String adModeStr;
        if (checkedId == R.id.xzy_debug_ad_white) {
            adModeStr = "white";
        } else if (checkedId == R.id.xzy_debug_ad_black) {
            adModeStr = "black";
        } else {
            // Any other ad-mode choice, including none checked, falls back to "server".
            adModeStr = "server";
        }

        // The previous values are read before the write, so the change check below compares
        // against what was stored.
        String oldChannel = DebugSettings.getForceChannel(this.activity);
        String oldAdMode = DebugSettings.getAdMode(this.activity);
        if (this.activity != null) {
            Context appContext = this.activity.getApplicationContext();
            // commit writes synchronously, so the values are saved before the restart is posted.
            SharedPreferences sp = appContext.getSharedPreferences("zxy_ad_debug_prefs", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            String adModeValue = TextUtils.isEmpty(adModeStr) ? "server" : adModeStr;
            editor.putString("force_channel", forceChannel).putString("ad_mode", adModeValue).commit();
        }

        LogUtils.i("DebugSettingsDialog", "debug settings saved forceChannel=" + forceChannel + " adMode=" + adModeStr);
        this.dialog.dismiss();
        // Restart only when a setting actually changed
        if (!TextUtils.equals(oldChannel, forceChannel) || !TextUtils.equals(oldAdMode, adModeStr)) {
            // The restart is posted on the main looper to run 400 ms later, after the dialog is
            // dismissed and the toast is shown.
            if (this.activity != null) {
                Toast.makeText(this.activity.getApplicationContext(), "已保存，正在重启…", Toast.LENGTH_SHORT).show();
                (new Handler(Looper.getMainLooper())).postDelayed(new RestartAppRunnable(this.activity), 400L);
            }

        }
    }
}
