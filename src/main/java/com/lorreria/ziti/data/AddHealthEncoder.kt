/*
 * Adapts ToolsRepository.Companion.encodeHealth into a one-argument function that turns a
 * HealthRecord list into a String.
 */
package com.lorreria.ziti.data

import kotlin.jvm.internal.FunctionReferenceImpl

internal class AddHealthEncoder(receiver: Any?) : FunctionReferenceImpl(
    1,
    receiver,
    ToolsRepository.Companion::class.java,
    "encodeHealth",
    "encodeHealth(Ljava/util/List;)Ljava/lang/String;",
    0
), Function1<List<HealthRecord>, Any?> {
    /**
     * Fails with a cast error unless the receiver is ToolsRepository.Companion.
     */
    override fun invoke(list: List<HealthRecord>): String = (this.receiver as ToolsRepository.Companion).encodeHealth(list)
}
