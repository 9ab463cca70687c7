/*
 * Adds a new item titled itemTitle to the checklist named matterTitle in a caller-supplied mutable
 * list, and creates that checklist if none matches.
 */
package com.lorreria.ziti.data

private class AddChecklistEntryAction(
    private val itemTitle: String,
    private val now: String,
    private val matterTitle: String,
) : (MutableList<ChecklistMatter>) -> Unit {
    /**
     * Changes the list in place. Only the first matching title is updated: with two lists both
     * named "Shopping", the later one never gets the item.
     */
    override fun invoke(list: MutableList<ChecklistMatter>) {
        val newItem = ChecklistItem(
            id = ToolsRepository.newId(),
            title = itemTitle,
            recordedAt = now
        )
        // 找第一份同名清单，把新条目放到最前；没有就新建一份并插到最前
        val idx = list.indexOfFirst { it.title == matterTitle }
        if (idx >= 0) {
            val m = list[idx]
            // Swaps in a copy so the new item sits at index 0 and the older items keep their
            // order.
            list[idx] = m.copy(items = listOf(newItem) + m.items)
        } else {
            list.add(0, ChecklistMatter(
                id = ToolsRepository.newId(),
                title = matterTitle,
                recordedAt = now,
                items = listOf(newItem)
            ))
        }
    }
}
