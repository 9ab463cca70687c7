/*
 * Exposes the companion's ledger encoder as a plain function value.
 */
package com.lorreria.ziti.data

internal val encodeLedger: (List<LedgerEntry>) -> String = ToolsRepository.Companion::encodeLedger
