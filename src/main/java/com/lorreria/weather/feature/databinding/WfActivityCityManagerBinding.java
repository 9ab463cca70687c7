/*
 * Binds the city-manager layout R.layout.wf_activity_city_manager: one list of the project's
 * SwipeDeleteRecyclerView type and one plain RecyclerView under a LinearLayout root. inflate
 * creates the layout and passes its root to bind. bind looks up recycleView and then rvLocal, and
 * throws a NullPointerException naming the first id it cannot find. As a result, a returned
 * binding never holds a null view.
 */
package com.lorreria.weather.feature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorreria.weather.feature.R;
import com.lorreria.weather.feature.support.lib.view.SwipeDeleteRecyclerView;

public final class WfActivityCityManagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwipeDeleteRecyclerView recycleView;

  @NonNull
  public final RecyclerView rvLocal;

  /**
   * Called only from bind once both lists are found.
   */
  private WfActivityCityManagerBinding(@NonNull LinearLayout rootView,
      @NonNull SwipeDeleteRecyclerView recycleView, @NonNull RecyclerView rvLocal) {
    this.rootView = rootView;
    this.recycleView = recycleView;
    this.rvLocal = rvLocal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WfActivityCityManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so getRoot() must be added to a container by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WfActivityCityManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params here; attaching happens separately, through addView.
    View root = inflater.inflate(R.layout.wf_activity_city_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WfActivityCityManagerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Before each lookup, id is updated so the error path after the block can name whichever view
    // was missing.
    missingId: {
      id = R.id.recycleView;
      // Because the result is assigned to SwipeDeleteRecyclerView, a view with this id of another
      // class fails with ClassCastException instead of the missing-view message.
      SwipeDeleteRecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.rvLocal;
      RecyclerView rvLocal = ViewBindings.findChildViewById(rootView, id);
      if (rvLocal == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new WfActivityCityManagerBinding((LinearLayout) rootView, recycleView, rvLocal);
    }
    // The name of the missing id is looked up through the root's Resources and placed in the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
