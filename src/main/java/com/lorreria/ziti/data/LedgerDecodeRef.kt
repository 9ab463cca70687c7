/*
 * Exposes the companion's ledger decoder as a plain function value.
 */
package com.lorreria.ziti.data

internal val decodeLedger: (String) -> List<LedgerEntry> = ToolsRepository.Companion::decodeLedger
