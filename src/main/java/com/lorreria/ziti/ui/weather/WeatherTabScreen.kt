/*
 * The Weather tab: hosts the weather feature's WeatherHostFragment inside Compose. A
 * FragmentContainerView with a saved id is the container; once it is in the view tree the fragment
 * is added to the activity's fragment manager (or the one restored into that id is reused), and it
 * is removed again when the tab leaves composition.
 */
package com.lorreria.ziti.ui.weather

import android.view.View
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentContainerView
import com.lorreria.weather.feature.ui.fragment.WeatherHostFragment

/** 天气 Tab：宿主 WeatherHostFragment */
@Composable
fun WeatherTabScreen(modifier: Modifier = Modifier) {
    val fragmentManager = (LocalContext.current as FragmentActivity).supportFragmentManager
    val containerId = rememberSaveable { View.generateViewId() }
    AndroidView(
        factory = { context -> FragmentContainerView(context).apply { id = containerId } },
        modifier = modifier.fillMaxSize(),
    )
    // Effects run after the AndroidView is attached, so the manager finds the container by id.
    DisposableEffect(fragmentManager, containerId) {
        val fragment = fragmentManager.findFragmentById(containerId)
            ?: WeatherHostFragment.newInstance().also {
                fragmentManager.beginTransaction().setReorderingAllowed(true).add(containerId, it).commitNow()
            }
        onDispose {
            // Skipped once the activity saved its state: the restored activity rebuilds the tab.
            if (!fragmentManager.isStateSaved) {
                fragmentManager.beginTransaction().remove(fragment).commitNow()
            }
        }
    }
}
