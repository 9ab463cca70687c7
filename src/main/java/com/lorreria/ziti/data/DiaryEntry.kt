/*
 * Immutable diary entry built from an ordered list of blocks, with createdAt in epoch
 * milliseconds.
 */
package com.lorreria.ziti.data

data class DiaryEntry(
    val id: String,
    val recordedAt: String,
    val blocks: List<DiaryBlock>,
    val createdAt: Long = System.currentTimeMillis(),
) {
    companion object
}
