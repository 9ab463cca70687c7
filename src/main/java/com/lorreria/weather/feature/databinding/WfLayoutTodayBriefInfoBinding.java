/*
 * Binds the brief-info section, R.layout.wf_layout_today_brief_info: a clickable row holding
 * humidity, wind, pressure and temperature labels. The weather page includes this layout and binds
 * it by passing its own root, so the root is kept as a plain View and never cast. bind looks up the
 * row and its four labels below whatever root it is given and names the first missing id in a
 * NullPointerException.
 */
package com.lorreria.weather.feature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorreria.weather.feature.R;

public final class WfLayoutTodayBriefInfoBinding implements ViewBinding {
  /**
   * Declared as View: this layout is included in a page layout, and the page's own root is what
   * callers pass to bind, so the root can be of any type.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout briefContainer;

  @NonNull
  public final TextView tvFeelTemp;

  @NonNull
  public final TextView tvHumidity;

  @NonNull
  public final TextView tvPressure;

  @NonNull
  public final TextView tvWindScale;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private WfLayoutTodayBriefInfoBinding(@NonNull View rootView,
      @NonNull LinearLayout briefContainer, @NonNull TextView tvFeelTemp,
      @NonNull TextView tvHumidity, @NonNull TextView tvPressure, @NonNull TextView tvWindScale) {
    this.rootView = rootView;
    this.briefContainer = briefContainer;
    this.tvFeelTemp = tvFeelTemp;
    this.tvHumidity = tvHumidity;
    this.tvPressure = tvPressure;
    this.tvWindScale = tvWindScale;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WfLayoutTodayBriefInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, leaving the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WfLayoutTodayBriefInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false; the addView call attaches the root when asked, and that
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.wf_layout_today_brief_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WfLayoutTodayBriefInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup below sets id first, so a break leaves id naming the missing view for the
    // message after the block.
    missingId: {
      id = R.id.brief_container;
      LinearLayout briefContainer = ViewBindings.findChildViewById(rootView, id);
      if (briefContainer == null) {
        break missingId;
      }

      id = R.id.tv_feel_temp;
      TextView tvFeelTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvFeelTemp == null) {
        break missingId;
      }

      id = R.id.tv_humidity;
      TextView tvHumidity = ViewBindings.findChildViewById(rootView, id);
      if (tvHumidity == null) {
        break missingId;
      }

      id = R.id.tv_pressure;
      TextView tvPressure = ViewBindings.findChildViewById(rootView, id);
      if (tvPressure == null) {
        break missingId;
      }

      id = R.id.tv_wind_scale;
      TextView tvWindScale = ViewBindings.findChildViewById(rootView, id);
      if (tvWindScale == null) {
        break missingId;
      }

      return new WfLayoutTodayBriefInfoBinding(rootView, briefContainer, tvFeelTemp, tvHumidity,
          tvPressure, tvWindScale);
    }
    // Reached only by a break, with id holding the first id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
