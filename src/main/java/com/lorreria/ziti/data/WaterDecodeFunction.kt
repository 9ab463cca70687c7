/*
 * Acts as a function value bound to the repository companion, passing a stored string to
 * decodeWater and returning the decoded water records.
 */
package com.lorreria.ziti.data

import kotlin.jvm.internal.FunctionReferenceImpl

internal class WaterDecodeFunction(receiver: Any) : FunctionReferenceImpl(
    1, receiver, ToolsRepository.Companion::class.java, "decodeWater", "decodeWater(Ljava/lang/String;)Ljava/util/List;", 0
), Function1<String, Any?> {
    override fun invoke(raw: String): List<WaterRecord> = (receiver as ToolsRepository.Companion).decodeWater(raw)
}
