/*
 * Base of the feature's view models. launch runs a block off the main thread and reports it
 * through loadState: Start when it begins, Error when it throws, Finish when it ends. Several
 * blocks may run at once; isStopped is true only when none is running any more, so a screen
 * clears its spinner at the last Finish. launchSilent runs a block without reporting.
 */
package com.lorreria.weather.feature.ui.base

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lorreria.weather.feature.support.lib.net.LoadState
import com.lorreria.weather.feature.support.wsj.utils.LogUtil
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class BaseViewModel(app: Application) : AndroidViewModel(app) {

    private val mLoadState = MutableLiveData<LoadState>()
    val loadState: LiveData<LoadState> = mLoadState

    /** 正在运行的 launch 数量，只在主线程读写 */
    private var running = 0

    /** 没有仍在运行的 launch 任务 */
    val isStopped: Boolean
        get() = running == 0

    /** Called on the main thread; the block runs on the IO dispatcher. */
    fun launch(block: suspend CoroutineScope.() -> Unit) {
        running++
        mLoadState.value = LoadState.Start()
        viewModelScope.launch {
            try {
                withContext(Dispatchers.IO, block)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                LogUtil.e(javaClass.simpleName, "launch error=$e")
                mLoadState.value = LoadState.Error(e.message ?: e.toString())
            } finally {
                running--
                mLoadState.value = LoadState.Finish
            }
        }
    }

    fun launchSilent(block: suspend CoroutineScope.() -> Unit) {
        viewModelScope.launch {
            try {
                withContext(Dispatchers.IO, block)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                LogUtil.e(javaClass.simpleName, "launchSilent error=$e")
            }
        }
    }
}
