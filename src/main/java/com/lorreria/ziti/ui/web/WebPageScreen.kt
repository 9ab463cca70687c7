/*
 * Shows one web page (privacy policy, user agreement) in a WebView under a top bar that carries the
 * page title and the caller's back action. The WebView lives only while the page is composed and
 * loads the url once, when it is created.
 */
package com.lorreria.ziti.ui.web

import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.lorreria.ziti.theme.ZitiColors
import com.lorreria.ziti.ui.common.ZitiTopBar

/** 网页：隐私政策 / 用户协议 */
@Composable
fun WebPageScreen(url: String, title: String, onBack: () -> Unit, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(ZitiColors.pageBg)
            .statusBarsPadding(),
    ) {
        ZitiTopBar(title = title, onBack = onBack)
        AndroidView(
            factory = { context ->
                WebView(context).apply {
                    // Links stay inside this WebView instead of opening a browser.
                    webViewClient = WebViewClient()
                    loadUrl(url)
                }
            },
            modifier = Modifier.fillMaxWidth().weight(1f),
        )
    }
}
