/*
 * A callable confirm handler that reads the five wheel states and builds a Calendar at that local
 * minute, with seconds and milliseconds zeroed. It then passes formatFull of its epoch millis to
 * onConfirm.
 */
package com.lorreria.ziti.ui.tools

import androidx.compose.runtime.MutableIntState
import java.util.Calendar

internal class WheelDateTimeConfirmAction(
    private val onConfirm: (String) -> Unit,
    private val daysInMonth: Int,
    private val yearState: MutableIntState,
    private val monthState: MutableIntState,
    private val dayState: MutableIntState,
    private val hourState: MutableIntState,
    private val minuteState: MutableIntState
) : () -> Unit {
    override fun invoke() {
        val cal = Calendar.getInstance().apply {
            set(Calendar.YEAR, yearState.intValue)
            set(Calendar.MONTH, monthState.intValue - 1)
            set(
                Calendar.DAY_OF_MONTH,
                dayState.intValue.coerceIn(1, daysInMonth)
            )
            set(Calendar.HOUR_OF_DAY, hourState.intValue)
            set(Calendar.MINUTE, minuteState.intValue)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        onConfirm(formatFull(cal.timeInMillis))
    }
}
