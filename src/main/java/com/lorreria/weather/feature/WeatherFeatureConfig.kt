/*
 * Settings the host app gives the weather feature: the weather API key sent with every request,
 * the handler that receives the feature's ad events with their containers, a fixed entry
 * background, and the base address the feature's requests are sent to.
 */
package com.lorreria.weather.feature

import android.content.Context
import android.view.View
import androidx.annotation.DrawableRes

object WeatherFeatureConfig {

    /** 和风天气 key，作为请求参数 key 发送 */
    var hefengAppKey: String = ""

    /**
     * Receives (context, type, key, container). Types are "first", "banner", "loop_banner",
     * "feed" and "other"; container is the slot the ad goes in, or null for a full-screen one.
     * Null means ads are off.
     */
    var onAdEvent: ((Context, String, String, View?) -> Unit)? = null

    /** A fixed background for the weather screen; 0 lets the background follow the weather. */
    @DrawableRes
    var entryBackgroundRes: Int = 0

    /**
     * Scheme and host (and port) every request goes to, for example "http://127.0.0.1:8080".
     * The paths of the built-in addresses are kept. Null or empty sends requests to the built-in
     * addresses as written.
     */
    var apiBaseUrl: String? = null
}
