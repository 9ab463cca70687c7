/*
 * Writes a WaterRecord as a flat JSONObject with the same keys DecodeWaterLambda reads back.
 */
package com.lorreria.ziti.data

import org.json.JSONObject

private object EncodeWaterLambda : (WaterRecord) -> JSONObject {
    override fun invoke(it: WaterRecord): JSONObject = JSONObject()
        .put("id", it.id)
        .put("ml", it.ml)
        .put("recordedAt", it.recordedAt)
        .put("createdAt", it.createdAt)
}

/** 转成存储用 JSON。 */
internal fun WaterRecord.toJson(): JSONObject = EncodeWaterLambda(this)
