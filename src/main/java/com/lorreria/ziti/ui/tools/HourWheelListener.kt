/*
 * Stores each hour it is invoked with into the shared Compose int state.
 */
package com.lorreria.ziti.ui.tools

import androidx.compose.runtime.MutableIntState

internal class HourWheelListener(
    private val hourState: MutableIntState
) : (Int) -> Unit {
    override fun invoke(hour: Int) {
        // No range check, so readers recompose with the exact value.
        hourState.intValue = hour
    }
}
