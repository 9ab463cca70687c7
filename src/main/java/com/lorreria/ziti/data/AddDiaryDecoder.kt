/*
 * Adapts ToolsRepository.Companion.decodeDiary into a one-argument function mapping a String to a
 * DiaryEntry list.
 */
package com.lorreria.ziti.data

import kotlin.jvm.internal.FunctionReferenceImpl

/** 日记 */

internal class AddDiaryDecoder(receiver: Any?) : FunctionReferenceImpl(
    1,
    receiver,
    ToolsRepository.Companion::class.java,
    "decodeDiary",
    "decodeDiary(Ljava/lang/String;)Ljava/util/List;",
    0
), Function1<String, Any?> {
    /**
     * This cast throws on each call unless the receiver is ToolsRepository.Companion.
     */
    override fun invoke(raw: String): List<DiaryEntry> = (this.receiver as ToolsRepository.Companion).decodeDiary(raw)
}
