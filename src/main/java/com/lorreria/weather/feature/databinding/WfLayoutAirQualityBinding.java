/*
 * Binds the air-quality section, R.layout.wf_layout_air_quality: the AQI gauge and six pollutant
 * labels. The weather page binds it by passing its own root, so the root is kept as a plain View
 * and never cast. bind looks up the gauge and then the labels and names the first missing id in a
 * NullPointerException.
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
import com.lorreria.weather.feature.view.aqi.AirConditionView;

public final class WfLayoutAirQualityBinding implements ViewBinding {
  /**
   * Declared as View: this layout is included in a page layout, and the page's own root is what
   * callers pass to bind, so the root can be of any type.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AirConditionView airConditionView;

  @NonNull
  public final TextView tvTodayCo;

  @NonNull
  public final TextView tvTodayNo2;

  @NonNull
  public final TextView tvTodayO3;

  @NonNull
  public final TextView tvTodayPm10;

  @NonNull
  public final TextView tvTodayPm25;

  @NonNull
  public final TextView tvTodaySo2;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private WfLayoutAirQualityBinding(@NonNull View rootView,
      @NonNull AirConditionView airConditionView, @NonNull TextView tvTodayCo,
      @NonNull TextView tvTodayNo2, @NonNull TextView tvTodayO3, @NonNull TextView tvTodayPm10,
      @NonNull TextView tvTodayPm25, @NonNull TextView tvTodaySo2) {
    this.rootView = rootView;
    this.airConditionView = airConditionView;
    this.tvTodayCo = tvTodayCo;
    this.tvTodayNo2 = tvTodayNo2;
    this.tvTodayO3 = tvTodayO3;
    this.tvTodayPm10 = tvTodayPm10;
    this.tvTodayPm25 = tvTodayPm25;
    this.tvTodaySo2 = tvTodaySo2;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WfLayoutAirQualityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, leaving the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WfLayoutAirQualityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false; the addView call attaches the root when asked, and that
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.wf_layout_air_quality, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WfLayoutAirQualityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup below sets id first, so a break leaves id naming the missing view for the
    // message after the block.
    missingId: {
      id = R.id.air_condition_view;
      AirConditionView airConditionView = ViewBindings.findChildViewById(rootView, id);
      if (airConditionView == null) {
        break missingId;
      }

      id = R.id.tv_today_co;
      TextView tvTodayCo = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayCo == null) {
        break missingId;
      }

      id = R.id.tv_today_no2;
      TextView tvTodayNo2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayNo2 == null) {
        break missingId;
      }

      id = R.id.tv_today_o3;
      TextView tvTodayO3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayO3 == null) {
        break missingId;
      }

      id = R.id.tv_today_pm10;
      TextView tvTodayPm10 = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayPm10 == null) {
        break missingId;
      }

      id = R.id.tv_today_pm25;
      TextView tvTodayPm25 = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayPm25 == null) {
        break missingId;
      }

      id = R.id.tv_today_so2;
      TextView tvTodaySo2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTodaySo2 == null) {
        break missingId;
      }

      return new WfLayoutAirQualityBinding(rootView, airConditionView, tvTodayCo, tvTodayNo2,
          tvTodayO3, tvTodayPm10, tvTodayPm25, tvTodaySo2);
    }
    // Reached only by a break, with id holding the first id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
