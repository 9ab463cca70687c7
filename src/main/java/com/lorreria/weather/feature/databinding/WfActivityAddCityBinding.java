/*
 * Binds the add-city layout, R.layout.wf_activity_add_city, to typed fields: a search box, a
 * history container and two RecyclerViews. inflate builds the layout and defers to bind, which
 * looks up each child by id in a fixed order. If any child is missing, construction stops and a
 * NullPointerException naming that id is thrown, so a returned binding always has all four views.
 */
package com.lorreria.weather.feature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorreria.weather.feature.R;

public final class WfActivityAddCityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoCompleteTextView etSearch;

  @NonNull
  public final LinearLayout llHistory;

  @NonNull
  public final RecyclerView rvSearch;

  @NonNull
  public final RecyclerView rvTopCity;

  /**
   * Reachable only from bind, after every lookup has succeeded.
   */
  private WfActivityAddCityBinding(@NonNull LinearLayout rootView,
      @NonNull AutoCompleteTextView etSearch, @NonNull LinearLayout llHistory,
      @NonNull RecyclerView rvSearch, @NonNull RecyclerView rvTopCity) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.llHistory = llHistory;
    this.rvSearch = rvSearch;
    this.rvTopCity = rvTopCity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WfActivityAddCityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WfActivityAddCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params; attaching, when requested, is
    // done by the explicit addView that follows.
    View root = inflater.inflate(R.layout.wf_activity_add_city, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WfActivityAddCityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id that was
    // searched for, which the code after the block turns into a message.
    missingId: {
      id = R.id.et_search;
      // The generic lookup assigns the result to AutoCompleteTextView, so a view with this id but
      // another type fails with ClassCastException rather than the missing-view exception.
      AutoCompleteTextView etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ll_history;
      LinearLayout llHistory = ViewBindings.findChildViewById(rootView, id);
      if (llHistory == null) {
        break missingId;
      }

      id = R.id.rv_search;
      RecyclerView rvSearch = ViewBindings.findChildViewById(rootView, id);
      if (rvSearch == null) {
        break missingId;
      }

      id = R.id.rv_top_city;
      RecyclerView rvTopCity = ViewBindings.findChildViewById(rootView, id);
      if (rvTopCity == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all children are found.
      return new WfActivityAddCityBinding((LinearLayout) rootView, etSearch, llHistory, rvSearch,
          rvTopCity);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
