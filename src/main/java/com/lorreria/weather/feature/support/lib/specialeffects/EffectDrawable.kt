/*
 * Base of the weather effect drawables. It draws one frame for the time since start(), and while
 * running asks to be drawn again about 60 times a second through the drawable callback, so the
 * ImageView that shows it keeps the animation going. Like AnimationDrawable it also starts when it
 * becomes visible and stops when hidden, so an effect set on a shown view moves at once. It
 * reports no size of its own, which makes the ImageView stretch it over the whole view. Each
 * layer is mutated first, so alpha set here never reaches other users of the same resource.
 */
package com.lorreria.weather.feature.support.lib.specialeffects

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.os.SystemClock

/** 天气特效动画基类。 */
abstract class EffectDrawable(layers: Array<Drawable>) : Drawable(), Animatable {

    protected val layers: Array<Drawable> = Array(layers.size) { layers[it].mutate() }

    private var running = false
    /** Uptime at which time 0 of the animation lies; moved on a restart so time continues. */
    private var startTime = 0L
    /** Animation time reached when stopped, drawn while not running. */
    private var stoppedTime = 0L
    private var mAlpha = 255
    private val nextFrame = Runnable { invalidateSelf() }

    override fun start() {
        if (running) return
        running = true
        startTime = SystemClock.uptimeMillis() - stoppedTime
        invalidateSelf()
    }

    override fun stop() {
        if (!running) return
        stoppedTime = SystemClock.uptimeMillis() - startTime
        running = false
        unscheduleSelf(nextFrame)
    }

    override fun isRunning(): Boolean = running

    override fun setVisible(visible: Boolean, restart: Boolean): Boolean {
        val changed = super.setVisible(visible, restart)
        if (visible) start() else stop()
        return changed
    }

    override fun draw(canvas: Canvas) {
        val b = bounds
        if (b.isEmpty) return
        val time = if (running) SystemClock.uptimeMillis() - startTime else stoppedTime
        drawFrame(canvas, b, time)
        if (running) {
            unscheduleSelf(nextFrame)
            scheduleSelf(nextFrame, SystemClock.uptimeMillis() + FRAME_MS)
        }
    }

    /** Draws the effect at time ms after the start inside bounds b. */
    protected abstract fun drawFrame(canvas: Canvas, b: Rect, time: Long)

    /**
     * Draws a layer at its own pixel size with its top-left corner at (left, top), scaled and
     * turned about its centre, with alpha (0-255) on top of this drawable's alpha.
     */
    protected fun drawLayer(
        canvas: Canvas, d: Drawable, left: Float, top: Float,
        alpha: Int = 255, scale: Float = 1f, rotation: Float = 0f
    ) {
        val w = d.intrinsicWidth
        val h = d.intrinsicHeight
        d.setBounds(0, 0, w, h)
        d.alpha = alpha.coerceIn(0, 255) * mAlpha / 255
        canvas.save()
        canvas.translate(left, top)
        canvas.rotate(rotation, w / 2f, h / 2f)
        canvas.scale(scale, scale, w / 2f, h / 2f)
        d.draw(canvas)
        canvas.restore()
    }

    override fun setAlpha(alpha: Int) {
        mAlpha = alpha
        invalidateSelf()
    }

    override fun getAlpha(): Int = mAlpha

    override fun setColorFilter(colorFilter: ColorFilter?) {
        layers.forEach { it.colorFilter = colorFilter }
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    companion object {
        const val FRAME_MS = 16L
    }
}
