/*
 * Wraps a non-cancelable AlertDialog, inflated from a custom layout, with a title, content text,
 * two buttons and a close icon. The constructor inflates the layout, caches view references
 * through initViews, builds the dialog and then wires the listeners, so bindClickListeners only
 * sees the views that initViews found. Every method catches and logs its own exceptions. A failed
 * constructor leaves dialog null, and showDialog and dismissDialog then log and return.
 * setTitleText and setContentText return this so they can be chained before showDialog.
 */
package com.lorreria.sdk.adobf;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorreria.adsdk.R;
import com.lorreria.adsdk.utils.LogUtils;

/**
 * 激励任务前确认弹窗。
 */
public final class RewardDialog {

    /**
     * Stays null when the context is null, inflation fails or building throws; showDialog and
     * dismissDialog check for this before use.
     */
    public AlertDialog dialog;
    public View dialogView;
    public TextView titleView;
    public TextView contentView;
    public View leftButton;
    public TextView rightButton;
    public ImageView closeButton;
    public RewardConfirmHandler confirmHandler;
    public RewardCloseHandler closeHandler;
    public RewardCancelHandler cancelHandler;

    public RewardDialog(Context context) {
        try {
            if (context == null) {
                LogUtils.e("RewardDialog", "Context is null, cannot create dialog");
                return;
            }
            
            // Inflated without a parent; the view is attached later through builder.setView.
            this.dialogView = LayoutInflater.from(context)
                    .inflate(R.layout.xzy_ad_dialog_reward, null);
            
            if (dialogView == null) {
                LogUtils.e("RewardDialog", "Failed to inflate dialog layout");
                return;
            }
            
            // Must run before bindClickListeners, which skips any button that is still null.
            initViews();
            
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setView(dialogView);
            // Together with setCanceledOnTouchOutside(false), neither the back key nor an outside
            // tap closes the dialog, so closing relies on the bound click handlers or
            // dismissDialog.
            builder.setCancelable(false);

            this.dialog = builder.create();
            
            if (dialog == null) {
                LogUtils.e("RewardDialog", "Failed to create AlertDialog");
                return;
            }
            
            this.dialog.setCanceledOnTouchOutside(false);

            if (this.dialog.getWindow() != null) {
                // A transparent window background means only the inflated layout's own drawing is
                // visible, not the default dialog frame.
                this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            }
            
            bindClickListeners();
            
        } catch (Exception e) {
            LogUtils.e("RewardDialog", "Error initializing dialog: " + e.getMessage() + ", " + e.toString());
            e.printStackTrace();
        }
    }

    public final void dismissDialog() {
        try {
            if (dialog == null) {
                LogUtils.e("RewardDialog", "Dialog is null, cannot dismiss");
                return;
            }
            
            // Dismissing a dialog that is not showing is logged and ignored rather than passed on.
            if (!dialog.isShowing()) {
                LogUtils.e("RewardDialog", "Dialog is not showing, cannot dismiss");
                return;
            }
            
            dialog.dismiss();
        } catch (Exception e) {
            LogUtils.e("RewardDialog", "Error dismissing dialog: " + e.getMessage() + ", " + e.toString());
            e.printStackTrace();
        }
    }

    public final void initViews() {
        try {
            if (dialogView == null) {
                LogUtils.e("RewardDialog", "dialogView is null, cannot init views");
                return;
            }
            
            // Any id missing from the layout leaves its field null, and every later method checks
            // the field before using it.
            this.titleView = dialogView.findViewById(R.id.title);
            this.contentView = dialogView.findViewById(R.id.content);
            this.leftButton = dialogView.findViewById(R.id.left);
            this.rightButton = dialogView.findViewById(R.id.right);
            this.closeButton = dialogView.findViewById(R.id.btn_close);
        } catch (Exception e) {
            LogUtils.e("RewardDialog", "Error initializing views: " + e.getMessage() + ", " + e.toString());
            e.printStackTrace();
        }
    }

    public final RewardDialog setContentText() {
        try {
            if (contentView != null) {
                contentView.setText("可能需要观看视频广告免费查看");
            }
        } catch (Exception e) {
            LogUtils.e("RewardDialog", "Error setting content: " + e.getMessage() + ", " + e.toString());
            e.printStackTrace();
        }
        return this;
    }

    public final RewardDialog setTitleText() {
        try {
            if (titleView != null) {
                titleView.setText("解锁功能");
            }
        } catch (Exception e) {
            LogUtils.e("RewardDialog", "Error setting title: " + e.getMessage() + ", " + e.toString());
            e.printStackTrace();
        }
        return this;
    }

    public final void bindClickListeners() {
        try {
            // The left button gets the confirm listener and the right button the cancel listener;
            // each listener receives this dialog so it can reach its fields.
            if (leftButton != null) {
                leftButton.setOnClickListener(new ConfirmClickListener(this));
            }
            
            if (rightButton != null) {
                rightButton.setOnClickListener(new CancelClickListener(this));
            }
            
            if (closeButton != null) {
                closeButton.setOnClickListener(new CloseClickListener(this));
            }
        } catch (Exception e) {
            LogUtils.e("RewardDialog", "Error setting up click listeners: " + e.getMessage() + ", " + e.toString());
            e.printStackTrace();
        }
    }

    public final void showDialog() {
        try {
            if (dialog == null) {
                LogUtils.e("RewardDialog", "Dialog is null, cannot show");
                return;
            }
            
            // A second show while the dialog is already visible is logged and ignored.
            if (dialog.isShowing()) {
                LogUtils.e("RewardDialog", "Dialog is already showing");
                return;
            }
            
            dialog.show();
        } catch (Exception e) {
            LogUtils.e("RewardDialog", "Error showing dialog: " + e.getMessage() + ", " + e.toString());
            e.printStackTrace();
        }
    }
}
