/*
 * The Chinese lunar date of a calendar day as text, for example "冬月初六". The conversion is done
 * by the lunar calendar library (com.nlf.calendar).
 */
package com.lorreria.weather.feature.utils

import java.util.Calendar

class Lunar(calendar: Calendar) {

    private val lunar = com.nlf.calendar.Lunar.fromDate(calendar.time)

    /** 农历月日，闰月带 "闰"，例如 "闰四月十五" */
    override fun toString(): String = lunar.monthInChinese + "月" + lunar.dayInChinese
}
