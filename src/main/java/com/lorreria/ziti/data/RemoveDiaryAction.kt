/*
 * Removes every diary entry whose id matches, changing the given list in place.
 */
package com.lorreria.ziti.data

internal data class RemoveDiaryAction(val id: String) : (MutableList<DiaryEntry>) -> Unit {
    override fun invoke(items: MutableList<DiaryEntry>) {
        items.removeAll(RemoveDiaryPredicate(id))
    }
}
