/*
 * Binds the weather home shell, R.layout.wf_fragment_home: a FrameLayout root stacking the
 * background image, the effect layer, the page ViewPager, a title bar with the location label and
 * its icons, the page dots row and the empty state shown before any city is known. inflate builds
 * the layout and bind looks up nine children in a fixed order; the first one missing is named in a
 * NullPointerException.
 */
package com.lorreria.weather.feature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.lorreria.weather.feature.R;

public final class WfFragmentHomeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flEmptyLocate;

  @NonNull
  public final ImageView ivAddCity;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivEffect;

  @NonNull
  public final ImageView ivLoc;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final LinearLayout llRound;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private WfFragmentHomeBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flEmptyLocate,
      @NonNull ImageView ivAddCity, @NonNull ImageView ivBg, @NonNull ImageView ivEffect,
      @NonNull ImageView ivLoc, @NonNull ImageView ivSetting, @NonNull LinearLayout llRound,
      @NonNull TextView tvLocation, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.flEmptyLocate = flEmptyLocate;
    this.ivAddCity = ivAddCity;
    this.ivBg = ivBg;
    this.ivEffect = ivEffect;
    this.ivLoc = ivLoc;
    this.ivSetting = ivSetting;
    this.llRound = llRound;
    this.tvLocation = tvLocation;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WfFragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, leaving the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WfFragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false; the addView call attaches the root when asked, and that
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.wf_fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WfFragmentHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup below sets id first, so a break leaves id naming the missing view for the
    // message after the block.
    missingId: {
      id = R.id.fl_empty_locate;
      FrameLayout flEmptyLocate = ViewBindings.findChildViewById(rootView, id);
      if (flEmptyLocate == null) {
        break missingId;
      }

      id = R.id.iv_add_city;
      ImageView ivAddCity = ViewBindings.findChildViewById(rootView, id);
      if (ivAddCity == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_effect;
      ImageView ivEffect = ViewBindings.findChildViewById(rootView, id);
      if (ivEffect == null) {
        break missingId;
      }

      id = R.id.iv_loc;
      ImageView ivLoc = ViewBindings.findChildViewById(rootView, id);
      if (ivLoc == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.ll_round;
      LinearLayout llRound = ViewBindings.findChildViewById(rootView, id);
      if (llRound == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new WfFragmentHomeBinding((FrameLayout) rootView, flEmptyLocate, ivAddCity, ivBg,
          ivEffect, ivLoc, ivSetting, llRound, tvLocation, viewPager);
    }
    // Reached only by a break, with id holding the first id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
