/*
 * Immutable checklist holding its items in list order, empty by default, timestamped when
 * constructed.
 */
package com.lorreria.ziti.data

data class ChecklistMatter(
    val id: String,
    val title: String,
    val recordedAt: String,
    val items: List<ChecklistItem> = emptyList(),
    val createdAt: Long = System.currentTimeMillis(),
)
