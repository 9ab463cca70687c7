/*
 * Writes a DiaryEntry as JSON with its blocks in order. The key names match what DecodeDiaryLambda
 * reads back.
 */
package com.lorreria.ziti.data

import org.json.JSONArray
import org.json.JSONObject

private object EncodeDiaryLambda : (DiaryEntry) -> JSONObject {
    override fun invoke(e: DiaryEntry): JSONObject {
        val blocksJson = JSONArray()
        e.blocks.forEach { b ->
            blocksJson.put(JSONObject()
                .put("type", b.type.name)
                .put("text", b.text)
                .put("imagePath", b.imagePath))
        }
        return JSONObject()
            .put("id", e.id)
            .put("recordedAt", e.recordedAt)
            .put("createdAt", e.createdAt)
            .put("blocks", blocksJson)
    }
}

/** 转成存储用 JSON。 */
internal fun DiaryEntry.toJson(): JSONObject = EncodeDiaryLambda(this)
