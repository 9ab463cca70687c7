/*
 * Immutable checklist entry; done defaults to false and createdAt to current epoch milliseconds.
 */
package com.lorreria.ziti.data

data class ChecklistItem(
    val id: String,
    val title: String,
    val done: Boolean = false,
    val recordedAt: String,
    val createdAt: Long = System.currentTimeMillis(),
)
