/*
 * Writes one CountdownItem as a flat JSONObject, with targetAt next to the shared id, title,
 * recordedAt and createdAt keys.
 */
package com.lorreria.ziti.data

import org.json.JSONObject

private object EncodeCountdownsLambda : (CountdownItem) -> JSONObject {
    override fun invoke(item: CountdownItem): JSONObject = JSONObject()
        .put("id", item.id)
        .put("title", item.title)
        .put("targetAt", item.targetAt)
        .put("recordedAt", item.recordedAt)
        .put("createdAt", item.createdAt)
}

/** 转成存储用 JSON。 */
internal fun CountdownItem.toJson(): JSONObject = EncodeCountdownsLambda(this)
