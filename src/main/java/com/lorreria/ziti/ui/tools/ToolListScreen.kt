/*
 * Shows the saved history of one tool as a scrollable list. ToolListScreen picks a per-tool
 * composable from the ToolId. Each one reads its own flow from the shared ToolsViewModel with
 * lifecycle-aware collection, wraps a LazyColumn with 8dp spacing in ToolScaffold under a list_*
 * feed key, and hands the rows and the model to the matching item builder. The model defaults to
 * viewModel(), so every list opened under the same owner reads from one instance.
 */
package com.lorreria.ziti.ui.tools

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.lorreria.ziti.data.ToolId
import com.lorreria.ziti.theme.ZitiColors

/**
 * 工具历史列表（list_*），按 [toolId] 分发到对应列表。
 */
@Composable
fun ToolListScreen(
    toolId: ToolId,
    onBack: () -> Unit,
    model: ToolsViewModel = viewModel(),
) {
    // Each branch sets its own scaffold title and feed key, and passes the same model down so list
    // reads and item actions use one instance.
    when (toolId) {
        ToolId.Countdown -> CountdownList(onBack, model)
        ToolId.Checklist -> ChecklistList(onBack, model)
        ToolId.Health -> HealthList(onBack, model)
        ToolId.Ledger -> LedgerList(onBack, model)
        ToolId.Water -> WaterList(onBack, model)
        ToolId.Diary -> DiaryList(onBack, model)
        ToolId.Sleep -> SleepList(onBack, model)
        // Trend has no history list: it still gets the scaffold and the list_trend feed key, but
        // its content body is empty.
        ToolId.Trend -> ToolScaffold("列表", onBack, feedKey = "list_trend") { }
    }
}

/**
 * LazyColumn **总是**含 `list_feed` 项。
 * 有数据时仅该项；无数据时 = 空态文案（`empty_hint`）+ 同一项。
 */
internal fun LazyListScope.listFeedSlots(
    isEmpty: Boolean,
    emptyText: String = "暂无记录",
) {
    // Both branches emit an item keyed list_feed, so that slot keeps its identity when the data
    // switches between empty and non-empty. An empty list yields two items (empty_hint, then
    // list_feed); a non-empty one yields only list_feed.
    if (isEmpty) {
        item(key = "empty_hint") { EmptyHint(emptyText) }
        item(key = "list_feed") { }
    } else {
        item(key = "list_feed") { }
    }
}

@Composable
private fun CountdownList(onBack: () -> Unit, model: ToolsViewModel) {
    // Collection pauses while the lifecycle is below STARTED, and the delegated value triggers
    // recomposition whenever the flow emits a new list.
    val list by model.countdowns.collectAsStateWithLifecycle()
    ToolScaffold("倒数日列表", onBack, feedKey = "list_countdown") {
        LazyColumn(
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            countdownItems(list, model)
        }
    }
}

@Composable
private fun ChecklistList(onBack: () -> Unit, model: ToolsViewModel) {
    val checklist by model.checklist.collectAsStateWithLifecycle()
    // Nested checklists are flattened into one row per item, and each row carries its parent
    // checklist's id and title; for example, checklists with 3 and 2 items give 5 rows. Keying
    // remember on checklist makes the flattening rerun only when a new value is collected.
    val rows = remember(checklist) {
        checklist.flatMap { m ->
            m.items.map { i ->
                FlatChecklistRow(m.id, m.title, i.id, i.title, i.done, i.recordedAt)
            }
        }
    }
    ToolScaffold("物品清单列表", onBack, feedKey = "list_checklist") {
        LazyColumn(
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            checklistItems(rows, model)
        }
    }
}

@Composable
private fun HealthList(onBack: () -> Unit, model: ToolsViewModel) {
    val list by model.health.collectAsStateWithLifecycle()
    ToolScaffold("每日记录列表", onBack, feedKey = "list_health") {
        LazyColumn(
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            healthItems(list, model)
        }
    }
}

@Composable
private fun LedgerList(onBack: () -> Unit, model: ToolsViewModel) {
    val list by model.ledger.collectAsStateWithLifecycle()
    ToolScaffold("账本列表", onBack, feedKey = "list_ledger") {
        LazyColumn(
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            ledgerItems(list, model)
        }
    }
}

@Composable
private fun WaterList(onBack: () -> Unit, model: ToolsViewModel) {
    val list by model.water.collectAsStateWithLifecycle()
    ToolScaffold("喝水记录列表", onBack, feedKey = "list_water") {
        LazyColumn(
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            waterItems(list, model)
        }
    }
}

@Composable
private fun DiaryList(onBack: () -> Unit, model: ToolsViewModel) {
    val list by model.diary.collectAsStateWithLifecycle()
    ToolScaffold("日记本列表", onBack, feedKey = "list_diary") {
        LazyColumn(
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            diaryItems(list, model)
        }
    }
}

@Composable
private fun SleepList(onBack: () -> Unit, model: ToolsViewModel) {
    val list by model.sleep.collectAsStateWithLifecycle()
    ToolScaffold("睡眠记录列表", onBack, feedKey = "list_sleep") {
        LazyColumn(
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            sleepItems(list, model)
        }
    }
}

/** 列表项下方的「删除」链接 */
@Composable
internal fun DeleteLink(onClick: () -> Unit) {
    // Adds 6dp of space above the link text; only the text is clickable, not the spacer.
    Spacer(Modifier.height(6.dp))
    Text(
        "删除",
        modifier = Modifier.clickable(onClick = onClick),
        color = ZitiColors.primary,
        fontSize = 13.sp,
    )
}
