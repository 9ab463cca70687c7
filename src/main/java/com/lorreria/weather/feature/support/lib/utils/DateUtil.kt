/*
 * The current time of day, as "HH:mm" text for the sun and moon arcs and as the hour for the
 * day/night choice of the weather effect.
 */
package com.lorreria.weather.feature.support.lib.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateUtil {

    /** 当前时间，例如 "08:05" */
    fun getNowTime(): String = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date())

    /** 当前小时，0..23 */
    fun getNowHour(): Int = Calendar.getInstance()[Calendar.HOUR_OF_DAY]
}
