/*
 * For every snapshot, decodes the string stored under KEY_COUNTDOWN and emits the list downstream;
 * an absent key is passed on as an empty string.
 */
package com.lorreria.ziti.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class CountdownCollector(
    private val inner: FlowCollector<List<CountdownItem>>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        inner.emit(ToolsRepository.decodeCountdowns(value[ToolsRepository.KEY_COUNTDOWN] ?: ""))
    }
}
