/*
 * The feature's logging, a thin wrapper over android.util.Log.
 */
package com.lorreria.weather.feature.support.wsj.utils

import android.util.Log

object LogUtil {
    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    fun e(tag: String, msg: String) {
        Log.e(tag, msg)
    }
}
