/*
 * Stand-in for Material Components' NavigationView, which is not served here. Only the weather
 * feature's unused main layout (wf_activity_main) and its binding name it, so it is a plain
 * FrameLayout with the constructors the layout inflater calls.
 */
package com.google.android.material.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NavigationView extends FrameLayout {
  public NavigationView(Context context) {
    super(context);
  }

  public NavigationView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
