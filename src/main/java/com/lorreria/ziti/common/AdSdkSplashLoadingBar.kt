/*
 * Hosts only the progress container of the splash layout inside Compose. The layout is inflated,
 * the container is detached from its parent and returned from an AndroidView factory, and its
 * ProgressBar and status TextView are first handed to the controller. While composed, the
 * controller is registered with AdSdkSplashLoadingGate so code outside the composable can finish
 * it.
 */
package com.lorreria.ziti.common

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.viewinterop.AndroidView
import com.lorreria.adsdk.R

/**
 * 开屏加载条：从 activity_splash_xzy 中取出 **xzy_splash_progress_container** 单独宿主，
 * 由 [AdSdkSplashLoadingController] 驱动百分比；离开组合时 [AdSdkSplashLoadingController.cancel]。
 */
@Composable
fun AdSdkSplashLoadingBar(
    controller: AdSdkSplashLoadingController,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    val density = LocalDensity.current
    // The resource is read in pixels and converted back to dp for padding, e.g. 48px at density
    // 3.0 becomes 16dp.
    val bottomPaddingDp = with(density) {
        context.resources.getDimension(R.dimen.ad_loading_bottom_margin).toDp()
    }

    // Keyed on the controller, so passing a new instance disposes the old registration before the
    // new one is attached.
    DisposableEffect(controller) {
        AdSdkSplashLoadingGate.attach(controller)
        onDispose {
            // Detach clears the gate only if it still holds this controller; cancel then drops the
            // views so a later bind starts fresh instead of being ignored.
            AdSdkSplashLoadingGate.detach(controller)
            controller.cancel()
        }
    }

    // The container must leave its parent before it can be hosted, and it gets new layout params
    // because the old ones belonged to that FrameLayout. Keyed on the controller, so a new
    // instance gets a new view bound to it.
    key(controller) { AndroidView(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .navigationBarsPadding()
            .padding(bottom = bottomPaddingDp),
        factory = { ctx ->
            val root = LayoutInflater.from(ctx)
                .inflate(R.layout.activity_splash_xzy, null, false) as FrameLayout
            val mainFl = root.findViewById<FrameLayout>(R.id.ad_splash_main)
            val progressLl = root.findViewById<LinearLayout>(R.id.xzy_splash_progress_container)
            mainFl.removeView(progressLl)
            progressLl.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
            val progressBar = progressLl.findViewById<ProgressBar>(R.id.xzy_bar_progress)
            val statusText = progressLl.findViewById<TextView>(R.id.xzy_bar_progress_status)
            controller.bind(
                context = context,
                statusView = statusText,
                progressBar = progressBar,
                defaultTextRes = R.string.ad_loading_text,
                percentFormatRes = R.string.ad_loading_percent,
            )
            progressLl
        },
    ) }
}
