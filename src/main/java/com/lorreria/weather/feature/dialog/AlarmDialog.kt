/*
 * A dismissible dialog that shows a title and message: the base class builds it from the inflated
 * binding, tapping outside or the close icon dismisses it, and setContent fills both text views.
 */
package com.lorreria.weather.feature.dialog

import android.content.Context
import com.lorreria.weather.feature.databinding.WfDialogAlarmBinding
import com.lorreria.weather.feature.support.lib.dialog.BaseDialog

class AlarmDialog(context: Context) : BaseDialog<WfDialogAlarmBinding>(context, 0.66f, 0f) {

    override fun bindView(): WfDialogAlarmBinding {
        return WfDialogAlarmBinding.inflate(layoutInflater)
    }

    override fun initView() {
        setCanceledOnTouchOutside(true)
    }

    override fun initEvent() {
        mBinding.ivClose.setOnClickListener {
            dismiss()
        }
    }

    fun setContent(title: String, content: String) {
        mBinding.tvTitle.text = title
        mBinding.tvContent.text = content
    }
}
