/*
 * Matches ledger entries by id; removeLedger wraps it in an action that removes all matches.
 */
package com.lorreria.ziti.data

internal data class RemoveLedgerPredicate(val id: String) : (LedgerEntry) -> Boolean {
    override fun invoke(entry: LedgerEntry) = entry.id == id
}

/** 按 id 删除账单记录。 */
internal fun removeLedger(id: String): (MutableList<LedgerEntry>) -> Unit = RemoveLedgerAction(id)
