/*
 * Adapts ToolsRepository.Companion.encodeLedger into a one-argument function that turns a
 * LedgerEntry list into a String.
 */
package com.lorreria.ziti.data

import kotlin.jvm.internal.FunctionReferenceImpl

internal class AddLedgerEncoder(receiver: Any?) : FunctionReferenceImpl(
    1,
    receiver,
    ToolsRepository.Companion::class.java,
    "encodeLedger",
    "encodeLedger(Ljava/util/List;)Ljava/lang/String;",
    0
), Function1<List<LedgerEntry>, Any?> {
    /**
     * The receiver must be ToolsRepository.Companion, or this cast throws when invoked.
     */
    override fun invoke(list: List<LedgerEntry>): String = (this.receiver as ToolsRepository.Companion).encodeLedger(list)
}
