/*
 * Each time the filtered flow reports that scrolling has stopped, this picks the visible item
 * whose middle is nearest the viewport's middle and reports its value if it differs from selected.
 * It then launches a scroll that snaps that item into place when it is not there yet.
 */
package com.lorreria.ziti.ui.tools

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlin.math.abs

/**
 * Synchronizes selection when scrolling pauses.
 */
internal suspend fun Flow<Boolean>.wheelColumnObserve(
    listState: LazyListState,
    items: List<Int>,
    selected: Int,
    onSelected: (Int) -> Unit,
    scope: CoroutineScope
) {
    wheelColumnFilter().collect {
        val viewport = listState.layoutInfo
        val centerOffset = viewport.viewportStartOffset + viewport.viewportSize.height / 2
        // With no visible items, or an index outside items, this stop is dropped with no callback
        // and no snap.
        val center = viewport.visibleItemsInfo.minByOrNull {
            abs(it.offset + it.size / 2 - centerOffset)
        } ?: return@collect
        val value = items.getOrNull(center.index) ?: return@collect
        if (value != selected) onSelected(value)
        // The snap is launched in scope rather than awaited, so collection is not suspended while
        // the animation runs. A row already in place is left alone: snapping it would end in
        // another stop, and so on without end.
        if (center.offset != 0) scope.launch {
            listState.animateScrollToItem(center.index)
        }
    }
}
