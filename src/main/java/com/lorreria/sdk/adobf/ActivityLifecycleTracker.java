/*
 * Application-wide lifecycle hook that keeps XzyAdManager in step with its activities. Activities
 * not on the ignore list are pushed on activityStack when created and removed when destroyed. Ad
 * tasks cached per activity in eventCache are marked as in the background on pause, marked back in
 * the foreground on resume, and destroyed along with the activity. When the tag feature is on,
 * each resumed activity gets one floating tag view, which is removed again on destroy.
 */
package com.lorreria.sdk.adobf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorreria.adsdk.FloatingTagManager;
import com.lorreria.adsdk.R;
import com.lorreria.adsdk.XzyAdManager;
import com.lorreria.adsdk.utils.LogUtils;
import com.lorreria.adsdk.utils.UIUtils;

import java.util.ArrayList;
import java.util.Iterator;

public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    public final XzyAdManager manager;

    public ActivityLifecycleTracker(XzyAdManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        String name = activity.getClass().getName();
        // Ignored activities never enter the stack; the destroy path checks the same ignore list
        // before removing.
        if (!manager.isIgnoreActivity(name)) {
            manager.activityStack.push(activity);
        }
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        String name = activity.getClass().getName();
        if (!manager.isIgnoreActivity(name) && !manager.activityStack.isEmpty()) {
            manager.activityStack.remove(activity);
        }

        // Event cache entries are keyed by the activity's simple name and identity hash
        String eventId = activity.getClass().getSimpleName() + "@" + System.identityHashCode(activity);
        // Each cached slot can hold a main task and a last task. Both are destroyed and the whole
        // entry is dropped, so a new instance of the same activity, which has a different identity
        // hash, starts with no cached tasks.
        if (manager.eventCache.containsKey(eventId)) {
            ArrayList<AdEventSlot> list = manager.eventCache.get(eventId);
            LogUtils.i(XzyAdManager.TAG, "cleanEventCache adTasks: " + list.size());
            Iterator<AdEventSlot> iterator = list.iterator();

            while (iterator.hasNext()) {
                AdEventSlot slot = iterator.next();
                if (slot.mainTask != null) {
                    slot.mainTask.destroy();
                }

                if (slot.lastTask != null) {
                    slot.lastTask.destroy();
                }
            }

            manager.eventCache.remove(eventId);
        }

        // The tag view map is keyed by the activity itself. Removing the entry and detaching the
        // view from its parent releases both.
        if (this.manager.config.isTagEnabled()) {
            View tagView = this.manager.floatingTag.tagViews.remove(activity);
            if (tagView != null && tagView.getParent() instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) tagView.getParent();
                parent.removeView(tagView);
            }
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        String eventId = activity.getClass().getSimpleName() + "@" + System.identityHashCode(activity);
        // Pause marks both mainTask and lastTask as in the background, and resume clears both.
        if (manager.eventCache.containsKey(eventId)) {
            ArrayList<AdEventSlot> list = manager.eventCache.get(eventId);
            LogUtils.i(XzyAdManager.TAG, "pausedEventCache adTasks: " + list.size());
            Iterator<AdEventSlot> iterator = list.iterator();

            while (iterator.hasNext()) {
                AdEventSlot slot = iterator.next();
                if (slot.mainTask != null) {
                    slot.mainTask.inBackground = true;
                }

                if (slot.lastTask != null) {
                    slot.lastTask.inBackground = true;
                }
            }
        }
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        String name = activity.getClass().getName();
        LogUtils.i(XzyAdManager.TAG, "onActivityResumed: " + name);
        if (this.manager.config.isTagEnabled()) {
            FloatingTagManager tagCtrl = this.manager.floatingTag;
            // The containsKey check limits each activity to one tag view, however many times it
            // resumes.
            if (!tagCtrl.tagViews.containsKey(activity)) {
                ViewGroup root = activity.findViewById(android.R.id.content);
                View tagView = LayoutInflater.from(tagCtrl.context).inflate(R.layout.floating_tag, root, false);
                TextView tagText = tagView.findViewById(R.id.xzy_tv_tag);
                tagText.setText(tagCtrl.tagText);
                // The margin version keeps this size and places the tag 80 dp below the top of the
                // content view.
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                int topMargin = UIUtils.dp2px(activity, 80.0F);
                // The view is added and recorded in the map together, so the map lists only
                // activities whose tag was actually attached.
                if (root instanceof ViewGroup) {
                    ViewGroup.MarginLayoutParams mlp = new ViewGroup.MarginLayoutParams(lp);
                    mlp.topMargin = topMargin;
                    root.addView(tagView, mlp);
                    tagCtrl.tagViews.put(activity, tagView);
                }
            }
        }

        String eventId = activity.getClass().getSimpleName() + "@" + System.identityHashCode(activity);
        // Resume builds the same key as pause and destroy, so it finds the tasks cached for this
        // exact activity instance.
        if (manager.eventCache.containsKey(eventId)) {
            ArrayList<AdEventSlot> adTasks = manager.eventCache.get(eventId);
            LogUtils.i(XzyAdManager.TAG, "resumedEventCache adTasks: " + adTasks.size());
            Iterator<AdEventSlot> iterator = adTasks.iterator();

            while (iterator.hasNext()) {
                AdEventSlot slot = iterator.next();
                if (slot.mainTask != null) {
                    slot.mainTask.inBackground = false;
                }

                if (slot.lastTask != null) {
                    slot.lastTask.inBackground = false;
                }
            }
        }
    }

    /**
     * Start, stop and state-save events need no tracking here.
     */
    @Override
    public final void onActivityStarted(Activity activity) {
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
