/*
 * Serves as the content lambda for a lazy column: each call reads the current sleep records,
 * passes their emptiness to listFeedSlots, then emits one card per record.
 */
package com.lorreria.ziti.ui.tools

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.State
import com.lorreria.ziti.data.SleepRecord

/** 睡眠列表内容 */
internal class SleepListContent(
    private val listState: State<List<SleepRecord>>,
    private val viewModel: ToolsViewModel,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        lazyColumn.listFeedSlots(listState.value.isEmpty())

        // Rows are keyed by id, so ids must be unique in the list; a null contentType gives every
        // row the same type.
        lazyColumn.items(listState.value, key = { it.id }, contentType = { null }) { record ->
            ToolCard { SleepRecordCard(record = record, viewModel = viewModel) }
        }
    }
}
