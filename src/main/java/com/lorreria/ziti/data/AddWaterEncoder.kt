/*
 * Adapts ToolsRepository.Companion.encodeWater into a one-argument function that turns a
 * WaterRecord list into a String.
 */
package com.lorreria.ziti.data

import kotlin.jvm.internal.FunctionReferenceImpl

/** 饮水 */

internal class AddWaterEncoder(receiver: Any?) : FunctionReferenceImpl(
    1,
    receiver,
    ToolsRepository.Companion::class.java,
    "encodeWater",
    "encodeWater(Ljava/util/List;)Ljava/lang/String;",
    0
), Function1<List<WaterRecord>, Any?> {
    /**
     * This cast throws unless the constructor received ToolsRepository.Companion.
     */
    override fun invoke(list: List<WaterRecord>): String = (this.receiver as ToolsRepository.Companion).encodeWater(list)
}
