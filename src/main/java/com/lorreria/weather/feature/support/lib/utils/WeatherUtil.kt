/*
 * Turns raw weather values into what the pages show. getF converts a Celsius string to a rounded
 * Fahrenheit number. convert folds the many QWeather condition codes into the few groups the
 * effects and icons know: 1 clear, 2 cloudy, 3 fog and haze, 40/4/42 light/moderate/heavy rain,
 * 5 thunder, 6 snow and 61 heavy snow, and 0 for anything else. getAirColor picks the colour of
 * an AQI level, and getWarningRes the chip background and text colour of a warning level.
 */
package com.lorreria.weather.feature.support.lib.utils

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import androidx.core.content.ContextCompat
import com.lorreria.weather.feature.R
import kotlin.math.roundToInt

/** 天气数值工具：温度换算、天气分组、空气与预警配色。 */
object WeatherUtil {

    /**
     * Celsius text to Fahrenheit, rounded. For example, "20" gives 68 and "-5" gives 23.
     * Text that is not a number throws NumberFormatException, as the callers' own toInt would.
     */
    fun getF(celsius: String): Int = (celsius.trim().toDouble() * 9 / 5 + 32).roundToInt()

    /**
     * Folds a condition code into its group. Night codes (150-153, 350, 351, 456, 457) fall into
     * the same groups as their day codes, and unknown codes such as 999 give 0.
     */
    fun convert(code: Int): Int = when (code) {
        100, 150, 900, 901 -> 1
        in 101..104, in 151..154 -> 2
        in 500..515 -> 3
        302, 303, 304 -> 5
        300, 305, 309, 314, 350, 399 -> 40
        301, 306, 313, 315, 351 -> 4
        307, 308, in 310..312, in 316..318 -> 42
        402, 403, 409, 410 -> 61
        in 400..499 -> 6
        else -> 0
    }

    /**
     * Colour of the AQI level the value falls in: 0-50, 51-100, 101-150, 151-200, 201-300, over
     * 300. Text that is not a number counts as 0.
     */
    fun getAirColor(context: Context, aqi: String): Int {
        val value = aqi.trim().toIntOrNull() ?: 0
        val res = when {
            value <= 50 -> R.color.wf_aqi_1
            value <= 100 -> R.color.wf_aqi_2
            value <= 150 -> R.color.wf_aqi_3
            value <= 200 -> R.color.wf_aqi_4
            value <= 300 -> R.color.wf_aqi_5
            else -> R.color.wf_aqi_6
        }
        return ContextCompat.getColor(context, res)
    }

    /**
     * Chip background and text colour of a warning level, which comes as a colour word such as
     * "黄色" (or "Yellow"). Light chips (yellow, white and unknown levels) get dark text.
     */
    fun getWarningRes(context: Context, level: String): Pair<Drawable, Int> {
        val colorRes = when {
            level.contains("蓝") || level.contains("Blue", true) -> R.color.wf_warning_blue
            level.contains("黄") || level.contains("Yellow", true) -> R.color.wf_warning_yellow
            level.contains("橙") || level.contains("Orange", true) -> R.color.wf_warning_orange
            level.contains("红") || level.contains("Red", true) -> R.color.wf_warning_red
            else -> R.color.wf_warning_white
        }
        val bg = GradientDrawable().apply {
            setColor(ContextCompat.getColor(context, colorRes))
            cornerRadius = 12 * context.resources.displayMetrics.density
        }
        val dark = colorRes == R.color.wf_warning_yellow || colorRes == R.color.wf_warning_white
        return Pair(bg, if (dark) Color.BLACK else Color.WHITE)
    }
}
