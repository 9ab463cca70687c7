/*
 * Base of the feature's fragments. The binding and the view model (the second type argument,
 * created through ViewModelProvider of getViewModelStoreOwnerForViewModel()) are made on the first
 * onCreateView, then initView and initEvent run once; later onCreateView calls reuse the same
 * root. loadData runs at the first resume, so a page in a pager loads when it is first shown.
 */
package com.lorreria.weather.feature.ui.base

import android.app.ProgressDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

abstract class BaseVmFragment<VB : ViewBinding, VM : BaseViewModel> : Fragment() {

    protected lateinit var mBinding: VB
    protected lateinit var viewModel: VM
    private var loaded = false
    private var loadingDialog: ProgressDialog? = null

    abstract fun bindView(): VB

    abstract fun initView(view: View)

    abstract fun initEvent()

    abstract fun loadData()

    /** 默认 ViewModel 属于本 Fragment；子类可改为与父 Fragment 共享 */
    open fun getViewModelStoreOwnerForViewModel(): ViewModelStoreOwner = this

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (!::mBinding.isInitialized) {
            mBinding = bindView()
            viewModel = ViewModelProvider(getViewModelStoreOwnerForViewModel()).get(viewModelClass())
            initView(mBinding.root)
            initEvent()
        }
        return mBinding.root
    }

    override fun onResume() {
        super.onResume()
        if (!loaded) {
            loaded = true
            loadData()
        }
    }

    override fun onDestroyView() {
        showLoading(false)
        super.onDestroyView()
    }

    fun showLoading(show: Boolean, tip: String = "加载中...") {
        if (!show) {
            loadingDialog?.dismiss()
            loadingDialog = null
            return
        }
        val dialog = loadingDialog ?: ProgressDialog(requireContext()).also { loadingDialog = it }
        dialog.setMessage(tip)
        dialog.show()
    }

    /** 子类直接继承本类，第二个类型参数即 ViewModel 类 */
    @Suppress("UNCHECKED_CAST")
    private fun viewModelClass(): Class<VM> =
        (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[1] as Class<VM>
}
