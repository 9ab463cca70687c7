/*
 * Gregorian festival labels for the month view (元旦节, 情人节, 国庆节, and the week-based ones
 * such as 母亲节), taken from the lunar library's solar festivals.
 */
package com.lorreria.ziti.calendar.data

import com.nlf.calendar.Solar

object MonthViewSolarHoliday {

    /** 公历节日名（month1 从 1 开始），无则空。 */
    fun label(year: Int, month1: Int, day: Int): String =
        Solar.fromYmd(year, month1, day).festivals.firstOrNull().orEmpty()
}
