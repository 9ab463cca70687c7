/*
 * Exposes whether the cold-start splash flow has finished, as a StateFlow that collectors can
 * watch.
 */
package com.lorreria.ziti.common

import android.util.Log
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * 冷启动开屏门卫：[beginColdStart] 后为 false，[endColdStart] / [markReadyImmediately] 后为 true。
 */
object ColdStartAdGate {

    private const val TAG = "ZitiStartup"

    /**
     * Starts true, so the gate stays open until beginColdStart closes it.
     */
    private val _coldStartDone = MutableStateFlow(true)
    val coldStartDone: StateFlow<Boolean> = _coldStartDone.asStateFlow()

    /** 进入冷启动流程，关闭门卫 */
    fun beginColdStart() {
        _coldStartDone.value = false
        Log.d(TAG, "cold start gate: begin")
    }

    /** 冷启动流程结束，打开门卫 */
    fun endColdStart() {
        _coldStartDone.value = true
        Log.d(TAG, "cold start gate: end")
    }

    /** 直接放行，不输出日志 */
    fun markReadyImmediately() {
        // Sets the same state as endColdStart, so collectors see the same value either way.
        _coldStartDone.value = true
    }
}
