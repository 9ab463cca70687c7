/*
 * Shared set-up of the ad tests: fresh ad SDK singletons, the SDK started through XzyAdBridge, a
 * plain host activity, and a wait that lets the ad timers' threads run while the main looper is
 * idled. Stand-in ad pages and dialogs are found by their text.
 */
package com.lorreria.ziti.ad

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.lorreria.adsdk.XzyAdManager
import com.lorreria.sdk.adobf.AdCallbackRegistry
import com.lorreria.sdk.adobf.AdShowCounter
import com.lorreria.sdk.adobf.CooldownRegistry
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

internal object AdTestSupport {
    private val hosts = mutableListOf<ActivityController<Activity>>()

    /** Resets the SDK singletons and starts the SDK through the bridge. */
    fun startSdk() {
        XzyAdManager.instance = null
        AdShowCounter.instance = null
        CooldownRegistry.instance = null
        AdCallbackRegistry.instance = null
        var started = false
        XzyAdBridge.init(ApplicationProvider.getApplicationContext<Application>(), object : XzyAdBridge.InitCallback {
            override fun onSuccess() {
                started = true
            }

            override fun onFail(code: Int, msg: String) = throw AssertionError("init failed $code $msg")
        })
        waitFor("init") { started }
    }

    fun host(): Activity = Robolectric.buildActivity(Activity::class.java).setup().also { hosts += it }.get()

    /** A FrameLayout placed in the host's content view. */
    fun container(activity: Activity): FrameLayout = FrameLayout(activity).also {
        activity.findViewById<ViewGroup>(android.R.id.content).addView(it)
    }

    fun destroyHosts() {
        hosts.forEach { if (!it.get().isDestroyed) it.pause().stop().destroy() }
        hosts.clear()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun waitFor(what: String, condition: () -> Boolean) {
        repeat(1000) {
            idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /** Dialogs on screen whose views show the text. */
    fun shown(text: String): List<Dialog> =
        ShadowDialog.getShownDialogs().filter { it.isShowing && it.window!!.decorView.findText(text) != null }

    fun View.findText(text: String, exact: Boolean = false): TextView? = when {
        this is TextView && (if (exact) this.text.toString() == text else this.text.contains(text)) -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findText(text, exact) }
        else -> null
    }

    /** Clicks the view showing exactly the text inside the dialog, then runs the main looper. */
    fun Dialog.tap(text: String) {
        window!!.decorView.findText(text, exact = true)!!.performClick()
        idle()
    }
}
