/*
 * Ad slots of the Discover page. HomeFeedAfter180 is the home feed ad placed after the 180% size
 * card: a FrameLayout that XzyAdBridge.showFeed fills with TAG_HOME_FEED when it is created.
 */
package com.lorreria.ziti.ui.discover

import android.app.Activity
import android.widget.FrameLayout
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import com.lorreria.ziti.ad.XzyAdBridge

object HomeAdSlot {
    /** 180% 卡片之后的首页信息流广告 */
    @Composable
    fun HomeFeedAfter180() {
        val activity = LocalContext.current as Activity
        AndroidView(
            factory = { context ->
                FrameLayout(context).also { XzyAdBridge.showFeed(activity, it, XzyAdBridge.TAG_HOME_FEED) }
            },
            modifier = Modifier.fillMaxWidth(),
        )
    }
}
