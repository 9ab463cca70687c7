/*
 * Snow effect: flakes drift down the page slowly, swaying from side to side, and start again above
 * it. The type adds flakes (0 gives 40). Every flake has a fixed column, start offset, speed, sway
 * and image, taken from a random source seeded with the type, so the same type always looks the
 * same. EffectSnow2Drawable turns its flakes as they fall.
 */
package com.lorreria.weather.feature.support.lib.specialeffects

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import java.util.Random
import kotlin.math.PI
import kotlin.math.sin

/** 雪天特效：雪花飘落。 */
open class EffectSnowDrawable(type: Int, flakes: Array<Drawable>) : EffectDrawable(flakes) {

    private val count = 40 + 20 * type
    private val random = Random(type.toLong())
    private val column = FloatArray(count) { random.nextFloat() }
    private val offset = FloatArray(count) { random.nextFloat() }
    private val speed = FloatArray(count) { 0.7f + 0.6f * random.nextFloat() }
    private val phase = FloatArray(count) { random.nextFloat() * 2 * PI.toFloat() }
    private val image = IntArray(count) { random.nextInt(layers.size) }

    /** Degrees a flake turns per second; 0 keeps it upright. */
    protected open val spin = 0f

    override fun drawFrame(canvas: Canvas, b: Rect, time: Long) {
        val seconds = time / 1000f
        for (i in 0 until count) {
            val flake = layers[image[i]]
            val h = flake.intrinsicHeight
            // 每秒下落约页面高度的 12%
            val travel = (offset[i] + seconds * 0.12f * speed[i]) % 1f
            val sway = sin(seconds * 1.5f + phase[i]) * h * 1.5f
            drawLayer(
                canvas, flake,
                b.left + column[i] * b.width() + sway, b.top - h + travel * (b.height() + h),
                rotation = spin * seconds * speed[i]
            )
        }
    }
}
