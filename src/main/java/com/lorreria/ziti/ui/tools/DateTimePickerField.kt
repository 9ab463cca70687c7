/*
 * A labelled time box that opens a wheel picker: five wheels (year, month, day, hour, minute) in a
 * dialog. Each wheel is a LazyColumn with two empty rows of padding above and below, so the row
 * in the middle band is the chosen one; when a fling stops, wheelColumnObserve reports the row
 * nearest the middle and snaps it there. "确定" hands the picked minute to WheelDateTimeConfirmAction,
 * which builds the full time string; with toMinute the field keeps only "yyyy-MM-dd HH:mm".
 */
package com.lorreria.ziti.ui.tools

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.lorreria.ziti.theme.ZitiColors
import com.lorreria.ziti.theme.ZitiDimens
import java.util.Calendar

/** 时间选择框：点开滚轮选年月日时分；[toMinute] 为 true 时只保留到分。 */
@Composable
fun DateTimePickerField(
    label: String,
    value: String,
    onValueChange: (String) -> Unit,
    toMinute: Boolean = false,
) {
    var picking by remember { mutableStateOf(false) }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { picking = true },
    ) {
        Text(label, color = ZitiColors.textSecondary, fontSize = 13.sp)
        Spacer(Modifier.height(4.dp))
        Text(
            value,
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(ZitiDimens.cornerSm))
                .background(ZitiColors.primarySoft)
                .padding(horizontal = 12.dp, vertical = 12.dp),
            color = ZitiColors.textPrimary,
            fontSize = 16.sp,
        )
    }
    if (picking) {
        WheelDateTimeDialog(
            initialMillis = parseToolTime(value) ?: System.currentTimeMillis(),
            onDismiss = { picking = false },
            onConfirm = { full ->
                picking = false
                val millis = parseToolTime(full)
                onValueChange(if (toMinute && millis != null) formatToMinute(millis) else full)
            },
        )
    }
}

@Composable
private fun WheelDateTimeDialog(initialMillis: Long, onDismiss: () -> Unit, onConfirm: (String) -> Unit) {
    val initial = remember { Calendar.getInstance().apply { timeInMillis = initialMillis } }
    val year = remember { mutableIntStateOf(initial.get(Calendar.YEAR)) }
    // 1-based, as WheelDateTimeConfirmAction expects.
    val month = remember { mutableIntStateOf(initial.get(Calendar.MONTH) + 1) }
    val day = remember { mutableIntStateOf(initial.get(Calendar.DAY_OF_MONTH)) }
    val hour = remember { mutableIntStateOf(initial.get(Calendar.HOUR_OF_DAY)) }
    val minute = remember { mutableIntStateOf(initial.get(Calendar.MINUTE)) }
    val years = remember { (initial.get(Calendar.YEAR) - 100..initial.get(Calendar.YEAR) + 100).toList() }
    val daysInMonth = remember(year.intValue, month.intValue) {
        Calendar.getInstance().apply {
            clear()
            set(year.intValue, month.intValue - 1, 1)
        }.getActualMaximum(Calendar.DAY_OF_MONTH)
    }

    Dialog(onDismissRequest = onDismiss) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(ZitiDimens.corner))
                .background(ZitiColors.cardBg)
                .padding(12.dp),
        ) {
            Text("选择时间", color = ZitiColors.textPrimary, fontSize = 17.sp, fontWeight = FontWeight.Bold)
            Spacer(Modifier.height(8.dp))
            Box(contentAlignment = Alignment.Center) {
                // The band marks the middle row, the one each wheel settles on.
                Box(
                    Modifier
                        .fillMaxWidth()
                        .height(WheelPickerDefaults.itemHeight)
                        .clip(RoundedCornerShape(ZitiDimens.cornerSm))
                        .background(ZitiColors.primarySoft),
                )
                Row(Modifier.fillMaxWidth()) {
                    WheelColumn(years, year.intValue, YearWheelListener(year), false, "年", Modifier.weight(1.5f))
                    WheelColumn(MONTHS, month.intValue, MonthWheelListener(month), true, "月", Modifier.weight(1f))
                    WheelColumn(
                        (1..daysInMonth).toList(),
                        day.intValue.coerceAtMost(daysInMonth),
                        DayWheelListener(day),
                        true,
                        "日",
                        Modifier.weight(1f),
                    )
                    WheelColumn(HOURS, hour.intValue, HourWheelListener(hour), true, "时", Modifier.weight(1f))
                    WheelColumn(MINUTES, minute.intValue, MinuteWheelListener(minute), true, "分", Modifier.weight(1f))
                }
            }
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                TextButton(onClick = onDismiss) { Text("取消", color = ZitiColors.textSecondary) }
                TextButton(
                    onClick = WheelDateTimeConfirmAction(onConfirm, daysInMonth, year, month, day, hour, minute),
                ) { Text("确定", color = ZitiColors.primary) }
            }
        }
    }
}

/** One wheel: [selected] sits in the middle band; a stopped scroll reports the row there. */
@Composable
private fun WheelColumn(
    items: List<Int>,
    selected: Int,
    onSelected: (Int) -> Unit,
    padStart: Boolean,
    unit: String,
    modifier: Modifier,
) {
    val listState = rememberLazyListState(initialFirstVisibleItemIndex = items.indexOf(selected).coerceAtLeast(0))
    val scope = rememberCoroutineScope()
    // Restarted when the selection or the rows change, so the observer always compares against the
    // value now shown.
    LaunchedEffect(listState, items, selected) {
        wheelColumnIsScrolling(listState).wheelColumnObserve(listState, items, selected, onSelected, scope)
    }
    LazyColumn(
        state = listState,
        modifier = modifier.height(WheelPickerDefaults.visibleHeight),
        // Two rows of padding each side: item offset 0 is then the middle row.
        contentPadding = PaddingValues(vertical = WheelPickerDefaults.itemHeight * (WheelPickerDefaults.VisibleCount / 2)),
    ) {
        wheelColumnRenderItems(items, selected, padStart, WheelPickerDefaults.itemHeight, unit)
    }
}

private val MONTHS = (1..12).toList()
private val HOURS = (0..23).toList()
private val MINUTES = (0..59).toList()
