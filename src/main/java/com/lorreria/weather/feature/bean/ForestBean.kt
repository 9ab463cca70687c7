/*
 * Answer of the 15-day forecast request: one Daily per day, starting today. Every field has a
 * default, so a placeholder day can be built with only a few named values.
 */
package com.lorreria.weather.feature.bean

data class ForestBean(val daily: List<Daily> = emptyList())

/**
 * 逐日预报。The API names the day icon iconDay; icon is filled only by placeholder days, so
 * readers fall back to it when iconDay is empty.
 */
data class Daily(
    val fxDate: String = "",
    val icon: String = "",
    val iconDay: String = "",
    val tempMax: String = "0",
    val tempMin: String = "0",
    val textDay: String = "",
    val textNight: String = "",
    val sunrise: String? = null,
    val sunset: String? = null,
    val moonrise: String? = null,
    val moonset: String? = null,
    val moonPhase: String? = null,
    val uvIndex: String = "",
    val humidity: String = "",
    val windDirDay: String = "",
    val windScaleDay: String = "",
    val pressure: String = "",
)
