/*
 * Runs the splash startup sequence once per process. It shows the privacy agreement, then does one
 * of three things: shows the cold-start ad when the ad SDK is already ready, opens the ad gate at
 * once, or waits for SDK init while the loading flag is up. Each waiting path suspends until an ad
 * or init callback resumes it. After that, the process-wide completion flag is set and
 * NavigateHome goes out through effects. The order of onceInitSdk reads and ColdStartAdGate
 * begin/end calls is shared with ZitiApplication.
 */
package com.lorreria.ziti.splash

import android.app.Application
import android.os.SystemClock
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.withResumed
import com.lorreria.adsdk.XzyAd
import com.lorreria.privacy.PrivacyAgreement
import com.lorreria.ziti.ZitiApplication
import com.lorreria.ziti.ad.XzyAdBridge
import com.lorreria.ziti.common.AdSdkSplashLoadingGate
import com.lorreria.ziti.common.ColdStartAdGate
import kotlin.coroutines.resume
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * 执行初始化与冷启动广告门闩，成功后通过 [effects] 发出进入首页事件。
 */
class SplashViewModel(application: Application) : AndroidViewModel(application) {

    companion object {
        private const val TAG = "ZitiStartup"
    }

    /**
     * Guards only this ViewModel instance and is never reset, so any second call is ignored, even
     * if the agreement was never accepted.
     */
    @Volatile
    private var splashGateStarted = false

    /**
     * The activity the waits below show the ad over. A recreated activity calls startSplashGate
     * again and takes the destroyed one's place, so a gate still waiting for the SDK goes on with it.
     */
    private lateinit var host: AppCompatActivity

    private val _showSplashLoading = MutableStateFlow(false)
    val showSplashLoading: StateFlow<Boolean> = _showSplashLoading.asStateFlow()

    /**
     * Replays the last effect, so a NavigateHome emitted before the screen starts collecting still
     * reaches it; the one-slot buffer only lets emit return without waiting on a slow collector.
     */
    private val _effects = MutableSharedFlow<SplashEffect>(replay = 1, extraBufferCapacity = 1)
    val effects: SharedFlow<SplashEffect> = _effects.asSharedFlow()

    fun startSplashGate(activity: AppCompatActivity) {
        host = activity
        // A ViewModel created after the gate finished in this process skips everything and only
        // emits NavigateHome, launched because this function does not suspend.
        if (ZitiApplication.splashGateCompleted) {
            Log.d(TAG, "startSplashGate: skip (splash already completed this process)")
            viewModelScope.launch { _effects.emit(SplashEffect.NavigateHome) }
            return
        }
        if (splashGateStarted) {
            Log.d(TAG, "startSplashGate: skip (already started)")
            return
        }
        // Set before launching, so a quick repeat call is rejected before the agreement appears.
        splashGateStarted = true
        Log.d(TAG, "startSplashGate: begin activity=${activity.javaClass.simpleName}")
        viewModelScope.launch {
            // The callback is taken as acceptance; proceeding needs a fresh coroutine because it
            // suspends.
            PrivacyAgreement.checkAndShow(activity) {
                viewModelScope.launch {
                    Log.d(TAG, "PrivacyAgreement agreed")
                    proceedAfterAgreementAccepted(activity)
                }
            }
        }
    }

    private suspend fun proceedAfterAgreementAccepted(activity: AppCompatActivity) {
        // Copied locally because the flag is cleared below, while the init callbacks still need
        // the original value to decide whether to show the ad.
        val onceInitSdk = ZitiApplication.onceInitSdk
        Log.d(TAG, "proceedAfterAgreement onceInitSdk=$onceInitSdk sdkReady=${XzyAd.isReady()}")

        if (XzyAd.isReady()) {
            if (onceInitSdk) {
                // 仅首次冷启动时开启门闩，并在 Activity resumed 后展示冷启动广告
                ZitiApplication.onceInitSdk = false
                ColdStartAdGate.beginColdStart()
                Log.d(TAG, "proceedAfterAgreement: sdk already ready, show cold start only")
                // Navigation waits here until the ad's onSuccess resumes it; withResumed delays
                // showing the ad until the activity is resumed.
                suspendCancellableCoroutine<Unit> { continuation ->
                    viewModelScope.launch {
                        activity.lifecycle.withResumed {
                            XzyAdBridge.showColdStart(activity, object : XzyAdBridge.AdEventCallback {
                                override fun onSuccess() {
                                    Log.d(TAG, "cold start ad onSuccess (sdk ready)")
                                    ColdStartAdGate.endColdStart()
                                    // The isActive check avoids a second resume, or a resume after
                                    // viewModelScope has been cancelled.
                                    if (continuation.isActive) continuation.resume(Unit)
                                }
                            })
                        }
                    }
                }
            } else {
                // On later cold starts with a ready SDK, no ad is shown and the gate opens
                // immediately.
                ColdStartAdGate.markReadyImmediately()
                Log.d(TAG, "proceedAfterAgreement: skip ad (sdk ready, not first cold start)")
            }
        } else {
            if (onceInitSdk) {
                ZitiApplication.onceInitSdk = false
                ColdStartAdGate.beginColdStart()
            }
            // Raised for the whole init wait and lowered only after a callback resumes the
            // coroutine.
            _showSplashLoading.value = true
            val adInitBegin = SystemClock.elapsedRealtime()
            suspendCancellableCoroutine<Unit> { continuation ->
                XzyAdBridge.init(getApplication(), object : XzyAdBridge.InitCallback {
                    override fun onSuccess() {
                        // Measured when the callback fires, so it counts init time only, not the
                        // wait for the activity to resume.
                        val waitedMs = SystemClock.elapsedRealtime() - adInitBegin
                        viewModelScope.launch {
                            host.lifecycle.withResumed {
                                Log.d(TAG, "XzyAd.init success waited=${waitedMs}ms ready=${XzyAd.isReady()}")
                                // Completed on both success and failure, so the loading gate
                                // always finishes.
                                AdSdkSplashLoadingGate.completeTo100()
                                if (onceInitSdk) {
                                    XzyAdBridge.showColdStart(host, object : XzyAdBridge.AdEventCallback {
                                        override fun onSuccess() {
                                            Log.d(TAG, "cold start ad onSuccess")
                                            ColdStartAdGate.endColdStart()
                                            if (continuation.isActive) continuation.resume(Unit)
                                        }
                                    })
                                } else {
                                    if (continuation.isActive) continuation.resume(Unit)
                                }
                            }
                        }
                    }
                    override fun onFail(code: Int, msg: String) {
                        viewModelScope.launch {
                            host.lifecycle.withResumed {
                                Log.w(TAG, "XzyAd.init fail code=$code msg=$msg ready=${XzyAd.isReady()}")
                                AdSdkSplashLoadingGate.completeTo100()
                                if (onceInitSdk) {
                                    // A failed init still ends the gate begun above, and startup
                                    // moves on to home without an ad.
                                    ColdStartAdGate.endColdStart()
                                }
                                if (continuation.isActive) continuation.resume(Unit)
                            }
                        }
                    }
                })
            }
            _showSplashLoading.value = false
        }
        // Set before emitting, so any later startSplashGate in this process goes straight home.
        ZitiApplication.splashGateCompleted = true
        Log.d(TAG, "proceedAfterAgreement: navigate home")
        _effects.emit(SplashEffect.NavigateHome)
    }
}
