/*
 * Decodes the water string under KEY_WATER from each Preferences snapshot and emits the records
 * downstream; an absent key gives an empty string.
 */
package com.lorreria.ziti.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class WaterCollector(
    private val inner: FlowCollector<List<WaterRecord>>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        inner.emit(ToolsRepository.decodeWater(value[ToolsRepository.KEY_WATER] ?: ""))
    }
}
