/*
 * Changes the device-wide font scale. Check canWriteSettings, send the user to the write-settings
 * screen if it returns false, then call applyFontScale.
 */
package com.lorreria.ziti.util

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings

object SystemFontHelper {
    fun canWriteSettings(activity: Activity): Boolean =
        Settings.System.canWrite(activity)

    fun openWriteSettings(activity: Activity) {
        val intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS).apply {
            // The package URI opens the permission screen for this app only.
            data = Uri.parse("package:${activity.packageName}")
        }
        activity.startActivity(intent)
    }

    /** [percent] 为 100 表示 1.0 倍。需已授予「修改系统设置」权限。 */
    fun applyFontScale(activity: Activity, percent: Int): Boolean {
        return try {
            // The percent maps to a scale by dividing by 100, so 150 becomes 1.5f.
            Settings.System.putFloat(
                activity.contentResolver,
                Settings.System.FONT_SCALE,
                percent / 100f
            )
            true
        } catch (e: Throwable) {
            false
        }
    }
}
