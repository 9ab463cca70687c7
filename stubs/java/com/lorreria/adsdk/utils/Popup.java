/*
 * Stand-in for the in-house ad SDK's Popup: a loading dialog per id, dismissed by the same id.
 */
package com.lorreria.adsdk.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;

import java.util.HashMap;

public final class Popup {
    private static final HashMap<Integer, Dialog> DIALOGS = new HashMap<>();

    public static synchronized void showProgressDialog(Activity activity, String text, int id) {
        popupDismiss(id);
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(text);
        dialog.setCancelable(false);
        dialog.show();
        DIALOGS.put(id, dialog);
    }

    public static synchronized void popupDismiss(int id) {
        Dialog dialog = DIALOGS.remove(id);
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                LogUtils.e("Popup", "dismiss failed: " + e.getMessage());
            }
        }
    }
}
