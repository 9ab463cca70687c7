/*
 * Binds one city's weather page, R.layout.wf_fragment_weather: a SwipeRefreshLayout root around a
 * scrolling column with the current conditions, the warning flipper, the 3-day grid, the life index
 * list and four banner containers. The five section layouts it includes (brief info, hourly, 15
 * days, air quality, sun and moon) are bound separately by passing this root to their own bind.
 * inflate builds the layout and bind looks up twelve children in a fixed order; the first one
 * missing is named in a NullPointerException.
 */
package com.lorreria.weather.feature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorreria.weather.feature.R;

public final class WfFragmentWeatherBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final ViewFlipper alarmFlipper;

  @NonNull
  public final FrameLayout homeBanner1;

  @NonNull
  public final FrameLayout homeBanner2;

  @NonNull
  public final FrameLayout homeBanner3;

  @NonNull
  public final FrameLayout homeBanner4;

  @NonNull
  public final RecyclerView lifeIndicatorRecyclerview;

  @NonNull
  public final RecyclerView rvForecast3;

  /**
   * Same object as the root; the pull-to-refresh container wraps the whole page.
   */
  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  @NonNull
  public final TextView tvAirCondition;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvTodayCond;

  @NonNull
  public final TextView tvTodayTmp;

  @NonNull
  public final TextView tvUnit;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private WfFragmentWeatherBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull ViewFlipper alarmFlipper, @NonNull FrameLayout homeBanner1,
      @NonNull FrameLayout homeBanner2, @NonNull FrameLayout homeBanner3,
      @NonNull FrameLayout homeBanner4, @NonNull RecyclerView lifeIndicatorRecyclerview,
      @NonNull RecyclerView rvForecast3, @NonNull SwipeRefreshLayout swipeLayout,
      @NonNull TextView tvAirCondition, @NonNull TextView tvDate, @NonNull TextView tvTodayCond,
      @NonNull TextView tvTodayTmp, @NonNull TextView tvUnit) {
    this.rootView = rootView;
    this.alarmFlipper = alarmFlipper;
    this.homeBanner1 = homeBanner1;
    this.homeBanner2 = homeBanner2;
    this.homeBanner3 = homeBanner3;
    this.homeBanner4 = homeBanner4;
    this.lifeIndicatorRecyclerview = lifeIndicatorRecyclerview;
    this.rvForecast3 = rvForecast3;
    this.swipeLayout = swipeLayout;
    this.tvAirCondition = tvAirCondition;
    this.tvDate = tvDate;
    this.tvTodayCond = tvTodayCond;
    this.tvTodayTmp = tvTodayTmp;
    this.tvUnit = tvUnit;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WfFragmentWeatherBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, leaving the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WfFragmentWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false; the addView call attaches the root when asked, and that
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.wf_fragment_weather, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WfFragmentWeatherBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup below sets id first, so a break leaves id naming the missing view for the
    // message after the block.
    missingId: {
      id = R.id.alarm_flipper;
      ViewFlipper alarmFlipper = ViewBindings.findChildViewById(rootView, id);
      if (alarmFlipper == null) {
        break missingId;
      }

      id = R.id.home_banner1;
      FrameLayout homeBanner1 = ViewBindings.findChildViewById(rootView, id);
      if (homeBanner1 == null) {
        break missingId;
      }

      id = R.id.home_banner2;
      FrameLayout homeBanner2 = ViewBindings.findChildViewById(rootView, id);
      if (homeBanner2 == null) {
        break missingId;
      }

      id = R.id.home_banner3;
      FrameLayout homeBanner3 = ViewBindings.findChildViewById(rootView, id);
      if (homeBanner3 == null) {
        break missingId;
      }

      id = R.id.home_banner4;
      FrameLayout homeBanner4 = ViewBindings.findChildViewById(rootView, id);
      if (homeBanner4 == null) {
        break missingId;
      }

      id = R.id.life_indicator_recyclerview;
      RecyclerView lifeIndicatorRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (lifeIndicatorRecyclerview == null) {
        break missingId;
      }

      id = R.id.rv_forecast3;
      RecyclerView rvForecast3 = ViewBindings.findChildViewById(rootView, id);
      if (rvForecast3 == null) {
        break missingId;
      }

      // The refresh layout is the root view rather than a child, so it is taken by a direct cast
      // instead of a lookup.
      SwipeRefreshLayout swipeLayout = (SwipeRefreshLayout) rootView;
      id = R.id.tv_air_condition;
      TextView tvAirCondition = ViewBindings.findChildViewById(rootView, id);
      if (tvAirCondition == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_today_cond;
      TextView tvTodayCond = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayCond == null) {
        break missingId;
      }

      id = R.id.tv_today_tmp;
      TextView tvTodayTmp = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayTmp == null) {
        break missingId;
      }

      id = R.id.tv_unit;
      TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      return new WfFragmentWeatherBinding((SwipeRefreshLayout) rootView, alarmFlipper, homeBanner1,
          homeBanner2, homeBanner3, homeBanner4, lifeIndicatorRecyclerview, rvForecast3,
          swipeLayout, tvAirCondition, tvDate, tvTodayCond, tvTodayTmp, tvUnit);
    }
    // Reached only by a break, with id holding the first id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
