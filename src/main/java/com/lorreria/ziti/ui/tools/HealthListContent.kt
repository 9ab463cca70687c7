/*
 * Renders health records as lazy list cards, each with a kind-specific reading, an optional note,
 * the record time and a delete link that removes the record by id through ToolsViewModel.
 */
package com.lorreria.ziti.ui.tools

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.State
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.lorreria.ziti.data.HealthKind
import com.lorreria.ziti.data.HealthRecord
import com.lorreria.ziti.theme.ZitiColors

internal fun LazyListScope.HealthListContent(listState: State<List<HealthRecord>>, viewModel: ToolsViewModel) {
    // Uses the default empty-state message.
    listFeedSlots(listState.value.isEmpty())
    items(listState.value, key = { it.id }) { item ->
        ToolCard {
            // The when has no else branch, so a new HealthKind fails to compile until it gets a
            // label; for example, systolic 120 and diastolic 80 show as 血压 120/80.
            val label = when (item.kind) {
                HealthKind.BloodPressure -> "血压 ${item.systolic}/${item.diastolic}"
                HealthKind.BloodSugar -> "血糖 ${item.sugar}"
            }
            Text(label, color = ZitiColors.textPrimary, fontSize = 16.sp, fontWeight = FontWeight.Bold)
            // Blank or whitespace-only notes add no second line.
            if (item.note.isNotBlank()) {
                Text(item.note, color = ZitiColors.textSecondary, fontSize = 13.sp)
            }
            TimeLabel(item.recordedAt)
            DeleteLink {
                viewModel.removeHealth(item.id)
            }
        }
    }
}
