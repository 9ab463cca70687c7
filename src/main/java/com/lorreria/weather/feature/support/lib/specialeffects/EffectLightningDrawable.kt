/*
 * Thunder effect: every five seconds the first bolt flashes on the left of the page and, a moment
 * later, the second on the right; in between nothing is drawn.
 */
package com.lorreria.weather.feature.support.lib.specialeffects

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable

/** 雷电特效：闪电周期闪现。 */
class EffectLightningDrawable(first: Drawable, second: Drawable) :
    EffectDrawable(arrayOf(first, second)) {

    override fun drawFrame(canvas: Canvas, b: Rect, time: Long) {
        val t = time % CYCLE_MS
        val top = b.top + b.height() * 0.05f
        if (t < FLASH_MS) {
            drawLayer(canvas, layers[0], b.left + b.width() * 0.3f, top, alpha = fade(t))
        } else if (t in SECOND_AT until SECOND_AT + FLASH_MS) {
            drawLayer(canvas, layers[1], b.left + b.width() * 0.65f, top, alpha = fade(t - SECOND_AT))
        }
    }

    /** Full brightness at once, fading out over the flash. */
    private fun fade(t: Long): Int = (255 * (FLASH_MS - t) / FLASH_MS).toInt()

    private companion object {
        const val CYCLE_MS = 5000L
        const val FLASH_MS = 250L
        const val SECOND_AT = 400L
    }
}
