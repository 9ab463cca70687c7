/*
 * Writes a LedgerEntry as a flat JSONObject. Its keys are exactly the ones DecodeLedgerLambda
 * reads, and income stays a boolean flag.
 */
package com.lorreria.ziti.data

import org.json.JSONObject

private object EncodeLedgerLambda : (LedgerEntry) -> JSONObject {
    override fun invoke(it: LedgerEntry): JSONObject = JSONObject()
        .put("id", it.id)
        .put("title", it.title)
        .put("amountYuan", it.amountYuan)
        .put("income", it.income)
        .put("recordedAt", it.recordedAt)
        .put("createdAt", it.createdAt)
}

/** 转成存储用 JSON。 */
internal fun LedgerEntry.toJson(): JSONObject = EncodeLedgerLambda(this)
