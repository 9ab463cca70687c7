/*
 * Reads the string under KEY_CHECKLIST from each snapshot, decodes it with decodeChecklist and
 * emits the result; an absent key gives an empty string.
 */
package com.lorreria.ziti.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class ChecklistCollector(
    private val inner: FlowCollector<List<ChecklistMatter>>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        inner.emit(ToolsRepository.decodeChecklist(value[ToolsRepository.KEY_CHECKLIST] ?: ""))
    }
}
