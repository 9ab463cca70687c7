/*
 * Decodes each Preferences snapshot into diary entries and passes them on; every upstream emission
 * reaches downstream, even if the diary key is unchanged.
 */
package com.lorreria.ziti.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/**
 * 日记 Flow 收集器。
 * 细节：把 DataStore Preferences 转成日记列表，并发射到下游收集器。
 * 示例：Flow.collect(DiaryEntriesCollector(collector)) 每收到一次 Preferences 就解码并发射一次。
 */
internal class DiaryEntriesCollector<T>(
    private val collector: FlowCollector<List<DiaryEntry>>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val prefs = value as Preferences
        // An absent key is decoded from an empty string.
        val diaryList = ToolsRepository.decodeDiary(prefs[ToolsRepository.KEY_DIARY].orEmpty())
        collector.emit(diaryList)
    }
}
