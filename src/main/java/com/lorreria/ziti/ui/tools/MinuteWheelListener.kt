/*
 * Stores each minute it is invoked with into the shared Compose int state.
 */
package com.lorreria.ziti.ui.tools

import androidx.compose.runtime.MutableIntState

internal class MinuteWheelListener(
    private val minuteState: MutableIntState
) : (Int) -> Unit {
    override fun invoke(minute: Int) {
        // No range check, so readers recompose with the exact value.
        minuteState.intValue = minute
    }
}
