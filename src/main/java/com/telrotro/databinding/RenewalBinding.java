/*
 * Holds typed references to the views of the renewal layout, whose root is a RelativeLayout.
 * inflate builds the tree from StyleIds.renewal, may add it to a parent, and passes the root to
 * bind. bind finds the children by resource ID in one fixed order, then either hands them all to
 * the private constructor or throws a NullPointerException naming the first ID not found.
 * AppCompatImageView comes from AppCompat and MaterialRippleLayout from the materialripple
 * library, so the layout must use those classes or subclasses under the matching IDs.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.balysv.materialripple.MaterialRippleLayout;
import com.telrotro.resources.ResourceIds;
import com.telrotro.resources.StyleIds;

/**
 * Binds the renewal layout, whose root is a RelativeLayout. All 27 child views are required, so
 * every public field is non-null once the binding exists.
 */
public final class RenewalBinding implements ViewBinding {
  /**
   * The view given to bind, cast to RelativeLayout. getRoot returns it, and it is the ancestor of
   * every other field.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView backIcon;

  @NonNull
  public final MaterialRippleLayout backRipple;

  /**
   * Typed only as View, so bind accepts any view class under the divider ID.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final RelativeLayout featuresLayout;

  @NonNull
  public final LinearLayout optionsLayout;

  @NonNull
  public final RelativeLayout monthlyLayout;

  @NonNull
  public final RelativeLayout yearlyLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView bannerImage;

  @NonNull
  public final MaterialRippleLayout purchaseRipple;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView trialText;

  @NonNull
  public final LinearLayout priceLayout;

  @NonNull
  public final RelativeLayout toolbarLayout;

  @NonNull
  public final LinearLayout termsLayout;

  @NonNull
  public final LinearLayout privacyLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final LinearLayout noNetworkLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final Button leaveButton;

  @NonNull
  public final Button backButton;

  @NonNull
  public final Button linkButton;

  @NonNull
  public final TextView purchaseDateText;

  @NonNull
  public final TextView renewalText;

  /**
   * Only bind calls this constructor. Arguments pair with fields by position, and with seven
   * LinearLayout and six TextView parameters, a swap here or in bind still compiles but binds the
   * wrong view.
   */
  private RenewalBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatImageView backIcon,
      @NonNull MaterialRippleLayout backRipple, @NonNull View divider, @NonNull Button continueButton,
      @NonNull TextView descriptionText, @NonNull RelativeLayout featuresLayout, @NonNull LinearLayout optionsLayout,
      @NonNull RelativeLayout monthlyLayout, @NonNull RelativeLayout yearlyLayout, @NonNull ProgressBar progressBar,
      @NonNull ImageView bannerImage, @NonNull MaterialRippleLayout purchaseRipple, @NonNull TextView priceText,
      @NonNull TextView trialText, @NonNull LinearLayout priceLayout, @NonNull RelativeLayout toolbarLayout,
      @NonNull LinearLayout termsLayout, @NonNull LinearLayout privacyLayout, @NonNull TextView titleText,
      @NonNull LinearLayout loadingLayout, @NonNull LinearLayout noNetworkLayout, @NonNull LinearLayout contentLayout,
      @NonNull Button leaveButton, @NonNull Button backButton, @NonNull Button linkButton,
      @NonNull TextView purchaseDateText, @NonNull TextView renewalText) {
    this.rootView = rootView;
    this.backIcon = backIcon;
    this.backRipple = backRipple;
    this.divider = divider;
    this.continueButton = continueButton;
    this.descriptionText = descriptionText;
    this.featuresLayout = featuresLayout;
    this.optionsLayout = optionsLayout;
    this.monthlyLayout = monthlyLayout;
    this.yearlyLayout = yearlyLayout;
    this.progressBar = progressBar;
    this.bannerImage = bannerImage;
    this.purchaseRipple = purchaseRipple;
    this.priceText = priceText;
    this.trialText = trialText;
    this.priceLayout = priceLayout;
    this.toolbarLayout = toolbarLayout;
    this.termsLayout = termsLayout;
    this.privacyLayout = privacyLayout;
    this.titleText = titleText;
    this.loadingLayout = loadingLayout;
    this.noNetworkLayout = noNetworkLayout;
    this.contentLayout = contentLayout;
    this.leaveButton = leaveButton;
    this.backButton = backButton;
    this.linkButton = linkButton;
    this.purchaseDateText = purchaseDateText;
    this.renewalText = renewalText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Narrows ViewBinding's return type to RelativeLayout, so callers need no cast.
    return rootView;
  }

  @NonNull
  public static RenewalBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and the root's layout_ attributes get no LayoutParams
    // until the caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RenewalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false stops the inflater from attaching, so it returns the new root rather than the parent.
    // A non-null parent still supplies LayoutParams for the root.
    View root = inflater.inflate(StyleIds.renewal, parent, false);
    if (attachToParent) {
      // Attaching is done by hand after inflation, so with attachToParent true, parent must not be
      // null.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Usable on a tree inflated elsewhere, as long as its root is a RelativeLayout and all 27 IDs
   * are present with matching view classes.
   */
  @NonNull
  public static RenewalBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, so a missing one is reported by its resource name.
    int id;
    // A break from any check skips the return and lands at the throw. For example, when
    // loading_layout is missing, id holds loading_layout's ID after the twentieth lookup and the
    // seven lookups after it never run.
    missingId: {
      id = ResourceIds.back_icon;
      // findChildViewById returns null when no descendant has the ID, and otherwise its result is
      // cast at this assignment. A view of a different class under back_icon therefore throws
      // ClassCastException instead of breaking out.
      AppCompatImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = ResourceIds.back_ripple;
      MaterialRippleLayout backRipple = ViewBindings.findChildViewById(rootView, id);
      if (backRipple == null) {
        break missingId;
      }

      id = ResourceIds.divider;
      // Any View passes here, so this check fails only when the ID is absent, never because of the
      // view's type.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ResourceIds.continue_button;
      Button continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = ResourceIds.description_text;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = ResourceIds.features_layout;
      RelativeLayout featuresLayout = ViewBindings.findChildViewById(rootView, id);
      if (featuresLayout == null) {
        break missingId;
      }

      id = ResourceIds.options_layout;
      LinearLayout optionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionsLayout == null) {
        break missingId;
      }

      id = ResourceIds.monthly_layout;
      RelativeLayout monthlyLayout = ViewBindings.findChildViewById(rootView, id);
      if (monthlyLayout == null) {
        break missingId;
      }

      id = ResourceIds.yearly_layout;
      RelativeLayout yearlyLayout = ViewBindings.findChildViewById(rootView, id);
      if (yearlyLayout == null) {
        break missingId;
      }

      id = ResourceIds.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ResourceIds.banner_image;
      ImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      id = ResourceIds.purchase_ripple;
      // The second MaterialRippleLayout lookup; as with back_ripple, the view must be that class
      // or a subclass.
      MaterialRippleLayout purchaseRipple = ViewBindings.findChildViewById(rootView, id);
      if (purchaseRipple == null) {
        break missingId;
      }

      id = ResourceIds.price_text;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = ResourceIds.trial_text;
      TextView trialText = ViewBindings.findChildViewById(rootView, id);
      if (trialText == null) {
        break missingId;
      }

      id = ResourceIds.price_layout;
      LinearLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceLayout == null) {
        break missingId;
      }

      id = ResourceIds.toolbar_layout;
      RelativeLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = ResourceIds.terms_layout;
      LinearLayout termsLayout = ViewBindings.findChildViewById(rootView, id);
      if (termsLayout == null) {
        break missingId;
      }

      id = ResourceIds.privacy_layout;
      LinearLayout privacyLayout = ViewBindings.findChildViewById(rootView, id);
      if (privacyLayout == null) {
        break missingId;
      }

      id = ResourceIds.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.loading_layout;
      LinearLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = ResourceIds.no_network_layout;
      LinearLayout noNetworkLayout = ViewBindings.findChildViewById(rootView, id);
      if (noNetworkLayout == null) {
        break missingId;
      }

      id = ResourceIds.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ResourceIds.leave_button;
      Button leaveButton = ViewBindings.findChildViewById(rootView, id);
      if (leaveButton == null) {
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

      id = ResourceIds.purchase_date_text;
      TextView purchaseDateText = ViewBindings.findChildViewById(rootView, id);
      if (purchaseDateText == null) {
        break missingId;
      }

      id = ResourceIds.renewal_text;
      // Last lookup. Once renewal_text is found, no break remains and the return is the only exit
      // from the block.
      TextView renewalText = ViewBindings.findChildViewById(rootView, id);
      if (renewalText == null) {
        break missingId;
      }

      // rootView is cast only after all 27 views are found, so a root that is not a RelativeLayout
      // throws ClassCastException here, never the missing-ID error.
      return new RenewalBinding((RelativeLayout) rootView, backIcon, backRipple, divider, continueButton,
          descriptionText, featuresLayout, optionsLayout, monthlyLayout, yearlyLayout, progressBar, bannerImage,
          purchaseRipple, priceText, trialText, priceLayout, toolbarLayout, termsLayout, privacyLayout, titleText,
          loadingLayout, noNetworkLayout, contentLayout, leaveButton, backButton, linkButton, purchaseDateText,
          renewalText);
    }
    // Reached only through a break. getResourceName turns id into its package:type/entry name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Because inflate returns bind's result, this exception also comes out of both inflate
    // methods.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
