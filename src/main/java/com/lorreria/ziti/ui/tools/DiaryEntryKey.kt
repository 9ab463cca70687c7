/*
 * Maps a diary entry to its id for use as a list key.
 */
package com.lorreria.ziti.ui.tools

import com.lorreria.ziti.data.DiaryEntry

private object DiaryEntryKey : (DiaryEntry) -> Any {
    override fun invoke(entry: DiaryEntry): Any = entry.id
}
