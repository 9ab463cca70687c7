/*
 * Binds the login layout R.layout.wf_activity_login to typed fields: two ImageViews, btnLogin and
 * ivAvatar, and a TextView, tvName, under a ConstraintLayout root. inflate builds the layout and
 * hands its root to bind. bind resolves the three children in order and throws a
 * NullPointerException with the first missing id. Otherwise it returns a binding whose fields are
 * all non-null.
 */
package com.lorreria.weather.feature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorreria.weather.feature.R;

public final class WfActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * btnLogin is an ImageView, not a Button, so any code that uses it must treat it as an
   * ImageView.
   */
  @NonNull
  public final ImageView btnLogin;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvName;

  /**
   * Reachable only through bind after all lookups succeed.
   */
  private WfActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnLogin,
      @NonNull ImageView ivAvatar, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.ivAvatar = ivAvatar;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WfActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WfActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the addView below does, and only when attachToParent is true, in
    // which case parent must not be null.
    View root = inflater.inflate(R.layout.wf_activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WfActivityLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null lookup breaks out with id still pointing at that view, so the error path can name it.
    // Views after the missing one are not searched.
    missingId: {
      id = R.id.btnLogin;
      ImageView btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only once all three children are known.
      return new WfActivityLoginBinding((ConstraintLayout) rootView, btnLogin, ivAvatar, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
