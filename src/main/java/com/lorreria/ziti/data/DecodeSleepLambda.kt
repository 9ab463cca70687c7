/*
 * Rebuilds a SleepRecord from JSON without checking it. minutes is read as stored, not worked out
 * from startAt and endAt, and missing keys take opt defaults.
 */
package com.lorreria.ziti.data

import org.json.JSONObject

private object DecodeSleepLambda : (JSONObject) -> SleepRecord {
    override fun invoke(o: JSONObject): SleepRecord = SleepRecord(
        id = o.optString("id"),
        startAt = o.optString("startAt"),
        endAt = o.optString("endAt"),
        minutes = o.optInt("minutes"),
        note = o.optString("note"),
        recordedAt = o.optString("recordedAt"),
        createdAt = o.optLong("createdAt")
    )
}

/** 从存储用 JSON 还原。 */
internal fun SleepRecord.Companion.fromJson(o: JSONObject): SleepRecord = DecodeSleepLambda(o)
