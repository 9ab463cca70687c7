/*
 * Rebuilds a WaterRecord from JSON. A missing ml reads as 0, and missing strings read as empty.
 */
package com.lorreria.ziti.data

import org.json.JSONObject

private object DecodeWaterLambda : (JSONObject) -> WaterRecord {
    override fun invoke(o: JSONObject): WaterRecord = WaterRecord(
        id = o.optString("id"),
        ml = o.optInt("ml"),
        recordedAt = o.optString("recordedAt"),
        createdAt = o.optLong("createdAt")
    )
}

/** 从存储用 JSON 还原。 */
internal fun WaterRecord.Companion.fromJson(o: JSONObject): WaterRecord = DecodeWaterLambda(o)
