/*
 * Lunar date and solar-term lookups for the month view, handed on to the lunar library
 * (cn.6tail:lunar). Month names carry 月 ("正月", "闰二月"), day names are "初一".."三十".
 */
package com.lorreria.ziti.calendar.data

import com.nlf.calendar.Solar

object MonthViewLunarUtil {

    /**
     * 公历转农历。month1 从 1 开始；返回 [0] 月名（正月），[1] 日名（初一），[2] 农历节日（无则空）。
     * For example 2024-06-10 gives ["五月", "初五", "端午节"].
     */
    fun solarToLunar(year: Int, month1: Int, day: Int): Array<String> {
        val lunar = Solar.fromYmd(year, month1, day).lunar
        return arrayOf(
            lunar.monthInChinese + "月",
            lunar.dayInChinese,
            lunar.festivals.firstOrNull().orEmpty(),
        )
    }

    /** 当天的节气名（month0 从 0 开始），不是节气日则为空。 */
    fun getTermString(year: Int, month0: Int, day: Int): String =
        Solar.fromYmd(year, month0 + 1, day).lunar.jieQi
}
