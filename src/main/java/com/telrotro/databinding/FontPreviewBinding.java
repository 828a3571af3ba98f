/*
 * Binds the font_preview layout, a RelativeLayout root with five required children. inflate builds
 * the tree from StyleIds.font_preview and passes the root to bind. bind looks up each child by ID
 * and throws at once, naming the ID, when one is missing; otherwise the private constructor stores
 * the views in final fields.
 */
package com.telrotro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrotro.resources.ResourceIds;
import com.telrotro.resources.StyleIds;

public final class FontPreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout previewFrame;

  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final ImageView selectedImage;

  @NonNull
  public final CardView previewCard;

  @NonNull
  public final TextView fontNameText;

  private FontPreviewBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout previewFrame,
      @NonNull ImageView previewImage, @NonNull ImageView selectedImage, @NonNull CardView previewCard,
      @NonNull TextView fontNameText) {
    this.rootView = rootView;
    this.previewFrame = previewFrame;
    this.previewImage = previewImage;
    this.selectedImage = selectedImage;
    this.previewCard = previewCard;
    this.fontNameText = fontNameText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Only this three-argument form exists, so callers always state a parent and whether to attach.
   * Passing false to the inflater keeps the returned View as the new root, and parent must be
   * non-null when attachToParent is true.
   */
  @NonNull
  public static FontPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(StyleIds.font_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FontPreviewBinding bind(@NonNull View rootView) {
    // Each check throws right away instead of breaking to a shared throw, so lookups stop at the
    // first missing ID in this order: preview_frame, preview_image, selected_image, preview_card,
    // font_name_text. For example, if both preview_image and preview_card are absent, only
    // preview_image is named.
    FrameLayout previewFrame = ViewBindings.findChildViewById(rootView, ResourceIds.preview_frame);
    if (previewFrame == null) {
      String missingId = rootView.getResources().getResourceName(ResourceIds.preview_frame);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    ImageView previewImage = ViewBindings.findChildViewById(rootView, ResourceIds.preview_image);
    if (previewImage == null) {
      String missingId = rootView.getResources().getResourceName(ResourceIds.preview_image);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    ImageView selectedImage = ViewBindings.findChildViewById(rootView, ResourceIds.selected_image);
    if (selectedImage == null) {
      String missingId = rootView.getResources().getResourceName(ResourceIds.selected_image);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    CardView previewCard = ViewBindings.findChildViewById(rootView, ResourceIds.preview_card);
    if (previewCard == null) {
      String missingId = rootView.getResources().getResourceName(ResourceIds.preview_card);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    TextView fontNameText = ViewBindings.findChildViewById(rootView, ResourceIds.font_name_text);
    if (fontNameText == null) {
      String missingId = rootView.getResources().getResourceName(ResourceIds.font_name_text);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is cast only after all five lookups pass, so a root that has every child but is not
    // a RelativeLayout throws ClassCastException here.
    return new FontPreviewBinding((RelativeLayout) rootView, previewFrame, previewImage, selectedImage,
        previewCard, fontNameText);
  }
}
