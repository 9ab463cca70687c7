/*
 * Finds one day's entry in WeatherManager.forecast by date and publishes it through dayForecast
 * for the detail fragment.
 */
package com.lorreria.weather.feature.ui.fragment.vm

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.lorreria.weather.feature.bean.Daily
import com.lorreria.weather.feature.common.WeatherManager
import com.lorreria.weather.feature.ui.base.BaseViewModel

class WeatherDetailViewModel(val app: Application) : BaseViewModel(app) {
    
    val dayForecast = MutableLiveData<Daily>()
    
    fun loadData(date: String) {
        val forecast = WeatherManager.forecast
        // No match posts nothing, leaving the screen unchanged.
        forecast.find { it.fxDate == date }?.let { dayForecast.postValue(it) }
    }
}
