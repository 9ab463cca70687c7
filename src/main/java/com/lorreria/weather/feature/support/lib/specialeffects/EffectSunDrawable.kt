/*
 * Clear-day effect: the sun sits in the upper right of the page and swells and shrinks slightly
 * every four seconds, like a glow.
 */
package com.lorreria.weather.feature.support.lib.specialeffects

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import kotlin.math.PI
import kotlin.math.sin

/** 晴天白天特效：太阳呼吸缩放。 */
class EffectSunDrawable(sun: Drawable) : EffectDrawable(arrayOf(sun)) {

    override fun drawFrame(canvas: Canvas, b: Rect, time: Long) {
        val sun = layers[0]
        val wave = sin(time % 4000 / 4000.0 * 2 * PI).toFloat()
        drawLayer(
            canvas, sun,
            b.right - sun.intrinsicWidth * 1.3f, b.top + b.height() * 0.08f,
            scale = 1f + 0.08f * wave
        )
    }
}
