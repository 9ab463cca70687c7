/*
 * The month part of the calendar tab: a header with the year-month between ‹ and › (each greyed
 * and inert when the state says the month cannot move that way), a Sunday-first week bar, and the
 * grid of cells in rows of seven. Days of the neighbouring months are drawn in the out-of-month
 * colour; the selected day gets a filled crimson circle. Every cell, in or out of the month, hands
 * itself to onDayCellClick.
 */
package com.lorreria.ziti.ui.calendar

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lorreria.ziti.calendar.CalendarMonthGridCellUi
import com.lorreria.ziti.calendar.MONTH_GRID_COLUMNS
import com.lorreria.ziti.theme.CalendarColors
import com.lorreria.ziti.theme.ZitiDimens

private val weekBarLabels = listOf("日", "一", "二", "三", "四", "五", "六")

/** 月历：月份切换 + 星期栏 + 日期网格 */
@Composable
fun CalendarMonthGridSection(
    gridCells: List<CalendarMonthGridCellUi>,
    headerYearMonth: String,
    canPrevMonth: Boolean,
    canNextMonth: Boolean,
    onPrevMonth: () -> Unit,
    onNextMonth: () -> Unit,
    onDayCellClick: (CalendarMonthGridCellUi) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(ZitiDimens.cornerSm))
            .background(CalendarColors.cardWarm)
            .border(1.dp, CalendarColors.divider, RoundedCornerShape(ZitiDimens.cornerSm))
            .padding(8.dp),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            MonthArrow("‹", "上个月", canPrevMonth, onPrevMonth)
            Text(
                text = headerYearMonth,
                modifier = Modifier.weight(1f),
                color = CalendarColors.textPrimary,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )
            MonthArrow("›", "下个月", canNextMonth, onNextMonth)
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 6.dp)
                .background(CalendarColors.weekBar),
        ) {
            weekBarLabels.forEach { label ->
                Text(
                    text = label,
                    modifier = Modifier.weight(1f),
                    color = CalendarColors.textSecondary,
                    fontSize = 13.sp,
                    textAlign = TextAlign.Center,
                )
            }
        }

        gridCells.chunked(MONTH_GRID_COLUMNS).forEach { week ->
            Row(modifier = Modifier.fillMaxWidth()) {
                week.forEach { cell ->
                    DayCell(cell, Modifier.weight(1f), onDayCellClick)
                }
            }
        }
    }
}

/** A 40dp tap target holding the arrow glyph; disabled arrows are drawn in the hint colour. */
@Composable
private fun MonthArrow(glyph: String, label: String, enabled: Boolean, onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .size(40.dp)
            .clip(CircleShape)
            .clickable(enabled = enabled, onClickLabel = label, onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = glyph,
            color = if (enabled) CalendarColors.brandCrimson else CalendarColors.outMonth,
            fontSize = 26.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}

/**
 * The day number over its lunar subtext. The selected cell fills a circle in the brand colour and
 * turns both texts white.
 */
@Composable
private fun DayCell(
    cell: CalendarMonthGridCellUi,
    modifier: Modifier,
    onDayCellClick: (CalendarMonthGridCellUi) -> Unit,
) {
    val dayColor = when {
        cell.isSelected -> Color.White
        cell.inCurrentMonth -> CalendarColors.textPrimary
        else -> CalendarColors.outMonth
    }
    val subColor = when {
        cell.isSelected -> Color.White
        cell.inCurrentMonth -> CalendarColors.textHint
        else -> CalendarColors.outMonth
    }
    Box(
        modifier = modifier
            .height(48.dp)
            .clickable { onDayCellClick(cell) },
        contentAlignment = Alignment.Center,
    ) {
        Column(
            modifier = Modifier
                .size(44.dp)
                .clip(CircleShape)
                .background(if (cell.isSelected) CalendarColors.brandCrimson else Color.Transparent),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center,
        ) {
            Text(
                text = cell.solarDayText,
                color = dayColor,
                fontSize = 17.sp,
                fontWeight = FontWeight.Medium,
            )
            Text(
                text = cell.lunarSubtext,
                color = subColor,
                fontSize = 10.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}
