/*
 * The slot rules the ad jobs rest on, driven through XzyAdBridge: a plain slot runs one round and a
 * crontab slot repeats until its page pauses; a cooldown slot loads once per placement inside its
 * window; a failing main strategy falls back to the last one; a feed ad whose render fails ends its
 * round as failed; a repeating reward slot reports each round's own reward; with ads off or the SDK
 * not ready the caller is still called back; no full-screen ad loads while five are on screen.
 */
package com.lorreria.ziti.ad

import android.app.Application
import android.os.Looper
import com.google.gson.Gson
import com.lorreria.adsdk.XzyAdManager
import com.lorreria.adsdk.config.AdEventOptions
import com.lorreria.adsdk.entity.SlotEntity
import com.lorreria.sdk.adobf.AdCallbackImpl
import com.lorreria.sdk.adobf.AdShowCounter
import com.lorreria.sdk.adobf.AdStrategyRunner
import com.lorreria.sdk.adobf.ExpressRenderCallback
import com.lorreria.sdk.adobf.FeedAdHolder
import com.lorreria.sdk.adobf.FeedAdItem
import com.lorreria.sdk.adobf.StrategyResultListener
import com.lorreria.ziti.ad.AdTestSupport.container
import com.lorreria.ziti.ad.AdTestSupport.host
import com.lorreria.ziti.ad.AdTestSupport.idle
import com.lorreria.ziti.ad.AdTestSupport.shown
import com.lorreria.ziti.ad.AdTestSupport.startSdk
import com.lorreria.ziti.ad.AdTestSupport.tap
import com.lorreria.ziti.ad.AdTestSupport.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * Each test starts with setUp re-initialising the SDK and ends with tearDown destroying the hosts
 * made by host(), so no slot override, counter or cooldown carries into the next test. A test that
 * builds its own controller must destroy that controller itself.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdSlotRulesTest {

    @Before
    fun setUp() = startSdk()

    @After
    fun tearDown() = AdTestSupport.destroyHosts()

    /**
     * Writes straight into the live slot map of the current XzyAdManager. setUp replaces that
     * manager with a freshly initialised one, so an override lasts only for the test that sets it.
     * It must be made after setUp and before the ad job is asked for.
     */
    private fun slot(key: String, json: String) {
        XzyAdManager.getInstance().configInfo.slots[key] = Gson().fromJson(json, SlotEntity::class.java)
    }

    /**
     * Sleeps for real between main-looper idles so the ad timers' threads can fire. For example,
     * pause(300) makes 6 rounds of idle plus 50 ms. Any value under 50 makes no rounds.
     */
    private fun pause(millis: Long) {
        repeat((millis / 50).toInt()) {
            idle()
            Thread.sleep(50)
        }
    }

    @Test
    fun plainSlotRunsOnceWhileCrontabSlotRepeatsUntilPaused() {
        slot("timer", """{"scene":{"crontab":"0/1","strategys":[{"type":2,"adList":[{"adType":2,"num":1,"adIds":["tick"]}]}]}}""")
        val controller = Robolectric.buildActivity(android.app.Activity::class.java).setup()
        val host = controller.get()
        XzyAdBridge.showOther(host)
        XzyAdBridge.showTimer(host)
        waitFor("two timer rounds") { shown("tick").size >= 2 }
        // While the timer goes on firing, the plain "other" job has still shown exactly one ad.
        assertEquals(1, shown("full_other_1").size)
        controller.pause()
        // The first short wait lets a round that was already in flight finish. Only the rounds
        // after it must stay at the same count.
        pause(300)
        val rounds = shown("tick").size
        pause(2500)
        assertEquals(rounds, shown("tick").size)
        controller.stop().destroy()
    }

    @Test
    fun cooldownLoadsOncePerPlacementInsideItsWindow() {
        val host = host()
        XzyAdBridge.showFirst(host, "calendar_tab")
        waitFor("first ad") { shown("full_first_1").size == 1 }
        shown("full_first_1").single().tap("关闭")
        var again: Boolean? = null
        XzyAdBridge.showAd(host, "first", "calendar_tab", AdEventOptions().apply { setAdEventCallBack { again = it } })
        // Only the arrival of the callback is waited for, not its value. The cooled-down request
        // must still answer its caller.
        waitFor("cooled down") { again != null }
        assertTrue(shown("full_first_1").isEmpty())
        XzyAdBridge.showFirst(host, "weather_tab")
        waitFor("other placement") { shown("full_first_1").size == 1 }
    }

    @Test
    fun failingMainStrategyFallsBackToTheLastOne() {
        // The test expects the second strategy's fallback ad to be shown for this slot instead of
        // anything from the first strategy.
        slot("feed", """{"scene":{"strategys":[
            {"type":2,"adList":[{"adType":5,"num":1,"adIds":[""]}]},
            {"type":1,"adList":[{"adType":2,"num":1,"adIds":["fallback"]}]}]}}""")
        val host = host()
        var result: Boolean? = null
        XzyAdBridge.showAd(host, "feed", XzyAdBridge.TAG_OTHER_FEED, AdEventOptions().apply {
            feedView = container(host)
            setAdEventCallBack { result = it }
        })
        waitFor("fallback ad") { shown("fallback").size == 1 }
        shown("fallback").single().tap("关闭")
        // The result comes only after the fallback ad is closed, not when it appears.
        waitFor("fallback result") { result == true }
    }

    @Test
    fun feedRenderFailureEndsTheRoundAsFailed() {
        val host = host()
        var result: Boolean? = null
        // The runner is built by hand, without the bridge, so the render failure can be fed in
        // directly.
        val runner = AdStrategyRunner(host, "feed", "render").apply {
            rewardCallback = StrategyResultListener { success, _ -> result = success }
        }
        val item = FeedAdItem(host, "feed", listOf("feed_1"), container(host), 0f).also(runner::addItem)
        // The failure travels from ExpressRenderCallback to FeedAdHolder, then to AdCallbackImpl
        // and on to the runner. The assert right after it has no wait, so this whole path must
        // reach the listener before onRenderFail returns.
        ExpressRenderCallback(FeedAdHolder(host, "feed_1", AdCallbackImpl(runner, item))).onRenderFail(null, "render failed", 1)
        assertEquals(false, result)
    }

    @Test
    fun repeatingRewardSlotReportsEachRoundsOwnReward() {
        slot("reward", """{"scene":{"crontab":"0/2","strategys":[{"type":2,"adList":[{"adType":4,"num":1,"adIds":["reward_1"]}]}]}}""")
        val host = host()
        val results = mutableListOf<Boolean>()
        XzyAdBridge.showAd(host, "reward", "reward_unlock", AdEventOptions().apply { setAdEventCallBack { results += it } })
        waitFor("first round") { shown("解锁功能").size == 1 }
        shown("解锁功能").single().tap("观看视频")
        val video = shown("激励视频").single()
        // This moves the main looper's clock three seconds forward so the video can reach its
        // reward state before it is closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        video.tap("关闭")
        waitFor("first result") { results.size == 1 }
        waitFor("second round") { shown("解锁功能").size == 1 }
        shown("解锁功能").single().tap("取消")
        waitFor("second result") { results.size == 2 }
        // Round one is closed after watching and round two is cancelled. The order true, false
        // shows that the second round did not reuse the first round's reward.
        assertEquals(listOf(true, false), results)
    }

    @Test
    fun coldStartStillCallsBackWithAdsOffOrTheSdkNotReady() {
        val host = host()
        // commit, not apply, so the debug mode is already on disk when the bridge reads it on the
        // next line.
        host.getSharedPreferences("zxy_ad_debug_prefs", 0).edit().putString("ad_mode", "white").commit()
        var calls = 0
        val callback = object : XzyAdBridge.AdEventCallback {
            override fun onSuccess() {
                calls++
            }
        }
        XzyAdBridge.showColdStart(host, callback)
        waitFor("ads off callback") { calls == 1 }
        // With the manager gone the SDK reports not ready, the same state
        // initStartsTheSdkAndReportsSuccess checks.
        XzyAdManager.instance = null
        XzyAdBridge.showColdStart(host, callback)
        // No wait is used here, so in the not-ready case the callback runs before showColdStart
        // returns.
        assertEquals(2, calls)
        // Neither call started the splash activity.
        assertNull(shadowOf(host).nextStartedActivity)
    }

    @Test
    fun noFullScreenAdLoadsWhileFiveAreShowing() {
        val host = host()
        repeat(5) { XzyAdBridge.showOther(host) }
        waitFor("five ads") { shown("full_other_1").size == 5 }
        var sixth: Boolean? = null
        XzyAdBridge.showAd(host, "other", XzyAdBridge.TAG_OTHER_FULL, AdEventOptions().apply { setAdEventCallBack { sixth = it } })
        // The sixth request answers with true, yet the screen and the showing counter both stay at
        // five.
        waitFor("sixth skipped") { sixth == true }
        assertEquals(5, shown("full_other_1").size)
        assertEquals(5, AdShowCounter.getInstance().showingCount)
    }
}
