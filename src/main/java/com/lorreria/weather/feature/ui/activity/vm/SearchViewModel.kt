/*
 * Handles city search and the add-city screen by querying a city lookup endpoint with the app key
 * and publishing the results as LiveData for the UI to observe. searchCity fills searchResult with
 * every match. getCityInfo resolves a single city and sends it to curCity when saving the last
 * location, or to choosedCity otherwise. addCity stores a chosen city and then signals addFinish.
 * The background work delivers its results with postValue.
 */
package com.lorreria.weather.feature.ui.activity.vm

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.google.gson.reflect.TypeToken
import com.lorreria.weather.feature.R
import com.lorreria.weather.feature.bean.CityBean
import com.lorreria.weather.feature.bean.Location
import com.lorreria.weather.feature.bean.SearchCity
import com.lorreria.weather.feature.common.Constants
import com.lorreria.weather.feature.db.AppRepo
import com.lorreria.weather.feature.db.SavedCity
import com.lorreria.weather.feature.support.lib.net.HttpUtils
import com.lorreria.weather.feature.support.wsj.utils.LogUtil
import com.lorreria.weather.feature.ui.base.BaseViewModel
import com.lorreria.weather.feature.utils.ContentUtil

class SearchViewModel(private val app: Application) : BaseViewModel(app) {
    companion object {
        private const val LOG_TAG = "WeatherSearchVM"
    }
    val searchResult = MutableLiveData<List<Location>>()
    val curCity = MutableLiveData<Location?>()
    val choosedCity = MutableLiveData<Location?>()
    val topCity = MutableLiveData<List<String>?>()
    val addFinish = MutableLiveData<Boolean?>()

    /**
     * Uses setValue, so call it on the main thread. LiveData keeps its last value and would
     * otherwise replay a finished add or an old city to a new observer.
     */
    fun resetStickyStateForAddCityScreen() {
        addFinish.value=false
        choosedCity.value=null
        curCity.value=null
    }

    fun searchCity(keywords: String) {
        LogUtil.d(LOG_TAG, "searchCity keywords.len=${keywords.length}")
        launchSilent {
            val params = hashMapOf("location" to keywords, "key" to Constants.HE_FENG_APP_KEY)
            val typeToken = object :TypeToken<SearchCity?>(){}
            val result= HttpUtils.get<SearchCity>("https://YOUR_API_HOST.qweatherapi.com/geo/v2/city/lookup",params,typeToken.type)
            // A null response is only logged, and searchResult keeps its previous list.
            if (result != null) {
                LogUtil.d(LOG_TAG, "searchCity ok count=${result.location.size}")
                searchResult.postValue(result.location)
            } else {
                LogUtil.d(LOG_TAG, "searchCity result null")
            }
        }
    }

    /**
     * 获取城市信息
     * @param cityInfo  first=保存的定位信息，second为空时用作查询location；second=非空时优先用作查询location
     * @param save  是否保存
     */
    fun getCityInfo(cityInfo:Pair<String,String?>,save:Boolean=false) {
        LogUtil.d(LOG_TAG, "getCityInfo save=$save first.len=${cityInfo.first.length} secondBlank=${cityInfo.second.isNullOrEmpty()}")
        launch {
            if(save) AppRepo.getInstance().saveCache("LAST_LOCATION",cityInfo.first)
            // An empty second counts as missing. ("A", "") queries "A", while ("A", "B") queries
            // "B". The cache always stores first.
            val location=if(cityInfo.second.isNullOrEmpty())cityInfo.first else cityInfo.second!!
            val params = hashMapOf("location" to location, "key" to Constants.HE_FENG_APP_KEY)
            val typeToken = object :TypeToken<SearchCity?>() {}
            val result= HttpUtils.get<SearchCity>("https://YOUR_API_HOST.qweatherapi.com/geo/v2/city/lookup",params,typeToken.type)
            // A lookup with no match is handled like a failed one.
            if (result != null && result.location.isNotEmpty()) {
                // Only the first match is used.
                val loc=result.location[0]
                LogUtil.d(LOG_TAG, "getCityInfo ok id=${loc.id} name=${loc.name}")
                // Sending the result to separate LiveData keeps the saved-location flow from
                // overwriting a city the user picked, and the reverse.
                if(save) {
                    curCity.postValue(loc)
                }else {
                    choosedCity.postValue(loc)
                }
            } else {
                LogUtil.e(LOG_TAG, "getCityInfo result null")
            }
        }
    }


    fun getTopCity() {
        launch {
            // Reads the bundled city names from resources, with no network call.
            val list= app.resources.getStringArray(R.array.wf_top_city).toList()
            topCity.postValue(list)
        }
    }

    fun addCity(city: CityBean, isLocal: Boolean=false) {
        launch {
            AppRepo.getInstance().saveCurrentCity(SavedCity(city.cityId, city.cityName, isLocal))
            //切换城市变更标记
            ContentUtil.CITY_CHANGE=true
            addFinish.postValue(true)
        }
    }


}
