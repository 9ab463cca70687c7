/*
 * Turns each Preferences snapshot from upstream into a countdown list by wrapping the downstream
 * collector in a CountdownCollector.
 */
package com.lorreria.ziti.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CountdownFlow(
    private val upstream: Flow<Preferences>
) : Flow<List<CountdownItem>> {
    override suspend fun collect(collector: FlowCollector<List<CountdownItem>>) {
        upstream.collect(CountdownCollector(collector))
    }
}
