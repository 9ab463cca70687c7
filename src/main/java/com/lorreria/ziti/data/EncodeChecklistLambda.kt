/*
 * Writes a ChecklistMatter and its items into one JSONObject, with each item nested as an object
 * inside an "items" array.
 */
package com.lorreria.ziti.data

import org.json.JSONArray
import org.json.JSONObject

private object EncodeChecklistLambda : (ChecklistMatter) -> JSONObject {
    override fun invoke(m: ChecklistMatter): JSONObject {
        val itemsJson = JSONArray()
        // Items are written in list order, so an item at index 0 in memory is also first in the
        // array.
        m.items.forEach { item ->
            itemsJson.put(JSONObject()
                .put("id", item.id)
                .put("title", item.title)
                .put("done", item.done)
                .put("recordedAt", item.recordedAt)
                .put("createdAt", item.createdAt))
        }
        // The matter's own keys leave out done, which only the items carry.
        return JSONObject()
            .put("id", m.id)
            .put("title", m.title)
            .put("recordedAt", m.recordedAt)
            .put("createdAt", m.createdAt)
            .put("items", itemsJson)
    }
}

/** 转成存储用 JSON。 */
internal fun ChecklistMatter.toJson(): JSONObject = EncodeChecklistLambda(this)
