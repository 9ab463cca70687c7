/*
 * Wraps the DataStore Preferences flow so collectors receive decoded sleep record lists; it stays
 * cold and does no work until collected.
 */
package com.lorreria.ziti.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 睡眠记录列表 Flow。
 * 细节：直接持有 DataStore Preferences Flow，按需解码并转换为睡眠记录 Flow。
 * 示例：供 ToolsRepository 观察睡眠记录变更。
 */
internal class SleepRecordsFlow(
    private val flow: Flow<Preferences>,
) : Flow<List<SleepRecord>> {
    override suspend fun collect(collector: FlowCollector<List<SleepRecord>>) {
        flow.collect(SleepRecordsCollector(collector))
    }
}
