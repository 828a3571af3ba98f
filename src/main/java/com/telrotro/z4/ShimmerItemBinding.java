/*
 * Binds the views of the shimmer item layout, eighteen required children under a ConstraintLayout
 * root, to typed fields. inflate loads the layout and passes its root to bind, which looks up each
 * child by ID in a fixed order inside a labeled block. If every child is found, a new binding is
 * built; the first missing child breaks out, and a NullPointerException names that ID's resource.
 * The fields are final and set once in the private constructor, so a binding refers to views found
 * under one root.
 */
package com.telrotro.z4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrotro.app.LayoutIds;
import com.telrotro.app.ViewIds;
import com.google.android.material.imageview.ShapeableImageView;
import com.selrabex.common.utilities.ads.shimmer.ShimmerFrameLayout;

public final class ShimmerItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view that was passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final ConstraintLayout middleLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final View separatorTop;

  @NonNull
  public final View separatorBottom;

  @NonNull
  public final ShapeableImageView thumbnail;

  @NonNull
  public final View overlay;

  @NonNull
  public final View dividerBottom;

  /**
   * Private: bind is the only caller, and it calls this only after checking every view for null.
   */
  private ShimmerItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
      @NonNull FrameLayout container, @NonNull AppCompatImageView icon,
      @NonNull ShapeableImageView avatar, @NonNull TextView subtitleText,
      @NonNull TextView descriptionText, @NonNull TextView priceText,
      @NonNull ConstraintLayout topLayout, @NonNull ShimmerFrameLayout shimmerLayout,
      @NonNull ConstraintLayout bottomLayout, @NonNull ConstraintLayout middleLayout,
      @NonNull View divider, @NonNull ConstraintLayout footerLayout, @NonNull View separatorTop,
      @NonNull View separatorBottom, @NonNull ShapeableImageView thumbnail, @NonNull View overlay,
      @NonNull View dividerBottom) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.container = container;
    this.icon = icon;
    this.avatar = avatar;
    this.subtitleText = subtitleText;
    this.descriptionText = descriptionText;
    this.priceText = priceText;
    this.topLayout = topLayout;
    this.shimmerLayout = shimmerLayout;
    this.bottomLayout = bottomLayout;
    this.middleLayout = middleLayout;
    this.divider = divider;
    this.footerLayout = footerLayout;
    this.separatorTop = separatorTop;
    this.separatorBottom = separatorBottom;
    this.thumbnail = thumbnail;
    this.overlay = overlay;
    this.dividerBottom = dividerBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShimmerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates without a parent and never attaches, so the root gets no
    // layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShimmerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching, when asked, is done by addView below, which
    // needs a non-null parent.
    View root = inflater.inflate(LayoutIds.shimmerItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShimmerItemBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so after a break it still holds the ID that was not found.
    int id;
    missingId: {
      id = ViewIds.itemTitleText;
      // Lookups run top to bottom and stop at the first null. If both itemIcon and itemOverlay are
      // missing, only itemIcon is reported, because it is checked third.
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.itemContainer;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.itemIcon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.itemAvatar;
      ShapeableImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = ViewIds.itemSubtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.itemDescriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = ViewIds.itemPriceText;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = ViewIds.itemTopLayout;
      ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = ViewIds.itemShimmerLayout;
      // Each assignment casts the found view to the declared type, so a view of the wrong class
      // under this ID throws ClassCastException instead of the missing-ID error.
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = ViewIds.itemBottomLayout;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = ViewIds.itemMiddleLayout;
      ConstraintLayout middleLayout = ViewBindings.findChildViewById(rootView, id);
      if (middleLayout == null) {
        break missingId;
      }

      id = ViewIds.itemDivider;
      // divider, separatorTop, separatorBottom, overlay and dividerBottom are plain View lookups,
      // so a view of any type under those IDs passes.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.itemFooterLayout;
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = ViewIds.itemSeparatorTop;
      View separatorTop = ViewBindings.findChildViewById(rootView, id);
      if (separatorTop == null) {
        break missingId;
      }

      id = ViewIds.itemSeparatorBottom;
      View separatorBottom = ViewBindings.findChildViewById(rootView, id);
      if (separatorBottom == null) {
        break missingId;
      }

      id = ViewIds.itemThumbnail;
      ShapeableImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = ViewIds.itemOverlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = ViewIds.itemDividerBottom;
      // This is the last check; passing it means the constructor call below receives no null view.
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups have succeeded; the root cast fails with
      // ClassCastException if the layout's root is not a ConstraintLayout.
      return new ShimmerItemBinding((ConstraintLayout) rootView, titleText, container, icon, avatar,
          subtitleText, descriptionText, priceText, topLayout, shimmerLayout, bottomLayout,
          middleLayout, divider, footerLayout, separatorTop, separatorBottom, thumbnail, overlay,
          dividerBottom);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
