/*
 * A flow that collects its upstream through WheelColumnFilterCollector, so downstream collectors
 * see only false values; the upstream is collected once per collect call.
 */
package com.lorreria.ziti.ui.tools

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class WheelColumnFilterFlow(
    private val upstream: Flow<Boolean>
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(WheelColumnFilterCollector(collector))
    }
}
