/*
 * Turns an entry-based content-type function into an index-based lookup; the index must be within
 * items.
 */
package com.lorreria.ziti.ui.tools

import com.lorreria.ziti.data.DiaryEntry

private class DiaryContentTypeAtIndex(
    private val items: List<DiaryEntry>,
    private val contentType: (DiaryEntry) -> Any?,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
