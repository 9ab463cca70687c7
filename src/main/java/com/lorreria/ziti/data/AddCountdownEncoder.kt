/*
 * Adapts ToolsRepository.Companion.encodeCountdowns into a one-argument function that turns a
 * CountdownItem list into a String.
 */
package com.lorreria.ziti.data

import kotlin.jvm.internal.FunctionReferenceImpl

internal class AddCountdownEncoder(receiver: Any?) : FunctionReferenceImpl(
    1,
    receiver,
    ToolsRepository.Companion::class.java,
    "encodeCountdowns",
    "encodeCountdowns(Ljava/util/List;)Ljava/lang/String;",
    0
), Function1<List<CountdownItem>, Any?> {
    /**
     * The receiver must be ToolsRepository.Companion, or this cast throws on each call.
     */
    override fun invoke(list: List<CountdownItem>): String = (this.receiver as ToolsRepository.Companion).encodeCountdowns(list)
}
