/*
 * Adapts ToolsRepository.Companion.encodeDiary into a one-argument function that turns a
 * DiaryEntry list into a String.
 */
package com.lorreria.ziti.data

import kotlin.jvm.internal.FunctionReferenceImpl

internal class AddDiaryEncoder(receiver: Any?) : FunctionReferenceImpl(
    1,
    receiver,
    ToolsRepository.Companion::class.java,
    "encodeDiary",
    "encodeDiary(Ljava/util/List;)Ljava/lang/String;",
    0
), Function1<List<DiaryEntry>, Any?> {
    /**
     * Any receiver other than ToolsRepository.Companion makes this cast fail.
     */
    override fun invoke(list: List<DiaryEntry>): String = (this.receiver as ToolsRepository.Companion).encodeDiary(list)
}
