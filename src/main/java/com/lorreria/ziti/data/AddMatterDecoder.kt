/*
 * Adapts ToolsRepository.Companion.decodeChecklist into a String-to-ChecklistMatter-list function,
 * the same method AddChecklistItemDecoder targets.
 */
package com.lorreria.ziti.data

import kotlin.jvm.internal.FunctionReferenceImpl

/** 清单 */

internal class AddMatterDecoder(receiver: Any?) : FunctionReferenceImpl(
    1,
    receiver,
    ToolsRepository.Companion::class.java,
    "decodeChecklist",
    "decodeChecklist(Ljava/lang/String;)Ljava/util/List;",
    0
), Function1<String, Any?> {
    /**
     * Invoking throws a cast error unless the receiver is ToolsRepository.Companion.
     */
    override fun invoke(raw: String): List<ChecklistMatter> = (this.receiver as ToolsRepository.Companion).decodeChecklist(raw)
}
