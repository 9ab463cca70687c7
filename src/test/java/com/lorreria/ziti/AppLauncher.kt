/*
 * The README's start command: runs the app under Robolectric as its Android host. It starts the
 * weather API stand-in and points WeatherFeatureConfig.apiBaseUrl at it, launches MainActivity of
 * ZitiApplication, agrees to the privacy dialog when it shows, lets the splash, the ad SDK start
 * and the cold-start ad run, and writes what the screen then shows to target/screen.png.
 * Run by name only (mvn test -Dtest=AppLauncher); plain `mvn test` does not pick it up.
 */
package com.lorreria.ziti

import android.graphics.Bitmap
import android.graphics.Canvas
import com.lorreria.privacy.R as PR
import com.lorreria.weather.feature.WeatherFeatureConfig
import com.lorreria.weather.stub.WeatherApiStub
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class AppLauncher {
    // Robolectric's frame clock for Compose (infinite animations stay still)
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun start() {
        val weather = WeatherApiStub()
        WeatherFeatureConfig.apiBaseUrl = weather.start()
        val host = AppHost().launch()
        host.pass(500)
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<android.view.View>(PR.id.pa_btn_agree)?.performClick()
        host.until("main shell") { ZitiApplication.splashGateCompleted && host.stack.size == 1 }
        host.pass(1_000)
        compose.waitForIdle()
        val root = host.top.window.decorView
        val shot = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(shot))
        File("target/screen.png").outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen: ${File("target/screen.png").absolutePath} (${root.width}x${root.height}), top=${host.top.javaClass.simpleName}")
        weather.stop()
    }
}
