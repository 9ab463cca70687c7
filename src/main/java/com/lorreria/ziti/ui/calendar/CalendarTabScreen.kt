/*
 * Renders a calendar tab: a title row with a button that tells the view model to return to today,
 * a month grid, and a scrollable area holding a feed slot and a summary card for the selected day.
 * Data flows one way: CalendarTabViewModel's uiState is collected into `state`, and the
 * composables only read it. User actions go back to the model as method references. Opening
 * HuangLi is left to the caller, which receives the selected year, zero-based month and day.
 */
package com.lorreria.ziti.ui.calendar

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.lorreria.ziti.calendar.CalendarTabUiState
import com.lorreria.ziti.calendar.CalendarTabViewModel
import com.lorreria.ziti.theme.CalendarColors
import com.lorreria.ziti.theme.ZitiDimens
import com.lorreria.ziti.ui.common.ZitiOtherFeedSlot

/**
 * Top-level entry for the tab. The default `model` comes from `viewModel()`, so it is shared with
 * the nearest ViewModelStoreOwner and survives recomposition. Only `onOpenHuangLi` leaves the
 * screen.
 */
@Composable
fun CalendarTabScreen(
    onOpenHuangLi: (Int, Int, Int) -> Unit,
    modifier: Modifier = Modifier,
    model: CalendarTabViewModel = viewModel(),
) {
    // Lifecycle-aware collection stops while the owner is below STARTED. Each new uiState value
    // recomposes the readers below.
    val state by model.uiState.collectAsStateWithLifecycle()

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(CalendarColors.pageBg)
            .padding(horizontal = 12.dp, vertical = 8.dp),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = "日历",
                modifier = Modifier.weight(1f),
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
                color = CalendarColors.titleCrimson,
            )
            Text(
                text = "今天",
                modifier = Modifier
                    .clip(RoundedCornerShape(14.dp))
                    .background(CalendarColors.brandCrimson)
                    .clickable(onClick = model::onTodayClicked)
                    .padding(horizontal = 14.dp, vertical = 8.dp),
                color = Color.White,
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium,
            )
        }

        Spacer(Modifier.height(10.dp))

        // The spinner shows only on a cold load. Once cells exist, a reload keeps the old grid on
        // screen instead of blanking it. For example, loading = true with 42 cells still shows the
        // grid, and loading = true with 0 cells shows the spinner.
        if (state.loading && state.gridCells.isEmpty()) {
            // weight(1f) takes all the column height left below the title row, so the indicator is
            // centred in that space rather than at the top.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                contentAlignment = Alignment.Center,
            ) {
                CircularProgressIndicator(color = CalendarColors.brandCrimson)
            }
            // Leaves the Column content lambda early, so the grid and the scrollable area are not
            // emitted while the first load is pending.
            return@Column
        }

        // The grid gets only plain values and callbacks. Month navigation limits come from
        // canPrevMonth/canNextMonth in the state rather than being computed here.
        CalendarMonthGridSection(
            gridCells = state.gridCells,
            headerYearMonth = state.headerYearMonth,
            canPrevMonth = state.canPrevMonth,
            canNextMonth = state.canNextMonth,
            onPrevMonth = model::onPrevMonth,
            onNextMonth = model::onNextMonth,
            onDayCellClick = model::onDayCellClicked,
        )

        Spacer(Modifier.height(10.dp))

        // weight(1f) bounds this column to the height left after the title and grid. Only the feed
        // slot and summary scroll, while the grid stays fixed.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState()),
        ) {
            ZitiOtherFeedSlot()

            Spacer(Modifier.height(10.dp))

            // The callback passes selectedMonth0 unchanged, so the HuangLi receiver gets a
            // zero-based month. The card below adds one only for display.
            AlmanacSummaryCard(
                state = state,
                onViewHuangLi = {
                    onOpenHuangLi(state.selectedYear, state.selectedMonth0, state.selectedDay)
                },
            )

            Spacer(Modifier.height(16.dp))
        }
    }
}

/**
 * Shows the selected day as three rows: the 农历 line and optional tiangan line, the Gregorian date
 * with weekday, and the 宜/忌 pair. The whole card reads only from `state`, and its one action is
 * `onViewHuangLi`.
 */
@Composable
private fun AlmanacSummaryCard(
    state: CalendarTabUiState,
    onViewHuangLi: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(ZitiDimens.cornerSm))
            .background(CalendarColors.cardWarm)
            .border(1.dp, CalendarColors.divider, RoundedCornerShape(ZitiDimens.cornerSm))
            .padding(14.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = "农历 ${state.summaryNongLiShort}",
                    fontSize = 22.sp,
                    fontWeight = FontWeight.SemiBold,
                    color = CalendarColors.brandCrimson,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                // When the tiangan line is blank, its spacer is skipped too, so no empty gap is
                // left above the date.
                if (state.summaryTianganLine.isNotBlank()) {
                    Spacer(Modifier.height(4.dp))
                    Text(
                        text = state.summaryTianganLine,
                        fontSize = 15.sp,
                        color = CalendarColors.textSecondary,
                        maxLines = 1,
                    )
                }
                Spacer(Modifier.height(2.dp))
                // selectedMonth0 is zero-based, so one is added for display. For example,
                // selectedMonth0 = 0 and selectedDay = 5 show 1月5日.
                Text(
                    text = "${state.selectedYear}年${state.selectedMonth0 + 1}月${state.selectedDay}日 · ${state.summaryWeekDay}",
                    fontSize = 14.sp,
                    color = CalendarColors.textHint,
                )
            }

            Text(
                text = "查看黄历",
                modifier = Modifier
                    .clip(RoundedCornerShape(16.dp))
                    .background(CalendarColors.brandCrimson)
                    .clickable(onClick = onViewHuangLi)
                    .padding(horizontal = 14.dp, vertical = 10.dp),
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
            )
        }

        Spacer(Modifier.height(12.dp))

        // Equal weights split the row into two halves of the same width. Top alignment keeps both
        // headers level when their texts wrap to different line counts.
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
            YiJiMini(Modifier.weight(1f), "宜", state.summaryYi, true)
            YiJiMini(Modifier.weight(1f), "忌", state.summaryJi, false)
        }
    }
}

/**
 * Draws one 宜 or 忌 box. `good` picks both the colour palette and the caption, so the two boxes
 * differ only by this flag, the label and the text.
 */
@Composable
private fun YiJiMini(
    modifier: Modifier,
    label: String,
    text: String,
    good: Boolean,
) {
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(10.dp))
            .background(if (good) CalendarColors.yiSoft else CalendarColors.jiSoft)
            .padding(10.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Box(
                modifier = Modifier
                    .size(22.dp)
                    .clip(CircleShape)
                    .background(if (good) CalendarColors.brandCrimson else CalendarColors.ji),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = label,
                    color = Color.White,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
            Spacer(Modifier.size(6.dp))
            Text(
                text = if (good) "今日宜" else "今日忌",
                fontSize = 14.sp,
                color = CalendarColors.textSecondary,
            )
        }
        Spacer(Modifier.height(6.dp))
        // Capped at three lines with an ellipsis, so a long list cannot stretch the box. The
        // neighbouring box stays top-aligned.
        Text(
            text = text,
            fontSize = 15.sp,
            maxLines = 3,
            overflow = TextOverflow.Ellipsis,
            color = CalendarColors.textPrimary,
        )
    }
}
