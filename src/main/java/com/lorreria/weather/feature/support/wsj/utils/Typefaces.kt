/*
 * Loads fonts from the app's assets once and keeps them, so every view showing the same font
 * shares one Typeface.
 */
package com.lorreria.weather.feature.support.wsj.utils

import android.content.Context
import android.graphics.Typeface

object Typefaces {
    private val cache = HashMap<String, Typeface>()

    /** 例如 get(ctx, "widget_clock.ttf") 读取 assets/widget_clock.ttf */
    fun get(context: Context, assetPath: String): Typeface = synchronized(cache) {
        cache.getOrPut(assetPath) { Typeface.createFromAsset(context.assets, assetPath) }
    }
}
