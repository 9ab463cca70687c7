/*
 * Puts one WaterRecord at index 0 of a mutable list, ahead of earlier records.
 */
package com.lorreria.ziti.data

import kotlin.jvm.internal.Lambda

internal class AddWaterInserter(private val record: WaterRecord) : Lambda<Unit>(1), Function1<MutableList<WaterRecord>, Unit> {
    override fun invoke(list: MutableList<WaterRecord>) {
        // Only a blank id is replaced, by ToolsRepository.newId().
        list.add(0, record.copy(id = record.id.ifBlank { ToolsRepository.newId() }))
    }
}
