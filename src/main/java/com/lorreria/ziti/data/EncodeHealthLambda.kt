/*
 * Writes a HealthRecord as JSON and mirrors DecodeHealthLambda.
 */
package com.lorreria.ziti.data

import org.json.JSONObject

private object EncodeHealthLambda : (HealthRecord) -> JSONObject {
    override fun invoke(item: HealthRecord): JSONObject = JSONObject().apply {
        put("id", item.id)
        put("kind", item.kind.name)
        put("recordedAt", item.recordedAt)
        // Null readings are left out instead of written, so the decoder's has() check restores
        // them as null.
        item.systolic?.let { put("systolic", it) }
        item.diastolic?.let { put("diastolic", it) }
        // Sugar is widened to Double for storage, and decoding narrows it back to Float.
        item.sugar?.let { put("sugar", it.toDouble()) }
        put("note", item.note)
        put("createdAt", item.createdAt)
    }
}

/** 转成存储用 JSON。 */
internal fun HealthRecord.toJson(): JSONObject = EncodeHealthLambda(this)
