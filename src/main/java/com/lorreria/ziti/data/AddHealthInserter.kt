/*
 * Puts one HealthRecord at index 0 of a mutable list, ahead of all earlier records.
 */
package com.lorreria.ziti.data

import kotlin.jvm.internal.Lambda

internal class AddHealthInserter(private val record: HealthRecord) : Lambda<Unit>(1), Function1<MutableList<HealthRecord>, Unit> {
    override fun invoke(list: MutableList<HealthRecord>) {
        // Only a blank id is replaced, using ToolsRepository.newId().
        list.add(0, record.copy(id = record.id.ifBlank { ToolsRepository.newId() }))
    }
}
