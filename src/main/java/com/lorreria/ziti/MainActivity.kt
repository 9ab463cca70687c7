/*
 * Activity that hosts the Compose navigation UI, and only as the root of its task. It wraps its
 * base context with AppFontScale and logs startup state, including
 * ZitiApplication.splashGateCompleted. When it is not the task root it finishes at once. Otherwise
 * it draws edge to edge and composes AppNavHost inside ZitiTheme.
 */
package com.lorreria.ziti

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import com.lorreria.ziti.nav.AppNavHost
import com.lorreria.ziti.theme.ZitiTheme
import com.lorreria.ziti.util.AppFontScale

class MainActivity : AppCompatActivity() {

    companion object {
        private const val TAG = "ZitiStartup"
    }

    override fun attachBaseContext(newBase: Context) {
        // The wrapped context goes to super, so this activity's resources and configuration come
        // from the AppFontScale-adjusted context.
        super.attachBaseContext(AppFontScale.wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d(
            TAG,
            "MainActivity onCreate isTaskRoot=${isTaskRoot} recreated=${savedInstanceState != null} " +
                "splashDone=${ZitiApplication.splashGateCompleted} component=${componentName} taskId=${taskId}"
        )
        // When another activity is the task root, this instance closes and returns before any
        // content is set.
        if (!isTaskRoot) {
            Log.w(TAG, "MainActivity not task root -> finish()")
            finish()
            return
        }
        // Both system bars use light styling with transparent scrims, so content draws behind
        // them.
        enableEdgeToEdge(
            SystemBarStyle.light(Color.TRANSPARENT, Color.TRANSPARENT),
            SystemBarStyle.light(Color.TRANSPARENT, Color.TRANSPARENT),
        )
        setContent {
            val base = LocalDensity.current
            // Keeps the device density but forces fontScale to 1, so sp sizes in the composition
            // ignore the system font scale.
            CompositionLocalProvider(
                LocalDensity provides Density(base.density, 1f)
            ) {
                ZitiTheme {
                    AppNavHost(
                        Modifier
                            .fillMaxSize()
                    )
                }
            }
        }
    }
}
