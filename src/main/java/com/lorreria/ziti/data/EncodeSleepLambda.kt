/*
 * Writes a SleepRecord as a flat JSONObject. minutes is written as given, not worked out from
 * startAt and endAt.
 */
package com.lorreria.ziti.data

import org.json.JSONObject

private object EncodeSleepLambda : (SleepRecord) -> JSONObject {
    override fun invoke(record: SleepRecord): JSONObject = JSONObject()
        .put("id", record.id)
        .put("startAt", record.startAt)
        .put("endAt", record.endAt)
        .put("minutes", record.minutes)
        .put("note", record.note)
        .put("recordedAt", record.recordedAt)
        .put("createdAt", record.createdAt)
}

/** 转成存储用 JSON。 */
internal fun SleepRecord.toJson(): JSONObject = EncodeSleepLambda(this)
