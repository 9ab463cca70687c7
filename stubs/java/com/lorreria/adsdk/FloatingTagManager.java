/*
 * Stand-in for the in-house ad SDK's FloatingTagManager: the floating tag text and the tag view
 * attached to each resumed activity (ActivityLifecycleTracker adds and removes them).
 */
package com.lorreria.adsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.HashMap;

public final class FloatingTagManager {
    public final Context context;
    public final HashMap<Activity, View> tagViews = new HashMap<>();
    public CharSequence tagText;

    public FloatingTagManager(Context context, CharSequence tagText) {
        this.context = context;
        this.tagText = tagText;
    }
}
