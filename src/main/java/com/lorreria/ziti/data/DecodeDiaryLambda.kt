/*
 * Turns a stored JSON object back into a DiaryEntry and rebuilds its ordered list of blocks.
 * Missing fields fall back to the org.json opt defaults instead of throwing.
 */
package com.lorreria.ziti.data

import org.json.JSONArray
import org.json.JSONObject

private object DecodeDiaryLambda : (JSONObject) -> DiaryEntry {
    override fun invoke(o: JSONObject): DiaryEntry {
        // A missing or non-array "blocks" value gives an entry with no blocks.
        val arr = o.optJSONArray("blocks") ?: JSONArray()
        val blocks = sequence {
            for (i in 0 until arr.length()) {
                // Unlike the opt calls, this throws JSONException if element i is not an object.
                val b = arr.getJSONObject(i)
                yield(DiaryBlock(
                    type = runCatching { DiaryBlockType.valueOf(b.optString("type")) }
                        .getOrDefault(DiaryBlockType.Text),
                    text = b.optString("text"),
                    imagePath = b.optString("imagePath")
                ))
            }
        }.toList()
        return DiaryEntry(
            id = o.optString("id"),
            recordedAt = o.optString("recordedAt"),
            blocks = blocks,
            createdAt = o.optLong("createdAt")
        )
    }
}

/** 从存储用 JSON 还原。 */
internal fun DiaryEntry.Companion.fromJson(o: JSONObject): DiaryEntry = DecodeDiaryLambda(o)
