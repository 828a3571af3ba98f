/*
 * Binds a small layout: a RelativeLayout root holding a FrameLayout under banner_frame and a view
 * under overlay_view. There is no inflate method; bind runs on a view inflated elsewhere, such as
 * the ad_container view that SoundListItemBinding passes to it, and it throws at the first missing
 * ID.
 */
package com.telrotro.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrotro.resources.ResourceIds;

public final class AdContainerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final FrameLayout bannerFrame;

  @NonNull
  public final View overlayView;

  private AdContainerBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout container,
      @NonNull FrameLayout bannerFrame, @NonNull View overlayView) {
    this.rootView = rootView;
    this.container = container;
    this.bannerFrame = bannerFrame;
    this.overlayView = overlayView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdContainerBinding bind(@NonNull View rootView) {
    // The root view itself is the container.
    RelativeLayout container = (RelativeLayout) rootView;

    // The cast above runs first, so a root of another class throws ClassCastException before
    // either lookup. banner_frame is checked before overlay_view, and only the first missing one
    // is named.
    FrameLayout bannerFrame = ViewBindings.findChildViewById(rootView, ResourceIds.banner_frame);
    if (bannerFrame == null) {
      String missingId = rootView.getResources().getResourceName(ResourceIds.banner_frame);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    View overlayView = ViewBindings.findChildViewById(rootView, ResourceIds.overlay_view);
    if (overlayView == null) {
      String missingId = rootView.getResources().getResourceName(ResourceIds.overlay_view);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // container and the root passed here are the same object, so getRoot() and container return
    // one view.
    return new AdContainerBinding((RelativeLayout) rootView, container, bannerFrame, overlayView);
  }
}
