/*
 * Holds the latest 15-day forecast of the shown city, so the day-detail screen can look a day up
 * by its date without asking the network again.
 */
package com.lorreria.weather.feature.common

import com.lorreria.weather.feature.bean.Daily

object WeatherManager {

    @Volatile
    private var mForecast: List<Daily> = emptyList()

    /** 最近一次获取的 15 日预报，未获取时为空 */
    val forecast: List<Daily>
        get() = mForecast

    fun setForecast(list: List<Daily>) {
        mForecast = list
    }
}
