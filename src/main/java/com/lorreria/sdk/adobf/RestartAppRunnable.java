/*
 * Restarts the app: its launch activity starts in a new task, the current task is finished and
 * the process ends, so the next start reads the saved debug settings.
 */
package com.lorreria.sdk.adobf;

import android.app.Activity;
import android.content.Intent;
import android.os.Process;

import com.lorreria.adsdk.utils.LogUtils;

public final class RestartAppRunnable implements Runnable {
    public final Activity activity;

    public RestartAppRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (intent == null) {
            LogUtils.e("DebugSettingsDialog", "restart failed: no launch activity");
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finishAffinity();
        Process.killProcess(Process.myPid());
    }
}
