/*
 * Maps a month pager's flat page index to a year and zero-based month, and back, over 1971 to
 * 2099, and sizes a 7-by-6 month grid.
 */
package com.lorreria.ziti.calendar

const val MONTH_PAGE_MIN_YEAR = 1971

const val MONTH_PAGE_MAX_YEAR = 2099

val monthPagerPageCount: Int
    get() = (MONTH_PAGE_MAX_YEAR - MONTH_PAGE_MIN_YEAR + 1) * 12

fun monthPageIndexForCalendar(year: Int, month0: Int): Int {
    // Out-of-range input is clamped, so year 2100 with month0 12 lands on the last page, 1547.
    val y = year.coerceIn(MONTH_PAGE_MIN_YEAR, MONTH_PAGE_MAX_YEAR)
    val m = month0.coerceIn(0, 11)
    return (y - MONTH_PAGE_MIN_YEAR) * 12 + m
}

fun yearMonthFromPageIndex(page: Int): Pair<Int, Int> {
    val p = page.coerceIn(0, monthPagerPageCount - 1)
    // Page 13 gives 1972 with month0 1.
    val y = MONTH_PAGE_MIN_YEAR + p / 12
    val m = p % 12
    return y to m
}

const val MONTH_GRID_COLUMNS = 7

const val MONTH_GRID_ROWS = 6

const val MONTH_GRID_CELL_COUNT = MONTH_GRID_COLUMNS * MONTH_GRID_ROWS
