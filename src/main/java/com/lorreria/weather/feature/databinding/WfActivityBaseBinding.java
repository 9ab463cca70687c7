/*
 * Binds the shared base layout R.layout.wf_activity_base, which has a FrameLayout and a Toolbar
 * under a RelativeLayout root. inflate builds the layout and calls bind, and bind checks the
 * FrameLayout first, then the Toolbar. The binding is returned only when both are present;
 * otherwise the id of the first missing one is reported in a NullPointerException.
 */
package com.lorreria.weather.feature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorreria.weather.feature.R;

public final class WfActivityBaseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Stores the three views found by bind; there is no other way to build an instance.
   */
  private WfActivityBaseBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout frameLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WfActivityBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WfActivityBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true; the addView call below does the
    // attaching, and it needs parent to be non-null.
    View root = inflater.inflate(R.layout.wf_activity_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WfActivityBaseBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The label lets any failed lookup jump straight to the error path with id still set to the
    // view being searched for.
    missingId: {
      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws.
      return new WfActivityBaseBinding((RelativeLayout) rootView, frameLayout, toolbar);
    }
    // Only a break reaches here, so id is always the id of a child that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
