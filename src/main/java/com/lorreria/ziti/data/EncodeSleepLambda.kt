/*
 * Writes a SleepRecord as a flat JSONObject. minutes is written as given, not worked out from
 * startAt and endAt.
 */
package com.lorreria.ziti.data

import org.json.JSONObject

private object EncodeSleepLambda : (SleepRecord) -> JSONObject {
    override fun invoke(it: SleepRecord): JSONObject = JSONObject()
        .put("id", it.id)
        .put("startAt", it.startAt)
        .put("endAt", it.endAt)
        .put("minutes", it.minutes)
        .put("note", it.note)
        .put("recordedAt", it.recordedAt)
        .put("createdAt", it.createdAt)
}

/** 转成存储用 JSON。 */
internal fun SleepRecord.toJson(): JSONObject = EncodeSleepLambda(this)
