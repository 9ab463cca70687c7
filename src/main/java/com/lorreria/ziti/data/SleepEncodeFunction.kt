/*
 * Acts as a function value bound to the repository companion, forwarding a list of sleep records
 * to encodeSleep and returning its string.
 */
package com.lorreria.ziti.data

import kotlin.jvm.internal.FunctionReferenceImpl

internal class SleepEncodeFunction(receiver: Any) : FunctionReferenceImpl(
    1, receiver, ToolsRepository.Companion::class.java, "encodeSleep", "encodeSleep(Ljava/util/List;)Ljava/lang/String;", 0
), Function1<List<SleepRecord>, Any?> {
    override fun invoke(list: List<SleepRecord>): String = (receiver as ToolsRepository.Companion).encodeSleep(list)
}
