/*
 * Supplies a ledger entry's id as its lazy list item key.
 */
package com.lorreria.ziti.ui.tools

import com.lorreria.ziti.data.LedgerEntry

internal object LedgerListItemKey : (LedgerEntry) -> Any {
    override fun invoke(entry: LedgerEntry): Any = entry.id
}
