/*
 * Rebuilds a HealthRecord from JSON and keeps absent blood-pressure and sugar readings as null
 * rather than zero.
 */
package com.lorreria.ziti.data

import org.json.JSONObject

private object DecodeHealthLambda : (JSONObject) -> HealthRecord {
    override fun invoke(o: JSONObject): HealthRecord = HealthRecord(
        id = o.optString("id"),
        kind = runCatching { HealthKind.valueOf(o.optString("kind")) }
            .getOrDefault(HealthKind.BloodPressure),
        recordedAt = o.optString("recordedAt"),
        systolic = if (o.has("systolic")) o.optInt("systolic") else null,
        diastolic = if (o.has("diastolic")) o.optInt("diastolic") else null,
        sugar = if (o.has("sugar")) o.optDouble("sugar").toFloat() else null,
        note = o.optString("note"),
        createdAt = o.optLong("createdAt")
    )
}

/** 从存储用 JSON 还原。 */
internal fun HealthRecord.Companion.fromJson(o: JSONObject): HealthRecord = DecodeHealthLambda(o)
