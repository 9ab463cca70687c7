/*
 * Maps Preferences snapshots to checklist lists; upstream is collected only when collect runs, and
 * each collection gets its own ChecklistCollector.
 */
package com.lorreria.ziti.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ChecklistFlow(
    private val upstream: Flow<Preferences>
) : Flow<List<ChecklistMatter>> {
    override suspend fun collect(collector: FlowCollector<List<ChecklistMatter>>) {
        upstream.collect(ChecklistCollector(collector))
    }
}
