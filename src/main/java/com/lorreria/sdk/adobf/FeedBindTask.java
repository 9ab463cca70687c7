/*
 * Runnable that places a loaded ad view into the FeedAdHolder's container after detaching the view
 * from any earlier parent and clearing the container. A positive fixedHeight centers the view in
 * the container. Zero or less anchors it bottom-center and posts a ContainerSyncTask that runs
 * after the view is laid out. Logging of size and eCPM follows.
 */
package com.lorreria.sdk.adobf;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.lorreria.adsdk.utils.UIUtils;

public final class FeedBindTask implements Runnable {
    public final FeedAdHolder host;

    public final View view;

    public FeedBindTask(FeedAdHolder host, View adView) {
        this.host = host;
        this.view = adView;
    }

    @Override
    public final void run() {
            // Returns without binding once the activity is finishing or the holder has lost its
            // container or activity, since the task may run after either changes.
            if (host.container == null || host.activity == null || host.activity.isFinishing()) {
                return;
            }
            // addView throws IllegalStateException for a child that already has a parent, so the
            // view is detached first.
            UIUtils.removeFromParent(view);
            host.container.removeAllViews();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            if (host.fixedHeight > 0f) {
                params.gravity = Gravity.CENTER; // 自定义高度：在容器内水平垂直居中
            } else {
                params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL; // 自动高度：底部居中
            }
            host.container.addView(view, params);

            // 自动高度时，待广告View布局后同步容器
            if (host.fixedHeight <= 0f) {
                if (host.container != null && view != null) {
                    // Posting to the child queues the sync behind the layout that addView
                    // requested, so the view's real size is known when it runs.
                    view.post(new ContainerSyncTask(host, view));
                }
            } else {
                FeedAdHolder.logInfo("fixedHeight skip sync container; host slot=" + host.fixedHeight + "dp");
            }
            
            // The container size logged here may still show the values from before the layout of
            // the new child.
            FeedAdHolder.logInfo("信息流模板已填充容器 container=" + host.container.getWidth() + "x" + host.container.getHeight() + " childCount=" + host.container.getChildCount() + " mode=" + (host.fixedHeight > 0f ? "fixed" : "auto"));
        FeedAdHolder.logEcpm(host, "afterBind");
    }
}
