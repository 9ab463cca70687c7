/*
 * Puts one CountdownItem at index 0 of a mutable list, so later additions sit ahead of earlier
 * ones.
 */
package com.lorreria.ziti.data

import kotlin.jvm.internal.Lambda

internal class AddCountdownInserter(private val item: CountdownItem) : Lambda<Unit>(1), Function1<MutableList<CountdownItem>, Unit> {
    override fun invoke(list: MutableList<CountdownItem>) {
        // Blank ids receive ToolsRepository.newId(); any other id stays unchanged.
        list.add(0, item.copy(id = item.id.ifBlank { ToolsRepository.newId() }))
    }
}
