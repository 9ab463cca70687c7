/*
 * One test per ad job, each driven through XzyAdBridge on a plain activity with the app's
 * ad_config.json and the stand-in ad networks: init, cold and hot start splash, home tab,
 * tab-switch and "other" interstitials, click-then-action, feed and banner with dislike, the
 * reward unlock, the floating tag and the secret debug menu.
 */
package com.lorreria.ziti.ad

import android.app.AlertDialog
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.os.Process
import android.widget.RadioGroup
import com.google.gson.Gson
import com.lorreria.adsdk.R
import com.lorreria.adsdk.XzyAd
import com.lorreria.adsdk.XzyAdManager
import com.lorreria.adsdk.activity.XzyAdSplashActivity
import com.lorreria.adsdk.config.AdEventOptions
import com.lorreria.adsdk.entity.SlotEntity
import com.lorreria.sdk.adobf.AdShowCounter
import com.lorreria.ziti.ad.AdTestSupport.container
import com.lorreria.ziti.ad.AdTestSupport.findText
import com.lorreria.ziti.ad.AdTestSupport.host
import com.lorreria.ziti.ad.AdTestSupport.shown
import com.lorreria.ziti.ad.AdTestSupport.startSdk
import com.lorreria.ziti.ad.AdTestSupport.tap
import com.lorreria.ziti.ad.AdTestSupport.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowProcess
import java.time.Duration

/**
 * Each test relies on setUp having run init through the bridge with the app's own config, and on
 * tearDown destroying every activity made by host(). Robolectric does not really start the
 * activities the SDK asks for, so the tests capture the started intents and build those pages
 * themselves.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class XzyAdBridgeTest {

    @Before
    fun setUp() = startSdk()

    @After
    fun tearDown() = AdTestSupport.destroyHosts()

    /**
     * setUp has already started the SDK, so this test clears the manager to see the not-ready
     * state and then starts the SDK a second time.
     */
    @Test
    fun initStartsTheSdkAndReportsSuccess() {
        XzyAdManager.instance = null
        assertFalse(XzyAd.isReady())
        startSdk()
        assertTrue(XzyAd.isReady())
        assertEquals(false, XzyAdManager.getInstance().screenRecordDetected)
        // The slot key is checked exactly as ad_config.json spells it.
        assertTrue(XzyAdManager.getInstance().configInfo.slots.containsKey("clod_start"))
    }

    /** Opens the splash page the slot started and returns it with its controller. */
    private fun splashPage(host: android.app.Activity): XzyAdSplashActivity {
        var intent: android.content.Intent? = null
        // nextStartedActivity takes the intent off Robolectric's queue, so it is kept in a local
        // variable the first time it shows up.
        waitFor("splash start") { shadowOf(host).nextStartedActivity?.also { intent = it } != null }
        assertEquals(XzyAdSplashActivity::class.java.name, intent!!.component!!.className)
        // The splash page is built from the captured intent, because the host's start request
        // alone does not create it.
        val splash = Robolectric.buildActivity(XzyAdSplashActivity::class.java, intent).setup().get()
        waitFor("splash view") { splash.window.decorView.findText("开屏广告") != null }
        return splash
    }

    @Test
    fun coldStartShowsTheSplashPageAndCallsBackWhenSkipped() {
        val host = host()
        var done = false
        XzyAdBridge.showColdStart(host, object : XzyAdBridge.AdEventCallback {
            override fun onSuccess() {
                done = true
            }
        })
        val splash = splashPage(host)
        // The cold-start callback must wait until the splash page ends, not fire when the page
        // opens.
        assertFalse(done)
        splash.window.decorView.findText("跳过")!!.performClick()
        waitFor("cold start callback") { done }
        assertTrue(splash.isFinishing)
    }

    @Test
    fun hotStartSplashClosesWhenItsCountdownEnds() {
        val host = host()
        var done = false
        XzyAdBridge.showHotStart(host, object : XzyAdBridge.AdEventCallback {
            override fun onSuccess() {
                done = true
            }
        })
        val splash = splashPage(host)
        // The main looper's clock moves five seconds forward with no tap, so only the countdown
        // can end the page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        waitFor("hot start callback") { done }
        assertTrue(splash.isFinishing)
    }

    @Test
    fun homeTabShowsTheTimerAdOnceAndTheHomeAdEveryTime() {
        val host = host()
        XzyAdBridge.showHomeTabAds(host)
        waitFor("timer and home ads") { shown("full_timer_1").size == 1 && shown("full_home_1").size == 1 }
        // Closing every interstitial on screen clears the way, so the second call's dialogs are
        // counted alone.
        shown("插屏广告").forEach { it.tap("关闭") }
        XzyAdBridge.showHomeTabAds(host)
        waitFor("home ad") { shown("full_home_1").size == 1 }
        // On the second visit only the home ad comes back; the timer ad does not show again.
        assertTrue(shown("full_timer_1").isEmpty())
    }

    @Test
    fun tabSwitchAndOtherInterstitialsShowAndComplete() {
        val host = host()
        XzyAdBridge.showFirst(host, "calendar_tab")
        waitFor("tab ad") { shown("full_first_1").size == 1 }
        assertEquals(1, AdShowCounter.getInstance().showingCount)
        shown("full_first_1").single().tap("关闭")
        var result: Boolean? = null
        XzyAdBridge.showAd(host, "other", XzyAdBridge.TAG_OTHER_FULL, AdEventOptions().apply {
            setAdEventCallBack { result = it }
        })
        waitFor("other ad") { shown("full_other_1").size == 1 }
        // The "other" job stays unreported while its ad is on screen and reports true only when
        // the ad is closed.
        assertNull(result)
        shown("full_other_1").single().tap("关闭")
        waitFor("other completes") { result == true }
        assertEquals(0, AdShowCounter.getInstance().showingCount)
    }

    @Test
    fun clickThenActionRunsTheActionWithTheAdRequest() {
        val host = host()
        var ran = false
        XzyAdBridge.showClickThen(host) { ran = true }
        // The action has already run before any waiting, so showClickThen runs it right away
        // rather than after the ad.
        assertTrue(ran)
        waitFor("click ad") { shown("full_click_1").size == 1 }
    }

    @Test
    fun feedFillsTheContainerAndDislikeRemovesIt() {
        val host = host()
        val frame = container(host)
        XzyAdBridge.showOtherBanner(host, frame)
        waitFor("feed view") { frame.findText("信息流广告") != null }
        fun dislikeEvents() = ShadowLog.getLogsForTag("StandInAd").count { "dislike event" in it.msg }
        assertEquals(0, dislikeEvents())
        frame.findText("×")!!.performClick()
        // The feed view leaves the container as soon as the click returns.
        assertEquals(0, frame.childCount)
        assertEquals(1, dislikeEvents())
    }

    @Test
    fun bannerFillsTheGivenContainerAndDislikeRemovesIt() {
        // The feed slot is overridden for this test only, so the TAG_HOME_BANNER request fills the
        // bannerView container with the banner_1 ad.
        XzyAdManager.getInstance().configInfo.slots["feed"] = Gson().fromJson(
            """{"scene":{"strategys":[{"type":2,"adList":[{"adType":3,"num":1,"adIds":["banner_1"]}]}]}}""",
            SlotEntity::class.java,
        )
        val host = host()
        val frame = container(host)
        var result: Boolean? = null
        XzyAdBridge.showAd(host, "feed", XzyAdBridge.TAG_HOME_BANNER, AdEventOptions().apply {
            bannerView = frame
            setAdEventCallBack { result = it }
        })
        waitFor("banner view") { frame.findText("横幅广告") != null && result == true }
        frame.findText("×")!!.performClick()
        assertEquals(0, frame.childCount)
    }

    /**
     * The helper returns a lambda instead of the value, because the callback sets result later.
     * Returning the variable itself would hand back the null it held at that moment.
     */
    private fun reward(host: android.app.Activity): () -> Boolean? {
        var result: Boolean? = null
        XzyAdBridge.showAd(host, "reward", "reward_unlock", AdEventOptions().apply {
            setAdEventCallBack { result = it }
        })
        waitFor("unlock dialog") { shown("解锁功能").size == 1 }
        return { result }
    }

    @Test
    fun rewardConfirmPlaysTheVideoAndReportsTheReward() {
        val host = host()
        val result = reward(host)
        shown("解锁功能").single().tap("观看视频")
        val video = shown("激励视频").single()
        // After three seconds on the main looper's clock, the video dialog shows its reward text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertTrue(video.window!!.decorView.findText("奖励已发放") != null)
        video.tap("关闭")
        waitFor("reward result") { result() != null }
        assertEquals(true, result())
    }

    @Test
    fun rewardCancelOrCloseCompletesWithoutTheReward() {
        val host = host()
        // Both requests use the same host. The second unlock dialog is looked for only after the
        // first has been dismissed, so shown(...).size == 1 matches just one dialog.
        val cancelled = reward(host)
        shown("解锁功能").single().tap("取消")
        waitFor("cancel result") { cancelled() != null }
        assertEquals(false, cancelled())
        val closed = reward(host)
        shown("解锁功能").single().window!!.decorView.findViewById<android.view.View>(R.id.btn_close).performClick()
        waitFor("close result") { closed() != null }
        assertEquals(false, closed())
        // Neither cancel nor close ever opened the video.
        assertTrue(shown("激励视频").isEmpty())
    }

    @Test
    fun floatingTagIsAddedToResumedActivitiesAndRemovedOnDestroy() {
        // The SDK started in setUp is already running before this activity exists, and the tag
        // view is expected on it by id once setup has resumed it.
        val controller = Robolectric.buildActivity(android.app.Activity::class.java).setup()
        val tag = controller.get().findViewById<android.widget.TextView>(R.id.xzy_tv_tag)
        assertEquals("测试广告 · server", tag.text.toString())
        controller.pause().stop().destroy()
        // Destroying the activity must remove its view from the floating tag's list and detach it
        // from the window.
        assertTrue(XzyAdManager.getInstance().floatingTag.tagViews.isEmpty())
        assertNull(tag.parent)
    }

    @Test
    fun secretMenuOpensDebugSettingsThatSaveAndRestart() {
        val host = host()
        // The plain Activity is registered as the launcher so the restart can find a launch intent
        // for the package.
        val launcher = ComponentName(host, android.app.Activity::class.java)
        shadowOf(host.packageManager).addActivityIfNotPresent(launcher)
        shadowOf(host.packageManager).addIntentFilterForActivity(
            launcher,
            IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) },
        )
        // Every click short of the last leaves no dialog; the SECRET_CLICKS-th click opens the
        // debug menu.
        repeat(XzyAd.SECRET_CLICKS - 1) { XzyAdBridge.onSecretMenuClick(host) }
        assertNull(ShadowDialog.getLatestDialog())
        XzyAdBridge.onSecretMenuClick(host)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<RadioGroup>(R.id.xzy_debug_channel_group).check(R.id.xzy_debug_channel_vivo)
        dialog.findViewById<RadioGroup>(R.id.xzy_debug_ad_group).check(R.id.xzy_debug_ad_black)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val prefs = host.getSharedPreferences("zxy_ad_debug_prefs", Context.MODE_PRIVATE)
        // The chosen radio buttons are saved as strings in the debug prefs file when the positive
        // button is pressed.
        assertEquals("2", prefs.getString("force_channel", null))
        assertEquals("black", prefs.getString("ad_mode", null))
        assertFalse(dialog.isShowing)
        // The restart is not started at once; after 400 ms on the main looper's clock it has been
        // started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        val restart = shadowOf(host).nextStartedActivity
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK)
        assertTrue(host.isFinishing)
        // Robolectric's ShadowProcess only records the kill, so the test process keeps running.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()))
    }
}
