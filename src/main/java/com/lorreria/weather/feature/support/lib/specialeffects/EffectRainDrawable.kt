/*
 * Rain effect: drops fall from the top of the page to the bottom and start again above it. The
 * level (0 light, 1 moderate, 2 heavy) sets how many drops there are and how fast they fall.
 * Every drop has a fixed column, start offset, speed and image, taken from a random source seeded
 * with the level, so the same level always looks the same.
 */
package com.lorreria.weather.feature.support.lib.specialeffects

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import java.util.Random

/** 雨天特效：雨滴下落，level 0 小雨 1 中雨 2 大雨。 */
class EffectRainDrawable(level: Int, drops: Array<Drawable>) : EffectDrawable(drops) {

    private val count = 30 + 30 * level
    /** Page heights fallen per second. */
    private val fallSpeed = 0.9f + 0.4f * level
    private val random = Random(level.toLong())
    private val column = FloatArray(count) { random.nextFloat() }
    private val offset = FloatArray(count) { random.nextFloat() }
    private val speed = FloatArray(count) { 0.8f + 0.4f * random.nextFloat() }
    private val image = IntArray(count) { random.nextInt(layers.size) }

    override fun drawFrame(canvas: Canvas, b: Rect, time: Long) {
        for (i in 0 until count) {
            val drop = layers[image[i]]
            val h = drop.intrinsicHeight
            val travel = (offset[i] + time / 1000f * fallSpeed * speed[i]) % 1f
            drawLayer(canvas, drop, b.left + column[i] * b.width(), b.top - h + travel * (b.height() + h))
        }
    }
}
