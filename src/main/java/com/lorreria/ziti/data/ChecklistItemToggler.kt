/*
 * Builds an editor that flips one item's done flag within one matter, mutating the passed list in
 * place; an unknown matterId changes nothing.
 */
package com.lorreria.ziti.data

/**
 * 待办事项完成状态切换器。
 * 细节：封装在事项列表中切换指定事项完成状态的编辑逻辑。
 * 示例：toggleChecklistItem 传入事项列表会切换完成状态；找不到对应事项时列表不变。
 */
internal typealias ChecklistItemToggler = (MutableList<ChecklistMatter>) -> Unit

/** 生成切换 matterId 下 itemId 完成状态的编辑函数。 */
internal fun checklistItemToggler(matterId: String, itemId: String): ChecklistItemToggler = { list ->
    val matterIndex = list.indexOfFirst { it.id == matterId }
    if (matterIndex >= 0) {
        val items = list[matterIndex].items.toMutableList()
        val itemIndex = items.indexOfFirst { it.id == itemId }
        if (itemIndex >= 0) {
            items[itemIndex] = items[itemIndex].copy(done = !items[itemIndex].done)
        }
        // Runs even if itemId was not found, writing back a copy with the same items.
        list[matterIndex] = list[matterIndex].copy(items = items)
    }
}
