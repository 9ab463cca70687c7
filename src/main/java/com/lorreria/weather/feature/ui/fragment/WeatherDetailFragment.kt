/*
 * Shows one day's forecast details. newInstance stores the date in the arguments, and onCreate
 * reads it back. loadData asks the view model for that date and requests a banner ad keyed by it.
 * The dayForecast observer, registered in initEvent, fills the text fields, icon and sun/moon
 * views when the matching Daily arrives.
 */
package com.lorreria.weather.feature.ui.fragment

import android.os.Bundle
import android.util.Log
import android.view.View

import com.lorreria.weather.feature.ads.WeatherAds
import com.lorreria.weather.feature.bean.Daily
import com.lorreria.weather.feature.databinding.WfFragmentWeatherDetailBinding
import com.lorreria.weather.feature.databinding.WfLayoutSunMoonBinding
import com.lorreria.weather.feature.support.lib.utils.DateUtil
import com.lorreria.weather.feature.ui.base.BaseVmFragment
import com.lorreria.weather.feature.ui.fragment.vm.WeatherDetailViewModel

class WeatherDetailFragment :
    BaseVmFragment<WfFragmentWeatherDetailBinding, WeatherDetailViewModel>() {
    
    private lateinit var date: String
    private lateinit var sunMoonBinding: WfLayoutSunMoonBinding
    
    companion object {
        /**
         * The date must equal some Daily.fxDate in WeatherManager.forecast for details to appear,
         * and it also keys the banner ad.
         */
        fun newInstance(date: String): WeatherDetailFragment {
            val fragment = WeatherDetailFragment()
            val bundle = Bundle()
            bundle.putString("DATE", date)
            fragment.arguments = bundle
            return fragment
        }
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing DATE value becomes the text "null" through the template. With no arguments
            // at all, date stays uninitialised and loadData throws.
            date = "${it.getString("DATE")}"
        }
    }
    
    override fun bindView(): WfFragmentWeatherDetailBinding {
        return WfFragmentWeatherDetailBinding.inflate(layoutInflater)
    }
    
    override fun initView(view: View) {
        // Binds the sun/moon layout to this fragment's own root view, so its views are found
        // inside the inflated detail layout.
        sunMoonBinding = WfLayoutSunMoonBinding.bind(mBinding.root)
    }
    
    override fun initEvent() {
        viewModel.dayForecast.observe(this) {
            showWeatherDay(it)
        }
    }
    
    override fun loadData() {
        viewModel.loadData(date)
        Log.i(
            "BaseFragment",
            "isVisibleToUser:$date"
        )
        // The tag and the ad key share the date plus "detail_banner", so each day's page gets a
        // distinct banner id.
        mBinding.detailBanner.tag = "${date}detail_banner"
        WeatherAds.adEvent(
            requireContext(),
            "other",
            "${date}detail_banner",
            mBinding.detailBanner
        )
    }
    
    private fun showWeatherDay(day: Daily) {
        mBinding.tvFeelTemp.text = "${day.uvIndex}级"
        mBinding.tvHumidity.text = "${day.humidity}%"
        mBinding.tvWindScale.text = "${day.windDirDay}${day.windScaleDay}级"
        mBinding.tvPressure.text = "${day.pressure}hpa"
        mBinding.tvTemp.text = "${day.tempMin}~${day.tempMax}°C"
        // Different day and night texts are joined, so "Sunny" and "Cloudy" give "Sunny转Cloudy".
        // Equal texts show only once.
        mBinding.tvDesc.text = if (day.textDay != day.textNight) {
            day.textDay + "转" + day.textNight
        } else {
            day.textDay
        }
        mBinding.iv3fDay.setImageResourceName(day.iconDay)
        // Both arcs take the same current time, so the sun and moon positions agree.
        val nowTime = DateUtil.getNowTime()
        sunMoonBinding.sunView.setTimes(day.sunrise, day.sunset, nowTime)
        sunMoonBinding.moonView.setTimes(day.moonrise, day.moonset, nowTime)
        sunMoonBinding.tvMoonPhrase.text = day.moonPhase
    }
}
