/*
 * Date labels for the day-detail tabs: today and tomorrow by name, other days by weekday.
 */
package com.lorreria.weather.feature.utils

import java.util.Calendar
import java.util.Date

object DateUtils {

    private val WEEK = arrayOf("周日", "周一", "周二", "周三", "周四", "周五", "周六")

    /** 例如今天为 "今天"，明天为 "明天"，其他日期为 "周三" */
    fun formatDateForTab(date: Date): String {
        val day = Calendar.getInstance().apply { time = date }
        val today = Calendar.getInstance()
        if (sameDay(day, today)) return "今天"
        today.add(Calendar.DAY_OF_YEAR, 1)
        if (sameDay(day, today)) return "明天"
        return WEEK[day[Calendar.DAY_OF_WEEK] - 1]
    }

    private fun sameDay(a: Calendar, b: Calendar) =
        a[Calendar.YEAR] == b[Calendar.YEAR] && a[Calendar.DAY_OF_YEAR] == b[Calendar.DAY_OF_YEAR]
}
