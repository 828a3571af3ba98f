/*
 * Holds the views of the sound_list_item layout: a ConstraintLayout root with three required
 * ImageViews and an included ad layout that gets its own AdContainerBinding. bind first passes the
 * view under ad_container to AdContainerBinding.bind, so that view must be a RelativeLayout
 * holding banner_frame and overlay_view. It then finds the three images and throws at the first
 * missing ID. The constructor stores each found object under two names, so both sets of fields
 * point at the same views.
 */
package com.telrotro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrotro.resources.ResourceIds;
import com.telrotro.resources.StyleIds;

public final class SoundListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdContainerBinding adContainer;

  @NonNull
  public final ImageView selectedImage;

  @NonNull
  public final ImageView playImage;

  @NonNull
  public final ImageView lockImage;

  /**
   * The names the sound adapters use, for the same views as adContainer, playImage, selectedImage
   * and lockImage.
   */
  @NonNull
  public final AdContainerBinding includedLayout;

  @NonNull
  public final ImageView imgPreview;

  @NonNull
  public final ImageView imgSelected;

  @NonNull
  public final ImageView imgVip;

  /**
   * Takes five arguments but fills nine fields. The four alias assignments reuse the same objects,
   * so no view is looked up twice.
   */
  private SoundListItemBinding(@NonNull ConstraintLayout rootView, @NonNull AdContainerBinding adContainer,
      @NonNull ImageView selectedImage, @NonNull ImageView playImage, @NonNull ImageView lockImage) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.selectedImage = selectedImage;
    this.playImage = playImage;
    this.lockImage = lockImage;
    this.includedLayout = adContainer;
    this.imgPreview = playImage;
    this.imgSelected = selectedImage;
    this.imgVip = lockImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Only this three-argument form exists. The inflater returns the new root because it never
   * attaches, and parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static SoundListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(StyleIds.sound_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SoundListItemBinding bind(@NonNull View rootView) {
    // A failure inside AdContainerBinding.bind, such as a missing banner_frame, throws from there
    // before selected_image is looked up, and its message names that inner ID.
    View adContainerView = ViewBindings.findChildViewById(rootView, ResourceIds.ad_container);
    if (adContainerView == null) {
      String missingId = rootView.getResources().getResourceName(ResourceIds.ad_container);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The included ad layout gets its own binding.
    AdContainerBinding adContainer = AdContainerBinding.bind(adContainerView);

    ImageView selectedImage = ViewBindings.findChildViewById(rootView, ResourceIds.selected_image);
    if (selectedImage == null) {
      String missingId = rootView.getResources().getResourceName(ResourceIds.selected_image);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    ImageView playImage = ViewBindings.findChildViewById(rootView, ResourceIds.play_image);
    if (playImage == null) {
      String missingId = rootView.getResources().getResourceName(ResourceIds.play_image);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    ImageView lockImage = ViewBindings.findChildViewById(rootView, ResourceIds.lock_image);
    if (lockImage == null) {
      String missingId = rootView.getResources().getResourceName(ResourceIds.lock_image);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root cast runs last, after the nested binding and all three image lookups have
    // succeeded.
    return new SoundListItemBinding((ConstraintLayout) rootView, adContainer, selectedImage, playImage, lockImage);
  }
}
