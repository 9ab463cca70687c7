/*
 * Clear-night effect: the moon sits in the upper right of the page and brightens and dims every
 * five seconds.
 */
package com.lorreria.weather.feature.support.lib.specialeffects

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import kotlin.math.PI
import kotlin.math.sin

/** 晴天夜间特效：月亮明暗变化。 */
class EffectMoonNDrawable(moon: Drawable) : EffectDrawable(arrayOf(moon)) {

    override fun drawFrame(canvas: Canvas, b: Rect, time: Long) {
        val moon = layers[0]
        val wave = sin(time % 5000 / 5000.0 * 2 * PI).toFloat()
        drawLayer(
            canvas, moon,
            b.right - moon.intrinsicWidth * 1.5f, b.top + b.height() * 0.08f,
            alpha = (207 + 48 * wave).toInt()
        )
    }
}
