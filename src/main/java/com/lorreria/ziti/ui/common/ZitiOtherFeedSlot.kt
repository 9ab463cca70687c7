/*
 * An embedded "other" feed slot: a full-width FrameLayout that is handed to
 * XzyAdBridge.showOtherBanner once, when the view is created; the ad side fills it or leaves it
 * empty (then it takes no height).
 */
package com.lorreria.ziti.ui.common

import android.app.Activity
import android.widget.FrameLayout
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView

import com.lorreria.ziti.ad.XzyAdBridge

/** 页面内信息流位 */
@Composable
fun ZitiOtherFeedSlot() {
    val activity = LocalContext.current as Activity
    AndroidView(
        factory = { ctx ->
            FrameLayout(ctx).also { frame -> XzyAdBridge.showOtherBanner(activity, frame) }
        },
        modifier = Modifier.fillMaxWidth(),
    )
}
