/*
 * Shares one Context library-wide; reading appContext before assignment throws.
 */
package com.lorreria.weather.feature.support.lib

import android.content.Context

object WeatherFeatureLibContext {
    lateinit var appContext: Context
}
