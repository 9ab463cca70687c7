/*
 * Configures the magnifier and weather features, routes weather ad requests to XzyAdBridge, and
 * decides when to show a hot-start ad after the app returns from background. A process lifecycle
 * observer tracks background and foreground transitions. An activity tracker records the current
 * non-ad activity as host and notes when ad overlay activities stop. On a genuine return from
 * background, pendingHotStart is set and tryShowHotStart is posted to the main handler, then
 * retried whenever a host starts or resumes. All of this state is read and written on the main
 * thread.
 */
package com.lorreria.ziti

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.lorreria.adsdk.XzyAd
import com.lorreria.adsdk.activity.XzyAdSplashActivity
import com.lorreria.magnifier.feature.MagnifierFeature
import com.lorreria.weather.feature.WeatherFeature
import com.lorreria.weather.feature.WeatherFeatureConfig
import com.lorreria.ziti.ad.XzyAdBridge
import com.lorreria.ziti.common.ZitiAdLog
import com.lorreria.ziti.util.AppFontScale

class ZitiApplication : Application() {

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(AppFontScale.wrap(base))
    }

    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Last started or resumed activity that is not an ad overlay; cleared only when that same
     * instance is destroyed.
     */
    private var currentHostActivity: Activity? = null
    /**
     * Set on a qualifying foreground; cleared only when the ad is shown or the SDK is not ready.
     */
    private var pendingHotStart = false
    private var appInBackground = false
    /**
     * Set when an overlay stops while the host is still visible; consumed by the next foreground
     * or reset on the next background.
     */
    private var suppressNextForegroundHotStart = false
    private var hostInStoppedState = false
    /**
     * True until the first process onStart, which is treated as the cold start.
     */
    private var isColdStart = true

    override fun onCreate() {
        super.onCreate()
        registerActivityLifecycleCallbacks(HostActivityTracker())
        ProcessLifecycleOwner.get().lifecycle.addObserver(ProcessForegroundObserver())
        MagnifierFeature.configure {
            setAlbumFolderName("字体放大器")
        }
        WeatherFeature.init(this) {
            WeatherFeatureConfig.hefengAppKey = "YOUR_HEFENG_APP_KEY"
            // Uses the context when it is an Activity, else falls back to the current host; with
            // neither, the event is dropped.
            WeatherFeatureConfig.onAdEvent = onAdEvent@{ context, type, _, container ->
                Log.d(WEATHER_AD_TAG, "type=$type hasContainer=${container != null}")
                val activity = (context as? Activity)
                    ?: currentHostActivity
                    ?: return@onAdEvent
                when (type) {
                    "first" -> XzyAdBridge.showFirst(activity)
                    "banner", "feed", "loop_banner" -> {
                        // Banner-type ads need a FrameLayout container; without one nothing is
                        // shown.
                        val frame = container as? FrameLayout ?: return@onAdEvent
                        XzyAdBridge.showOtherBanner(activity, frame)
                    }
                    "other" -> {
                        // An "other" request shows a banner when it has a FrameLayout container,
                        // and otherwise calls showOther.
                        val frame = container as? FrameLayout
                        if (frame != null) {
                            XzyAdBridge.showOtherBanner(activity, frame)
                        } else {
                            XzyAdBridge.showOther(activity)
                        }
                    }
                    else -> Log.d(WEATHER_AD_TAG, "unhandled weather ad type=$type")
                }
            }
        }
    }

    private fun scheduleHotStartRetry() {
        // Posting runs the attempt after the current main-thread callback finishes, rather than
        // inside it.
        mainHandler.post { tryShowHotStart() }
    }

    /**
     * The deferral cases keep pendingHotStart true so a later start or resume retries; an SDK that
     * is not ready drops the request.
     */
    private fun tryShowHotStart() {
        if (!pendingHotStart) return
        val host = currentHostActivity ?: run {
            ZitiAdLog.hotStart("defer hot_start: host activity not ready")
            return
        }
        if (isAdOverlayActivity(host)) {
            ZitiAdLog.hotStart("defer hot_start: host is ad overlay -> ${host.javaClass.simpleName}")
            return
        }
        if (!XzyAd.isReady()) {
            ZitiAdLog.hotStart("skip hot_start: XzyAd not ready")
            pendingHotStart = false
            return
        }
        // Cleared before showing, so any retry that arrives afterwards returns at the first check.
        pendingHotStart = false
        ZitiAdLog.hotStart("hot_start on process foreground -> ${host.javaClass.simpleName}")
        XzyAdBridge.showHotStartWithClass(host, host::class.java)
    }

    /**
     * Treats the splash activity, or any class whose name contains one of the listed substrings,
     * as an ad overlay rather than a host.
     */
    private fun isAdOverlayActivity(activity: Activity): Boolean {
        if (activity is XzyAdSplashActivity) return true
        val name = activity.javaClass.name
        return name.contains("Stub_Standard") ||
            name.contains("com.bytedance") ||
            name.contains("mobads") ||
            name.contains("ksad") ||
            name.contains("TTFullScreen") ||
            name.contains("FullScreenVideo")
    }

    companion object {
        /**
         * Volatile so a write on one thread is visible to readers on others.
         */
        @Volatile
        var splashGateCompleted: Boolean = false

        @Volatile
        var onceInitSdk: Boolean = true

        private const val WEATHER_AD_TAG = "ZitiWeatherAd"
    }

    private inner class ProcessForegroundObserver : DefaultLifecycleObserver {
        override fun onStart(owner: LifecycleOwner) {
            // The first foreground after process start is consumed here and never shows a
            // hot-start ad.
            if (isColdStart) {
                isColdStart = false
                ZitiAdLog.hotStart("skip hot_start on cold start")
                return
            }
            // A foreground with no preceding process stop is not a return from background.
            if (!appInBackground) {
                ZitiAdLog.hotStart("skip hot_start: process start without background transition")
                return
            }
            appInBackground = false
            // The suppression applies once and is then cleared.
            if (suppressNextForegroundHotStart) {
                suppressNextForegroundHotStart = false
                ZitiAdLog.hotStart("skip hot_start after ad overlay background blip")
                return
            }
            pendingHotStart = true
            scheduleHotStartRetry()
        }

        override fun onStop(owner: LifecycleOwner) {
            appInBackground = true
            // Clears any earlier suppression, so only an overlay stop recorded after this
            // background can skip the next hot start.
            suppressNextForegroundHotStart = false
            ZitiAdLog.hotStart("app entered background")
        }
    }

    private inner class HostActivityTracker : Application.ActivityLifecycleCallbacks {
        override fun onActivityStarted(activity: Activity) {
            // Overlays never become the host, so a hot start cannot target them.
            if (isAdOverlayActivity(activity)) return
            hostInStoppedState = false
            currentHostActivity = activity
            if (pendingHotStart) {
                scheduleHotStartRetry()
            }
        }

        override fun onActivityStopped(activity: Activity) {
            if (isAdOverlayActivity(activity)) {
                // An ad overlay stopping while the host is still visible must not trigger a hot start on return.
                if (!hostInStoppedState) {
                    suppressNextForegroundHotStart = true
                    ZitiAdLog.hotStart("suppress hot_start after in-app ad overlay stop -> ${activity.javaClass.simpleName}")
                }
                return
            }
            // Marks the host as stopped, so an overlay stopping afterwards does not set
            // suppression.
            hostInStoppedState = true
        }

        override fun onActivityResumed(activity: Activity) {
            if (isAdOverlayActivity(activity)) return
            currentHostActivity = activity
            if (pendingHotStart) {
                // Tries immediately rather than posting, because a resumed host is the latest
                // point to show the ad.
                tryShowHotStart()
            }
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
        override fun onActivityPaused(activity: Activity) = Unit

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

        override fun onActivityDestroyed(activity: Activity) {
            // The identity check keeps a newer host when an older activity is destroyed after it
            // started.
            if (currentHostActivity === activity) {
                currentHostActivity = null
            }
        }
    }
}
