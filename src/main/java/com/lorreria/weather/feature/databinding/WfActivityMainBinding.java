/*
 * Binds the main screen layout R.layout.wf_activity_main, a DrawerLayout root holding a ViewPager,
 * a title bar with several ImageViews and a location label, a row container and a NavigationView.
 * inflate builds the layout and passes the root to bind, which searches for ten children in a
 * fixed order. If any child is missing, a NullPointerException names the first one absent, so a
 * returned binding has every field filled. The drawerLayout field is not searched for: it is the
 * root view itself, so drawerLayout and getRoot() return the same object.
 */
package com.lorreria.weather.feature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.lorreria.weather.feature.R;

public final class WfActivityMainBinding implements ViewBinding {
  /**
   * Same object as drawerLayout; both are set from the view passed to bind.
   */
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Exposed as a separate field although it points at the root, because the root itself carries
   * this view's role in the layout.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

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
  public final NavigationView navView;

  @NonNull
  public final ConstraintLayout rvTitle;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private WfActivityMainBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout drawerLayout, @NonNull ImageView ivAddCity, @NonNull ImageView ivBg,
      @NonNull ImageView ivEffect, @NonNull ImageView ivLoc, @NonNull ImageView ivSetting,
      @NonNull LinearLayout llRound, @NonNull NavigationView navView,
      @NonNull ConstraintLayout rvTitle, @NonNull TextView tvLocation,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.ivAddCity = ivAddCity;
    this.ivBg = ivBg;
    this.ivEffect = ivEffect;
    this.ivLoc = ivLoc;
    this.ivSetting = ivSetting;
    this.llRound = llRound;
    this.navView = navView;
    this.rvTitle = rvTitle;
    this.tvLocation = tvLocation;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WfActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, leaving the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WfActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false; the addView call attaches the root when asked, and that
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.wf_activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WfActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup below sets id first, so a break leaves id naming the missing view for the
    // message after the block.
    missingId: {
      // The drawer is the root view rather than a child, so it is taken by a direct cast instead
      // of a lookup. A root of any other type throws ClassCastException here, before any child is
      // searched.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;
      id = R.id.iv_add_city;
      // Each lookup result is assigned to the declared type, so a view found with the right id but
      // the wrong class throws ClassCastException instead of reporting a missing id.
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

      id = R.id.nav_view;
      // The NavigationView must be found under the root like the other children; it is not the
      // drawer itself.
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.rv_title;
      ConstraintLayout rvTitle = ViewBindings.findChildViewById(rootView, id);
      if (rvTitle == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.view_pager;
      // Last lookup: if the ViewPager is the only view missing, every earlier check has passed and
      // the message names view_pager.
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as the already cast drawerLayout.
      return new WfActivityMainBinding((DrawerLayout) rootView, drawerLayout, ivAddCity, ivBg,
          ivEffect, ivLoc, ivSetting, llRound, navView, rvTitle, tvLocation, viewPager);
    }
    // Reached only by a break, with id holding the first id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
