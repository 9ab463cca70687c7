/*
 * Converts each Preferences snapshot to a sleep record list and emits it downstream before taking
 * the next one.
 */
package com.lorreria.ziti.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/**
 * 睡眠记录 Flow 收集器。
 * 细节：把 DataStore Preferences 转成睡眠记录列表，并发射到下游收集器。
 * 示例：Flow.collect(SleepRecordsCollector(collector)) 每收到一次 Preferences 就解码并发射一次。
 */
internal class SleepRecordsCollector<T>(
    private val collector: FlowCollector<List<SleepRecord>>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val prefs = value as Preferences
        // orEmpty hands the decoder an empty string when no sleep data is stored.
        val sleepList = ToolsRepository.decodeSleep(prefs[ToolsRepository.KEY_SLEEP].orEmpty())
        collector.emit(sleepList)
    }
}
