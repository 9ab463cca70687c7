/*
 * Progress of a view model's background work as the screens observe it: started (with a tip to
 * show), failed (with a message), finished.
 */
package com.lorreria.weather.feature.support.lib.net

sealed class LoadState {
    class Start(val tip: String = "加载中...") : LoadState()
    class Error(val msg: String) : LoadState()
    object Finish : LoadState()
}
