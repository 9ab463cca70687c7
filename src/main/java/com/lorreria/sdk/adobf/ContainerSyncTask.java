/*
 * Runs after a feed ad view has been laid out in an auto-height container and fixes the
 * container's height to the view's, the inverse of the WRAP_CONTENT reset in FeedAdHolder.destroy
 * and DislikeListener. Nothing changes when the view has left the container or has no height yet.
 */
package com.lorreria.sdk.adobf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public final class ContainerSyncTask implements Runnable {
    public final FeedAdHolder host;
    public final View view;

    public ContainerSyncTask(FeedAdHolder host, View view) {
        this.host = host;
        this.view = view;
    }

    @Override
    public final void run() {
        FrameLayout container = host.container;
        if (container == null || view.getParent() != container) {
            return;
        }
        int height = view.getHeight() > 0 ? view.getHeight() : view.getMeasuredHeight();
        if (height <= 0) {
            return;
        }
        container.setMinimumHeight(height);
        ViewGroup.LayoutParams lp = container.getLayoutParams();
        if (lp != null && lp.height != height) {
            lp.height = height;
            container.setLayoutParams(lp);
        }
        FeedAdHolder.logInfo("sync container height=" + height + "px");
    }
}
