/*
 * Stores each day it is invoked with into the shared Compose int state.
 */
package com.lorreria.ziti.ui.tools

import androidx.compose.runtime.MutableIntState

internal class DayWheelListener(
    private val dayState: MutableIntState
) : (Int) -> Unit {
    override fun invoke(day: Int) {
        // No range check, so readers recompose with the exact value.
        dayState.intValue = day
    }
}
