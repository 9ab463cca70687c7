/*
 * Day counting for countdowns: whole calendar days from today, whatever the hour, and an
 * unreadable target counts as today.
 */
package com.lorreria.ziti.ui.tools

import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Test

class ToolTimeTest {

    private fun at(days: Int, hour: Int, minute: Int): String = formatToMinute(
        Calendar.getInstance().apply {
            add(Calendar.DAY_OF_YEAR, days)
            set(Calendar.HOUR_OF_DAY, hour)
            set(Calendar.MINUTE, minute)
        }.timeInMillis,
    )

    @Test
    fun daysUntilCountsCalendarDays() {
        assertEquals(0L, daysUntil(at(0, 0, 0)))
        assertEquals(0L, daysUntil(at(0, 23, 59)))
        assertEquals(1L, daysUntil(at(1, 0, 30)))
        assertEquals(-1L, daysUntil(at(-1, 23, 59)))
        assertEquals(3L, daysUntil(at(3, 12, 0)))
        assertEquals(-40L, daysUntil(at(-40, 8, 0) + ":15"))
        assertEquals(0L, daysUntil("下周"))
    }
}
