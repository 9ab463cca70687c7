/*
 * Holds typed references to the views of the about-screen layout so callers can reach them without
 * looking them up again. An instance comes from inflate, which builds R.layout.wf_activity_about
 * and passes its root to bind, or from bind on a view that already holds that layout. bind finds
 * all seven child views by id and either returns a fully filled binding or throws, so every public
 * field is non-null once an instance exists. Apart from these final references the binding keeps
 * no state.
 */
package com.lorreria.weather.feature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorreria.weather.feature.R;

public final class WfActivityAboutBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot; it has type LinearLayout only because bind casts the
   * passed view to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAbout1;

  @NonNull
  public final RelativeLayout rlDisclaimer;

  @NonNull
  public final RelativeLayout rvHua;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final TextView tvVersionNum;

  @NonNull
  public final TextView tvWebSit;

  /**
   * Private, so bind is the only way to build an instance, which keeps the rule that every view
   * was found before construction.
   */
  private WfActivityAboutBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAbout1,
      @NonNull RelativeLayout rlDisclaimer, @NonNull RelativeLayout rvHua,
      @NonNull TextView tvAppName, @NonNull TextView tvVersion, @NonNull TextView tvVersionNum,
      @NonNull TextView tvWebSit) {
    this.rootView = rootView;
    this.ivAbout1 = ivAbout1;
    this.rlDisclaimer = rlDisclaimer;
    this.rvHua = rvHua;
    this.tvAppName = tvAppName;
    this.tvVersion = tvVersion;
    this.tvVersionNum = tvVersionNum;
    this.tvWebSit = tvWebSit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WfActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WfActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater uses parent only to build layout params and
    // the attaching happens below. Passing attachToParent as true with a null parent therefore
    // fails at addView.
    View root = inflater.inflate(R.layout.wf_activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WfActivityAboutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so when a lookup returns null and control breaks out, id still
    // holds the missing view's id. The lookups run in field order, so only the first absent view
    // is reported, e.g. if both rv_hua and tv_version are absent, the message names rv_hua.
    missingId: {
      id = R.id.iv_about1;
      ImageView ivAbout1 = ViewBindings.findChildViewById(rootView, id);
      if (ivAbout1 == null) {
        break missingId;
      }

      id = R.id.rlDisclaimer;
      RelativeLayout rlDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (rlDisclaimer == null) {
        break missingId;
      }

      id = R.id.rv_hua;
      RelativeLayout rvHua = ViewBindings.findChildViewById(rootView, id);
      if (rvHua == null) {
        break missingId;
      }

      id = R.id.tv_app_name;
      TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.tv_version_num;
      TextView tvVersionNum = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionNum == null) {
        break missingId;
      }

      id = R.id.tvWebSit;
      TextView tvWebSit = ViewBindings.findChildViewById(rootView, id);
      if (tvWebSit == null) {
        break missingId;
      }

      // Throws ClassCastException if the passed root is not a LinearLayout, even when all seven
      // children were found.
      return new WfActivityAboutBinding((LinearLayout) rootView, ivAbout1, rlDisclaimer, rvHua,
          tvAppName, tvVersion, tvVersionNum, tvWebSit);
    }
    // Reached only by a break; the resource name of the failing id becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
