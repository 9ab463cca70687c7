package com.lorreria.ziti.calendar

/**
 * 「日历」Tab 界面状态（Compose 侧展示）。
 */
data class CalendarTabUiState(
    val loading: Boolean = true,
    val headerYearMonth: String = "",
    val canPrevMonth: Boolean = false,
    val canNextMonth: Boolean = false,
    val gridCells: List<CalendarMonthGridCellUi> = emptyList(),
    val summarySolarBig: String = "",
    val summaryNongLiShort: String = "",
    val summaryWeekDay: String = "",
    val summaryTianganLine: String = "",
    val summaryYi: String = "",
    val summaryJi: String = "",
    val selectedYear: Int = 0,
    val selectedMonth0: Int = 0,
    val selectedDay: Int = 0,
)
