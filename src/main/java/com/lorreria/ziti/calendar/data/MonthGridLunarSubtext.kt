/*
 * Every path returns a non-empty string, and a non-breaking space is the fallback when nothing
 * else applies.
 */
package com.lorreria.ziti.calendar.data

/**
 * 日历月视图的农历副标题。1900–2100 用内置算法：初一显示月名（正月初一显示「春节」），
 * 否则依次取节日、节气与日名；其余年份使用数据库行。
 */
fun monthGridLunarSubtext(
    entity: ZbCalendarEntity?,
    solarYear: Int,
    solarMonth0: Int,
    solarDay: Int,
): String {
    if (solarYear in 1900..2100) {
        val solarMonth1 = solarMonth0 + 1
        // The result is read by position: index 0 is used as the month name, 1 as the day name and
        // 2 as the lunar festival.
        val lunarParts = MonthViewLunarUtil.solarToLunar(solarYear, solarMonth1, solarDay)
        val monthName = lunarParts[0]
        val dayName = lunarParts[1]
        val lunarFestival = lunarParts[2]
        if (dayName == "初一") {
            return if (monthName == "正月") {
                "春节"
            } else monthName.takeIf { it.isNotEmpty() }
                ?: "\u00A0"
        }
        val solarFestival = MonthViewSolarHoliday.label(solarYear, solarMonth1, solarDay)
        if (solarFestival.isNotEmpty()) return solarFestival
        if (lunarFestival.isNotEmpty()) return lunarFestival
        // Unlike the calls above, this call takes the zero-based month.
        val term = MonthViewLunarUtil.getTermString(solarYear, solarMonth0, solarDay)
        if (term.isNotEmpty()) return term
        return dayName.ifBlank { "\u00A0" }
    }
    if (entity == null) return "\u00A0"
    val dayRaw = entity.lDay?.trim().orEmpty()
    val monthName = entity.lMonth?.trim().orEmpty()
    // For these years, the first day of a month falls back from lMonth to lMonthName, then to a
    // non-breaking space.
    if (dayRaw == "初一") {
        return if (monthName == "正月") {
            "春节"
        } else {
            monthName.takeIf { it.isNotEmpty() }
                ?: entity.lMonthName?.trim().orEmpty().ifBlank { "\u00A0" }
        }
    }
    // In the database path, a solar term outranks the day name, and no festival lookup is made.
    val solar = entity.solarTermName?.trim().orEmpty()
    if (solar.isNotEmpty()) return solar
    if (dayRaw.isNotEmpty()) return dayRaw
    return "\u00A0"
}
