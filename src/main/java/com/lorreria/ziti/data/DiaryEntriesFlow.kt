/*
 * Exposes diary entry lists as a cold flow over DataStore Preferences; each collection subscribes
 * upstream and decodes every snapshot.
 */
package com.lorreria.ziti.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 日记列表 Flow。
 * 细节：直接持有 DataStore Preferences Flow，按需解码并转换为日记列表 Flow。
 * 示例：供 ToolsRepository 观察日记变更。
 */
internal class DiaryEntriesFlow(
    private val flow: Flow<Preferences>,
) : Flow<List<DiaryEntry>> {
    override suspend fun collect(collector: FlowCollector<List<DiaryEntry>>) {
        // A fresh decoding collector wraps each downstream subscriber.
        flow.collect(DiaryEntriesCollector(collector))
    }
}
