/*
 * Puts one DiaryEntry at index 0 of a mutable list, so the latest entry leads.
 */
package com.lorreria.ziti.data

import kotlin.jvm.internal.Lambda

internal class AddDiaryInserter(private val entry: DiaryEntry) : Lambda<Unit>(1), Function1<MutableList<DiaryEntry>, Unit> {
    override fun invoke(list: MutableList<DiaryEntry>) {
        // A blank id is swapped for ToolsRepository.newId(); a non-blank id is kept.
        list.add(0, entry.copy(id = entry.id.ifBlank { ToolsRepository.newId() }))
    }
}
