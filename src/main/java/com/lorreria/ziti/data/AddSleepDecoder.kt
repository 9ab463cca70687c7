/*
 * Adapts ToolsRepository.Companion.decodeSleep into a one-argument function mapping a String to a
 * SleepRecord list.
 */
package com.lorreria.ziti.data

import kotlin.jvm.internal.FunctionReferenceImpl

/** 睡眠 */

internal class AddSleepDecoder(receiver: Any?) : FunctionReferenceImpl(
    1,
    receiver,
    ToolsRepository.Companion::class.java,
    "decodeSleep",
    "decodeSleep(Ljava/lang/String;)Ljava/util/List;",
    0
), Function1<String, Any?> {
    /**
     * This cast throws at every call unless the receiver is ToolsRepository.Companion.
     */
    override fun invoke(raw: String): List<SleepRecord> = (this.receiver as ToolsRepository.Companion).decodeSleep(raw)
}
