/*
 * One reading of either kind; value fields are nullable and createdAt defaults to construction
 * time.
 */
package com.lorreria.ziti.data

data class HealthRecord(
    val id: String,
    val kind: HealthKind,
    val recordedAt: String,
    val systolic: Int? = null,
    val diastolic: Int? = null,
    val sugar: Float? = null,
    val note: String = "",
    val createdAt: Long = System.currentTimeMillis()
) {
    companion object
}
