/*
 * On each snapshot, decodes the string under KEY_LEDGER into ledger entries and emits them; when
 * the key is absent, decoding receives an empty string.
 */
package com.lorreria.ziti.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class LedgerCollector(
    private val inner: FlowCollector<List<LedgerEntry>>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        inner.emit(ToolsRepository.decodeLedger(value[ToolsRepository.KEY_LEDGER] ?: ""))
    }
}
