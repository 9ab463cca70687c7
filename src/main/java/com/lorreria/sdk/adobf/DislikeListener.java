/*
 * Reacts to the user's choice in a FeedAdHolder ad's dislike dialog. Choosing a reason removes the
 * ad view, restores the container's height unless a fixed height is set, reports the dislike event
 * and destroys the ad.
 * Cancelling the dialog or showing it only logs.
 */
package com.lorreria.sdk.adobf;

import android.util.Log;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.lorreria.adsdk.utils.LogUtils;

public final class DislikeListener implements TTAdDislike.DislikeInteractionCallback {
    public final FeedAdHolder holder;

    public DislikeListener(FeedAdHolder holder) {
        this.holder = holder;
    }

    @Override public final void onSelected(int position, String value, boolean enforce) {
        FeedAdHolder.logInfo("dislike selected pos=" + position + " value=" + value + " enforce=" + enforce + " -> 清空并还原容器高度");

        // 清空容器内的旧广告 View,未指定 fixedHeight 时还原高度为 WRAP_CONTENT
        if (holder.container != null) {
            holder.container.removeAllViews();
            // True when fixedHeight is 0 or negative, which means no fixed height was given.
            if (!(holder.fixedHeight > 0.0f)) {
                // 仅当没指定 fixedHeight 时才还原高度
                holder.container.setMinimumHeight(0);
                ViewGroup.LayoutParams lp = holder.container.getLayoutParams();
                if (lp != null) {
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    holder.container.setLayoutParams(lp);
                }
                // requestLayout is called in both branches because removing the views changes what
                // the container has to measure.
                holder.container.requestLayout();
                Log.i("MediationFeed", "container height reset -> WRAP_CONTENT");
                LogUtils.i("MediationFeed", "container height reset -> WRAP_CONTENT");
            } else {
                holder.container.requestLayout();
                Log.i("MediationFeed", "fixedHeight clear views only");
                LogUtils.i("MediationFeed", "fixedHeight clear views only");
            }
        }

        if (holder.feedAd != null) {
            try {
                // 用户选择了 dislike 原因才上报 dislike 事件，异常时忽略
                holder.feedAd.uploadDislikeEvent("mediation_dislike_event");
            } catch (Throwable ignored) {
            }
        }
        // destroy runs after the views are cleared, so its own height check sees an empty
        // container.
        holder.destroy();
    }

    @Override public final void onCancel() {
        FeedAdHolder.logInfo("dislike cancel");
    }

    @Override public final void onShow() {
        // 模板渲染层的关闭入口，不是独立的 X 按钮；真正关闭行为由 onSelected 处理。
        FeedAdHolder.logInfo("dislike dialog show（模板关闭入口，非独立 X）");
    }
}
