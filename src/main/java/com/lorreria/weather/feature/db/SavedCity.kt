/*
 * City record persisted as JSON for the current city; isLocal defaults to false.
 */
package com.lorreria.weather.feature.db

data class SavedCity(
    val cityId: String,
    val cityName: String,
    val isLocal: Boolean = false,
)
