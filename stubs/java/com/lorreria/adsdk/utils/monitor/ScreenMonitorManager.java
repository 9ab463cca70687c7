/*
 * Stand-in for the in-house ad SDK's screen-record check: the screen counts as recorded or cast
 * when the system has a display besides the device's own (recording and casting run on a virtual
 * display).
 */
package com.lorreria.adsdk.utils.monitor;

import android.content.Context;
import android.hardware.display.DisplayManager;

public final class ScreenMonitorManager {
    public interface Callback {
        void onResult(boolean isRecording);
    }

    public static void check(Context context, Callback callback) {
        DisplayManager manager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        callback.onResult(manager != null && manager.getDisplays().length > 1);
    }
}
