/*
 * Writes a LedgerEntry as a flat JSONObject. Its keys are exactly the ones DecodeLedgerLambda
 * reads, and income stays a boolean flag.
 */
package com.lorreria.ziti.data

import org.json.JSONObject

private object EncodeLedgerLambda : (LedgerEntry) -> JSONObject {
    override fun invoke(entry: LedgerEntry): JSONObject = JSONObject()
        .put("id", entry.id)
        .put("title", entry.title)
        .put("amountYuan", entry.amountYuan)
        .put("income", entry.income)
        .put("recordedAt", entry.recordedAt)
        .put("createdAt", entry.createdAt)
}

/** 转成存储用 JSON。 */
internal fun LedgerEntry.toJson(): JSONObject = EncodeLedgerLambda(this)
