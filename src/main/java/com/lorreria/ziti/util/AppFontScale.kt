/*
 * Gives a Context whose resources use a font scale of 1.0, leaving the system font setting
 * unchanged.
 */
package com.lorreria.ziti.util

import android.content.Context
import android.content.res.Configuration

/** 仅影响本应用内 [Context.getResources]，不修改系统字体，不要求「修改系统设置」权限。 */
object AppFontScale {

    /** 将本应用内的字体缩放固定为 1.0 倍，忽略系统字体大小设置。 */
    fun wrap(base: Context): Context {
        val config = Configuration(base.resources.configuration)
        // If the scale is already 1.0, the original context is returned and no new one is created.
        if (config.fontScale == 1.0f) return base
        config.fontScale = 1.0f
        return base.createConfigurationContext(config)
    }
}
