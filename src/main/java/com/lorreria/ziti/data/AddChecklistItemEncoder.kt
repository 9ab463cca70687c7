/*
 * Adapts ToolsRepository.Companion.encodeChecklist into a one-argument function that turns a
 * ChecklistMatter list into a String.
 */
package com.lorreria.ziti.data

import kotlin.jvm.internal.FunctionReferenceImpl

internal class AddChecklistItemEncoder(receiver: Any?) : FunctionReferenceImpl(
    1,
    receiver,
    ToolsRepository.Companion::class.java,
    "encodeChecklist",
    "encodeChecklist(Ljava/util/List;)Ljava/lang/String;",
    0
), Function1<List<ChecklistMatter>, Any?> {
    /**
     * The receiver must be ToolsRepository.Companion, or this cast throws each time the function
     * is invoked.
     */
    override fun invoke(list: List<ChecklistMatter>): String = (this.receiver as ToolsRepository.Companion).encodeChecklist(list)
}
