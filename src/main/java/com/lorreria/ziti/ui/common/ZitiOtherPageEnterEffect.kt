/*
 * The page-enter "other" full-screen ad: the first time a page with a given key is composed in
 * this process it asks XzyAdBridge.showOther; later entries with the same key show nothing.
 */
package com.lorreria.ziti.ui.common

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext

import com.lorreria.ziti.ad.XzyAdBridge

/** Page keys that have already had their enter ad in this process. */
private val shownPageKeys = java.util.Collections.synchronizedSet(HashSet<String>())

/** 二级页进入时的插屏（每个页面 key 每进程一次） */
@Composable
fun ZitiOtherPageEnterEffect(key: String) {
    val activity = LocalContext.current as Activity
    LaunchedEffect(key) {
        if (shownPageKeys.add(key)) {
            XzyAdBridge.showOther(activity)
        }
    }
}
