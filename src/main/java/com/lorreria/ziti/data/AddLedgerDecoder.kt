/*
 * Adapts ToolsRepository.Companion.decodeLedger into a one-argument function mapping a String to a
 * LedgerEntry list.
 */
package com.lorreria.ziti.data

import kotlin.jvm.internal.FunctionReferenceImpl

/** 流水 */

internal class AddLedgerDecoder(receiver: Any?) : FunctionReferenceImpl(
    1,
    receiver,
    ToolsRepository.Companion::class.java,
    "decodeLedger",
    "decodeLedger(Ljava/lang/String;)Ljava/util/List;",
    0
), Function1<String, Any?> {
    /**
     * This cast throws on each call unless the receiver is ToolsRepository.Companion.
     */
    override fun invoke(raw: String): List<LedgerEntry> = (this.receiver as ToolsRepository.Companion).decodeLedger(raw)
}
