/*
 * State of the weather host screen: the saved cities read from AppRepo, and the condition code of
 * the page in front, which drives the background and the weather effect.
 */
package com.lorreria.weather.feature.ui.activity.vm

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.lorreria.weather.feature.db.AppRepo
import com.lorreria.weather.feature.db.SavedCity
import com.lorreria.weather.feature.ui.base.BaseViewModel

class WeatherHostViewModel(app: Application) : BaseViewModel(app) {

    /** 已保存城市，最多一个 */
    val mCities = MutableLiveData<List<SavedCity>>()

    /** 当前页面的天气代码 */
    val mCurCondCode = MutableLiveData<String>()

    fun getCities() {
        launchSilent {
            mCities.postValue(AppRepo.getInstance().getCities())
        }
    }

    /** Called on the main thread. */
    fun setCondCode(code: String) {
        mCurCondCode.value = code
    }
}
