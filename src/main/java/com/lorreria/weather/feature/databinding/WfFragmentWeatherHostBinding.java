/*
 * Binds the weather entry layout, R.layout.wf_fragment_weather_host: a FrameLayout root holding the
 * included home shell and, above it, the overlay container for the add-city page. bind finds the
 * overlay, then finds the included shell by its include id and binds it with WfFragmentHomeBinding,
 * so a missing view inside the shell is reported by that binding.
 */
package com.lorreria.weather.feature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorreria.weather.feature.R;

public final class WfFragmentWeatherHostBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Container of the add-city page; it lies above the shell and starts hidden.
   */
  @NonNull
  public final FrameLayout flAddCityOverlay;

  /**
   * Binding of the included wf_fragment_home layout, whose include tag carries the id shell.
   */
  @NonNull
  public final WfFragmentHomeBinding shell;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private WfFragmentWeatherHostBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flAddCityOverlay, @NonNull WfFragmentHomeBinding shell) {
    this.rootView = rootView;
    this.flAddCityOverlay = flAddCityOverlay;
    this.shell = shell;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WfFragmentWeatherHostBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, leaving the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WfFragmentWeatherHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false; the addView call attaches the root when asked, and that
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.wf_fragment_weather_host, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WfFragmentWeatherHostBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup below sets id first, so a break leaves id naming the missing view for the
    // message after the block.
    missingId: {
      id = R.id.fl_add_city_overlay;
      FrameLayout flAddCityOverlay = ViewBindings.findChildViewById(rootView, id);
      if (flAddCityOverlay == null) {
        break missingId;
      }

      id = R.id.shell;
      // The include's root carries the include id; its own children are bound by the nested
      // binding, which throws for any of them that is missing.
      View shell = ViewBindings.findChildViewById(rootView, id);
      if (shell == null) {
        break missingId;
      }
      WfFragmentHomeBinding binding_shell = WfFragmentHomeBinding.bind(shell);

      return new WfFragmentWeatherHostBinding((FrameLayout) rootView, flAddCityOverlay,
          binding_shell);
    }
    // Reached only by a break, with id holding the first id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
