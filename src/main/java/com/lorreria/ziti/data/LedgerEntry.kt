/*
 * One ledger line; the income flag separates earnings from spending.
 */
package com.lorreria.ziti.data

data class LedgerEntry(
    val id: String,
    val title: String,
    val amountYuan: Double,
    val income: Boolean,
    val recordedAt: String,
    val createdAt: Long = System.currentTimeMillis()
) {
    companion object
}
