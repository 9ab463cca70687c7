/*
 * Puts one SleepRecord at index 0 of a mutable list, ahead of earlier records.
 */
package com.lorreria.ziti.data

import kotlin.jvm.internal.Lambda

internal class AddSleepInserter(private val record: SleepRecord) : Lambda<Unit>(1), Function1<MutableList<SleepRecord>, Unit> {
    override fun invoke(list: MutableList<SleepRecord>) {
        // Blank ids get ToolsRepository.newId(); non-blank ids are kept.
        list.add(0, record.copy(id = record.id.ifBlank { ToolsRepository.newId() }))
    }
}
