/*
 * Values shared by the feature's requests. The API key is read from WeatherFeatureConfig each
 * time, so a key set by the host after start-up is used.
 */
package com.lorreria.weather.feature.common

import com.lorreria.weather.feature.WeatherFeatureConfig

object Constants {
    /** 和风天气 key */
    val HE_FENG_APP_KEY: String
        get() = WeatherFeatureConfig.hefengAppKey
}
