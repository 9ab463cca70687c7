/*
 * Reads a list from a string preference, applies the edit block, caps the length, then stores it
 * encoded again within the same edit.
 */
package com.lorreria.ziti.data

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

private const val MAX_ITEMS = ToolsLimits.LIST_MAX

/** 在 DataStore edit 块里就地改写列表，并把长度限制在 [MAX_ITEMS] 条以内。 */
internal suspend fun <T> MutablePreferences.mutateList(
    key: Preferences.Key<String>,
    decode: (String) -> List<T>,
    encode: (List<T>) -> String,
    block: MutableList<T>.() -> Unit,
) {
    val list = decode(this[key].orEmpty()).toMutableList().apply(block)
    // Trims from the tail: 203 items lose the last three.
    while (list.size > MAX_ITEMS) list.removeAt(list.lastIndex)
    this[key] = encode(list)
}
