/*
 * Adapts ToolsRepository.Companion.decodeWater into a one-argument function mapping a String to a
 * WaterRecord list.
 */
package com.lorreria.ziti.data

import kotlin.jvm.internal.FunctionReferenceImpl

internal class AddWaterDecoder(receiver: Any?) : FunctionReferenceImpl(
    1,
    receiver,
    ToolsRepository.Companion::class.java,
    "decodeWater",
    "decodeWater(Ljava/lang/String;)Ljava/util/List;",
    0
), Function1<String, Any?> {
    /**
     * The cast fails on each call unless the receiver is ToolsRepository.Companion.
     */
    override fun invoke(raw: String): List<WaterRecord> = (this.receiver as ToolsRepository.Companion).decodeWater(raw)
}
