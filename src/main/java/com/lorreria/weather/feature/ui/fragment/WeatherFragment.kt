/*
 * Shows one city's weather page: the current conditions, warnings, air quality, 3-day and 15-day
 * forecasts, an hourly chart, sun and moon times, life indices and banner ad slots. The view
 * model's LiveData streams feed the show* methods, and each one fills its own section of the
 * layout. The 3-day and 15-day adapters share one forecast list. The current condition code is
 * passed to a view model owned by the parent fragment. The temperature unit comes from a global
 * setting and is applied again on every resume.
 */
package com.lorreria.weather.feature.ui.fragment

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorreria.weather.feature.R
import com.lorreria.weather.feature.adapter.Forecast15dAdapter
import com.lorreria.weather.feature.adapter.Forecast3dAdapter
import com.lorreria.weather.feature.adapter.LifeIndicatorAdapter
import com.lorreria.weather.feature.ads.WeatherAds
import com.lorreria.weather.feature.bean.Air
import com.lorreria.weather.feature.bean.Daily
import com.lorreria.weather.feature.bean.Hourly
import com.lorreria.weather.feature.bean.LifeIndicator
import com.lorreria.weather.feature.bean.LifeIndicatorDaily
import com.lorreria.weather.feature.bean.Now
import com.lorreria.weather.feature.bean.TempUnit
import com.lorreria.weather.feature.bean.Warning
import com.lorreria.weather.feature.databinding.WfLayoutAirQualityBinding
import com.lorreria.weather.feature.databinding.WfLayoutForecast15dBinding
import com.lorreria.weather.feature.databinding.WfLayoutForecastHourlyBinding
import com.lorreria.weather.feature.databinding.WfLayoutSunMoonBinding
import com.lorreria.weather.feature.databinding.WfLayoutTodayBriefInfoBinding
import com.lorreria.weather.feature.databinding.WfFragmentWeatherBinding
import com.lorreria.weather.feature.dialog.AlarmDialog
import com.lorreria.weather.feature.support.lib.net.LoadState
import com.lorreria.weather.feature.support.lib.utils.DateUtil
import com.lorreria.weather.feature.support.lib.utils.WeatherUtil
import com.lorreria.weather.feature.support.wsj.utils.LogUtil
import com.lorreria.weather.feature.support.wsj.utils.Typefaces
import com.lorreria.weather.feature.ui.activity.WeatherDetailActivity
import com.lorreria.weather.feature.ui.activity.vm.WeatherHostViewModel
import com.lorreria.weather.feature.ui.base.BaseVmFragment
import com.lorreria.weather.feature.ui.fragment.vm.WeatherViewModel
import com.lorreria.weather.feature.utils.ContentUtil
import com.lorreria.weather.feature.utils.Lunar
import java.util.ArrayList
import java.util.Calendar
import kotlin.math.max
import kotlin.math.min

/**
 * Needs the city id and name arguments that newInstance puts in. It also must be hosted in a
 * parent fragment, because initView casts requireParentFragment() to a ViewModelStoreOwner.
 */
class WeatherFragment : BaseVmFragment<WfFragmentWeatherBinding, WeatherViewModel>() {
    private val PARAM_CITY_ID = "param_city_id"
    private val PARAM_CITY_NAME = "param_city_name"


    /**
     * Set from the arguments in onCreate and again in onResume, and used in load calls,
     * detail-screen launches and ad slot keys. Being lateinit, any read throws if arguments were
     * never supplied.
     */
    private lateinit var mCityId: String
    private lateinit var mCityName: String

    private var mForecastAdapter15d: Forecast15dAdapter? = null
    private var mForecastAdapter3d: Forecast3dAdapter? = null
    private var mLifeIndicatorAdapter: LifeIndicatorAdapter? = null
    /**
     * Shared by both forecast adapters. It is refilled in place, so the adapters keep the same
     * list reference and only need a notify.
     */
    private val mForecastList: ArrayList<Daily> by lazy {
        ArrayList()
    }
    /**
     * Holds the life indices with ad placeholder rows mixed in. It is rebuilt in place by
     * showIndicator.
     */
    private val mLifeIndicatorDailyList: ArrayList<LifeIndicatorDaily> by lazy {
        ArrayList()
    }

    /**
     * Obtained from the parent fragment's ViewModelStore, so its scope is that parent and not this
     * fragment.
     */
    private lateinit var mainViewModel: WeatherHostViewModel
    /**
     * Both stay null until the first current-weather update arrives. onResume and changeUnit use
     * null to mean there is nothing to show yet.
     */
    private var condCode: String? = null
    private var nowTmp: String? = null
    /**
     * Each of these is bound to the fragment's root view, so the sub-layout views are looked up
     * inside the same view hierarchy.
     */
    private lateinit var todayBriefInfoBinding: WfLayoutTodayBriefInfoBinding
    private lateinit var forecastHourlyBinding: WfLayoutForecastHourlyBinding
    private lateinit var forecast15dBinding: WfLayoutForecast15dBinding
    private lateinit var sunMoonBinding: WfLayoutSunMoonBinding


    /**
     * Set once the sun and moon views have received their times through setViewTime. After that,
     * setViewTime does nothing.
     */
    private var sunMoonTimesSet: Boolean = false
    /**
     * The first entry of the latest forecast list, treated as today. It is null until showForecast
     * runs.
     */
    private var todayWeather: Daily? = null
    private lateinit var airQualityBinding: WfLayoutAirQualityBinding


    companion object {
        private const val LOG_TAG = "WeatherFragment"
        var once: Boolean = true
        /**
         * Puts the id and name into the arguments Bundle, which survives fragment re-creation.
         * onCreate and onResume read them back under the same keys.
         */
        @JvmStatic
        fun newInstance(cityId: String, cityName: String) =
            WeatherFragment().apply {
                arguments = Bundle().apply {
                    putString(PARAM_CITY_ID, cityId)
                    putString(PARAM_CITY_NAME, cityName)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When arguments are missing, only an error is logged and the lateinit fields stay unset.
        arguments?.let {
            mCityId = it.getString(PARAM_CITY_ID).toString()
            mCityName = it.getString(PARAM_CITY_NAME).toString()
            LogUtil.d(LOG_TAG, "onCreate cityId=$mCityId cityName=$mCityName")
        } ?: run {
            LogUtil.e(LOG_TAG, "onCreate arguments is null")
        }
    }

    override fun onStart() {
        super.onStart()
        LogUtil.d(LOG_TAG, "onStart before loadCache cityId=$mCityId")
        // The cache is loaded on every start, so cached data reaches the observers before a
        // network refresh.
        viewModel.loadCache(mCityId)
        LogUtil.d(LOG_TAG, "onStart after loadCache")
        val calendar = Calendar.getInstance()
        val day = calendar[Calendar.DAY_OF_MONTH]
        // Calendar.MONTH counts from zero, hence the +1. For example, March 5 gives "3月5日 农历"
        // followed by the Lunar text.
        mBinding.tvDate.text = (calendar[Calendar.MONTH] + 1)
            .toString() + "月" + day + "日 农历" + Lunar(calendar)
    }

    override fun onResume() {
        super.onResume()
        LogUtil.d(LOG_TAG, "onResume cityId=$mCityId")
        // Sends the stored condition code to the parent view model again each time this fragment
        // becomes resumed. This keeps the parent's state in step with the page now in front.
        if (condCode != null) {
            LogUtil.d(LOG_TAG, "onResume setCondCode condCode=$condCode")
            mainViewModel.setCondCode(condCode!!)
        }
        // Temperature unit and sun/moon times are re-applied here because the unit setting or the
        // forecast may have changed while the fragment was paused.
        changeUnit()
        setViewTime()
        arguments?.let {
            mCityId = it.getString(PARAM_CITY_ID).toString()
            mCityName = it.getString(PARAM_CITY_NAME).toString()
        }
    }

    override fun bindView() = WfFragmentWeatherBinding.inflate(layoutInflater)

    override fun initView(view: View) {
        LogUtil.d(LOG_TAG, "initView start cityId=$mCityId")
        // The cast fails if the parent fragment is not a ViewModelStoreOwner. Every Fragment is
        // one, so this requires only that a parent fragment exists.
        mainViewModel =
            ViewModelProvider(requireParentFragment() as ViewModelStoreOwner).get(WeatherHostViewModel::class.java)
        todayBriefInfoBinding = WfLayoutTodayBriefInfoBinding.bind(mBinding.root)
        forecastHourlyBinding = WfLayoutForecastHourlyBinding.bind(mBinding.root)
        forecast15dBinding = WfLayoutForecast15dBinding.bind(mBinding.root)
        sunMoonBinding = WfLayoutSunMoonBinding.bind(mBinding.root)
        airQualityBinding = WfLayoutAirQualityBinding.bind(mBinding.root)
        mBinding.tvTodayTmp.typeface = Typefaces.get(requireContext(), "widget_clock.ttf")

        // Three placeholder days, so the 3-day grid shows items before real forecast data arrives.
        // showForecast replaces them.
        for (i in 0..2) {
            // 3d预报
            mForecastList.add(
                Daily(
                    icon = "100",
                    tempMax = "25",
                    tempMin = "20",
                    textDay = "晴",
                )
            )
        }

        // The click lambda receives a value from the adapter and passes it straight to the detail
        // screen. The brief-info container below passes 0 instead.
        mForecastAdapter3d = Forecast3dAdapter(requireContext(), mForecastList, itemClick = {
            WeatherDetailActivity.startActivity(requireActivity(), mCityId, mCityName, it)
        })
        mBinding.rvForecast3.adapter = mForecastAdapter3d
        mBinding.rvForecast3.layoutManager = GridLayoutManager(requireContext(), 3)

        // Uses the same mForecastList as the 3-day adapter. Any change to that list is seen by
        // both.
        mForecastAdapter15d = Forecast15dAdapter(requireContext(), mForecastList, itemClick = {
            WeatherDetailActivity.startActivity(requireActivity(), mCityId, mCityName, it)
        })
        forecast15dBinding.rvForecast15.adapter = mForecastAdapter15d
        forecast15dBinding.rvForecast15.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)

        // 天气指数
        mLifeIndicatorAdapter = LifeIndicatorAdapter(
            requireContext(),
            requireActivity(),
            mLifeIndicatorDailyList,
            itemClickListener = {

            }
        )
        mBinding.lifeIndicatorRecyclerview.adapter = mLifeIndicatorAdapter
        mBinding.lifeIndicatorRecyclerview.layoutManager = LinearLayoutManager(requireContext())

        todayBriefInfoBinding.briefContainer.setOnClickListener {
            WeatherDetailActivity.startActivity(requireActivity(), mCityId, mCityName, 0)
        }

        // 广告位
        if (once) {
            once = false
        }

        // Each tag combines the city id and the slot name. These are the same keys given to
        // WeatherAds.adEvent, so each city page gets its own four slots.
        mBinding.homeBanner1.tag = "${mCityId}home_banner1"
        mBinding.homeBanner2.tag = "${mCityId}home_banner2"
        mBinding.homeBanner3.tag = "${mCityId}home_banner3"
        mBinding.homeBanner4.tag = "${mCityId}home_banner4"

        WeatherAds.adEvent(requireContext(), "loop_banner", "${mCityId}home_banner1", mBinding.homeBanner1)
        WeatherAds.adEvent(requireContext(), "banner", "${mCityId}home_banner2", mBinding.homeBanner2)
        WeatherAds.adEvent(requireContext(), "banner", "${mCityId}home_banner3", mBinding.homeBanner3)
        WeatherAds.adEvent(requireContext(), "banner", "${mCityId}home_banner4", mBinding.homeBanner4)

        LogUtil.d(LOG_TAG, "initView done (ads bound)")
    }

    override fun initEvent() {
        mBinding.swipeLayout.setOnRefreshListener { loadData() }

        // Observers are tied to the fragment's lifecycle and deliver only while it is at least
        // started.
        viewModel.weatherNow.observe(this) { showWeatherNow(it) }
        viewModel.warnings.observe(this) { showWarnings(it) }
        viewModel.airNow.observe(this) { showAirNow(it) }
        viewModel.forecast.observe(this) { showForecast(it) }
        viewModel.hourly.observe(this) { showHourly(it) }
        viewModel.lifeIndicator.observe(this) { showIndicator(it) }
        viewModel.loadState.observe(this) {
            when (it) {
                is LoadState.Start -> {
                    LogUtil.d(LOG_TAG, "loadState Start tip=${it.tip}")
                    // The spinner is turned on for every Start, including loads that do not come
                    // from a swipe.
                    mBinding.swipeLayout.isRefreshing = true
                }

                is LoadState.Error -> {
                    LogUtil.e(LOG_TAG, "loadState Error msg=${it.msg}")
                }

                is LoadState.Finish -> {
                    LogUtil.d(
                        LOG_TAG,
                        "loadState Finish isStopped=${viewModel.isStopped} swipeRefreshing=${mBinding.swipeLayout.isRefreshing}"
                    )
                    // The spinner is cleared only when the view model reports isStopped. A Finish
                    // without that flag leaves the refresh indicator showing.
                    if (viewModel.isStopped) {
                        mBinding.swipeLayout.isRefreshing = false
                        LogUtil.d(LOG_TAG, "loadState Finish: swipe refresh stopped")
                    } else {
                        LogUtil.d(LOG_TAG, "loadState Finish: VM not stopped, swipe may stay refreshing")
                    }
                }
            }
        }
        LogUtil.d(LOG_TAG, "initEvent observers registered")
    }

    override fun loadData() {
        LogUtil.d(LOG_TAG, "loadData cityId=$mCityId")
        viewModel.loadData(mCityId)
    }

    /**
     * 显示当前天气
     */
    fun showWeatherNow(now: Now) {
        LogUtil.d(LOG_TAG, "showWeatherNow icon=${now.icon} temp=${now.temp} text=${now.text}")
        // Keeps the condition and temperature for later: onResume re-sends the code, and
        // showTempByUnit reads the temperature.
        condCode = now.icon
        nowTmp = now.temp
        // The update to the parent is delayed until this fragment is resumed. Data that arrives
        // while it is only started is pushed when it reaches resumed.
        lifecycleScope.launchWhenResumed {
            mainViewModel.setCondCode(now.icon)
        }

        mBinding.tvTodayCond.text = now.text
        mBinding.tvUnit.visibility = View.VISIBLE
        // Must run after nowTmp is assigned above, because showTempByUnit dereferences it with !!.
        showTempByUnit()
        todayBriefInfoBinding.tvHumidity.text = now.humidity + "%"
        todayBriefInfoBinding.tvWindScale.text = now.windDir + now.windScale + "级"
        todayBriefInfoBinding.tvPressure.text = now.pressure + "hpa"
    }

    /**
     * Converts with WeatherUtil.getF when the global unit setting matches the Fahrenheit tag, and
     * otherwise shows the raw value as Celsius. The "feels like" label shows the same value as the
     * main temperature.
     */
    private fun showTempByUnit() {
        if (ContentUtil.APP_SETTING_UNIT == TempUnit.HUA.tag) {
            val f = WeatherUtil.getF(nowTmp!!)
            mBinding.tvTodayTmp.text = f.toString()
            mBinding.tvUnit.text = "°F"
            todayBriefInfoBinding.tvFeelTemp.text = f.toString() + "°F"
        } else {

            todayBriefInfoBinding.tvFeelTemp.text = "$nowTmp°C"
            mBinding.tvTodayTmp.text = nowTmp
            mBinding.tvUnit.text = "°C"
        }
    }

    /**
     * 显示3-15天天气预报
     */
    private fun showForecast(dailyForecast: List<Daily>) {
        LogUtil.d(LOG_TAG, "showForecast size=${dailyForecast.size}")
        // With no days there is no today to show, so the page keeps what it shows.
        if (dailyForecast.isEmpty()) {
            LogUtil.e(LOG_TAG, "showForecast empty list")
            return
        }
        val nowTime = DateUtil.getNowTime()
        // The first day is taken as today. Its sun and moon times go straight to the views here,
        // independent of the one-time setViewTime path.
        todayWeather = dailyForecast[0]
        sunMoonBinding.sunView.setTimes(todayWeather?.sunrise, todayWeather?.sunset, nowTime)
        sunMoonBinding.moonView.setTimes(todayWeather?.moonrise, todayWeather?.moonset, nowTime)
        sunMoonBinding.tvMoonPhrase.text = todayWeather?.moonPhase
        // Clearing and refilling keeps the list reference that both adapters hold.
        mForecastList.clear()
        mForecastList.addAll(dailyForecast)
        mForecastAdapter3d?.notifyDataSetChanged()


        // 计算最低、最高温度作为全局数据，绘制折线图。
        var lowTemp: Int = todayWeather!!.tempMin.toInt()
        // The min and max start from today's values and are widened over every day in the list.
        // For example, mins 20, 18, 22 and maxes 25, 30, 27 give a range of 18 to 30. This range
        // is handed to the 15-day adapter for its line chart.
        var highTemp: Int = todayWeather!!.tempMax.toInt()
        mForecastList.forEach {
            lowTemp = min(it.tempMin.toInt(), lowTemp)
            highTemp = max(it.tempMax.toInt(), highTemp)
        }
        mForecastAdapter15d?.setRange(lowTemp, highTemp)

    }

    /**
     * 显示当前空气质量
     */
    private fun showAirNow(airNow: Air) {
        LogUtil.d(LOG_TAG, "showAirNow aqi=${airNow.aqi} category=${airNow.category}")
        mBinding.tvAirCondition.text =
            getString(R.string.wf_air_condition, airNow.aqi, airNow.category)
        // The air text's compound drawable is tinted with the color WeatherUtil picks for this AQI
        // value.
        TextViewCompat.setCompoundDrawableTintList(
            mBinding.tvAirCondition,
            ColorStateList.valueOf(WeatherUtil.getAirColor(requireContext(), airNow.aqi))
        )
        mBinding.tvAirCondition.visibility = View.VISIBLE
        // The AQI comes as a string and is parsed to Int for the gauge. Non-numeric text throws
        // NumberFormatException.
        airQualityBinding.airConditionView.setValue(airNow.aqi.toInt(), airNow.category)
        airQualityBinding.tvTodayPm25.text = airNow.pm2p5
        airQualityBinding.tvTodaySo2.text = airNow.so2
        airQualityBinding.tvTodayCo.text = airNow.co
        airQualityBinding.tvTodayPm10.text = airNow.pm10
        airQualityBinding.tvTodayNo2.text = airNow.no2
        airQualityBinding.tvTodayO3.text = airNow.o3

    }

    /**
     * 显示预警信息
     */
    private fun showWarnings(warnings: List<Warning>) {
        LogUtil.d(LOG_TAG, "showWarnings size=${warnings.size}")
        // The flipper is shown and its animations set on every call. The flip interval is in
        // milliseconds, so 4000 means one warning every four seconds.
        mBinding.alarmFlipper.visibility = View.VISIBLE
        val inAnim = AnimationUtils.loadAnimation(requireContext(), R.anim.wf_bottom_in)
        mBinding.alarmFlipper.inAnimation = inAnim
        val outAnim = AnimationUtils.loadAnimation(requireContext(), R.anim.wf_top_out)
        mBinding.alarmFlipper.outAnimation = outAnim
        mBinding.alarmFlipper.flipInterval = 4 * 1000
        mBinding.alarmFlipper.removeAllViews()
        warnings.forEach {
            val level = it.level
            val text = it.typeName + level + "预警"
            // getWarningRes returns a pair whose first item is the background drawable and whose
            // second is the text color, both chosen by warning level.
            val warningRes = WeatherUtil.getWarningRes(requireContext(), level)
            val tvAlarm: TextView = layoutInflater.inflate(R.layout.wf_item_warning, null) as TextView
            tvAlarm.background = warningRes.first
            tvAlarm.text = text
            // The dialog shows the warning's full text. The lambda's `it` is the Warning from
            // forEach, because the click parameter is named `_`.
            tvAlarm.setOnClickListener { _ ->
                val dialog = AlarmDialog(requireContext())
                dialog.setContent(text, it.text)
                dialog.show()
            }
            tvAlarm.setTextColor(warningRes.second)
            mBinding.alarmFlipper.addView(tvAlarm)

        }
        // With one warning nothing needs to rotate, so flipping starts only when there are at
        // least two.
        if (warnings.size > 1) {
            //开启轮播效果
            mBinding.alarmFlipper.startFlipping()
        }
    }

    /**
     * 显示逐小时预告，只取当天的
     */
    private fun showHourly(hourlyWeatherList: List<Hourly>) {
        LogUtil.d(LOG_TAG, "showHourly size=${hourlyWeatherList.size}")
        // With no hours there is no range to draw, so the chart keeps what it shows.
        if (hourlyWeatherList.isEmpty()) {
            LogUtil.e(LOG_TAG, "showHourly empty list")
            return
        }
        val data: MutableList<Hourly> = mutableListOf()
        // Takes at most 24 entries, indices 0 to 23. With 10 entries, num becomes 9 and all 10 are
        // used. With 40 entries, only the first 24 are used.
        var num: Int = 23
        if (hourlyWeatherList.size <= 23) {
            num = hourlyWeatherList.size - 1
        }
        for (i in 0..num) {
            // data holds the same Hourly objects as the input list, so the icon suffix below is
            // written into the caller's objects.
            data.add(hourlyWeatherList[i])
            var icon = data[i].icon
            val fxTime = data[i].fxTime
            // Takes two characters starting 11 from the end. For an fxTime ending "13:00+08:00",
            // that is "13", the hour.
            val time: String = fxTime.substring(fxTime.length - 11, fxTime.length - 9)
            val intTime: Int = time.toInt()

            // 6点到20点显示白天图标，晚上显示夜间的
            if (intTime in 6..19) {
                data[i].icon = "${icon}d"
            } else {
                data[i].icon = "${icon}n"
            }
        }
        // The temperature range covers only the selected entries, starting from the first one.
        var lowTemp: Int = data[0].temp.toInt()
        var highTemp: Int = data[0].temp.toInt()
        for (i in data.indices) {
            val t: Int = data[i].temp.toInt()
            lowTemp = min(t, lowTemp)
            highTemp = max(t, highTemp)
        }
        forecastHourlyBinding.hourly.setHighestTemp(highTemp)
        forecastHourlyBinding.hourly.setLowestTemp(lowTemp)

        // When every hour has the same temperature, the lowest is moved down by one. For example,
        // 20 and 20 become 19 and 20, so the chart still has a non-zero range.
        if (highTemp == lowTemp) {
            forecastHourlyBinding.hourly.setLowestTemp(lowTemp - 1)
        }
        forecastHourlyBinding.hourly.initData(data)
        // The label converts each end of the range separately in Fahrenheit mode. In Celsius mode
        // it uses the raw integers.
        forecastHourlyBinding.tvLineTmpRange.text = if (ContentUtil.APP_SETTING_UNIT == TempUnit.HUA.tag) {
            WeatherUtil.getF(lowTemp.toString())
                .toString() + " ~ " + WeatherUtil.getF(highTemp.toString()) + "°F"
        } else {
            "$lowTemp ~ $highTemp°C"
        }
    }

    /**
     * 显示生活指数信息，用rv展示列表
     */
    private fun showIndicator(lifeIndicator: LifeIndicator) {
        val dailyList = lifeIndicator.daily
        LogUtil.d(LOG_TAG, "showIndicator daily.size=${dailyList.size}")
        mLifeIndicatorDailyList.clear()
        var i: Int = 0
        // The counter i counts real items since the last reset. It resets after every third item
        // whether or not an ad row is added. No ad row follows the last item.
        for (item in dailyList) {
            mLifeIndicatorDailyList.add(item)
            i++
            // 每3项后插入一个广告位
            if (i == 3 && item !== dailyList.last()) {
                if (WeatherAds.isAdEnabled) {
                    mLifeIndicatorDailyList.add(LifeIndicatorDaily("", "", "", "ad", "", ""))
                }
                i = 0
            }
        }
        mLifeIndicatorAdapter?.notifyDataSetChanged()

    }

    override fun onDestroyView() {
        LogUtil.d(LOG_TAG, "onDestroyView cityId=$mCityId")
        super.onDestroyView()
        // A view can have only one parent, so the root is detached from whatever container still
        // holds it.
        if (mBinding.root.parent != null) {
            (mBinding.root.parent as ViewGroup).removeView(mBinding.root)
        }

    }

    private fun setViewTime() {
        LogUtil.d(
            LOG_TAG,
            "setViewTime sunMoonTimesSet=$sunMoonTimesSet sunriseEmpty=${todayWeather?.sunrise.isNullOrEmpty()} sunsetEmpty=${todayWeather?.sunset.isNullOrEmpty()} moonriseEmpty=${todayWeather?.moonrise.isNullOrEmpty()} moonsetEmpty=${todayWeather?.moonset.isNullOrEmpty()}"
        )
        // Runs at most once, and only after today's four sun and moon times are all non-empty.
        // Until then every call returns early and sunMoonTimesSet stays false.
        if (sunMoonTimesSet.not()) {
            if (todayWeather?.sunrise.isNullOrEmpty() || todayWeather?.sunset.isNullOrEmpty() ||
                todayWeather?.moonrise.isNullOrEmpty() || todayWeather?.moonset.isNullOrEmpty()
            ) {
                return
            }
            val nowTime = DateUtil.getNowTime()
            sunMoonBinding.sunView.setTimes(todayWeather?.sunrise, todayWeather?.sunset, nowTime)
            sunMoonBinding.moonView.setTimes(todayWeather?.moonrise, todayWeather?.moonset, nowTime)
            sunMoonTimesSet = true
            LogUtil.d(LOG_TAG, "setViewTime applied sun/moon times, sunMoonTimesSet=true")
        }
    }

    /**
     * Called from onResume. It refreshes the shown temperature only after current weather has
     * arrived, so showTempByUnit never sees a null nowTmp.
     */
    fun changeUnit() {
        if (nowTmp == null) {
            LogUtil.d(LOG_TAG, "changeUnit skip nowTmp is null")
        }
        nowTmp?.let {
            showTempByUnit()
        }

    }
}
