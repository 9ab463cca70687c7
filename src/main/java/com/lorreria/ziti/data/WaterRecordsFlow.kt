/*
 * Turns the DataStore Preferences flow into a flow of water record lists; nothing is decoded until
 * a collector subscribes.
 */
package com.lorreria.ziti.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 饮水记录列表 Flow。
 * 细节：直接持有 DataStore Preferences Flow，按需解码并转换为饮水记录 Flow。
 * 示例：供 ToolsRepository 观察饮水记录变更。
 */
internal class WaterRecordsFlow(
    private val flow: Flow<Preferences>,
) : Flow<List<WaterRecord>> {
    override suspend fun collect(collector: FlowCollector<List<WaterRecord>>) {
        // Each collect subscribes upstream anew, wrapping the downstream collector.
        flow.collect(WaterRecordsCollector(collector))
    }
}
