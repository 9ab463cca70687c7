/*
 * Hands the feature's ad events to the host through WeatherFeatureConfig.onAdEvent. The feature
 * shows no ads itself; it only says where (container) and what kind (type) an ad slot is.
 */
package com.lorreria.weather.feature.ads

import android.content.Context
import android.view.View
import com.lorreria.weather.feature.WeatherFeatureConfig

object WeatherAds {

    /** 宿主设置了广告回调才算开启广告 */
    val isAdEnabled: Boolean
        get() = WeatherFeatureConfig.onAdEvent != null

    /**
     * For example adEvent(ctx, "banner", "101010100home_banner2", frame) asks the host to fill
     * frame with a banner; a null container asks for a full-screen ad.
     */
    fun adEvent(context: Context, type: String, key: String, container: View?) {
        WeatherFeatureConfig.onAdEvent?.invoke(context, type, key, container)
    }
}
