/*
 * Puts one LedgerEntry at index 0 of a mutable list, ahead of earlier entries.
 */
package com.lorreria.ziti.data

import kotlin.jvm.internal.Lambda

internal class AddLedgerInserter(private val entry: LedgerEntry) : Lambda<Unit>(1), Function1<MutableList<LedgerEntry>, Unit> {
    override fun invoke(list: MutableList<LedgerEntry>) {
        // A blank id gets ToolsRepository.newId(); a given id is kept as is.
        list.add(0, entry.copy(id = entry.id.ifBlank { ToolsRepository.newId() }))
    }
}
