/*
 * Answer of the air-now request: the current air quality of one city. aqi is an integer string.
 */
package com.lorreria.weather.feature.bean

data class AirNow(val now: Air = Air())

/** 实时空气质量 */
data class Air(
    val aqi: String = "0",
    val category: String = "",
    val pm2p5: String = "",
    val pm10: String = "",
    val no2: String = "",
    val so2: String = "",
    val co: String = "",
    val o3: String = "",
)
