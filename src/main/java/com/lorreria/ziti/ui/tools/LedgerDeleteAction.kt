/*
 * A delete callback bound to one ledger entry that removes it by id through ToolsViewModel.
 */
package com.lorreria.ziti.ui.tools

import com.lorreria.ziti.data.LedgerEntry

internal class LedgerDeleteAction(private val viewModel: ToolsViewModel, private val item: LedgerEntry) : () -> Unit {
    override fun invoke() {
        viewModel.removeLedger(item.id)
    }
}
