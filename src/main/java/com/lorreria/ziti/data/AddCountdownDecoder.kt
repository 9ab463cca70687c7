/*
 * Adapts ToolsRepository.Companion.decodeCountdowns into a one-argument function mapping a String
 * to a CountdownItem list.
 */
package com.lorreria.ziti.data

import kotlin.jvm.internal.FunctionReferenceImpl

/** 倒数日 */

internal class AddCountdownDecoder(receiver: Any?) : FunctionReferenceImpl(
    1,
    receiver,
    ToolsRepository.Companion::class.java,
    "decodeCountdowns",
    "decodeCountdowns(Ljava/lang/String;)Ljava/util/List;",
    0
), Function1<String, Any?> {
    /**
     * Invoking fails with a cast error unless the receiver given to the constructor is
     * ToolsRepository.Companion.
     */
    override fun invoke(raw: String): List<CountdownItem> = (this.receiver as ToolsRepository.Companion).decodeCountdowns(raw)
}
