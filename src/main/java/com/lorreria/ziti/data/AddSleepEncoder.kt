/*
 * Adapts ToolsRepository.Companion.encodeSleep into a one-argument function that turns a
 * SleepRecord list into a String.
 */
package com.lorreria.ziti.data

import kotlin.jvm.internal.FunctionReferenceImpl

internal class AddSleepEncoder(receiver: Any?) : FunctionReferenceImpl(
    1,
    receiver,
    ToolsRepository.Companion::class.java,
    "encodeSleep",
    "encodeSleep(Ljava/util/List;)Ljava/lang/String;",
    0
), Function1<List<SleepRecord>, Any?> {
    /**
     * Any receiver other than ToolsRepository.Companion makes this cast throw.
     */
    override fun invoke(list: List<SleepRecord>): String = (this.receiver as ToolsRepository.Companion).encodeSleep(list)
}
