/*
 * Click listener for the reward dialog's close button. It delegates to the dialog's closeHandler
 * when one is set and otherwise only dismisses the dialog. Any exception, including one from the
 * handler, is logged here and does not leave onClick.
 */
package com.lorreria.sdk.adobf;

import android.view.View;

import com.lorreria.adsdk.utils.LogUtils;

public final class CloseClickListener implements View.OnClickListener {

    public final RewardDialog dialog;

    public CloseClickListener(RewardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        try {
            if (dialog.closeHandler != null) {
                // 设置了自定义处理器，调用处理器
                dialog.closeHandler.handleClose(dialog);
            } else {
                // 没有设置处理器，执行默认行为：关闭弹窗
                dialog.dismissDialog();
            }
        } catch (Exception e) {
            LogUtils.e("RewardDialog", "Error in close button click: " + e.getMessage() + ", " + e.toString());
            e.printStackTrace();
        }
    }
}
