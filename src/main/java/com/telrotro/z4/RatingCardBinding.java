/*
 * Binds the views of the rating card layout to typed fields, either for the layout inflated here
 * or for a view tree passed in. inflate loads the layout and hands the root to bind. bind looks up
 * each of eight required children by ID in a fixed order and builds the binding only when all of
 * them are found. The first missing child ends the search and raises a NullPointerException naming
 * that ID's resource, so a layout lacking a view fails at bind time rather than later, when the
 * view is used.
 */
package com.telrotro.z4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.base_module.back.CustomRatingBar;
import com.telrotro.app.LayoutIds;
import com.telrotro.app.ViewIds;

public final class RatingCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final CustomRatingBar ratingBar;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final AppCompatTextView primaryText;

  @NonNull
  public final AppCompatTextView actionText;

  /**
   * Private: instances come only from bind, which has already checked each argument for null.
   */
  private RatingCardBinding(@NonNull CardView rootView, @NonNull AppCompatTextView titleText,
      @NonNull AppCompatTextView subtitleText, @NonNull Guideline guideline,
      @NonNull AppCompatImageView imageView, @NonNull CustomRatingBar ratingBar,
      @NonNull ConstraintLayout contentLayout, @NonNull AppCompatTextView primaryText,
      @NonNull AppCompatTextView actionText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.guideline = guideline;
    this.imageView = imageView;
    this.ratingBar = ratingBar;
    this.contentLayout = contentLayout;
    this.primaryText = primaryText;
    this.actionText = actionText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RatingCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RatingCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from the parent without
    // attaching the view; it is attached below by hand when asked. If attachToParent is true,
    // parent must not be null.
    View root = inflater.inflate(LayoutIds.ratingCard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RatingCardBinding bind(@NonNull View rootView) {
    // id always holds the last ID tried, so after a break it names the first view that was
    // missing.
    int id;
    // Each lookup that returns null breaks out of this block to the throw below; only a full set
    // of views reaches the return.
    missingId: {
      id = ViewIds.ratingTitleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.ratingSubtitleText;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.ratingGuideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = ViewIds.ratingImageView;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ViewIds.ratingBar;
      CustomRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = ViewIds.ratingContentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.ratingPrimaryText;
      AppCompatTextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = ViewIds.ratingActionText;
      AppCompatTextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      // The root is cast to CardView, so a root of another type fails with a ClassCastException
      // rather than the missing-ID error.
      return new RatingCardBinding((CardView) rootView, titleText, subtitleText, guideline,
          imageView, ratingBar, contentLayout, primaryText, actionText);
    }
    // Example: if ratingGuideline is absent, the two checks before it pass, id is left at
    // ratingGuideline, and the message ends with that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
