/*
 * Wheel picker sizing: five 44 dp rows, 220 dp visible.
 */
package com.lorreria.ziti.ui.tools

import androidx.compose.ui.unit.dp

internal object WheelPickerDefaults {
    val itemHeight = 44.dp
    const val VisibleCount = 5
    val visibleHeight = itemHeight * VisibleCount
}
