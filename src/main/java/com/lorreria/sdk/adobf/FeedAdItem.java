/*
 * Describes one feed ad slot. On load it finds the slot's FrameLayout host and posts a
 * FeedRenderTask to it. The container is either given to the five-argument constructor or looked
 * up by tag in the activity's decor view, using adUnitId as the tag.
 */
package com.lorreria.sdk.adobf;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.lorreria.adsdk.utils.LogUtils;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 信息流广告AdItem
 */
public final class FeedAdItem extends AdItem {

    public final String adUnitId;
    public FrameLayout feedContainer;
    public float expressHeight;

    public FeedAdItem(Activity activity, String adUnitId, List adIdList) {
        super(activity, adIdList);
        this.adUnitId = adUnitId;
    }

    public FeedAdItem(Activity activity, String adUnitId, List adIdList, FrameLayout container, float expressHeight) {
        super(activity, adIdList);
        this.adUnitId = adUnitId;
        this.feedContainer = container;
        this.expressHeight = expressHeight;
    }

    @Override
    public void load(AdCallbackImpl callback) {
        // onStart is reported before the lookup. A missing or non-FrameLayout container therefore
        // still produces onStart followed by onComplete(true).
        callback.onStart();
        View feedView = this.feedContainer;
        if (feedView == null) {
            try {
                feedView = activity.getWindow().getDecorView().findViewWithTag(adUnitId);
            } catch (Exception e) {
                LogUtils.i("FeedAdItem", "获取feedView异常");
            }
        }
        if (feedView == null) {
            LogUtils.i("FeedAdItem", "没有找到对应的FrameLayout");
            callback.onComplete(true);
        } else if (!(feedView instanceof FrameLayout)) {
            LogUtils.i("FeedAdItem", "feedView不是FrameLayout");
            callback.onComplete(true);
        } else {
            // The task is posted to the view's queue and gets only a weak reference, so the task
            // itself does not keep the view alive.
            WeakReference weakReference = new WeakReference<>(feedView);
            feedView.post(new FeedRenderTask(this, weakReference, this.expressHeight, callback));
        }
    }
}
