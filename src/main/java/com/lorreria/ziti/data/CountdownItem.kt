/*
 * Immutable countdown record whose target and recorded times are both kept as plain strings.
 */
package com.lorreria.ziti.data

data class CountdownItem(
    val id: String,
    val title: String,
    val targetAt: String,
    val recordedAt: String,
    val createdAt: Long = System.currentTimeMillis(),
)
