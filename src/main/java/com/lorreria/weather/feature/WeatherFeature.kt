/*
 * Entry point of the weather feature for the host app. init stores the application context that
 * the feature's storage reads, then runs the host's configuration block, which fills
 * WeatherFeatureConfig (API key, ad handler, entry background, API base address).
 */
package com.lorreria.weather.feature

import android.app.Application
import com.lorreria.weather.feature.support.lib.WeatherFeatureLibContext

object WeatherFeature {

    /**
     * 初始化天气模块。Must run before any weather screen is shown, since AppRepo reads the
     * context on every call.
     */
    fun init(app: Application, config: WeatherFeatureConfig.() -> Unit = {}) {
        WeatherFeatureLibContext.appContext = app.applicationContext
        WeatherFeatureConfig.config()
    }
}
