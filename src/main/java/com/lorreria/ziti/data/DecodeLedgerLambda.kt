/*
 * Rebuilds a LedgerEntry from JSON. Any missing key takes its opt default: "" for text, NaN for
 * amountYuan and false for income.
 */
package com.lorreria.ziti.data

import org.json.JSONObject

private object DecodeLedgerLambda : (JSONObject) -> LedgerEntry {
    override fun invoke(o: JSONObject): LedgerEntry = LedgerEntry(
        id = o.optString("id"),
        title = o.optString("title"),
        amountYuan = o.optDouble("amountYuan"),
        income = o.optBoolean("income"),
        recordedAt = o.optString("recordedAt"),
        createdAt = o.optLong("createdAt")
    )
}

/** 从存储用 JSON 还原。 */
internal fun LedgerEntry.Companion.fromJson(o: JSONObject): LedgerEntry = DecodeLedgerLambda(o)
