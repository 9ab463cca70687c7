/*
 * Keeps one city's weather for a screen in six LiveData fields that observers watch, filled from a
 * disk cache and from network requests. loadCache posts a cached current reading for the city.
 * loadData starts six independent coroutines, and each one requests one endpoint using the same
 * query map. Each coroutine posts its result only when the parsed response is non-null. Because
 * the coroutines run separately, the fields can update in any order, and a null response leaves
 * that field holding its previous value. The current reading and the life indicators are written
 * back to the cache, and the daily forecast is also handed to WeatherManager.
 */
package com.lorreria.weather.feature.ui.fragment.vm

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.google.gson.reflect.TypeToken
import com.lorreria.weather.feature.bean.Air
import com.lorreria.weather.feature.bean.AirNow
import com.lorreria.weather.feature.bean.Daily
import com.lorreria.weather.feature.bean.ForestBean
import com.lorreria.weather.feature.bean.Hourly
import com.lorreria.weather.feature.bean.LifeIndicator
import com.lorreria.weather.feature.bean.Now
import com.lorreria.weather.feature.bean.Warning
import com.lorreria.weather.feature.bean.WarningBean
import com.lorreria.weather.feature.bean.WeatherHourly
import com.lorreria.weather.feature.bean.WeatherNow
import com.lorreria.weather.feature.common.Constants
import com.lorreria.weather.feature.common.WeatherManager
import com.lorreria.weather.feature.db.AppRepo
import com.lorreria.weather.feature.support.lib.net.HttpUtils
import com.lorreria.weather.feature.support.wsj.utils.LogUtil
import com.lorreria.weather.feature.ui.base.BaseViewModel

/**
 * app is exposed as a property and also passed up to BaseViewModel.
 */
class WeatherViewModel(val app: Application) : BaseViewModel(app) {

    companion object {
        private const val TAG = "WeatherVM"
    }

    /**
     * Every field is set with postValue from inside coroutines, so updates may come from any
     * thread; if several values are posted before the main thread runs, observers see only the
     * last.
     */
    val weatherNow = MutableLiveData<Now>()
    val warnings = MutableLiveData<List<Warning>>()
    val airNow = MutableLiveData<Air>()
    val forecast = MutableLiveData<List<Daily>>()
    val hourly = MutableLiveData<List<Hourly>>()
    val lifeIndicator = MutableLiveData<LifeIndicator>()

    /** 从磁盘缓存恢复「现在」天气 */
    fun loadCache(cityId: String) {
        LogUtil.d(TAG, "loadCache cityId=$cityId")
        launchSilent {
            // The key is "now_" plus cityId, the same key loadData saves under, so a reading saved
            // there is found here; for example, cityId "abc" reads "now_abc". On a miss nothing is
            // posted and weatherNow keeps its current value.
            val cacheNow = AppRepo.getInstance().getCache("now_$cityId", Now::class.java)
            if (cacheNow != null) {
                LogUtil.d(TAG, "loadCache hit disk now temp=${cacheNow.temp}")
                weatherNow.postValue(cacheNow)
            } else {
                LogUtil.d(TAG, "loadCache miss")
            }
        }
    }

    /**
     * 并发拉取实况、预警、空气、15 日预报、逐小时、生活指数。
     */
    fun loadData(cityId: String) {
        LogUtil.d(TAG, "loadData start cityId=$cityId (6 parallel requests)")

        // A single map serves all six requests; it is filled before any coroutine starts and never
        // changed afterwards.
        val params = HashMap<String, Any>()
        params["location"] = cityId
        params["key"] = Constants.HE_FENG_APP_KEY

        // 实时天气：成功后立即更新 LiveData 与磁盘缓存
        launch {
            LogUtil.d(TAG, "req weather/now")
            val result: WeatherNow? = HttpUtils.get(
                "https://weather-api.example/v7/weather/now",
                params, object : TypeToken<WeatherNow>() {}.type, null, true, null
            )
            if (result == null) {
                LogUtil.d(TAG, "fail or empty weather/now")
                return@launch
            }
            LogUtil.d(TAG, "ok weather/now temp=${result.now.temp}")
            // The value is posted before the cache write, so observers get the fresh reading
            // without waiting for saveCache; the cached copy is what loadCache restores later.
            weatherNow.postValue(result.now)
            AppRepo.getInstance().saveCache("now_$cityId", result.now)
        }

        // 预警：解析为 null 时记日志，否则 postValue（空列表清掉旧的预警）
        launch {
            LogUtil.d(TAG, "req warning/now")
            val result: WarningBean? = HttpUtils.get(
                "https://weather-api.example/v7/warning/now",
                params, object : TypeToken<WarningBean>() {}.type, null, true, null
            )
            if (result == null) {
                LogUtil.d(TAG, "fail or empty warning/now")
                return@launch
            }
            // An empty list is posted too, so warnings from an earlier call do not stay on screen.
            if (result.warning.isNotEmpty()) {
                LogUtil.d(TAG, "ok warning/now count=${result.warning.size}")
            } else {
                LogUtil.d(TAG, "ok warning/now empty list")
            }
            warnings.postValue(result.warning)
        }

        launch {
            LogUtil.d(TAG, "req air/now")
            val result: AirNow? = HttpUtils.get(
                "https://weather-api.example/v7/air/now",
                params, object : TypeToken<AirNow>() {}.type, null, true, null
            )
            if (result == null) {
                LogUtil.d(TAG, "fail or empty air/now")
                return@launch
            }
            LogUtil.d(TAG, "ok air/now aqi=${result.now.aqi}")
            airNow.postValue(result.now)
        }

        launch {
            LogUtil.d(TAG, "req weather/15d")
            val result: ForestBean? = HttpUtils.get(
                "https://weather-api.example/v7/weather/15d",
                params, object : TypeToken<ForestBean>() {}.type, null, true, null
            )
            if (result == null) {
                LogUtil.d(TAG, "fail or empty weather/15d")
                return@launch
            }
            LogUtil.d(TAG, "ok weather/15d days=${result.daily.size}")
            // WeatherManager.setForecast receives the same list object that was just posted to
            // forecast.
            forecast.postValue(result.daily)
            WeatherManager.setForecast(result.daily)
        }

        launch {
            LogUtil.d(TAG, "req weather/24h")
            val result: WeatherHourly? = HttpUtils.get(
                "https://weather-api.example/v7/weather/24h",
                params, object : TypeToken<WeatherHourly>() {}.type, null, true, null
            )
            if (result == null) {
                LogUtil.d(TAG, "fail or empty weather/24h")
                return@launch
            }
            LogUtil.d(TAG, "ok weather/24h hours=${result.hourly.size}")
            hourly.postValue(result.hourly)
        }

        // 生活指数：缓存命中则不再请求；未命中时请求成功后先写缓存再 postValue
        launch {
            // The "now_life_indicator_" prefix keeps this entry apart from the "now_" plus cityId
            // key used for the current reading.
            val lifeKey = "now_life_indicator_$cityId"
            val lifeCache = AppRepo.getInstance().getCache(lifeKey, LifeIndicator::class.java)
            // On a hit the network is skipped entirely, so the indicators stay as cached until
            // getCache stops returning the entry.
            if (lifeCache != null) {
                LogUtil.d(TAG, "indices cache hit daily=${lifeCache.daily.size}")
                lifeIndicator.postValue(lifeCache)
                return@launch
            }
            LogUtil.d(TAG, "req indices/1d (cache miss)")
            val result: LifeIndicator? = HttpUtils.get(
                "https://weather-api.example/v7/indices/1d?type=0",
                params, object : TypeToken<LifeIndicator>() {}.type, null, false, null
            )
            if (result == null) {
                LogUtil.d(TAG, "fail or empty indices/1d")
                return@launch
            }
            LogUtil.d(TAG, "ok indices/1d daily=${result.daily.size}")
            // The result is saved before it is posted, so a later loadData for the same city takes
            // the cache branch above instead of requesting again.
            AppRepo.getInstance().saveCache(lifeKey, result, 10800)
            lifeIndicator.postValue(result)
        }
    }
}
