/*
 * Entry point of the magnifier feature. The host configures it once at startup (the album folder
 * under Pictures where captures are saved) and opens the magnifier with start. A context that is
 * not an Activity gets FLAG_ACTIVITY_NEW_TASK, which the platform needs to start an activity from
 * it.
 */
package com.lorreria.magnifier.feature

import android.app.Activity
import android.content.Context
import android.content.Intent

/**
 * 放大镜功能入口：配置相册目录并打开放大镜页面。
 */
object MagnifierFeature {

    private var folderName = "Magnifier"

    fun configure(block: MagnifierFeature.() -> Unit) {
        block()
    }

    fun setAlbumFolderName(name: String) {
        folderName = name
    }

    fun albumFolderName(): String = folderName

    fun start(context: Context) {
        val intent = Intent(context, MagnifierActivity::class.java)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
