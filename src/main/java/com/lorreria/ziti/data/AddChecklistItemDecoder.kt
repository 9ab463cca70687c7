/*
 * Adapts ToolsRepository.Companion.decodeChecklist into a one-argument function from String to a
 * ChecklistMatter list, the same method AddMatterDecoder targets.
 */
package com.lorreria.ziti.data

import kotlin.jvm.internal.FunctionReferenceImpl

/** 清单项 */

internal class AddChecklistItemDecoder(receiver: Any?) : FunctionReferenceImpl(
    1,
    receiver,
    ToolsRepository.Companion::class.java,
    "decodeChecklist",
    "decodeChecklist(Ljava/lang/String;)Ljava/util/List;",
    0
), Function1<String, Any?> {
    /**
     * This cast throws on every call unless the constructor received the ToolsRepository.Companion
     * instance.
     */
    override fun invoke(raw: String): List<ChecklistMatter> = (this.receiver as ToolsRepository.Companion).decodeChecklist(raw)
}
