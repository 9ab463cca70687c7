/*
 * Puts a whole ChecklistMatter at index 0 of a mutable list, unlike AddChecklistItemUpdate, which
 * edits one matter's items.
 */
package com.lorreria.ziti.data

import kotlin.jvm.internal.Lambda

internal class AddMatterInserter(private val matter: ChecklistMatter) : Lambda<Unit>(1), Function1<MutableList<ChecklistMatter>, Unit> {
    override fun invoke(list: MutableList<ChecklistMatter>) {
        // A blank matter id is replaced with ToolsRepository.newId(); others stay.
        list.add(0, matter.copy(id = matter.id.ifBlank { ToolsRepository.newId() }))
    }
}
