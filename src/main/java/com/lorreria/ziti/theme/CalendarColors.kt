/*
 * Holds the fixed colors for the calendar screens, kept separate from ZitiColors so calendar
 * styling can change without touching the rest of the app.
 */
package com.lorreria.ziti.theme

import androidx.compose.ui.graphics.Color

object CalendarColors {
    val pageBg = Color(0xFFFAFAFA)
    val cardWarm = Color(0xFFFFFFFF)
    val brandCrimson = Color(0xFFC41A2B)
    val festival = Color(0xFFD64545)
    val yiSoft = Color(0xFFFCE9EA)
    val ji = Color(0xFF8B5A3C)
    val jiSoft = Color(0xFFF7F1EC)
    val outMonth = Color(0xFFC8B8A8)
    val divider = Color(0xFFEEEEEE)

    /** 日历卡片用字色（区别于全局 ZitiColors） */
    val textPrimary = Color(0xFF2B2118)
    val textSecondary = Color(0xFF6B5748)
    val textHint = Color(0xFF9A8575)

    /** 星期栏：与页面底色相同的淡色条 */
    val weekBar = pageBg
    /**
     * Aliases brandCrimson, so the title color always follows any change to it, as weekBar follows
     * pageBg.
     */
    val titleCrimson = brandCrimson
}
