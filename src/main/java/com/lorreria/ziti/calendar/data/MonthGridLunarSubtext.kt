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
    ent: ZbCalendarEntity?,
    solarYear: Int,
    solarMonth0: Int,
    solarDay: Int,
): String {
    if (solarYear in 1900..2100) {
        val smJava = solarMonth0 + 1
        // The result is read by position: index 0 is used as the month name, 1 as the day name and
        // 2 as a solar label.
        val arr = W12MonthViewLunarUtil.solarToLunar(solarYear, smJava, solarDay)
        val monthName = arr[0]
        val dayName = arr[1]
        val rawSolar = arr[2]
        if (dayName == "初一") {
            return if (monthName == "正月") {
                "春节"
            } else monthName.takeIf { it.isNotEmpty() }
                ?: "\u00A0"
        }
        val festivalSolar = W12MonthViewSolarHoliday.label(solarYear, smJava, solarDay)
        if (festivalSolar.isNotEmpty()) return festivalSolar
        if (rawSolar.isNotEmpty()) return rawSolar
        // Unlike the calls above, this call takes the zero-based month.
        val st = W12MonthViewLunarUtil.getTermString(solarYear, solarMonth0, solarDay)
        if (st.isNotEmpty()) return st
        return dayName.ifBlank { "\u00A0" }
    }
    if (ent == null) return "\u00A0"
    val dayRaw = ent.lDay?.trim().orEmpty()
    val monthName = ent.lMonth?.trim().orEmpty()
    // For these years, the first day of a month falls back from lMonth to lMonthName, then to a
    // non-breaking space.
    if (dayRaw == "初一") {
        return if (monthName == "正月") {
            "春节"
        } else {
            monthName.takeIf { it.isNotEmpty() }
                ?: ent.lMonthName?.trim().orEmpty().ifBlank { "\u00A0" }
        }
    }
    // In the database path, a solar term outranks the day name, and no festival lookup is made.
    val solar = ent.solarTermName?.trim().orEmpty()
    if (solar.isNotEmpty()) return solar
    if (dayRaw.isNotEmpty()) return dayRaw
    return "\u00A0"
}
