/*
 * Binds one day's detail page, R.layout.wf_fragment_weather_detail: a NestedScrollView root around
 * the day icon, the condition and temperature texts, four detail labels, the included sun and moon
 * section and a banner container. The sun and moon views are bound separately by passing this root
 * to WfLayoutSunMoonBinding. bind names the first missing id in a NullPointerException.
 */
package com.lorreria.weather.feature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorreria.weather.feature.R;
import com.lorreria.weather.feature.view.plugin.PluginImageView;

public final class WfFragmentWeatherDetailBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final FrameLayout detailBanner;

  @NonNull
  public final PluginImageView iv3fDay;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvFeelTemp;

  @NonNull
  public final TextView tvHumidity;

  @NonNull
  public final TextView tvPressure;

  @NonNull
  public final TextView tvTemp;

  @NonNull
  public final TextView tvWindScale;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private WfFragmentWeatherDetailBinding(@NonNull NestedScrollView rootView,
      @NonNull FrameLayout detailBanner, @NonNull PluginImageView iv3fDay, @NonNull TextView tvDesc,
      @NonNull TextView tvFeelTemp, @NonNull TextView tvHumidity, @NonNull TextView tvPressure,
      @NonNull TextView tvTemp, @NonNull TextView tvWindScale) {
    this.rootView = rootView;
    this.detailBanner = detailBanner;
    this.iv3fDay = iv3fDay;
    this.tvDesc = tvDesc;
    this.tvFeelTemp = tvFeelTemp;
    this.tvHumidity = tvHumidity;
    this.tvPressure = tvPressure;
    this.tvTemp = tvTemp;
    this.tvWindScale = tvWindScale;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static WfFragmentWeatherDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, leaving the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WfFragmentWeatherDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false; the addView call attaches the root when asked, and that
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.wf_fragment_weather_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WfFragmentWeatherDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup below sets id first, so a break leaves id naming the missing view for the
    // message after the block.
    missingId: {
      id = R.id.detail_banner;
      FrameLayout detailBanner = ViewBindings.findChildViewById(rootView, id);
      if (detailBanner == null) {
        break missingId;
      }

      id = R.id.iv_3f_day;
      PluginImageView iv3fDay = ViewBindings.findChildViewById(rootView, id);
      if (iv3fDay == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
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

      id = R.id.tv_temp;
      TextView tvTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvTemp == null) {
        break missingId;
      }

      id = R.id.tv_wind_scale;
      TextView tvWindScale = ViewBindings.findChildViewById(rootView, id);
      if (tvWindScale == null) {
        break missingId;
      }

      return new WfFragmentWeatherDetailBinding((NestedScrollView) rootView, detailBanner, iv3fDay,
          tvDesc, tvFeelTemp, tvHumidity, tvPressure, tvTemp, tvWindScale);
    }
    // Reached only by a break, with id holding the first id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
