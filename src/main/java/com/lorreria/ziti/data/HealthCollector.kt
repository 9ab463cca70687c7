/*
 * Decodes the health string stored under KEY_HEALTH on every emission and forwards the list; an
 * absent key is decoded as an empty string.
 */
package com.lorreria.ziti.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class HealthCollector(
    private val inner: FlowCollector<List<HealthRecord>>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        inner.emit(ToolsRepository.decodeHealth(value[ToolsRepository.KEY_HEALTH] ?: ""))
    }
}
