/*
 * Adapts ToolsRepository.Companion.decodeHealth into a one-argument function mapping a String to a
 * HealthRecord list.
 */
package com.lorreria.ziti.data

import kotlin.jvm.internal.FunctionReferenceImpl

/** 健康 */

internal class AddHealthDecoder(receiver: Any?) : FunctionReferenceImpl(
    1,
    receiver,
    ToolsRepository.Companion::class.java,
    "decodeHealth",
    "decodeHealth(Ljava/lang/String;)Ljava/util/List;",
    0
), Function1<String, Any?> {
    /**
     * The cast throws at every call unless the constructor got ToolsRepository.Companion.
     */
    override fun invoke(raw: String): List<HealthRecord> = (this.receiver as ToolsRepository.Companion).decodeHealth(raw)
}
