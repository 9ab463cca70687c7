/*
 * Binds the 24-hour section, R.layout.wf_layout_forecast_hourly: the temperature range label and
 * the hourly chart, which sits in a horizontal scroller. The weather page binds it by passing its
 * own root, so the root is kept as a plain View and never cast. A missing chart or label is named
 * in a NullPointerException.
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
import com.lorreria.weather.feature.view.horizonview.HourlyForecastView;

public final class WfLayoutForecastHourlyBinding implements ViewBinding {
  /**
   * Declared as View: this layout is included in a page layout, and the page's own root is what
   * callers pass to bind, so the root can be of any type.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final HourlyForecastView hourly;

  @NonNull
  public final TextView tvLineTmpRange;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private WfLayoutForecastHourlyBinding(@NonNull View rootView, @NonNull HourlyForecastView hourly,
      @NonNull TextView tvLineTmpRange) {
    this.rootView = rootView;
    this.hourly = hourly;
    this.tvLineTmpRange = tvLineTmpRange;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WfLayoutForecastHourlyBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, leaving the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WfLayoutForecastHourlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false; the addView call attaches the root when asked, and that
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.wf_layout_forecast_hourly, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WfLayoutForecastHourlyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup below sets id first, so a break leaves id naming the missing view for the
    // message after the block.
    missingId: {
      id = R.id.hourly;
      HourlyForecastView hourly = ViewBindings.findChildViewById(rootView, id);
      if (hourly == null) {
        break missingId;
      }

      id = R.id.tv_line_tmp_range;
      TextView tvLineTmpRange = ViewBindings.findChildViewById(rootView, id);
      if (tvLineTmpRange == null) {
        break missingId;
      }

      return new WfLayoutForecastHourlyBinding(rootView, hourly, tvLineTmpRange);
    }
    // Reached only by a break, with id holding the first id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
