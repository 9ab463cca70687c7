/*
 * Serves as a lazy column's content lambda for water records: each call reads the current list,
 * passes its emptiness to listFeedSlots, then renders one card per record with volume, time and a
 * delete link.
 */
package com.lorreria.ziti.ui.tools

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.State
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.lorreria.ziti.data.WaterRecord
import com.lorreria.ziti.theme.ZitiColors

/** 饮水列表内容：容量 + 时间 + 删除 */
internal class WaterListContent(
    private val listState: State<List<WaterRecord>>,
    private val viewModel: ToolsViewModel,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        lazyColumn.listFeedSlots(listState.value.isEmpty())

        // Keying by id keeps each row tied to its record when others are removed, so duplicate ids
        // in the list are not allowed.
        lazyColumn.items(listState.value, key = { it.id }) { w ->
            ToolCard {
                Text(text = "${w.ml} ml", color = ZitiColors.textPrimary, fontSize = 18.sp, fontWeight = FontWeight.Bold)
                TimeLabel(w.recordedAt)
                // The row stays on screen until listState holds a new list without this id.
                DeleteLink { viewModel.removeWater(w.id) }
            }
        }
    }
}
