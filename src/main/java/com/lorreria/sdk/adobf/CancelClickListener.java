/*
 * Click listener for the reward dialog's cancel button. It delegates to the dialog's
 * cancelHandler when one is set and otherwise only dismisses the dialog. Any exception,
 * including one from the handler, is logged here and does not leave onClick.
 */
package com.lorreria.sdk.adobf;

import android.view.View;

import com.lorreria.adsdk.utils.LogUtils;

public final class CancelClickListener implements View.OnClickListener {

    public final RewardDialog dialog;

    public CancelClickListener(RewardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        try {
            if (dialog.cancelHandler != null) {
                // 设置了自定义处理器，调用处理器
                dialog.cancelHandler.handleCancel(dialog);
            } else {
                // 没有设置处理器，执行默认行为：关闭弹窗
                dialog.dismissDialog();
            }
        } catch (Exception e) {
            LogUtils.e("RewardDialog", "Error in cancel button click: " + e.getMessage() + ", " + e.toString());
            e.printStackTrace();
        }
    }
}
