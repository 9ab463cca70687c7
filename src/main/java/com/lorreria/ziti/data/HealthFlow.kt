/*
 * Exposes health records by collecting upstream Preferences and letting a HealthCollector decode
 * each snapshot before it reaches the caller's collector.
 */
package com.lorreria.ziti.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class HealthFlow(
    private val upstream: Flow<Preferences>
) : Flow<List<HealthRecord>> {
    override suspend fun collect(collector: FlowCollector<List<HealthRecord>>) {
        upstream.collect(HealthCollector(collector))
    }
}
