/*
 * Binds the settings layout R.layout.wf_activity_settings, whose root FrameLayout is the only
 * tracked view. inflate builds the layout and calls bind. bind searches for no children, so it
 * only rejects a null root and casts it.
 */
package com.lorreria.weather.feature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorreria.weather.feature.R;

public final class WfActivitySettingsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as the root; the settings container is the root view itself, not a child.
   */
  @NonNull
  public final FrameLayout settings;

  private WfActivitySettingsBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout settings) {
    this.rootView = rootView;
    this.settings = settings;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WfActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WfActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the addView that follows does the attaching, and it
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.wf_activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WfActivitySettingsBinding bind(@NonNull View rootView) {
    // The only failure path apart from a wrong root type: there are no child lookups, so no
    // missing-id message can arise.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout throws ClassCastException here.
    FrameLayout settings = (FrameLayout) rootView;

    return new WfActivitySettingsBinding((FrameLayout) rootView, settings);
  }
}
