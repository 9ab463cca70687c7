/*
 * Font scale bounds, step, default, preset cards and helpers that snap a percent to the allowed
 * grid.
 */
package com.lorreria.ziti.data

object FontScaleSpec {
    const val MIN = 50
    const val MAX = 250
    const val STEP = 10
    const val DEFAULT = 100
    const val HISTORY_MAX = 200

    val SIZE_CARDS = listOf(
        SizeCard("特大", 200, "2倍"),
        SizeCard("大", 180, "1.8倍"),
        SizeCard("中", 150, "1.5倍"),
        SizeCard("小", 120, "1.2倍"),
        SizeCard("标准", 100, "1倍"),
        SizeCard("特小", 80, "0.8倍")
    )

    fun clamp(percent: Int): Int {
        // Adding half a step rounds to the nearest 10, and coerceIn then bounds it: 134 gives 130,
        // 135 gives 140, 300 gives 250.
        val rounded = ((percent + STEP / 2) / STEP) * STEP
        return rounded.coerceIn(MIN, MAX)
    }

    fun format(percent: Int): String = "$percent%"
}
