/*
 * The app's jobs, each run from its own start: ZitiApplication from the manifest and MainActivity
 * launched by AppHost, through the privacy dialog, the ad SDK start and the cold-start ad to the
 * main shell, with the weather API stand-in behind the weather tab.
 */
package com.lorreria.ziti

import android.app.AppOpsManager
import android.os.Process
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.lorreria.adsdk.activity.XzyAdSplashActivity
import com.lorreria.magnifier.feature.MagnifierActivity
import com.lorreria.weather.feature.WeatherFeatureConfig
import com.lorreria.weather.feature.databinding.WfFragmentWeatherBinding
import com.lorreria.weather.feature.db.AppRepo
import com.lorreria.weather.feature.db.SavedCity
import com.lorreria.weather.feature.ui.fragment.WeatherFragment
import com.lorreria.weather.feature.ui.fragment.WeatherHostFragment
import com.lorreria.weather.stub.WeatherApiStub
import com.lorreria.ziti.AppHost.Companion.texts
import com.lorreria.ziti.data.FontScaleSpec
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import com.lorreria.adsdk.R as AdR
import com.lorreria.privacy.R as PrivacyR

/**
 * Runs the real app from its manifest on a fixed 411 by 891 dp screen. Each test drives its own
 * AppHost and tears it down in tearDown.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class AppJobsTest {
    /**
     * The empty rule launches nothing itself. It finds Compose content in the activities AppHost
     * brings up.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val weather = WeatherApiStub()
    private lateinit var host: AppHost

    /**
     * Closes the host only if the test created one; the weather server is always stopped.
     */
    @After
    fun tearDown() {
        if (::host.isInitialized) host.close()
        weather.stop()
    }

    /**
     * The privacy dialog must be the latest one shown and still showing before its agree button is
     * clicked.
     */
    private fun agreeToPrivacy() {
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(PrivacyR.id.pa_btn_agree).performClick()
    }

    /**
     * A first start up to the main shell: privacy agreed, ad SDK started ([whileStarting] runs as it
     * starts), cold-start ad closed.
     */
    private fun startToMain(whileStarting: () -> Unit = {}): AppHost {
        // The address is set before launch, so the weather tab reaches the local server.
        WeatherFeatureConfig.apiBaseUrl = weather.start()
        host = AppHost().launch()
        // Moves the Compose clock by the same time AppHost lets pass on the looper.
        host.clock = { compose.mainClock.advanceTimeBy(it) }
        host.pass(300)
        agreeToPrivacy()
        whileStarting()
        // The main shell counts as reached when the splash gate is done and only MainActivity
        // remains, meaning the ad page has closed.
        host.until("main shell") { ZitiApplication.splashGateCompleted && host.stack.size == 1 }
        compose.waitForIdle()
        return host
    }

    /** The 修改系统设置 special access, as the system settings page grants or denies it. */
    private fun canWriteSettings(allowed: Boolean) = shadowOf(host.app.getSystemService(AppOpsManager::class.java)).setMode(
        AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), host.app.packageName,
        if (allowed) AppOpsManager.MODE_ALLOWED else AppOpsManager.MODE_ERRORED,
    )

    /**
     * Counts startup log lines for one ad tag. The trailing space keeps "tag=mine_tab" from
     * matching a longer tag that starts the same way.
     */
    private fun adEvents(tag: String) = ShadowLog.getLogsForTag("ZitiStartup").count { it.msg.contains("adEvent") && it.msg.contains("tag=$tag ") }

    /**
     * When several nodes carry the text, the last one is clicked. 400 ms then pass so any started
     * activity is brought up.
     */
    private fun tap(text: String) {
        compose.onAllNodesWithText(text).onLast().performClick()
        host.pass(400)
        compose.waitForIdle()
    }

    /**
     * Goes through the top activity's back dispatcher. AppHost then closes it if it finished.
     */
    private fun back() {
        host.top.let { (it as androidx.activity.ComponentActivity).onBackPressedDispatcher.onBackPressed() }
        host.pass(400)
        compose.waitForIdle()
    }

    /**
     * Depth-first over the merged semantics tree, from the root. Each node's Text entries come
     * before its children's.
     */
    private fun texts(node: SemanticsNode = compose.onRoot().fetchSemanticsNode()): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { texts(it) }

    /**
     * The number is the text just before the "共调节" label; ["3", "共调节"] gives 3.
     */
    private fun adjustCount(): Int = texts().let { it[it.indexOf("共调节") - 1].toInt() }

    /**
     * Depth-first search for the first view of the given type, or null if there is none.
     */
    private fun <T : View> View.find(type: Class<T>): T? = when {
        type.isInstance(this) -> type.cast(this)
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(type) }
        else -> null
    }

    @Test
    fun firstStartAgreesLoadsAdsAndOpensDiscoverSecondStartSkipsDialog() {
        WeatherFeatureConfig.apiBaseUrl = weather.start()
        host = AppHost().launch()
        host.pass(300)
        agreeToPrivacy()
        compose.waitForIdle()
        // the ad SDK starts under the splash's loading bar
        assertEquals(View.VISIBLE, host.top.findViewById<View>(AdR.id.xzy_splash_progress_container).visibility)
        host.until("cold-start ad") { host.top is XzyAdSplashActivity }
        // The cold-start ad fires exactly one event under its tag.
        assertEquals(1, adEvents("clod_start"))
        host.until("main shell") { ZitiApplication.splashGateCompleted && host.stack.size == 1 }
        compose.waitForIdle()
        FontScaleSpec.SIZE_CARDS.take(4).forEach { compose.onNodeWithText(it.name).assertExists() }
        compose.onNodeWithText("放大镜").assertExists()

        // closed and opened again in the same process: the splash goes straight on
        host.close()
        // Relaunching on the same AppHost skips its init, so process-wide state is kept and the
        // splash goes straight to the shell.
        host.launch()
        host.until("main shell, same process") { compose.onAllNodesWithText("放大镜").fetchSemanticsNodes().isNotEmpty() }

        host.close()
        // A new AppHost resets process-wide state, yet no dialog with the agree button may show.
        host = AppHost().launch()
        host.pass(300)
        assertFalse(ShadowDialog.getShownDialogs().any { it.isShowing && it.findViewById<View>(PrivacyR.id.pa_btn_agree) != null })
        host.until("main shell again") { ZitiApplication.splashGateCompleted && host.stack.size == 1 }
    }

    @Test
    fun screenRecreatedWhileTheAdSdkStartsStillReachesMain() {
        // Recreates the splash activity while the ad SDK is starting.
        startToMain { host.stack.last().recreate() }
        compose.onNodeWithText("放大镜").assertExists()
    }

    @Test
    fun returnFromBackgroundShowsHotStartAdButAdOverlayClosingDoesNot() {
        startToMain()
        // the cold-start ad page has closed over the main shell: no hot start for that
        assertEquals(0, adEvents("hot_start"))
        // Leaves for the default 2 s away, then returns.
        host.background()
        host.until("hot-start ad") { host.top is XzyAdSplashActivity }
        assertEquals(1, adEvents("hot_start"))
    }

    @Test
    fun discoverAppliesSizeToSystemAfterPermissionNotice() {
        startToMain()
        tap("我的")
        // The adjust count is read before, so the increase can be checked at the end.
        val before = adjustCount()
        tap("首页")
        // Every card is scrolled into view once and then back to the top, before the first "使用"
        // button is clicked.
        FontScaleSpec.SIZE_CARDS.forEach { compose.onNode(hasScrollAction()).performScrollToNode(hasText(it.name)) }
        compose.onNode(hasScrollAction()).performScrollToIndex(0)
        // Denied first, so the permission notice must appear.
        canWriteSettings(false)
        compose.onAllNodesWithText("使用").onFirst().performClick() // 特大 200%
        compose.waitForIdle()
        compose.onNodeWithText(host.app.getString(com.gnwl.app.ziti.R.string.permission_purpose_write_settings_title)).assertExists()
        tap("去开启")
        // The settings intent names no app class, so AppHost kept it in external.
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, host.external.last().action)
        // Access is granted while the user is away in settings; applying happens on return.
        host.background { canWriteSettings(true) }
        host.until("applied") { host.stack.size == 1 && ShadowToast.getTextOfLatestToast() == "已应用到系统字体" }
        // A delta of 0 requires exactly 2.0.
        assertEquals(2.0f, Settings.System.getFloat(host.app.contentResolver, Settings.System.FONT_SCALE), 0f)
        compose.waitForIdle()
        compose.onNodeWithText("使用中").assertExists()
        tap("我的")
        // One application adds exactly one to the count.
        assertEquals(before + 1, adjustCount())
    }

    @Test
    fun magnifierBannerRunsClickAdAndOpensMagnifier() {
        startToMain()
        tap("打开")
        // Passes once the magnifier activity has been opened and some shown dialog contains
        // "full_click_1".
        host.until("click ad and magnifier") {
            MagnifierActivity::class.java in host.opened &&
                ShadowDialog.getShownDialogs().any { it.window!!.decorView.texts().any { t -> "full_click_1" in t } }
        }
    }

    @Test
    fun tabsShowTheirScreensAndFireTabAds() {
        val city = WeatherApiStub.CITIES.first()
        startToMain()
        // The city is saved after startup, so the weather tab opens on it.
        runBlocking { AppRepo.getInstance().saveCurrentCity(SavedCity(city.id, city.name)) }

        tap("日历")
        // Each first tap on a tab fires exactly one event for it.
        assertEquals(1, adEvents("calendar_tab"))
        host.until("calendar") { "查看黄历" in texts() }
        tap("查看黄历")
        compose.onNodeWithText("黄历").assertExists()
        back()

        tap("天气")
        assertEquals(1, adEvents("weather_tab"))
        // Fetched anew on every call, because the top activity can change between checks.
        val weatherHost = { (host.top as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments.filterIsInstance<WeatherHostFragment>().single() }
        host.until("weather data") {
            val page = weatherHost().childFragmentManager.fragments.filterIsInstance<WeatherFragment>().firstOrNull { it.isResumed }
            page?.view?.let { WfFragmentWeatherBinding.bind(it).tvTodayTmp.text.isNotBlank() } == true
        }

        tap("工具")
        assertEquals(1, adEvents("tools_tab"))
        // Leaving the weather tab removes its host fragment from the activity.
        assertTrue((host.top as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments.none { it is WeatherHostFragment })
        tap("倒数日")
        tap("查看列表")
        compose.onNodeWithText("列表", substring = true).assertExists()
        back()
        // Two backs: from the list, then from the countdown page.
        back()

        tap("我的")
        assertEquals(1, adEvents("mine_tab"))
        compose.onNodeWithText("共调节").assertExists()
    }

    @Test
    fun mineFeedbackPagesAboutAndSecretMenuHook() {
        startToMain()
        tap("我的")
        // Opening "我的" must log a SecretMenu line starting "ok via".
        assertTrue(ShadowLog.getLogsForTag("SecretMenu").any { it.msg.startsWith("ok via") })

        tap("意见反馈")
        // Submit stays disabled until text is entered.
        compose.onNodeWithText("提交").assertIsNotEnabled()
        compose.onNode(hasSetTextAction()).performTextInput("字再大一点")
        compose.onNodeWithText("提交").assertIsEnabled().performClick()
        host.until("feedback sent") { ShadowToast.getTextOfLatestToast() == "感谢反馈，我们已收到" }
        compose.waitForIdle()
        // After sending, the screen is back on the mine page.
        compose.onNodeWithText("共调节").assertExists()

        for ((title, url) in listOf("隐私政策" to "https://policy.example/privacy.html", "用户协议" to "https://agreement.example/terms.html")) {
            tap(title)
            // The page's WebView must have loaded the URL paired with the title.
            assertEquals(url, shadowOf(host.top.window.decorView.find(WebView::class.java)).lastLoadedUrl)
            compose.onNodeWithText(title).assertExists()
            back()
        }

        tap("关于App")
        // The about page shows this exact version line.
        compose.onNodeWithText("版本 1.0.0 (10000)").assertExists()
    }
}
