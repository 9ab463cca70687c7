/*
 * Turns an entry-based key function into an index-based one through items[index].
 */
package com.lorreria.ziti.ui.tools

import com.lorreria.ziti.data.DiaryEntry

private class DiaryKeyAtIndex(
    private val items: List<DiaryEntry>,
    private val key: (DiaryEntry) -> Any,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
