/*
 * Builds an action that strips one item from the first matter with matching id; otherwise the list
 * is unchanged.
 */
package com.lorreria.ziti.data

/** 从事项列表中就地删除清单项。 */
internal fun removeChecklistItem(matterId: String, itemId: String): (MutableList<ChecklistMatter>) -> Unit = { list ->
    val idx = list.indexOfFirst { it.id == matterId }
    if (idx >= 0) {
        list[idx] = list[idx].copy(items = list[idx].items.filterNot { it.id == itemId })
    }
}
