/*
 * Chooses the pictures that follow the weather: the page background for a condition code and
 * the small icon for a code. Both go through WeatherUtil.convert, so one picture serves a whole
 * group of codes. Clear and cloudy skies get a night background between 18:00 and 6:59, the same
 * hours EffectUtil treats as night, and clear skies a moon icon when a night icon is asked for.
 * Codes outside every group get defaultBg and no icon.
 */
package com.lorreria.weather.feature.support.lib.utils

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.lorreria.weather.feature.R

/** 天气背景与图标选择。 */
object IconUtils {

    /** Background used before any condition is known. */
    val defaultBg: Int = R.drawable.wf_bg_default

    /** 按天气代码取页面背景 */
    fun getBg(context: Context, code: Int): Int {
        val isDay = DateUtil.getNowHour() in 7..17
        return when (WeatherUtil.convert(code)) {
            1 -> if (isDay) R.drawable.wf_bg_sunny else R.drawable.wf_bg_night
            2 -> if (isDay) R.drawable.wf_bg_cloudy else R.drawable.wf_bg_night
            3 -> R.drawable.wf_bg_fog
            4, 40, 42 -> R.drawable.wf_bg_rain
            5 -> R.drawable.wf_bg_thunder
            6, 61 -> R.drawable.wf_bg_snow
            else -> defaultBg
        }
    }

    /**
     * Day icon for a code given as text, for example "101". Text that is not a code gives null.
     */
    fun getDayIcon(context: Context, iconDay: String): Drawable? = getIcon(context, iconDay, false)

    /**
     * Icon for a code given as text. A clear sky shows the moon for the night code 150 or when
     * night is true; the other groups have one icon for day and night.
     */
    fun getIcon(context: Context, icon: String, night: Boolean): Drawable? {
        val code = icon.trim().toIntOrNull() ?: return null
        val res = when (WeatherUtil.convert(code)) {
            1 -> if (night || code == 150) R.drawable.wf_ic_moon else R.drawable.wf_ic_sunny
            2 -> R.drawable.wf_ic_cloudy
            3 -> R.drawable.wf_ic_fog
            4, 40, 42 -> R.drawable.wf_ic_rain
            5 -> R.drawable.wf_ic_thunder
            6, 61 -> R.drawable.wf_ic_snow
            else -> return null
        }
        return ContextCompat.getDrawable(context, res)
    }
}
