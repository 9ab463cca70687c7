/*
 * Writes one CountdownItem as a flat JSONObject, with targetAt next to the shared id, title,
 * recordedAt and createdAt keys.
 */
package com.lorreria.ziti.data

import org.json.JSONObject

private object EncodeCountdownsLambda : (CountdownItem) -> JSONObject {
    override fun invoke(it: CountdownItem): JSONObject = JSONObject()
        .put("id", it.id)
        .put("title", it.title)
        .put("targetAt", it.targetAt)
        .put("recordedAt", it.recordedAt)
        .put("createdAt", it.createdAt)
}

/** 转成存储用 JSON。 */
internal fun CountdownItem.toJson(): JSONObject = EncodeCountdownsLambda(this)
