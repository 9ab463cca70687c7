/*
 * Banner entry in an ad strategy. Its load method finds a FrameLayout to host the banner, either
 * the one passed in or a view in the activity window tagged with adUnitId. It then posts a
 * BannerLoadTask on that view.
 */
package com.lorreria.sdk.adobf;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import com.lorreria.adsdk.utils.LogUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public final class BannerAdItem extends AdItem {
    public final String adUnitId;
    public FrameLayout bannerContainer;

    public BannerAdItem(Activity activity, String adUnitId, List adIds) {
        super(activity, adIds);
        this.adUnitId = adUnitId;
    }

    public BannerAdItem(Activity activity, String adUnitId, List adIds, FrameLayout bannerContainer) {
        super(activity, adIds);
        this.adUnitId = adUnitId;
        this.bannerContainer = bannerContainer;
    }

    @Override
    public final void load(AdCallbackImpl callback) {
        // onStart is reported before any lookup. Every path below then either calls onComplete or
        // posts the task.
        callback.onStart();
        View bannerView = this.bannerContainer;
        if (bannerView == null) {
            try {
                Window window = this.activity.getWindow();
                bannerView = window.getDecorView().findViewWithTag(this.adUnitId);
            } catch (Exception e) {
                LogUtils.i("BannerAdItem", "获取bannerView异常");
            }
        }

        // A missing container, or one that is not a FrameLayout, completes the item at once with
        // true instead of loading.
        if (bannerView == null) {
            LogUtils.i("BannerAdItem", "没有找到对应的FrameLayout");
            callback.onComplete(true);
        } else if (!(bannerView instanceof FrameLayout)) {
            LogUtils.i("BannerAdItem", "bannerView不是FrameLayout");
            callback.onComplete(true);
        } else {
            // Posting delays the load until the view's message queue runs it, and the weak
            // reference lets the view be freed in the meantime.
            WeakReference weakRef = new WeakReference(bannerView);
            bannerView.post(new BannerLoadTask(this, weakRef, callback));
        }
    }
}
