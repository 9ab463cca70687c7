/*
 * Wraps a collector and forwards only false values, dropping every true, for use by
 * WheelColumnFilterFlow.
 */
package com.lorreria.ziti.ui.tools

import kotlinx.coroutines.flow.FlowCollector

internal class WheelColumnFilterCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (!value) collector.emit(value)
    }
}
