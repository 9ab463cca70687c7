/*
 * Immutable screen snapshot; defaults show 100 percent and zero counts.
 */
package com.lorreria.ziti.ui

data class FontUiState(
    val scalePercent: Int = 100,
    val adjustCount: Int = 0,
    val activeDayCount: Int = 0,
)
