/*
 * Shows a full-screen splash image, starts the view model's splash gate with the host activity,
 * and forwards NavigateHome effects to onNavigateHome. While showSplashLoading is true, a loading
 * bar bound to the shared gate controller sits at the bottom.
 */
package com.lorreria.ziti.splash

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.lifecycle.viewmodel.compose.viewModel

import com.gnwl.app.ziti.R
import com.lorreria.ziti.common.AdSdkSplashLoadingBar
import com.lorreria.ziti.common.AdSdkSplashLoadingGate

import kotlinx.coroutines.flow.collectLatest

@Composable
fun SplashScreen(
    onNavigateHome: () -> Unit,
    modifier: Modifier = Modifier,
    model: SplashViewModel = viewModel(),
) {
    // The cast throws unless the composition's context is itself an AppCompatActivity.
    val activity = LocalContext.current as AppCompatActivity
    val showSplashLoading by model.showSplashLoading.collectAsState()
    val gateController = remember { AdSdkSplashLoadingGate.sharedController() }

    // Keyed on Unit, so the gate starts once when the screen enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        model.startSplashGate(activity)
    }

    // Keyed on model, so collection restarts for a new view model; collectLatest cancels handling
    // of an older effect when a newer one arrives.
    LaunchedEffect(model) {
        model.effects.collectLatest { effect ->
            if (effect == SplashEffect.NavigateHome) {
                onNavigateHome()
            }
        }
    }

    Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        Image(
            painter = painterResource(R.drawable.start_img),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds,
        )
        if (showSplashLoading) {
            AdSdkSplashLoadingBar(
                controller = gateController,
                modifier = Modifier.align(Alignment.BottomCenter),
            )
        }
    }
}
