/*
 * The two kinds of measurement a HealthRecord can carry.
 */
package com.lorreria.ziti.data

enum class HealthKind {
    BloodPressure,
    BloodSugar
}
