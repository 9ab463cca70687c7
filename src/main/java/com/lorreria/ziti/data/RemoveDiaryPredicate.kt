/*
 * Matches diary entries by id; removeDiary wraps it in an action that removes all matches.
 */
package com.lorreria.ziti.data

internal data class RemoveDiaryPredicate(val id: String) : (DiaryEntry) -> Boolean {
    override fun invoke(entry: DiaryEntry) = entry.id == id
}

/** 按 id 删除日记。 */
internal fun removeDiary(id: String): (MutableList<DiaryEntry>) -> Unit = RemoveDiaryAction(id)
