/*
 * Renders each diary entry as a card whose delete link removes that entry through ToolsViewModel
 * by its id.
 */
package com.lorreria.ziti.ui.tools

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.State
import com.lorreria.ziti.data.DiaryEntry

/** Diary entries as lazy list content, preceded by the empty-state slot. */
internal fun LazyListScope.DiaryListContent(listState: State<List<DiaryEntry>>, viewModel: ToolsViewModel) {
    listFeedSlots(listState.value.isEmpty(), "暂无日记")
    // Ids serve as keys, so rows keep their identity when another entry is deleted.
    items(
        listState.value,
        key = { it.id },
    ) { item ->
        ToolCard {
            DiaryRow(entry = item)
            DeleteLink {
                viewModel.removeDiary(item.id)
            }
        }
    }
}
