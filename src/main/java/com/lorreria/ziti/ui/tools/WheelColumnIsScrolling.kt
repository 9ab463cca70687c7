/*
 * Turns a wheel list's scrolling flag into a flow, and offers a filter that passes on only the
 * false values, meaning the moments scrolling stops.
 */
package com.lorreria.ziti.ui.tools

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.Flow

/**
 * Emits whether the wheel list is currently being scrolled.
 */
internal fun wheelColumnIsScrolling(listState: LazyListState): Flow<Boolean> =
    snapshotFlow { listState.isScrollInProgress }

internal fun Flow<Boolean>.wheelColumnFilter(): Flow<Boolean> = WheelColumnFilterFlow(this)
