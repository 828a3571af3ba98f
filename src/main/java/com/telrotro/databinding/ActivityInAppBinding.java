/*
 * Binds the child views of one inflated screen layout to typed fields, so callers can reach each
 * one without their own lookups. inflate builds the view tree from the layout resource, optionally
 * adds it to a parent, and hands the root to bind. bind looks up each of the 36 child ids under
 * the root in a fixed order. It then either builds the object or throws, naming the first id it
 * could not find. Instances come only from bind, and nothing in them changes after construction.
 */
package com.telrotro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.balysv.materialripple.MaterialRippleLayout;
import com.telrotro.resources.ResourceIds;
import com.telrotro.resources.StyleIds;

/**
 * Implements ViewBinding so code that works with any binding can reach the root through getRoot.
 */
public final class ActivityInAppBinding implements ViewBinding {
  /**
   * The root of the inflated tree. It is typed as ConstraintLayout because bind casts the view it
   * receives to that type.
   */
  private final ConstraintLayout rootView;

  /**
   * Each public field is final and is set once by the private constructor from a lookup that bind
   * has already checked against null. Code holding a binding can use any field without a null
   * check.
   */
  public final AppCompatImageView appCompatImageView;

  public final MaterialRippleLayout firstRippleLayout;

  public final View view;

  public final ImageView firstImageView;

  public final RelativeLayout firstRelativeLayout;

  public final ImageView secondImageView;

  public final TextView firstTextView;

  public final TextView secondTextView;

  public final TextView thirdTextView;

  public final LinearLayout firstLinearLayout;

  public final LinearLayout secondLinearLayout;

  public final LinearLayout thirdLinearLayout;

  public final ConstraintLayout constraintLayout;

  public final RelativeLayout secondRelativeLayout;

  public final ProgressBar progressBar;

  public final MaterialRippleLayout secondRippleLayout;

  public final LinearLayout fourthLinearLayout;

  public final RelativeLayout thirdRelativeLayout;

  public final TextView fourthTextView;

  public final NestedScrollView scrollView;

  public final RelativeLayout fourthRelativeLayout;

  public final TextView fifthTextView;

  public final LinearLayout fifthLinearLayout;

  public final LinearLayout sixthLinearLayout;

  public final TextView sixthTextView;

  public final LinearLayout noNetworkLayout;

  public final Button closeButton;

  public final TextView skipText;

  public final Button continueButton;

  public final Button skipButton;

  public final Button backButton;

  public final Button linkButton;

  public final LinearLayout headerLayout;

  public final LinearLayout contentLayout;

  public final LinearLayout loadingLayout;

  public final TextView priceText;

  /**
   * Private, so bind is the only way to create an instance. It stores its 37 arguments without
   * checks and relies on bind having rejected nulls. Many parameters share a type, so the argument
   * order in bind's final call must match this list: a swap would compile but wire the wrong view
   * to a field.
   */
  private ActivityInAppBinding(ConstraintLayout rootView, AppCompatImageView appCompatImageView,
      MaterialRippleLayout firstRippleLayout, View view, ImageView firstImageView,
      RelativeLayout firstRelativeLayout, ImageView secondImageView, TextView firstTextView,
      TextView secondTextView, TextView thirdTextView, LinearLayout firstLinearLayout,
      LinearLayout secondLinearLayout, LinearLayout thirdLinearLayout, ConstraintLayout constraintLayout,
      RelativeLayout secondRelativeLayout, ProgressBar progressBar, MaterialRippleLayout secondRippleLayout,
      LinearLayout fourthLinearLayout, RelativeLayout thirdRelativeLayout, TextView fourthTextView,
      NestedScrollView scrollView, RelativeLayout fourthRelativeLayout, TextView fifthTextView,
      LinearLayout fifthLinearLayout, LinearLayout sixthLinearLayout, TextView sixthTextView,
      LinearLayout noNetworkLayout, Button closeButton, TextView skipText, Button continueButton,
      Button skipButton, Button backButton, Button linkButton, LinearLayout headerLayout,
      LinearLayout contentLayout, LinearLayout loadingLayout, TextView priceText) {
    this.rootView = rootView;
    this.appCompatImageView = appCompatImageView;
    this.firstRippleLayout = firstRippleLayout;
    this.view = view;
    this.firstImageView = firstImageView;
    this.firstRelativeLayout = firstRelativeLayout;
    this.secondImageView = secondImageView;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
    this.thirdTextView = thirdTextView;
    this.firstLinearLayout = firstLinearLayout;
    this.secondLinearLayout = secondLinearLayout;
    this.thirdLinearLayout = thirdLinearLayout;
    this.constraintLayout = constraintLayout;
    this.secondRelativeLayout = secondRelativeLayout;
    this.progressBar = progressBar;
    this.secondRippleLayout = secondRippleLayout;
    this.fourthLinearLayout = fourthLinearLayout;
    this.thirdRelativeLayout = thirdRelativeLayout;
    this.fourthTextView = fourthTextView;
    this.scrollView = scrollView;
    this.fourthRelativeLayout = fourthRelativeLayout;
    this.fifthTextView = fifthTextView;
    this.fifthLinearLayout = fifthLinearLayout;
    this.sixthLinearLayout = sixthLinearLayout;
    this.sixthTextView = sixthTextView;
    this.noNetworkLayout = noNetworkLayout;
    this.closeButton = closeButton;
    this.skipText = skipText;
    this.continueButton = continueButton;
    this.skipButton = skipButton;
    this.backButton = backButton;
    this.linkButton = linkButton;
    this.headerLayout = headerLayout;
    this.contentLayout = contentLayout;
    this.loadingLayout = loadingLayout;
    this.priceText = priceText;
  }

  /**
   * Returns the same root instance that was passed to bind, so it is an ancestor of every view
   * held in the fields.
   */
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment. The root then gets no layout params
   * from a parent, so whoever adds it later must supply them.
   */
  public static ActivityInAppBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it. With attachToParent true, parent must be non-null because it
   * is dereferenced to add the root. With false, parent may be null and is only used to build the
   * root's layout params.
   */
  public static ActivityInAppBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view by hand below keeps the returned value equal to the
    // layout's own top view. If the inflater attached it instead, it would return the parent, and
    // bind would then search and cast the wrong view.
    View root = inflater.inflate(StyleIds.activity_in_app, parent, false);
    if (attachToParent) {
      // The root is added before binding. bind searches only under the root, so attaching it does
      // not change what bind finds.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the tree for all 36 required child ids and throws before building anything if one is
   * absent. The root must be a ConstraintLayout; otherwise the cast in the final constructor call
   * throws ClassCastException after every lookup has passed.
   */
  public static ActivityInAppBinding bind(View rootView) {
    // Each lookup leaves the block on the first missing view, keeping its id for the error message.
    int id;
    // A labeled block replaces 36 nested ifs. Any break lands just after the block, where id still
    // holds the value of the lookup that failed.
    missingId: {
      id = ResourceIds.app_compat_image_view;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when nothing matches. The result is assigned to the field's type without a class check, so
      // a view of another type under the same id throws ClassCastException at this assignment.
      AppCompatImageView appCompatImageView = ViewBindings.findChildViewById(rootView, id);
      if (appCompatImageView == null) {
        break missingId;
      }

      id = ResourceIds.first_ripple_layout;
      MaterialRippleLayout firstRippleLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstRippleLayout == null) {
        break missingId;
      }

      id = ResourceIds.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = ResourceIds.first_image_view;
      ImageView firstImageView = ViewBindings.findChildViewById(rootView, id);
      if (firstImageView == null) {
        break missingId;
      }

      id = ResourceIds.first_relative_layout;
      RelativeLayout firstRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstRelativeLayout == null) {
        break missingId;
      }

      id = ResourceIds.second_image_view;
      ImageView secondImageView = ViewBindings.findChildViewById(rootView, id);
      if (secondImageView == null) {
        break missingId;
      }

      id = ResourceIds.first_text_view;
      TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = ResourceIds.second_text_view;
      TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      id = ResourceIds.third_text_view;
      TextView thirdTextView = ViewBindings.findChildViewById(rootView, id);
      if (thirdTextView == null) {
        break missingId;
      }

      id = ResourceIds.first_linear_layout;
      LinearLayout firstLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLinearLayout == null) {
        break missingId;
      }

      id = ResourceIds.second_linear_layout;
      LinearLayout secondLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLinearLayout == null) {
        break missingId;
      }

      id = ResourceIds.third_linear_layout;
      LinearLayout thirdLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdLinearLayout == null) {
        break missingId;
      }

      // This constraint_layout is a nested view found under the root, separate from the root
      // ConstraintLayout kept in rootView.
      id = ResourceIds.constraint_layout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = ResourceIds.second_relative_layout;
      RelativeLayout secondRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondRelativeLayout == null) {
        break missingId;
      }

      id = ResourceIds.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ResourceIds.second_ripple_layout;
      MaterialRippleLayout secondRippleLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondRippleLayout == null) {
        break missingId;
      }

      id = ResourceIds.fourth_linear_layout;
      LinearLayout fourthLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (fourthLinearLayout == null) {
        break missingId;
      }

      id = ResourceIds.third_relative_layout;
      RelativeLayout thirdRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdRelativeLayout == null) {
        break missingId;
      }

      id = ResourceIds.fourth_text_view;
      TextView fourthTextView = ViewBindings.findChildViewById(rootView, id);
      if (fourthTextView == null) {
        break missingId;
      }

      id = ResourceIds.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ResourceIds.fourth_relative_layout;
      RelativeLayout fourthRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (fourthRelativeLayout == null) {
        break missingId;
      }

      id = ResourceIds.fifth_text_view;
      TextView fifthTextView = ViewBindings.findChildViewById(rootView, id);
      if (fifthTextView == null) {
        break missingId;
      }

      id = ResourceIds.fifth_linear_layout;
      LinearLayout fifthLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (fifthLinearLayout == null) {
        break missingId;
      }

      id = ResourceIds.sixth_linear_layout;
      LinearLayout sixthLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (sixthLinearLayout == null) {
        break missingId;
      }

      id = ResourceIds.sixth_text_view;
      TextView sixthTextView = ViewBindings.findChildViewById(rootView, id);
      if (sixthTextView == null) {
        break missingId;
      }

      id = ResourceIds.no_network_layout;
      LinearLayout noNetworkLayout = ViewBindings.findChildViewById(rootView, id);
      if (noNetworkLayout == null) {
        break missingId;
      }

      id = ResourceIds.close_button;
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = ResourceIds.skip_text;
      TextView skipText = ViewBindings.findChildViewById(rootView, id);
      if (skipText == null) {
        break missingId;
      }

      id = ResourceIds.continue_button;
      Button continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = ResourceIds.skip_button;
      Button skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      id = ResourceIds.back_button;
      Button backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = ResourceIds.link_button;
      Button linkButton = ViewBindings.findChildViewById(rootView, id);
      if (linkButton == null) {
        break missingId;
      }

      id = ResourceIds.header_layout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = ResourceIds.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ResourceIds.loading_layout;
      LinearLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      // price_text is the last lookup. Only after it succeeds does execution fall through to the
      // constructor call.
      id = ResourceIds.price_text;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      // Reached only when all 36 lookups succeeded, so every argument is non-null.
      return new ActivityInAppBinding((ConstraintLayout) rootView, appCompatImageView, firstRippleLayout,
          view, firstImageView, firstRelativeLayout, secondImageView, firstTextView, secondTextView,
          thirdTextView, firstLinearLayout, secondLinearLayout, thirdLinearLayout, constraintLayout,
          secondRelativeLayout, progressBar, secondRippleLayout, fourthLinearLayout, thirdRelativeLayout,
          fourthTextView, scrollView, fourthRelativeLayout, fifthTextView, fifthLinearLayout,
          sixthLinearLayout, sixthTextView, noNetworkLayout, closeButton, skipText, continueButton, skipButton,
          backButton, linkButton, headerLayout, contentLayout, loadingLayout, priceText);
    }
    // Turns the failing id back into its resource name for the message, in the form
    // package:id/entry. Lookups run in the order above: if both close_button and price_text were
    // missing, the message would name close_button only.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so a half-filled binding can never exist.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
