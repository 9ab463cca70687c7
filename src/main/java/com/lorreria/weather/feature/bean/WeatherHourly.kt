/*
 * Answer of the 24-hour forecast request. fxTime looks like "2024-05-01T13:00+08:00".
 */
package com.lorreria.weather.feature.bean

data class WeatherHourly(val hourly: List<Hourly> = emptyList())

/** 逐小时预报；icon 可被改写为带 d/n 后缀的图标名 */
data class Hourly(
    val fxTime: String = "",
    val temp: String = "0",
    var icon: String = "",
)
