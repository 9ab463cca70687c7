/*
 * Writes startup ad flow events under one debug log tag, each kind with its own prefix or
 * key=value layout.
 */
package com.lorreria.ziti.common

import android.util.Log

/** 冷/热启动广告流转排障：`adb logcat -s ZitiStartup` */
object ZitiAdLog {

    private const val TAG = "ZitiStartup"

    fun adEvent(key: String, tag: String, activity: String, source: String) {
        Log.d(TAG, "adEvent key=$key tag=$tag activity=$activity source=$source")
    }

    fun hotStart(message: String) {
        Log.d(TAG, message)
    }

    fun skip(message: String) {
        Log.d(TAG, "skip: $message")
    }
}
