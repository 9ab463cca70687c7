/*
 * Cloud and fog effect: each image is one cloud band in the upper part of the page, drifting to
 * the right at its own speed (later images lower and faster) and coming back in from the left
 * once it has left the page.
 */
package com.lorreria.weather.feature.support.lib.specialeffects

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable

/** 多云、雾特效：云层横向漂移。 */
class EffectCloudDrawable(clouds: Array<Drawable>) : EffectDrawable(clouds) {

    override fun drawFrame(canvas: Canvas, b: Rect, time: Long) {
        layers.forEachIndexed { i, cloud ->
            val w = cloud.intrinsicWidth
            val span = b.width() + w
            // 每层速度不同：每秒移动页面宽度的 2%、3.5%、5%…
            val speed = b.width() * (0.02f + 0.015f * i)
            val start = span * (i * 0.37f % 1f)
            val x = (start + time / 1000f * speed) % span - w
            drawLayer(canvas, cloud, b.left + x, b.top + b.height() * (0.04f + 0.07f * i), alpha = 230)
        }
    }
}
