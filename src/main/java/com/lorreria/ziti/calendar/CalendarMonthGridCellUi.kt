package com.lorreria.ziti.calendar

/**
 * 月历网格单格（Compose 侧展示）。
 */
data class CalendarMonthGridCellUi(
    val year: Int,
    val month0: Int,
    val dayOfMonth: Int,
    val inCurrentMonth: Boolean,
    val rowId: Long,
    val solarDayText: String,
    val lunarSubtext: String,
    val isSelected: Boolean,
)
