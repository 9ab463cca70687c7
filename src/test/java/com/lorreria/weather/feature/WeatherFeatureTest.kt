/*
 * The weather feature's jobs, run from WeatherHostFragment.newInstance() in an activity against
 * the local weather API stand-in: a saved city's page, pull to refresh and the cached reading,
 * empty answers, choosing a city, the day-detail screen, and the ad events the host receives.
 */
package com.lorreria.weather.feature

import android.app.Application
import android.content.Intent
import android.graphics.drawable.Animatable
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.test.core.app.ApplicationProvider
import com.lorreria.weather.feature.bean.ForestBean
import com.lorreria.weather.feature.bean.LifeIndicator
import com.lorreria.weather.feature.bean.SearchCity
import com.lorreria.weather.feature.bean.WarningBean
import com.lorreria.weather.feature.bean.WeatherHourly
import com.lorreria.weather.feature.bean.WeatherNow
import com.lorreria.weather.feature.bean.AirNow
import com.lorreria.weather.feature.common.WeatherManager
import com.lorreria.weather.feature.databinding.WfActivityAddCityBinding
import com.lorreria.weather.feature.databinding.WfActivityWeatherDetailBinding
import com.lorreria.weather.feature.databinding.WfFragmentHomeBinding
import com.lorreria.weather.feature.databinding.WfFragmentWeatherBinding
import com.lorreria.weather.feature.databinding.WfFragmentWeatherDetailBinding
import com.lorreria.weather.feature.databinding.WfLayoutAirQualityBinding
import com.lorreria.weather.feature.databinding.WfLayoutForecast15dBinding
import com.lorreria.weather.feature.databinding.WfLayoutForecastHourlyBinding
import com.lorreria.weather.feature.databinding.WfLayoutSunMoonBinding
import com.lorreria.weather.feature.databinding.WfLayoutTodayBriefInfoBinding
import com.lorreria.weather.feature.db.AppRepo
import com.lorreria.weather.feature.db.SavedCity
import com.lorreria.weather.feature.support.lib.EffectUtil
import com.lorreria.weather.feature.support.lib.net.HttpUtils
import com.lorreria.weather.feature.ui.activity.WeatherDetailActivity
import com.lorreria.weather.feature.ui.fragment.AddCityFragment
import com.lorreria.weather.feature.ui.fragment.WeatherDetailFragment
import com.lorreria.weather.feature.ui.fragment.WeatherFragment
import com.lorreria.weather.feature.ui.fragment.WeatherHostFragment
import com.lorreria.weather.feature.ui.fragment.vm.WeatherViewModel
import com.lorreria.weather.feature.utils.ContentUtil
import com.lorreria.weather.stub.WeatherApiStub
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Hosts the weather fragment like the app's main activity does. */
class WeatherHostTestActivity : AppCompatActivity() {
    /**
     * The theme goes on before super.onCreate because AppCompatActivity needs a Theme.AppCompat
     * descendant in place when it sets itself up. The NoActionBar variant leaves the whole content
     * area to the weather fragment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.Theme_AppCompat_Light_NoActionBar)
        super.onCreate(savedInstanceState)
    }
}

/**
 * Runs under a plain Application, so the app's own Application class does not run. setUp
 * configures the feature through WeatherFeature.init before each test instead.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WeatherFeatureTest {

    /**
     * JUnit builds a new instance for every test, so each test gets its own server and an empty
     * ads list. The server is started inside setUp's init block and stopped in tearDown.
     */
    private val stub = WeatherApiStub()
    /**
     * Each onAdEvent call is recorded as (type, key, container). Tests find an event by its key
     * (second) and then check its type (first) and container (third).
     */
    private val ads = ArrayList<Triple<String, String, View?>>()

    /**
     * Static state survives between tests in one JVM, so the ContentUtil flags and
     * WeatherManager's forecast are reset before init. apiBaseUrl takes the address stub.start()
     * returns, so the server is up before any page fetches.
     */
    @Before
    fun setUp() {
        ContentUtil.CITY_CHANGE = false
        ContentUtil.CITY_CHOOSE = false
        WeatherManager.setForecast(emptyList())
        WeatherFeature.init(ApplicationProvider.getApplicationContext()) {
            hefengAppKey = "test-key"
            apiBaseUrl = stub.start()
            // The first callback argument is ignored; only type, key and container are kept.
            onAdEvent = { _, type, key, container -> ads.add(Triple(type, key, container)) }
        }
    }

    /**
     * Stops the server this test's setUp started.
     */
    @After
    fun tearDown() {
        stub.stop()
    }

    // ---- helpers ----

    private inline fun <reified T> api(path: String, location: String): T = runBlocking {
        // Blocks on HttpUtils.get with the same key the feature uses and returns the parsed body.
        // The tests compare screen text against these answers. A null result fails at the !! with
        // a NullPointerException.
        HttpUtils.get<T>("https://weather-api.example$path", hashMapOf("location" to location, "key" to "test-key"), T::class.java)
    }!!

    /**
     * Each of up to 400 rounds runs main-looper work due in the next 20 ms of looper time, then
     * checks cond. It sleeps 10 ms of real time so network threads can deliver. The worst case is
     * 8 s of looper time before the test fails, naming the wait.
     */
    private fun waitFor(what: String, cond: () -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (cond()) return
            Thread.sleep(10)
        }
        fail("timed out waiting for $what")
    }

    /**
     * A fixed 25 rounds (500 ms of looper time). It is used where there is no condition to wait
     * for, such as a dialog appearing or a list staying empty.
     */
    private fun settle() = repeat(25) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(10)
    }

    /**
     * Collects text depth-first, from the given view down. Only TextViews contribute (EditTexts
     * included, since they are TextViews). For a RecyclerView, only rows attached as children are
     * seen.
     */
    private fun texts(v: View): List<String> =
        if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else listOfNotNull((v as? TextView)?.text?.toString())

    /**
     * Blocks until the repository has stored the city, so a host started afterwards finds it as
     * the current city.
     */
    private fun saveCity(id: String, name: String) = runBlocking {
        AppRepo.getInstance().saveCurrentCity(SavedCity(id, name))
    }

    /**
     * setup() takes the activity to resumed. commitNow attaches the host synchronously, so its
     * view exists when this returns.
     */
    private fun startHost(): Pair<ActivityController<WeatherHostTestActivity>, WeatherHostFragment> {
        val controller = Robolectric.buildActivity(WeatherHostTestActivity::class.java).setup()
        val host = WeatherHostFragment.newInstance()
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        return controller to host
    }

    /**
     * bind wraps the host's existing shell view; nothing is inflated.
     */
    private fun home(host: WeatherHostFragment) = WfFragmentHomeBinding.bind(host.requireView().findViewById(R.id.shell))

    /**
     * Returns the first resumed WeatherFragment among the host's children, or null while none is
     * resumed.
     */
    private fun page(host: WeatherHostFragment): WeatherFragment? =
        host.childFragmentManager.fragments.filterIsInstance<WeatherFragment>().firstOrNull { it.isResumed }

    /** Opens the page of a saved city and waits until every section has its data. */
    private fun openLoadedPage(id: String): Pair<WeatherHostFragment, View> {
        saveCity(id, "城市$id")
        val (_, host) = startHost()
        // The page counts as loaded only when four separately fetched sections are filled: index
        // rows exist, the 15-day list has 15 items, the hourly range and the air line have text.
        waitFor("page loaded") {
            val v = page(host)?.view ?: return@waitFor false
            WfFragmentWeatherBinding.bind(v).lifeIndicatorRecyclerview.childCount > 0 &&
                WfLayoutForecast15dBinding.bind(v).rvForecast15.adapter?.itemCount == 15 &&
                WfLayoutForecastHourlyBinding.bind(v).tvLineTmpRange.text.isNotEmpty() &&
                WfFragmentWeatherBinding.bind(v).tvAirCondition.text.isNotEmpty()
        }
        // The wait above only passes once page(host) has a view, so the !! cannot fail here.
        return host to page(host)!!.requireView()
    }

    /** A city that has a warning today (the stand-in's strong-wind day rotates over its cities). */
    private fun cityWithWarnings() =
        WeatherApiStub.CITIES.first { api<WarningBean>("/v7/warning/now", it.id).warning.isNotEmpty() }.id

    // ---- jobs ----

    @Test
    fun savedCityPageShowsAllSections() {
        // A city with warnings is chosen so the warning flipper has tags to click.
        val id = cityWithWarnings()
        val (host, v) = openLoadedPage(id)
        val b = WfFragmentWeatherBinding.bind(v)

        val now = api<WeatherNow>("/v7/weather/now", id).now
        assertEquals(now.temp, b.tvTodayTmp.text.toString())
        assertEquals(now.text, b.tvTodayCond.text.toString())
        assertTrue(b.tvDate.text.contains("农历"))
        val brief = WfLayoutTodayBriefInfoBinding.bind(v)
        // Each value comes straight from the answer plus a unit. For example, humidity "65" shows
        // as "65%", and a wind direction followed by scale "3" ends in "3级".
        assertEquals(now.humidity + "%", brief.tvHumidity.text.toString())
        assertEquals(now.windDir + now.windScale + "级", brief.tvWindScale.text.toString())
        assertEquals(now.pressure + "hpa", brief.tvPressure.text.toString())

        // 预警：每条一个标签，点击弹出全文
        val warnings = api<WarningBean>("/v7/warning/now", id).warning
        // One flipper child per warning.
        assertEquals(warnings.size, b.alarmFlipper.childCount)
        // The tag's click opens a dialog. settle() lets it show before getLatestDialog reads it.
        b.alarmFlipper.getChildAt(0).performClick()
        settle()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertTrue(texts(dialog.window!!.decorView).contains(warnings[0].text))

        val air = api<AirNow>("/v7/air/now", id).now
        assertEquals(v.context.getString(R.string.wf_air_condition, air.aqi, air.category), b.tvAirCondition.text.toString())
        assertEquals(air.pm2p5, WfLayoutAirQualityBinding.bind(v).tvTodayPm25.text.toString())

        val daily = api<ForestBean>("/v7/weather/15d", id).daily
        // The short forecast holds 3 items even though the answer has 15 days.
        assertEquals(3, b.rvForecast3.adapter!!.itemCount)
        // The row text is "min~max°"; tempMin "12" and tempMax "20" give "12~20°".
        assertTrue(texts(b.rvForecast3).contains("${daily[0].tempMin}~${daily[0].tempMax}°"))
        assertEquals(daily[0].moonPhase, WfLayoutSunMoonBinding.bind(v).tvMoonPhrase.text.toString())

        // Only the first 24 hours count. Temperatures 18 to 26 give "18 ~ 26°C", with spaces
        // around the tilde, unlike the daily rows.
        val temps = api<WeatherHourly>("/v7/weather/24h", id).hourly.take(24).map { it.temp.toInt() }
        assertEquals("${temps.min()} ~ ${temps.max()}°C", WfLayoutForecastHourlyBinding.bind(v).tvLineTmpRange.text.toString())

        // 生活指数：每 3 项后一个广告行，最后一项后没有
        val indices = api<LifeIndicator>("/v7/indices/1d?type=0", id).daily
        val rows = b.lifeIndicatorRecyclerview.adapter!!
        // An ad row follows every third index, except after the last one. With 9 indices that is 9
        // + 8/3 = 11 rows (ads after 3 and 6). With 1 index it is 1 + 0 = 1 row.
        assertEquals(indices.size + (indices.size - 1) / 3, rows.itemCount)
        assertTrue(texts(b.lifeIndicatorRecyclerview).contains(indices[0].category))

        // 背景与动效跟随天气代码
        val effect = home(host).ivEffect.drawable
        // Only the drawable's class is compared. getEffect may give null for a code, and then the
        // view must hold no drawable either.
        assertEquals(EffectUtil.getEffect(v.context, now.icon.toInt())?.javaClass, effect?.javaClass)
        // Any effect that is present must be an Animatable that is running.
        assertTrue(effect == null || (effect as Animatable).isRunning)
        // A TransitionDrawable on the background lets the page fade between images.
        assertTrue(home(host).ivBg.drawable is android.graphics.drawable.TransitionDrawable)
    }

    @Test
    fun pullToRefreshReloadsAndCachedNowShowsFirst() {
        val id = cityWithWarnings()
        val (host, v) = openLoadedPage(id)
        val b = WfFragmentWeatherBinding.bind(v)
        // The temperature is blanked so that new text proves the refresh redrew it.
        b.tvTodayTmp.text = ""
        // Reads SwipeRefreshLayout's private listener field by reflection, to fire the same
        // callback a pull would. This depends on the library keeping that field name.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener")
            .apply { isAccessible = true }.get(b.swipeLayout) as SwipeRefreshLayout.OnRefreshListener
        listener.onRefresh()
        // The wait also requires the spinner to be off, so the refresh must have finished.
        waitFor("refreshed") { b.tvTodayTmp.text.isNotEmpty() && !b.swipeLayout.isRefreshing }
        val temp = b.tvTodayTmp.text.toString()
        // 刷新后每条预警仍只有一个标签
        assertEquals(api<WarningBean>("/v7/warning/now", id).warning.size, b.alarmFlipper.childCount)

        // 断网后重新打开：先显示缓存的实况
        stub.stop()
        // Removes the first host before a second one starts over the same saved city. With the
        // server stopped, only the cached reading can fill the page.
        host.parentFragmentManager.beginTransaction().remove(host).commitNow()
        val (_, again) = startHost()
        waitFor("cached now") { page(again)?.view?.let { WfFragmentWeatherBinding.bind(it).tvTodayTmp.text.toString() } == temp }
        // Offline, the 15-day list holds 3 items rather than the 15 a live answer gives.
        assertEquals(3, WfLayoutForecast15dBinding.bind(page(again)!!.requireView()).rvForecast15.adapter!!.itemCount)
    }

    @Test
    fun emptyAnswersClearWarningsAndKeepTheForecast() {
        val (host, v) = openLoadedPage(cityWithWarnings())
        val b = WfFragmentWeatherBinding.bind(v)
        // ViewModelProvider returns the instance already stored for the page, so the calls below
        // drive the page's own observers.
        val model = ViewModelProvider(page(host)!!)[WeatherViewModel::class.java]
        // 另一城市没有预警：旧的预警标签清掉
        model.loadData(WeatherApiStub.CITIES.first { api<WarningBean>("/v7/warning/now", it.id).warning.isEmpty() }.id)
        waitFor("warnings cleared") { b.alarmFlipper.childCount == 0 }
        // 空的逐日、逐小时预报：页面保持原样
        val range = WfLayoutForecastHourlyBinding.bind(v).tvLineTmpRange.text.toString()
        // Setting LiveData.value on the main thread calls active observers right away, so the
        // assertions below need no wait.
        model.forecast.value = emptyList()
        model.hourly.value = emptyList()
        assertEquals(15, WfLayoutForecast15dBinding.bind(v).rvForecast15.adapter!!.itemCount)
        assertEquals(range, WfLayoutForecastHourlyBinding.bind(v).tvLineTmpRange.text.toString())
    }

    @Test
    fun chooseCityFromEmptyStart() {
        val (controller, host) = startHost()
        // With no saved city there is nothing to wait for, so a fixed settle is used.
        settle()
        val empty = home(host).flEmptyLocate
        assertEquals(View.VISIBLE, empty.visibility)
        empty.performClick()
        // The add-city screen opens as a child of the host, not as a new activity.
        waitFor("add city") { host.childFragmentManager.fragments.any { it is AddCityFragment && it.isResumed } }
        val add = host.childFragmentManager.fragments.filterIsInstance<AddCityFragment>().single()
        val a = WfActivityAddCityBinding.bind(add.requireView())
        // Opening it fires an "other" event keyed "AddCity" with no container.
        assertTrue(ads.any { it.first == "other" && it.second == "AddCity" && it.third == null })

        // 未知或空的名字：什么也不显示
        a.etSearch.setText("不存在的城市")
        settle()
        // An unknown name may leave the list hidden or shown but empty; either passes.
        assertTrue(a.rvSearch.visibility != View.VISIBLE || a.rvSearch.adapter!!.itemCount == 0)
        a.etSearch.setText("")
        settle()
        // Clearing the text must hide the list entirely.
        assertEquals(View.GONE, a.rvSearch.visibility)
        a.etSearch.setText("朝阳")
        // This query gives exactly 2 results.
        waitFor("search result") { a.rvSearch.visibility == View.VISIBLE && a.rvSearch.adapter!!.itemCount == 2 }

        // 热门城市：查询后保存并显示
        waitFor("top cities") { a.rvTopCity.childCount > 0 }
        val name = (a.rvTopCity.getChildAt(0) as TextView).text.toString()
        a.rvTopCity.getChildAt(0).performClick()
        // The first top-city row's own text is used as the lookup query. Its first match is the
        // city the page must show.
        val loc = api<SearchCity>("/geo/v2/city/lookup", name).location[0]
        waitFor("city page") { page(host)?.view?.let { WfFragmentWeatherBinding.bind(it).tvTodayTmp.text.isNotEmpty() } == true }
        val h = home(host)
        // The location line is "adm2 - name".
        assertEquals("${loc.adm2} - ${loc.name}", h.tvLocation.text.toString())
        assertEquals(View.GONE, h.flEmptyLocate.visibility)
        // Both the empty placeholder and the add-city overlay must be gone once a city is chosen.
        assertEquals(View.GONE, host.requireView().findViewById<View>(R.id.fl_add_city_overlay).visibility)
        assertEquals(api<WeatherNow>("/v7/weather/now", loc.id).now.temp,
            WfFragmentWeatherBinding.bind(page(host)!!.requireView()).tvTodayTmp.text.toString())

        // 选城后回到前台时发 first 广告
        controller.pause().resume()
        // The "first" event for home_fragment is checked only after a pause and resume with a city
        // chosen.
        assertTrue(ads.any { it.first == "first" && it.second == "home_fragment" })
    }

    @Test
    fun searchedCityIsTappedAndItsPageOpens() {
        val (_, host) = startHost()
        settle()
        home(host).flEmptyLocate.performClick()
        waitFor("add city") { host.childFragmentManager.fragments.any { it is AddCityFragment && it.isResumed } }
        val a = WfActivityAddCityBinding.bind(host.childFragmentManager.fragments.filterIsInstance<AddCityFragment>().single().requireView())
        a.etSearch.setText("杭州")
        // This query must give exactly one row.
        waitFor("search row") { a.rvSearch.childCount == 1 }
        a.rvSearch.getChildAt(0).performClick()
        // single() also asserts the lookup returns exactly one location.
        val loc = api<SearchCity>("/geo/v2/city/lookup", "杭州").location.single()
        waitFor("city page") { page(host)?.view?.let { WfFragmentWeatherBinding.bind(it).tvTodayTmp.text.isNotEmpty() } == true }
        assertEquals("${loc.adm2} - ${loc.name}", home(host).tvLocation.text.toString())
        assertEquals(api<WeatherNow>("/v7/weather/now", loc.id).now.temp,
            WfFragmentWeatherBinding.bind(page(host)!!.requireView()).tvTodayTmp.text.toString())
    }

    @Test
    fun forecastDayOpensDetailWithDateTabs() {
        // A fixed city is used, since this test does not need warnings.
        val id = WeatherApiStub.CITIES[2].id
        val (host, v) = openLoadedPage(id)
        val daily = api<ForestBean>("/v7/weather/15d", id).daily
        // Row 1 of the short forecast is tomorrow, labelled "明天".
        val row = WfFragmentWeatherBinding.bind(v).rvForecast3.getChildAt(1)
        assertTrue(texts(row).containsAll(listOf("明天", "${daily[1].tempMin}~${daily[1].tempMax}°")))
        row.performClick()
        // Robolectric only records the started intent. The detail activity is built from it below.
        val intent: Intent = shadowOf(host.requireActivity()).nextStartedActivity
        assertEquals(WeatherDetailActivity::class.java.name, intent.component!!.className)
        // The extra carries the tapped row's index.
        assertEquals(1, intent.getIntExtra("position", -1))

        val detail = Robolectric.buildActivity(WeatherDetailActivity::class.java, intent).setup().get()
        // The detail layout is the first child of R.id.frameLayout, so the binding wraps that
        // child.
        val d = WfActivityWeatherDetailBinding.bind((detail.findViewById<ViewGroup>(R.id.frameLayout)).getChildAt(0))
        // One tab per forecast day.
        assertEquals(15, d.tabContainer.childCount)
        // 不设时区：标签的日期与替身的明天是同一天
        assertEquals(daily[1].fxDate.substring(5).replace('-', '/'), texts(d.tabContainer.getChildAt(1))[1])
        // Reads the temperature of the resumed detail fragment, or null while none is resumed. Its
        // format ends in °C, unlike the home rows.
        fun shownTemp(): String? = detail.supportFragmentManager.fragments.filterIsInstance<WeatherDetailFragment>()
            .firstOrNull { it.isResumed }?.view?.let { WfFragmentWeatherDetailBinding.bind(it).tvTemp.text.toString() }
        // The pager opens on the tapped day.
        waitFor("day 1") { d.viewPager.currentItem == 1 && shownTemp() == "${daily[1].tempMin}~${daily[1].tempMax}°C" }

        // Tapping a tab moves the pager to that day.
        d.tabContainer.getChildAt(5).performClick()
        waitFor("day 5") { d.viewPager.currentItem == 5 && shownTemp() == "${daily[5].tempMin}~${daily[5].tempMax}°C" }
        // Exactly one event has the key of that day's fxDate plus "detail_banner". It has type
        // "other" and a FrameLayout container.
        val banner = ads.single { it.second == daily[5].fxDate + "detail_banner" }
        assertEquals("other", banner.first)
        assertTrue(banner.third is FrameLayout)
    }

    @Test
    fun adEventsCarryTheirContainers() {
        val id = WeatherApiStub.CITIES[1].id
        val (_, v) = openLoadedPage(id)
        val b = WfFragmentWeatherBinding.bind(v)
        // The four home banner slots, in key order.
        val slots = listOf(b.homeBanner1, b.homeBanner2, b.homeBanner3, b.homeBanner4)
        slots.forEachIndexed { i, slot ->
            val e = ads.single { it.second == "${id}home_banner${i + 1}" }
            assertEquals(if (i == 0) "loop_banner" else "banner", e.first)
            assertTrue(e.third === slot)
        }
        val feeds = ads.filter { it.first == "feed" }
        assertTrue(feeds.isNotEmpty())
        // Each feed event's container is a FrameLayout tagged with the event's own key.
        feeds.forEach { assertTrue(it.third is FrameLayout && (it.third as View).tag == it.second) }

        // 宿主不接广告时，指数列表没有广告行
        WeatherFeatureConfig.onAdEvent = null
        // With no ad listener, a second page's index list holds only the indices. setUp sets the
        // listener again for the next test.
        val other = WeatherApiStub.CITIES[3].id
        val (_, v2) = openLoadedPage(other)
        assertEquals(api<LifeIndicator>("/v7/indices/1d?type=0", other).daily.size,
            WfFragmentWeatherBinding.bind(v2).lifeIndicatorRecyclerview.adapter!!.itemCount)
    }
}
