/*
 * Matches checklist matters by id; removeMatter wraps it in an action that removes every match.
 */
package com.lorreria.ziti.data

internal data class RemoveMatterPredicate(val id: String) : (ChecklistMatter) -> Boolean {
    override fun invoke(matter: ChecklistMatter) = matter.id == id
}

/** 按 id 删除清单事项。 */
internal fun removeMatter(id: String): (MutableList<ChecklistMatter>) -> Unit = RemoveMatterAction(id)
