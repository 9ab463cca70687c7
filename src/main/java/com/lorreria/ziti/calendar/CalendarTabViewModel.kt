/*
 * Backs a calendar tab: a month grid, a selected day and that day's almanac details, all published
 * through one StateFlow. The mutable selectedCal and the displayPage index are the shared state
 * that every user action changes before it calls reloadAll. reloadAll reads both, fetches almanac
 * rows for the six-week grid and the selected day, and replaces the whole CalendarTabUiState.
 * Month paging keeps the selected day inside the newly shown month by clamping it.
 */
package com.lorreria.ziti.calendar

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.lorreria.ziti.calendar.data.HuangLiRepository
import com.lorreria.ziti.calendar.data.monthGridLunarSubtext
import com.lorreria.ziti.calendar.data.RiliCalendarDatabase
import com.lorreria.ziti.calendar.data.ZbCalendarEntity
import java.util.Calendar
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * 月份网格 + 选中日 + 详情数据。
 */
class CalendarTabViewModel(application: Application) : AndroidViewModel(application) {

    private val repository = HuangLiRepository(
        RiliCalendarDatabase.getInstance(application).zbCalendarDao(),
    )

    private val _uiState = MutableStateFlow(CalendarTabUiState())
    val uiState: StateFlow<CalendarTabUiState> = _uiState.asStateFlow()

    /**
     * Mutated in place by every handler; reloadAll reads it after its suspending calls, so it must
     * hold the final selection before reloadAll is called.
     */
    private val selectedCal: Calendar
    /**
     * Pager index of the shown month, kept within 0 until monthPagerPageCount by the guards in
     * onPrevMonth and onNextMonth.
     */
    private var displayPage: Int

    init {
        val cal = Calendar.getInstance()
        cal.firstDayOfWeek = Calendar.MONDAY
        selectedCal = cal
        // The first page is the current month, with today selected.
        displayPage = monthPageIndexForCalendar(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH))
        reloadAll()
    }

    fun onPrevMonth() {
        if (displayPage <= 0) return
        displayPage--
        applyMonthClampFromDisplayPage()
        reloadAll()
    }

    fun onNextMonth() {
        if (displayPage >= monthPagerPageCount - 1) return
        displayPage++
        applyMonthClampFromDisplayPage()
        reloadAll()
    }

    fun onDayCellClicked(cell: CalendarMonthGridCellUi) {
        // A cell outside the shown month also moves the page to that cell's month.
        selectedCal.set(cell.year, cell.month0, cell.dayOfMonth)
        displayPage = monthPageIndexForCalendar(cell.year, cell.month0)
        reloadAll()
    }

    fun onTodayClicked() {
        selectedCal.timeInMillis = System.currentTimeMillis()
        selectedCal.firstDayOfWeek = Calendar.MONDAY
        displayPage = monthPageIndexForCalendar(
            selectedCal.get(Calendar.YEAR),
            selectedCal.get(Calendar.MONTH),
        )
        reloadAll()
    }

    /**
     * The month is zero-based, as in Calendar.MONTH.
     */
    fun selectedYmd(): Triple<Int, Int, Int> = Triple(
        selectedCal.get(Calendar.YEAR),
        selectedCal.get(Calendar.MONTH),
        selectedCal.get(Calendar.DAY_OF_MONTH),
    )

    /**
     * The day is saved before the month changes, and the day is set to 1 first so that a lenient
     * Calendar cannot roll over. For example, with 31 January selected and a move to February in a
     * non-leap year, maxD is 28 and the selection becomes 28 February.
     */
    private fun applyMonthClampFromDisplayPage() {
        val (y, m) = yearMonthFromPageIndex(displayPage)
        val day = selectedCal.get(Calendar.DAY_OF_MONTH)
        selectedCal.set(Calendar.YEAR, y)
        selectedCal.set(Calendar.MONTH, m)
        selectedCal.set(Calendar.DAY_OF_MONTH, 1)
        val maxD = selectedCal.getActualMaximum(Calendar.DAY_OF_MONTH)
        selectedCal.set(Calendar.DAY_OF_MONTH, day.coerceAtMost(maxD))
    }

    private fun reloadAll() {
        viewModelScope.launch {
            // The loading flag is set only before the first grid exists, so later page changes
            // keep the old grid on screen until the new one replaces it.
            if (_uiState.value.gridCells.isEmpty()) {
                _uiState.value = _uiState.value.copy(loading = true)
            }
            val (y, m) = yearMonthFromPageIndex(displayPage)
            val ids = buildMonthGridIds(y, m)
            val cache = repository.loadForIds(ids)
            val cells = buildGridCells(y, m, cache, selectedCal)
            val entity = repository.loadForCalendar(selectedCal)
            val week = selectedCal.get(Calendar.DAY_OF_WEEK)
            // DAY_OF_WEEK runs from 1 (Sunday) to 7, so Sunday maps to index 0 of the array below.
            val idx = week - 1
            val weekdayZh = arrayOf(
                "周日", "周一", "周二", "周三", "周四", "周五", "周六",
            )
            _uiState.value = CalendarTabUiState(
                loading = false,
                headerYearMonth = "${y}年${m + 1}月",
                canPrevMonth = displayPage > 0,
                canNextMonth = displayPage < monthPagerPageCount - 1,
                gridCells = cells,
                summarySolarBig = selectedCal.get(Calendar.DAY_OF_MONTH).toString(),
                summaryNongLiShort = entity?.let { e ->
                    val lm = e.lMonth.orEmpty()
                    // The lunar month and day are joined with no separator, and a missing row
                    // falls back to the placeholder text.
                    val ld = e.lDay.orEmpty()
                    "$lm$ld"
                } ?: "暂无农历",
                summaryWeekDay = if (idx >= 0 && idx <= weekdayZh.lastIndex) weekdayZh[idx] else "",
                summaryTianganLine = entity?.let { e ->
                    "${e.tianGanDiZhiYear.orEmpty()} ${e.tianGanDiZhiMonth.orEmpty()} ${e.tianGanDiZhiDay.orEmpty()}"
                        .trim()
                }.orEmpty(),
                summaryYi = entity?.yi?.takeIf { it.isNotBlank() } ?: "暂无",
                summaryJi = entity?.ji?.takeIf { it.isNotBlank() } ?: "暂无",
                selectedYear = selectedCal.get(Calendar.YEAR),
                selectedMonth0 = selectedCal.get(Calendar.MONTH),
                selectedDay = selectedCal.get(Calendar.DAY_OF_MONTH),
            )
        }
    }

    /**
     * Collects the row ids for the 42 cells in grid order, for one batch lookup; the LinkedHashSet
     * keeps that order and drops any repeated id.
     */
    private fun buildMonthGridIds(gridYear: Int, gridMonth0: Int): List<Long> {
        val ids = LinkedHashSet<Long>()
        val cal = Calendar.getInstance()
        cal.firstDayOfWeek = Calendar.SUNDAY
        cal.set(Calendar.YEAR, gridYear)
        cal.set(Calendar.MONTH, gridMonth0)
        cal.set(Calendar.DAY_OF_MONTH, 1)
        val dow = cal.get(Calendar.DAY_OF_WEEK)
        // This is the number of days back to the Sunday on or before the 1st. Sunday (1) gives 0,
        // Monday (2) gives 1 and Saturday (7) gives 6, so grid columns always start on Sunday,
        // whatever selectedCal.firstDayOfWeek is.
        val sundayOffset = (dow + 6) % 7
        cal.add(Calendar.DAY_OF_MONTH, -sundayOffset)
        repeat(MONTH_GRID_CELL_COUNT) {
            ids.add(HuangLiRepository.rowIdForCalendar(cal))
            cal.add(Calendar.DAY_OF_MONTH, 1)
        }
        return ids.toList()
    }

    private fun buildGridCells(
        gridYear: Int,
        gridMonth0: Int,
        cache: Map<Long, ZbCalendarEntity>,
        selected: Calendar,
    ): List<CalendarMonthGridCellUi> {
        // Repeats the start computation in buildMonthGridIds so that each cell's id matches the
        // keys in cache.
        val cal = Calendar.getInstance()
        cal.firstDayOfWeek = Calendar.SUNDAY
        cal.set(Calendar.YEAR, gridYear)
        cal.set(Calendar.MONTH, gridMonth0)
        cal.set(Calendar.DAY_OF_MONTH, 1)
        val dow = cal.get(Calendar.DAY_OF_WEEK)
        val sundayOffset = (dow + 6) % 7
        cal.add(Calendar.DAY_OF_MONTH, -sundayOffset)

        val out = ArrayList<CalendarMonthGridCellUi>(MONTH_GRID_CELL_COUNT)
        repeat(MONTH_GRID_CELL_COUNT) {
            val y = cal.get(Calendar.YEAR)
            val mo = cal.get(Calendar.MONTH)
            val d = cal.get(Calendar.DAY_OF_MONTH)
            val id = HuangLiRepository.rowIdForCalendar(cal)
            // A day with no cached row passes null on to monthGridLunarSubtext.
            val entity = cache[id]
            // Leading and trailing days from the neighbouring months are flagged so the grid can
            // draw them differently.
            val inMonth = y == gridYear && mo == gridMonth0
            val selectedHere = selected.get(Calendar.YEAR) == y &&
                selected.get(Calendar.MONTH) == mo &&
                selected.get(Calendar.DAY_OF_MONTH) == d
            out.add(
                CalendarMonthGridCellUi(
                    year = y,
                    month0 = mo,
                    dayOfMonth = d,
                    inCurrentMonth = inMonth,
                    rowId = id,
                    solarDayText = d.toString(),
                    lunarSubtext = monthGridLunarSubtext(entity, y, mo, d),
                    isSelected = selectedHere,
                ),
            )
            cal.add(Calendar.DAY_OF_MONTH, 1)
        }
        return out
    }
}
