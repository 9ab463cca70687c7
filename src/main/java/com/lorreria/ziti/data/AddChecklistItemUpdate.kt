/*
 * Holds one ChecklistItem and a target matter id, then, when invoked on a mutable ChecklistMatter
 * list, edits only the matching matter's items.
 */
package com.lorreria.ziti.data

import kotlin.jvm.internal.Lambda

/** 清单项 */

internal class AddChecklistItemUpdate(private val item: ChecklistItem, private val matterId: String) : Lambda<Unit>(1), Function1<MutableList<ChecklistMatter>, Unit> {
    override fun invoke(list: MutableList<ChecklistMatter>) {
        // Prepend the item to the matter with the given id, if present
        val idx = list.indexOfFirst { it.id == matterId }
        // When no matter carries matterId, the list is left exactly as it was.
        if (idx < 0) return
        val m = list[idx]
        // A blank item id is replaced by ToolsRepository.newId(), and a non-blank id is kept as
        // given.
        val newItem = item.copy(id = item.id.ifBlank { ToolsRepository.newId() })
        // The matter is replaced at the same index with a copy, so its position holds: items [a,
        // b] become [new, a, b].
        list[idx] = m.copy(items = listOf(newItem) + m.items)
    }
}
