/*
 * Funnels the app's ad requests into XzyAd.adEvent, with each show helper pairing a fixed KEY_
 * placement key with a TAG_ tag. Some helpers also build an AdEventOptions. Every request passes
 * through showAd, which logs it via ZitiAdLog before dispatching. init configures the SDK, calls
 * XzyAd.init and then XzyAd.start, and reports the start result through InitCallback.
 * HomeTimerGate is the only shared state, a process-wide flag that limits the timer ad to one
 * launch. The secret-menu entry tries two reflective routes in order and stops at the first that
 * does not throw.
 */
package com.lorreria.ziti.ad

import android.app.Activity
import android.app.Application
import android.util.Log
import android.widget.FrameLayout
import com.gnwl.app.ziti.R
import com.lorreria.adsdk.XzyAd
import com.lorreria.adsdk.XzyAdManager
import com.lorreria.adsdk.activity.XzyAdSplashActivity
import com.lorreria.adsdk.config.AdEventOptions
import com.lorreria.adsdk.config.XzyAdConfig
import com.lorreria.ziti.common.ZitiAdLog

object XzyAdBridge {
    /** Per-location ad tags. */
    const val TAG_SPLASH = "splash"
    const val TAG_HOT_START = "hot_start"
    const val TAG_HOME_FULL = "home_full"
    private const val KEY_HOME = "home"
    private const val KEY_CLICK = "click"
    private const val KEY_OTHER = "other"
    private const val KEY_FIRST = "first"
    private const val KEY_HOT_START = "hot_start"
    private const val KEY_CLOD_START = "clod_start"
    const val TAG_CLICK_FULL = "click_full"
    const val TAG_OTHER_FULL = "other_full"
    const val TAG_FIRST_FULL = "first_full"
    const val TAG_TIMER_FULL = "timer_full"
    private const val KEY_FEED = "feed"
    const val TAG_HOME_FEED = "home_feed"
    const val TAG_HOME_BANNER = "home_banner"
    const val TAG_OTHER_FEED = "other_feed"
    const val TAG_OTHER_BANNER = "other_banner"
    private const val KEY_TIMER = "timer"
    /**
     * Process-wide flag shared by all callers; nothing shown ever resets it, so the timer ad
     * launches at most once per process.
     */
    private object HomeTimerGate {
        @Volatile
        var fired: Boolean = false
    }
    private const val TAG = "ZitiStartup"
    private const val SECRET_TAG = "SecretMenu"

    interface InitCallback {
        fun onSuccess()
        fun onFail(code: Int, msg: String)
    }

    interface AdEventCallback {
        fun onSuccess()
    }

    /**
     * Logs the activity's simple class name with key and tag, then picks the adEvent overload:
     * null options use the overload without options.
     */
    fun showAd(
        activity: Activity,
        key: String,
        tag: String,
        options: AdEventOptions? = null
    ) {
        val act = activity::class.java.simpleName
        ZitiAdLog.adEvent(key, tag, act, "XzyAdBridge")
        if (options != null) {
            XzyAd.adEvent(activity, key, tag, options)
        } else {
            XzyAd.adEvent(activity, key, tag)
        }
    }

    /**
     * Options are built only when a container is given, and expressHeightDp is set only if
     * positive. For example, (layout, TAG_OTHER_FEED, 120f) sets feedView=layout and
     * expressHeightDp=120f, while a null layout sends no options at all.
     */
    fun showFeed(activity: Activity, frameLayout: FrameLayout? = null, tag: String = TAG_HOME_FEED, expressHeightDp: Float = 0f) {
        val options = frameLayout?.let {
            AdEventOptions().apply {
                feedView = it
                if (expressHeightDp > 0f) {
                    this.expressHeightDp = expressHeightDp
                }
            }
        }
        showAd(activity, KEY_FEED, tag, options)
    }

    /**
     * Goes through the feed key with TAG_HOME_FEED and no height override, not through
     * TAG_HOME_BANNER.
     */
    fun showBanner(activity: Activity, frameLayout: FrameLayout? = null) {
        showFeed(activity, frameLayout, TAG_HOME_FEED, 0f)
    }

    fun showOtherBanner(activity: Activity, frameLayout: FrameLayout) {
        showFeed(activity, frameLayout, TAG_OTHER_FEED, 0f)
    }

    /** Secondary full-screen ad plus the embedded other banner. */
    fun showSecondaryBanner(activity: Activity, frameLayout: FrameLayout) {
        showAd(activity, KEY_OTHER, TAG_OTHER_FULL)
        showOtherBanner(activity, frameLayout)
    }

    /**
     * Home tab: timer ad (only once) followed by the home full-screen ad.
     */
    fun showHomeTabAds(activity: Activity) {
        showHomeTabTimerOnce(activity)
        showHome(activity)
    }

    /**
     * Timer 全屏仅在第一次调用时拉起一次；之后再调用不再拉起 timer。
     */
    fun showHomeTabTimerOnce(activity: Activity) {
        // Check and set under one lock so two concurrent callers cannot both see false. showTimer
        // runs outside the lock.
        synchronized(HomeTimerGate) {
            if (HomeTimerGate.fired) return
            HomeTimerGate.fired = true
        }
        showTimer(activity)
    }

    fun showOther(activity: Activity) {
        showAd(activity, KEY_OTHER, TAG_OTHER_FULL)
    }

    fun showClick(activity: Activity) {
        showAd(activity, KEY_CLICK, TAG_CLICK_FULL)
    }

    /**
     * action runs as soon as the request has been issued. No callback ties it to the ad finishing.
     */
    fun showClickThen(activity: Activity, action: () -> Unit) {
        showClick(activity)
        action()
    }

    fun showFirst(activity: Activity) {
        showAd(activity, KEY_FIRST, TAG_FIRST_FULL)
    }

    fun showFirst(activity: Activity, tag: String) {
        showAd(activity, KEY_FIRST, tag)
    }

    fun showHome(activity: Activity) {
        showAd(activity, KEY_HOME, TAG_HOME_FULL)
    }

    fun showTimer(activity: Activity) {
        showAd(activity, KEY_TIMER, TAG_TIMER_FULL)
    }

    /**
     * The caller's callback is wrapped as the options' event callback, and the SDK's callback
     * argument is ignored. With no callback, options stays null.
     */
    fun showHotStart(activity: Activity, callback: AdEventCallback? = null) {
        val options = callback?.let { cb ->
            AdEventOptions().apply {
                setAdEventCallBack { _ ->
                    cb.onSuccess()
                }
            }
        }
        showAd(activity, KEY_HOT_START, TAG_HOT_START, options)
    }

    /**
     * Returns early when activityClass is the SDK's own splash activity, so coming back from that
     * screen does not request a hot-start ad.
     */
    fun showHotStartWithClass(activity: Activity, activityClass: Class<out Activity>) {
        if (activityClass == XzyAdSplashActivity::class.java) {
            return
        }
        showHotStart(activity, null)
    }

    fun showColdStart(activity: Activity, callback: AdEventCallback? = null) {
        val options = if (callback != null) {
            AdEventOptions().apply {
                setAdEventCallBack { _ ->
                    Log.d(TAG, "XzyAd clod_start adEvent callback fired")
                    callback.onSuccess()
                }
            }
        } else {
            Log.d(TAG, "XzyAd showColdStart without callback")
            null
        }
        Log.d(TAG, "XzyAd showColdStart invoke adEvent activity=${activity::class.java.simpleName}")
        // KEY_CLOD_START is passed as both the key and the tag.
        showAd(activity, KEY_CLOD_START, KEY_CLOD_START, options)
    }

    /**
     * 配置通过 XzyAdConfigBuilder 传入。
     */
    fun init(application: Application, callback: InitCallback? = null) {
        // Turns on SDK logging and tags, sets the splash background drawable and names the JSON
        // config file to load.
        val builder = XzyAdConfig.XzyAdConfigBuilder()
            .withLogEnabled(true)
            .withSplashBgResId(R.drawable.start_img)
            .withTagEnabled(true)
            .withConfigName("ad_config.json")
        val adConfig = builder.build()

        XzyAd.init(application, "", adConfig)
        Log.d(TAG, "XzyAd.init start() ChannelId=")
        // The start result goes to the optional callback. With a null callback it is only logged.
        XzyAd.start(object : XzyAdManager.InitCallback {
            override fun success() {
                Log.d(TAG, "XzyAd.start success()")
                callback?.onSuccess()
            }

            override fun fail(code: Int, msg: String) {
                Log.w(TAG, "XzyAd.start fail() code=$code msg=$msg")
                callback?.onFail(code, msg)
            }
        })
    }

    /**
     * Delegates to the XzyAdManager singleton.
     */
    fun getDownloadUrl(): String = XzyAdManager.getInstance().getDownloadUrl()

    /**
     * Ignores clicks on a finishing activity. It first tries XzyAd.onSecretMenuClick, then
     * SecretClickHelper.onClick. Both are looked up by reflection, so this compiles whether or not
     * those methods exist. If both routes throw, it logs an error.
     */
    fun onSecretMenuClick(activity: Activity) {
        if (activity.isFinishing) {
            Log.w(SECRET_TAG, "ignore click: activity finishing ${activity::class.java.simpleName}")
            return
        }
        Log.d(SECRET_TAG, "forward click -> ${activity::class.java.simpleName}")

        val invokedByXzyAd = invokeSecretMenuClick(activity, "XzyAd.onSecretMenuClick") {
            Class.forName("com.lorreria.adsdk.XzyAd")
                .getMethod("onSecretMenuClick", Activity::class.java)
                .invoke(null, activity)
        }
        if (invokedByXzyAd) return

        val invokedByHelper = invokeSecretMenuClick(activity, "SecretClickHelper.onClick") {
            Class.forName("com.lorreria.adsdk.debug.SecretClickHelper")
                .getMethod("onClick", Activity::class.java)
                .invoke(null, activity)
        }
        if (invokedByHelper) return

        Log.e(
            SECRET_TAG,
            "secret menu unavailable: ad-sdk may be too old (need XzyAd.onSecretMenuClick). current dependency=com.lorreria.sdk:ad-sdk:1.0.3.info-flow"
        )
    }

    /**
     * Any Throwable, such as ClassNotFoundException, NoSuchMethodException or
     * InvocationTargetException, counts as failure and returns false, which lets the caller try
     * the next route.
     */
    private fun invokeSecretMenuClick(activity: Activity, route: String, block: () -> Unit): Boolean {
        return try {
            block()
            Log.d(SECRET_TAG, "ok via $route")
            true
        } catch (e: Throwable) {
            Log.w(SECRET_TAG, "fail via $route: ${e.javaClass.simpleName} ${e.message}")
            false
        }
    }
}
