/*
 * Binds the 15-day section, R.layout.wf_layout_forecast_15d, which holds one horizontal
 * RecyclerView. The weather page binds it by passing its own root, so the root is kept as a plain
 * View and never cast. A missing list is named in a NullPointerException.
 */
package com.lorreria.weather.feature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorreria.weather.feature.R;

public final class WfLayoutForecast15dBinding implements ViewBinding {
  /**
   * Declared as View: this layout is included in a page layout, and the page's own root is what
   * callers pass to bind, so the root can be of any type.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView rvForecast15;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private WfLayoutForecast15dBinding(@NonNull View rootView, @NonNull RecyclerView rvForecast15) {
    this.rootView = rootView;
    this.rvForecast15 = rvForecast15;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WfLayoutForecast15dBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, leaving the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WfLayoutForecast15dBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false; the addView call attaches the root when asked, and that
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.wf_layout_forecast_15d, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WfLayoutForecast15dBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup below sets id first, so a break leaves id naming the missing view for the
    // message after the block.
    missingId: {
      id = R.id.rv_forecast15;
      RecyclerView rvForecast15 = ViewBindings.findChildViewById(rootView, id);
      if (rvForecast15 == null) {
        break missingId;
      }

      return new WfLayoutForecast15dBinding(rootView, rvForecast15);
    }
    // Reached only by a break, with id holding the first id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
