/*
 * Removes every ledger entry whose id matches, changing the given list in place.
 */
package com.lorreria.ziti.data

internal data class RemoveLedgerAction(val id: String) : (MutableList<LedgerEntry>) -> Unit {
    override fun invoke(items: MutableList<LedgerEntry>) {
        items.removeAll(RemoveLedgerPredicate(id))
    }
}
