/*
 * The item builders ToolListScreen calls inside its LazyColumns, one per tool. Each starts with
 * listFeedSlots (empty hint and feed item) and then adds one card per record, keyed by id, with a
 * delete link. Health, water, diary and sleep hand the list to their *ListContent pieces; checklist
 * rows also carry a check box that flips the item's done state.
 */
package com.lorreria.ziti.ui.tools

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp
import com.lorreria.ziti.data.DiaryEntry
import com.lorreria.ziti.data.HealthRecord
import com.lorreria.ziti.data.LedgerEntry
import com.lorreria.ziti.data.SleepRecord
import com.lorreria.ziti.data.WaterRecord
import com.lorreria.ziti.theme.ZitiColors

/** 物品清单列表：事项、物品（勾选）、时间、删除 */
internal fun LazyListScope.checklistItems(rows: List<FlatChecklistRow>, model: ToolsViewModel) {
    // listFeedSlots is called before items(), so whatever it adds comes ahead of the cards; it is
    // told whether there are no rows.
    listFeedSlots(rows.isEmpty())
    // The key joins matterId and itemId with a slash, e.g. "a" and "b" give "a/b"; a lazy list
    // needs keys unique within it, and a stable key keeps a row's slot when rows above it are
    // removed.
    items(rows, key = { it.matterId + "/" + it.itemId }) { row ->
        ToolCard {
            Text(row.matterTitle, color = ZitiColors.textSecondary, fontSize = 13.sp)
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The new checked value is ignored: the model is asked to toggle the pair, and the
                // box shows row.done, so it changes only when a new rows list with the flipped
                // flag arrives.
                Checkbox(
                    checked = row.done,
                    onCheckedChange = { model.toggleChecklistItem(row.matterId, row.itemId) },
                    colors = CheckboxDefaults.colors(checkedColor = ZitiColors.primary),
                )
                // A done item turns hint-grey and is struck through.
                Text(
                    row.itemTitle,
                    color = if (row.done) ZitiColors.textHint else ZitiColors.textPrimary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    textDecoration = if (row.done) TextDecoration.LineThrough else null,
                )
            }
            TimeLabel(row.recordedAt)
            // Removal uses the same pair as the key, so it takes out just this item of its matter.
            DeleteLink { model.removeChecklistItem(row.matterId, row.itemId) }
        }
    }
}

/** 每日记录列表 */
internal fun LazyListScope.healthItems(list: List<HealthRecord>, model: ToolsViewModel) =
    HealthListContent(mutableStateOf(list), model)

/** 账本列表：收支、说明、金额、时间、删除 */
internal fun LazyListScope.ledgerItems(list: List<LedgerEntry>, model: ToolsViewModel) {
    listFeedSlots(list.isEmpty())
    items(list, key = LedgerListItemKey) { e ->
        ToolCard {
            // The title gets a "收入 " or "支出 " prefix from e.income.
            Text(
                (if (e.income) "收入 " else "支出 ") + e.title,
                color = ZitiColors.textPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
            )
            // The sign comes from e.income, not from the amount: an expense of 8.5 shows "-8.50
            // 元", and income takes the primary color as on the summary card.
            Text(
                (if (e.income) "+" else "-") + formatYuan(e.amountYuan) + " 元",
                color = if (e.income) ZitiColors.primary else ZitiColors.textPrimary,
                fontSize = 15.sp,
            )
            // recordedAt is shown as stored, with no reformatting.
            TimeLabel(e.recordedAt)
            DeleteLink(LedgerDeleteAction(model, e))
        }
    }
}

/** 喝水记录列表 */
internal fun LazyListScope.waterItems(list: List<WaterRecord>, model: ToolsViewModel) =
    WaterListContent(mutableStateOf(list), model)(this)

/** 日记列表 */
internal fun LazyListScope.diaryItems(list: List<DiaryEntry>, model: ToolsViewModel) =
    DiaryListContent(mutableStateOf(list), model)

/** 睡眠记录列表 */
internal fun LazyListScope.sleepItems(list: List<SleepRecord>, model: ToolsViewModel) =
    SleepListContent(mutableStateOf(list), model)(this)
