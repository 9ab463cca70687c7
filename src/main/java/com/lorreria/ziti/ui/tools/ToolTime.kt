/*
 * Time strings of the tools. Records keep their times as text in the device's time zone, either
 * full ("yyyy-MM-dd HH:mm:ss", as ToolsRepository stamps checklist entries) or to the minute
 * ("yyyy-MM-dd HH:mm", the countdown target). Parsing accepts both forms; text that fits neither
 * counts as no time: zero minutes and zero days.
 */
package com.lorreria.ziti.ui.tools

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.roundToLong

private const val PATTERN_FULL = "yyyy-MM-dd HH:mm:ss"
private const val PATTERN_MINUTE = "yyyy-MM-dd HH:mm"
private const val DAY_MS = 24L * 60 * 60 * 1000

/** 当前时间（到秒） */
internal fun nowFull(): String = formatFull(System.currentTimeMillis())

/** 毫秒 → yyyy-MM-dd HH:mm:ss */
internal fun formatFull(millis: Long): String = SimpleDateFormat(PATTERN_FULL, Locale.US).format(Date(millis))

/** 毫秒 → yyyy-MM-dd HH:mm */
internal fun formatToMinute(millis: Long): String = SimpleDateFormat(PATTERN_MINUTE, Locale.US).format(Date(millis))

/** 解析完整或到分的时间串，解析不了为 null。 */
internal fun parseToolTime(text: String): Long? {
    // The full pattern goes first: the minute pattern would also accept a full string and drop
    // its seconds.
    for (pattern in listOf(PATTERN_FULL, PATTERN_MINUTE)) {
        val format = SimpleDateFormat(pattern, Locale.US).apply { isLenient = false }
        runCatching { format.parse(text.trim()) }.getOrNull()?.let { return it.time }
    }
    return null
}

/** 两个时间相差的分钟数（end 早于 start 为负）；任一解析不了为 0。 */
internal fun minutesBetween(start: String, end: String): Int {
    val s = parseToolTime(start) ?: return 0
    val e = parseToolTime(end) ?: return 0
    return ((e - s) / 60_000L).toInt()
}

/** 睡眠时长文案，例：450 → 7小时30分钟；不大于 0 时为「--」。 */
internal fun formatSleep(minutes: Int): String =
    if (minutes <= 0) "--" else "${minutes / 60}小时${minutes % 60}分钟"

/** 记录所在日（yyyy-MM-dd），用于按天分组。 */
internal fun dayKeyOf(recordedAt: String): String = recordedAt.trim().take(10)

/**
 * 距目标日还有几天：按日历日算，今天为 0，已过为负。
 * A target at 00:30 tomorrow is 1 day away even when that is only an hour from now.
 */
internal fun daysUntil(targetAt: String): Long {
    val target = parseToolTime(targetAt) ?: return 0L
    // Rounding absorbs the hour a daylight-saving change adds to or takes from a day.
    return ((startOfDay(target) - startOfDay(System.currentTimeMillis())).toDouble() / DAY_MS).roundToLong()
}

private fun startOfDay(millis: Long): Long = Calendar.getInstance().apply {
    timeInMillis = millis
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
}.timeInMillis
