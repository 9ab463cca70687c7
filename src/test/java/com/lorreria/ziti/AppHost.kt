/*
 * Plays the Android host for runs of the whole app under Robolectric: a fresh process (the app's
 * and the ad SDK's process-wide state reset), MainActivity started the way the launcher starts it,
 * every activity the app starts brought up on top (the one below paused and stopped), a finished
 * top activity closed with the one below resumed, and leaving to the home screen and coming back.
 * Intents without a class of this app (system settings) are kept in [external]. Time passes on the
 * main looper's clock while the ad SDK's timer threads get to run.
 */
package com.lorreria.ziti

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import com.lorreria.adsdk.XzyAdManager
import com.lorreria.sdk.adobf.AdCallbackRegistry
import com.lorreria.sdk.adobf.AdShowCounter
import com.lorreria.sdk.adobf.CooldownRegistry
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

class AppHost {
    val app: Application = ApplicationProvider.getApplicationContext()
    val stack = ArrayDeque<ActivityController<out Activity>>()
    val external = mutableListOf<Intent>()
    /** Every activity class brought up, in order. */
    val opened = mutableListOf<Class<*>>()
    val top: Activity get() = stack.last().get()
    /** Moves other clocks along with the main looper's (the Compose test clock). */
    var clock: (Long) -> Unit = {}

    init {
        // A new process: nothing of an earlier run in this JVM survives.
        ZitiApplication.splashGateCompleted = false
        ZitiApplication.onceInitSdk = true
        XzyAdManager.instance = null
        AdShowCounter.instance = null
        CooldownRegistry.instance = null
        AdCallbackRegistry.instance = null
    }

    fun launch(): AppHost = apply {
        // The platform creates the manifest's providers before the app runs; Robolectric leaves it
        // to the host. androidx.startup keeps what it started per process, so that goes first.
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${app.packageName}.androidx-startup")
        stack += Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    /** Lets [ms] of time pass, bringing up started activities and closing finished ones. */
    fun pass(ms: Long = 100) {
        var left = ms
        while (left > 0) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(minOf(left, 50)))
            clock(minOf(left, 50))
            left -= 50
            Thread.sleep(5)
            while (true) {
                val intent = shadowOf(app).nextStartedActivity ?: break
                val cls = intent.component?.className?.let { runCatching { Class.forName(it) }.getOrNull() }
                if (cls == null) {
                    external += intent
                    continue
                }
                @Suppress("UNCHECKED_CAST")
                val next = Robolectric.buildActivity(cls as Class<Activity>, intent)
                stack.last().pause()
                next.setup()
                stack.last().stop()
                stack += next
                opened += cls
            }
            while (stack.size > 1 && top.isFinishing) {
                val done = stack.removeLast()
                done.pause()
                stack.last().restart().resume()
                done.stop().destroy()
            }
        }
    }

    fun until(what: String, ms: Long = 15_000, condition: () -> Boolean) {
        var waited = 0L
        while (!condition()) {
            if (waited > ms) throw AssertionError("timed out waiting for $what")
            pass()
            waited += 100
        }
    }

    /** The user leaves for the home screen (or another app) and comes back after [awayMs]. */
    fun background(awayMs: Long = 2_000, whileAway: () -> Unit = {}) {
        stack.last().pause().stop()
        pass(awayMs)
        whileAway()
        stack.last().restart().resume()
        pass()
    }

    /** The user closes the app: every activity goes down, as the process would. */
    fun close() {
        while (stack.isNotEmpty()) stack.removeLast().let { if (!it.get().isDestroyed) it.pause().stop().destroy() }
        pass()
    }

    companion object {
        fun View.texts(): List<String> = when (this) {
            is TextView -> listOf(text.toString())
            is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
            else -> emptyList()
        }
    }
}
