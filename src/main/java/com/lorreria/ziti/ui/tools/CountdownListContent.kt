/*
 * Fills a lazy list with countdown cards. It first lets listFeedSlots add its slots based on
 * whether the list is empty, then emits one card per item, keyed by CountdownItemKey. Each card
 * shows the title, the day difference, the target and recorded times, and a delete link tied to
 * the view model.
 */
package com.lorreria.ziti.ui.tools

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.lorreria.ziti.data.CountdownItem
import com.lorreria.ziti.theme.ZitiColors

private class CountdownListContent(
    private val listState: State<List<CountdownItem>>,
    private val viewModel: ToolsViewModel,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyListScope: LazyListScope) {
        lazyListScope.listFeedSlots(listState.value.isEmpty())
        // Held in a local so the key lambda and the item content index the same list.
        val items = listState.value
        lazyListScope.items(
            count = items.size,
            key = { index -> CountdownItemKey(items[index]) },
        ) { index ->
            val item = items[index]
            // The sign picks the wording: 3 gives the days-remaining text, 0 the today text, and
            // -2 the days-passed text showing 2.
            val days = daysUntil(item.targetAt)
            ToolCard {
                Text(
                    item.title,
                    color = ZitiColors.textPrimary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                )
                Text(
                    text =
                        when {
                            days > 0 -> "还有 $days 天"
                            days == 0L -> "就是今天"
                            else -> "已过 ${-days} 天"
                        },
                    color = ZitiColors.primary,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold,
                )
                TimeLabel("目标：" + item.targetAt)
                TimeLabel("记录：" + item.recordedAt)
                DeleteLink(CountdownDeleteAction(viewModel = viewModel, item = item))
            }
        }
    }
}

/** 倒数日列表：空态 + 信息流位 + 每条一张卡片。 */
internal fun LazyListScope.countdownItems(list: List<CountdownItem>, model: ToolsViewModel) =
    CountdownListContent(mutableStateOf(list), model)(this)
