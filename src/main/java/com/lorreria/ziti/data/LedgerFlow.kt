/*
 * Exposes ledger entries by collecting upstream Preferences through a LedgerCollector, which
 * decodes each snapshot before passing it downstream.
 */
package com.lorreria.ziti.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LedgerFlow(
    private val upstream: Flow<Preferences>
) : Flow<List<LedgerEntry>> {
    override suspend fun collect(collector: FlowCollector<List<LedgerEntry>>) {
        upstream.collect(LedgerCollector(collector))
    }
}
