/*
 * Shared dp sizes, plus one page animation length kept as a compile-time Int constant.
 */
package com.lorreria.ziti.theme

import androidx.compose.ui.unit.dp

object ZitiDimens {
    val corner = 16.dp
    val cornerSm = 12.dp
    val tabHeight = 62.dp
    val topBarHeight = 58.dp
    val tabIcon = 26.dp
    const val PageAnimMs = 300
}
