/*
 * Wraps the included server-error panel. bind takes the panel root, finds its retry button and
 * returns a binding whose rootView and clNoservererror point to the same view. No inflate exists
 * here, so bind on an already inflated view is the only way to get an instance.
 */
package com.telrotro.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import font.keyboard.fonts.Keyboard.fonts.text.R;

/**
 * Binds layout_cricket_server_error (included by activity_cricket_live_score): the server error
 * panel, which is its own root, and its retry button.
 */
public final class LayoutCricketServerErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout clNoservererror;

  @NonNull
  public final Button btnRetry;

  private LayoutCricketServerErrorBinding(@NonNull LinearLayout rootView, @NonNull Button btnRetry) {
    this.rootView = rootView;
    // Root and panel are one LinearLayout, so hiding clNoservererror hides everything this binding
    // holds, retry button included.
    this.clNoservererror = rootView;
    this.btnRetry = btnRetry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCricketServerErrorBinding bind(@NonNull View rootView) {
    // This id is looked up only under this panel's root, so the other panel's retry button cannot
    // be picked up here.
    Button btnRetry = ViewBindings.findChildViewById(rootView, R.id.btnRetry);
    if (btnRetry == null) {
      String missingId = rootView.getResources().getResourceName(R.id.btnRetry);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new LayoutCricketServerErrorBinding((LinearLayout) rootView, btnRetry);
  }
}
