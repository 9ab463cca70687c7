/*
 * Decodes every Preferences snapshot into a water list and forwards it downstream.
 */
package com.lorreria.ziti.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/**
 * 饮水记录 Flow 收集器。
 * 细节：把 DataStore Preferences 转成饮水记录列表，并发射到下游收集器。
 */
internal class WaterRecordsCollector<T>(
    private val collector: FlowCollector<List<WaterRecord>>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val prefs = value as Preferences
        // A missing key is passed as an empty string, so the decoder never gets null.
        val waterList = ToolsRepository.decodeWater(prefs[ToolsRepository.KEY_WATER].orEmpty())
        collector.emit(waterList)
    }
}
