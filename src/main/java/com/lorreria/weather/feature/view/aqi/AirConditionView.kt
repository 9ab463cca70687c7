/*
 * AQI gauge: a ring open at the bottom, 270 degrees long, filled clockwise in proportion to the
 * AQI (full at 500 and above) in the colour of its level, with the value in the middle and the
 * category under it. Before setValue the ring is empty and the value reads "--".
 */
package com.lorreria.weather.feature.view.aqi

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.lorreria.weather.feature.support.lib.utils.WeatherUtil
import kotlin.math.min

/** 空气质量仪表盘。 */
class AirConditionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val density = resources.displayMetrics.density
    private val scaledDensity = resources.displayMetrics.scaledDensity
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 8 * density
        strokeCap = Paint.Cap.ROUND
        color = 0x44FFFFFF
    }
    private val valuePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 8 * density
        strokeCap = Paint.Cap.ROUND
    }
    private val valueTextPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textSize = 28 * scaledDensity
        textAlign = Paint.Align.CENTER
    }
    private val categoryPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textSize = 13 * scaledDensity
        textAlign = Paint.Align.CENTER
    }
    private val oval = RectF()

    private var aqi = -1
    private var category = ""

    fun setValue(aqi: Int, category: String) {
        this.aqi = aqi
        this.category = category
        valuePaint.color = WeatherUtil.getAirColor(context, aqi.toString())
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val inset = trackPaint.strokeWidth
        val size = min(width - paddingLeft - paddingRight, height - paddingTop - paddingBottom) - 2 * inset
        if (size <= 0) return
        val cx = paddingLeft + (width - paddingLeft - paddingRight) / 2f
        val cy = paddingTop + (height - paddingTop - paddingBottom) / 2f
        oval.set(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2)
        canvas.drawArc(oval, 135f, 270f, false, trackPaint)
        if (aqi > 0) {
            canvas.drawArc(oval, 135f, 270f * min(aqi, MAX_AQI) / MAX_AQI, false, valuePaint)
        }
        canvas.drawText(if (aqi < 0) "--" else aqi.toString(), cx, cy, valueTextPaint)
        canvas.drawText(category, cx, cy + categoryPaint.textSize * 1.6f, categoryPaint)
    }

    private companion object {
        const val MAX_AQI = 500
    }
}
