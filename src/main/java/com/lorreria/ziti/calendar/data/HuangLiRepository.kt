/*
 * Turns a calendar date into the numeric key of an almanac row and fetches rows through the DAO on
 * the IO dispatcher.
 */
package com.lorreria.ziti.calendar.data

import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class HuangLiRepository(
    private val dao: ZbCalendarDao,
) {

    suspend fun loadForCalendar(cal: Calendar): ZbCalendarEntity? = withContext(Dispatchers.IO) {
        val id = rowIdForCalendar(cal)
        dao.getById(id)
    }

    /** 按主键列表批量查询黄历行，以主键为键返回。 */
    suspend fun loadForIds(ids: List<Long>): Map<Long, ZbCalendarEntity> = withContext(Dispatchers.IO) {
        // Empty input returns an empty map without querying, and duplicate ids are removed before
        // the query.
        if (ids.isEmpty()) return@withContext emptyMap()
        val uniq = ids.distinct()
        dao.getByIds(uniq).associateBy { it.id }
    }

    companion object {
        /**
         * zb_calendar.id 的规则：月（不补零）+ 日（两位）+ 年（四位）。
         */
        fun rowIdForCalendar(cal: Calendar): Long {
            // Cloning leaves the caller's Calendar unchanged when firstDayOfWeek is set.
            val copy = cal.clone() as Calendar
            copy.firstDayOfWeek = Calendar.MONDAY
            val y = copy.get(Calendar.YEAR)
            val m = copy.get(Calendar.MONTH) + 1
            val d = copy.get(Calendar.DAY_OF_MONTH)
            val dd = if (d < 10) "0$d" else "$d"
            // For example, 5 March 2024 gives "3"+"05"+"2024", so 3052024, and 25 December 2024
            // gives 12252024.
            return "$m$dd$y".toLong()
        }
    }
}
