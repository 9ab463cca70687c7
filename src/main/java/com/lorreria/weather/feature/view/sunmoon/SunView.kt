/*
 * Draws a rise-to-set arc: a dashed half ellipse over a base line, the rise time under its left
 * end, the set time under its right end, and a disc on the arc where the body stands at the given
 * time, with the part of the arc already travelled drawn solid. setTimes takes texts holding an
 * "HH:mm" time, for example "06:12" or "2024-05-01T06:12+08:00". A set time earlier than the rise
 * time lies on the next day, as when the moon rises at 18:40 and sets at 06:05. Before the rise
 * the disc stands at the left end and after the set at the right end. When a time is missing or
 * unreadable, "--" is shown and no disc is drawn. MoonView is the same view in moon colours.
 */
package com.lorreria.weather.feature.view.sunmoon

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

/** 日出日落弧线视图。 */
open class SunView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /** Colour of the disc and of the travelled arc. */
    protected open val bodyColor: Int = 0xFFFFC107.toInt()

    private val density = resources.displayMetrics.density
    private val bodyRadius = 6 * density
    private val arcPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 1.5f * density
        color = 0x99FFFFFF.toInt()
        pathEffect = DashPathEffect(floatArrayOf(6 * density, 4 * density), 0f)
    }
    private val passedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2 * density
    }
    private val bodyPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textSize = 12 * resources.displayMetrics.scaledDensity
        textAlign = Paint.Align.CENTER
    }
    private val oval = RectF()

    private var riseText = NO_TIME
    private var setText = NO_TIME
    /** Share of the arc travelled, 0 to 1, or -1 when a time is unknown. */
    private var progress = -1f

    fun setTimes(rise: String?, set: String?, now: String) {
        val r = minutes(rise)
        var s = minutes(set)
        var n = minutes(now)
        riseText = r?.let { clock(it) } ?: NO_TIME
        setText = s?.let { clock(it) } ?: NO_TIME
        progress = if (r == null || s == null || n == null) {
            -1f
        } else {
            // 落下时间早于升起时间：落在第二天
            if (s <= r) s += DAY
            if (n < r && n + DAY <= s) n += DAY
            ((n - r).toFloat() / (s - r)).coerceIn(0f, 1f)
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val textHeight = textPaint.textSize * 1.6f
        val left = paddingLeft + textPaint.textSize * 1.5f
        val right = width - paddingRight - textPaint.textSize * 1.5f
        val base = height - paddingBottom - textHeight
        val top = paddingTop + bodyRadius
        if (right <= left || base <= top) return
        oval.set(left, top, right, 2 * base - top)
        canvas.drawLine(paddingLeft.toFloat(), base, (width - paddingRight).toFloat(), base, arcPaint)
        canvas.drawArc(oval, 180f, 180f, false, arcPaint)
        if (progress >= 0f) {
            passedPaint.color = bodyColor
            canvas.drawArc(oval, 180f, 180f * progress, false, passedPaint)
            val angle = PI * (1 - progress)
            val cx = oval.centerX() + oval.width() / 2 * cos(angle).toFloat()
            val cy = base - oval.height() / 2 * sin(angle).toFloat()
            bodyPaint.color = bodyColor
            canvas.drawCircle(cx, cy, bodyRadius, bodyPaint)
        }
        val textY = height - paddingBottom - textPaint.descent()
        canvas.drawText(riseText, left, textY, textPaint)
        canvas.drawText(setText, right, textY, textPaint)
    }

    private fun minutes(time: String?): Int? {
        val match = time?.let { TIME.find(it) } ?: return null
        val h = match.groupValues[1].toInt()
        val m = match.groupValues[2].toInt()
        return if (h < 24 && m < 60) h * 60 + m else null
    }

    private fun clock(minutes: Int): String = "%02d:%02d".format(minutes / 60, minutes % 60)

    private companion object {
        const val DAY = 24 * 60
        const val NO_TIME = "--"
        val TIME = Regex("(\\d{1,2}):(\\d{2})")
    }
}
