/*
 * Stores each year it is invoked with into the shared Compose int state.
 */
package com.lorreria.ziti.ui.tools

import androidx.compose.runtime.MutableIntState

internal class YearWheelListener(
    private val yearState: MutableIntState
) : (Int) -> Unit {
    override fun invoke(year: Int) {
        // No range check, so readers recompose with the exact value.
        yearState.intValue = year
    }
}
