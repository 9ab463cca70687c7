/*
 * Drives a simulated loading percentage. bind stores the views and starts an animator that eases
 * the bar from 0 to 90 over 3 seconds, refreshing the label on every frame. completeTo100 stops
 * the animator and jumps to 100, and cancel stops it and drops all references. Every public call
 * is routed to the main thread, so the views are only touched there.
 */
package com.lorreria.ziti.common

import android.animation.ObjectAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.animation.DecelerateInterpolator
import android.widget.ProgressBar
import android.widget.TextView

/**
 * 开屏「加载中 N%」加载条控制器。
 *
 * - [bind] 绑定 View 并开始 3s 蠕变到 90%（同一 ProgressBar 重复绑定时忽略）
 * - [completeTo100] 闪屏广告加载完成时调用，直接置为 100%
 * - [cancel] 释放动画与 View 引用
 */
class AdSdkSplashLoadingController {

    private var progressBar: ProgressBar? = null
    private var statusView: TextView? = null
    private var animator: ObjectAnimator? = null
    private var context: Context? = null
    private var defaultTextRes: Int = 0
    private var percentFormatRes: Int = 0

    /**
     * @param defaultTextRes 默认状态文案「加载中」
     * @param percentFormatRes 百分比格式，拼接在默认文案之后
     */
    fun bind(
        context: Context,
        statusView: TextView,
        progressBar: ProgressBar,
        defaultTextRes: Int,
        percentFormatRes: Int,
    ) = runOnMainThread {
        // Binding the same ProgressBar again keeps the running animation instead of restarting it
        // from 0.
        if (this.progressBar === progressBar) return@runOnMainThread
        cancelAnimatorOnly()
        this.context = context.applicationContext
        this.statusView = statusView
        this.progressBar = progressBar
        this.defaultTextRes = defaultTextRes
        this.percentFormatRes = percentFormatRes
        startCreepAnimation()
    }

    private fun startCreepAnimation() {
        val bar = progressBar ?: return
        val context = context ?: return
        updateStatus(context, 0)
        bar.progress = 0
        // Animates the bar's progress property on a decelerating curve: halfway through, at
        // 1500ms, the fraction is 0.75, so progress and label show 67.
        animator = ObjectAnimator.ofInt(bar, "progress", 0, PROGRESS_TARGET).apply {
            duration = ANIMATION_DURATION_MS
            interpolator = DecelerateInterpolator()
            addUpdateListener { anim ->
                val value = anim.animatedValue as? Int ?: return@addUpdateListener
                updateStatus(context, value)
            }
            start()
        }
    }

    /** 广告素材加载完成：停止蠕变并直接置为 100% */
    fun completeTo100() = runOnMainThread {
        // Before bind or after cancel the bar is null, so the call does nothing and is not
        // remembered for a later bind.
        val bar = progressBar ?: return@runOnMainThread
        val context = context ?: return@runOnMainThread
        cancelAnimatorOnly()
        bar.progress = PROGRESS_MAX
        updateStatus(context, PROGRESS_MAX)
    }

    private fun updateStatus(context: Context, progress: Int) {
        val status = context.getString(defaultTextRes)
        // The percent format resource receives the progress as its argument and is appended after
        // the default text and a space.
        statusView?.text = status + " " + context.getString(percentFormatRes, progress)
    }

    fun cancel() = runOnMainThread {
        cancelAnimatorOnly()
        progressBar = null
        statusView = null
        context = null
    }

    private fun cancelAnimatorOnly() {
        animator?.cancel()
        animator = null
    }

    /**
     * Off the main thread the block is posted, so it runs later and the caller does not wait for
     * it.
     */
    private fun runOnMainThread(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block()
        } else {
            mainHandler.post(block)
        }
    }

    companion object {
        private const val PROGRESS_MAX = 100
        private const val PROGRESS_TARGET = 90
        private const val ANIMATION_DURATION_MS = 3000L
        private val mainHandler = Handler(Looper.getMainLooper())
    }
}
