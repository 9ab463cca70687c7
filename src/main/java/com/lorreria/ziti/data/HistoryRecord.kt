/*
 * Holds a percent with a preview snippet and timestamp, keyed by id.
 */
package com.lorreria.ziti.data

data class HistoryRecord(
    val id: String,
    val percent: Int,
    val previewSnippet: String,
    val timestamp: Long
)
