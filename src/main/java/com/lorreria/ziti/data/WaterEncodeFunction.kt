/*
 * Acts as a function value that turns water records into a string through the companion's
 * encodeWater; a receiver of any other type fails the cast.
 */
package com.lorreria.ziti.data

import kotlin.jvm.internal.FunctionReferenceImpl

internal class WaterEncodeFunction(receiver: Any) : FunctionReferenceImpl(
    1, receiver, ToolsRepository.Companion::class.java, "encodeWater", "encodeWater(Ljava/util/List;)Ljava/lang/String;", 0
), Function1<List<WaterRecord>, Any?> {
    override fun invoke(list: List<WaterRecord>): String = (receiver as ToolsRepository.Companion).encodeWater(list)
}
