/*
 * Writes a WaterRecord as a flat JSONObject with the same keys DecodeWaterLambda reads back.
 */
package com.lorreria.ziti.data

import org.json.JSONObject

private object EncodeWaterLambda : (WaterRecord) -> JSONObject {
    override fun invoke(record: WaterRecord): JSONObject = JSONObject()
        .put("id", record.id)
        .put("ml", record.ml)
        .put("recordedAt", record.recordedAt)
        .put("createdAt", record.createdAt)
}

/** 转成存储用 JSON。 */
internal fun WaterRecord.toJson(): JSONObject = EncodeWaterLambda(this)
