/*
 * Binds the sun and moon section, R.layout.wf_layout_sun_moon: a sunrise/sunset arc, a
 * moonrise/moonset arc and the moon phase label. Both the weather page and the day-detail page
 * include it and bind it by passing their own root, which are of different types, so the root is
 * kept as a plain View and never cast. The first missing view is named in a NullPointerException.
 */
package com.lorreria.weather.feature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorreria.weather.feature.R;
import com.lorreria.weather.feature.view.sunmoon.MoonView;
import com.lorreria.weather.feature.view.sunmoon.SunView;

public final class WfLayoutSunMoonBinding implements ViewBinding {
  /**
   * Declared as View: this layout is included in a page layout, and the page's own root is what
   * callers pass to bind, so the root can be of any type.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final MoonView moonView;

  @NonNull
  public final SunView sunView;

  @NonNull
  public final TextView tvMoonPhrase;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private WfLayoutSunMoonBinding(@NonNull View rootView, @NonNull MoonView moonView,
      @NonNull SunView sunView, @NonNull TextView tvMoonPhrase) {
    this.rootView = rootView;
    this.moonView = moonView;
    this.sunView = sunView;
    this.tvMoonPhrase = tvMoonPhrase;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WfLayoutSunMoonBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, leaving the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WfLayoutSunMoonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false; the addView call attaches the root when asked, and that
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.wf_layout_sun_moon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WfLayoutSunMoonBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup below sets id first, so a break leaves id naming the missing view for the
    // message after the block.
    missingId: {
      id = R.id.moon_view;
      MoonView moonView = ViewBindings.findChildViewById(rootView, id);
      if (moonView == null) {
        break missingId;
      }

      id = R.id.sun_view;
      SunView sunView = ViewBindings.findChildViewById(rootView, id);
      if (sunView == null) {
        break missingId;
      }

      id = R.id.tv_moon_phrase;
      TextView tvMoonPhrase = ViewBindings.findChildViewById(rootView, id);
      if (tvMoonPhrase == null) {
        break missingId;
      }

      return new WfLayoutSunMoonBinding(rootView, moonView, sunView, tvMoonPhrase);
    }
    // Reached only by a break, with id holding the first id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
