/*
 * Removes every checklist matter whose id matches, changing the given list in place.
 */
package com.lorreria.ziti.data

internal data class RemoveMatterAction(val id: String) : (MutableList<ChecklistMatter>) -> Unit {
    override fun invoke(items: MutableList<ChecklistMatter>) {
        items.removeAll(RemoveMatterPredicate(id))
    }
}
