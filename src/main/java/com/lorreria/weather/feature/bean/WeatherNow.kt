/*
 * Answer of the weather-now request: the current reading of one city. Now is also cached as JSON
 * so a later start can show it before the network answers.
 */
package com.lorreria.weather.feature.bean

data class WeatherNow(val now: Now = Now())

/** 实时天气；数值都是整数字符串，icon 为天气代码 */
data class Now(
    val icon: String = "",
    val temp: String = "",
    val text: String = "",
    val humidity: String = "",
    val windDir: String = "",
    val windScale: String = "",
    val pressure: String = "",
)
