/*
 * Base of the feature's activities. The page's binding is placed in the frame of the shared base
 * layout (a title bar above a content frame). onCreate reads the intent through prepareData, then
 * runs initView, initData and initEvent in that order.
 */
package com.lorreria.weather.feature.ui.base

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.viewbinding.ViewBinding
import com.lorreria.weather.feature.databinding.WfActivityBaseBinding

abstract class BaseActivity<VB : ViewBinding> : AppCompatActivity() {

    protected lateinit var mBinding: VB
    private lateinit var baseBinding: WfActivityBaseBinding

    abstract fun bindView(): VB

    open fun prepareData(intent: Intent?) {}

    abstract fun initView()

    abstract fun initData()

    abstract fun initEvent()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        baseBinding = WfActivityBaseBinding.inflate(layoutInflater)
        mBinding = bindView()
        baseBinding.frameLayout.addView(mBinding.root)
        baseBinding.toolbar.title = title
        setContentView(baseBinding.root)
        prepareData(intent)
        initView()
        initData()
        initEvent()
    }

    /** 隐藏标题栏，页面自己画标题 */
    fun hideTitleBar() {
        baseBinding.toolbar.visibility = View.GONE
    }

    /** 沉浸式状态栏：内容画到状态栏下面，状态栏透明 */
    fun immersionStatusBar() {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = Color.TRANSPARENT
    }
}
