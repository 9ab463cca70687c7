/*
 * Stores each month it is invoked with into the shared Compose int state.
 */
package com.lorreria.ziti.ui.tools

import androidx.compose.runtime.MutableIntState

internal class MonthWheelListener(
    private val monthState: MutableIntState
) : (Int) -> Unit {
    override fun invoke(month: Int) {
        // No range check, so readers recompose with the exact value.
        monthState.intValue = month
    }
}
