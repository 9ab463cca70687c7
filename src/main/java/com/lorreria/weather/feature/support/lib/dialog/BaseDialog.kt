/*
 * Base of the feature's dialogs. The binding is built and set as content during construction, so
 * a subclass can fill its views before show(). The width is widthRatio of the screen width, the
 * height heightRatio of the screen height, or wrap content when heightRatio is 0.
 */
package com.lorreria.weather.feature.support.lib.dialog

import android.app.Dialog
import android.content.Context
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

abstract class BaseDialog<VB : ViewBinding>(
    context: Context,
    widthRatio: Float,
    heightRatio: Float,
) : Dialog(context) {

    protected val mBinding: VB = bindView()

    init {
        setContentView(mBinding.root)
        val dm = context.resources.displayMetrics
        val width = if (widthRatio > 0) (dm.widthPixels * widthRatio).toInt() else ViewGroup.LayoutParams.WRAP_CONTENT
        val height = if (heightRatio > 0) (dm.heightPixels * heightRatio).toInt() else ViewGroup.LayoutParams.WRAP_CONTENT
        window?.setLayout(width, height)
        initView()
        initEvent()
    }

    abstract fun bindView(): VB

    abstract fun initView()

    abstract fun initEvent()
}
