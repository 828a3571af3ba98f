/*
 * Holds typed references to the views of the layout that StyleIds.activity_profile identifies,
 * whose root is a ConstraintLayout. inflate builds the view tree, may add it to a parent, and
 * passes the root to bind. bind looks up each child by resource ID in one fixed order, then either
 * hands every view to the private constructor or throws a NullPointerException that names the
 * first ID it could not find. The fields are final and set only by that constructor, so they keep
 * the objects found at bind time.
 */
package com.telrotro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrotro.resources.ResourceIds;
import com.telrotro.resources.StyleIds;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the views of the activity_profile layout. All 29 child views are required (tvName, ivProfile
 * and tvStatus are the same views as nameText, avatarImage and statusText). Construction either
 * finds every one or fails, so no public field is ever null.
 */
public final class ActivityProfileBinding implements ViewBinding {
  /**
   * The view given to bind, cast to ConstraintLayout. getRoot returns it, and every other field is
   * a descendant of it found by ID.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final CardView profileCard;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final ImageView editImage;

  @NonNull
  public final ImageView shareImage;

  @NonNull
  public final ImageView badgeImage;

  /**
   * The view under avatar_image must be a CircleImageView or a subclass, because bind assigns the
   * lookup result to this type and any other class there fails with ClassCastException.
   */
  @NonNull
  public final CircleImageView avatarImage;

  @NonNull
  public final ConstraintLayout infoLayout;

  @NonNull
  public final ConstraintLayout statsLayout;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final ConstraintLayout toolbarLayout;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView levelText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView planText;

  @NonNull
  public final TextView versionText;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final ConstraintLayout bottomLayout;

  /**
   * tvName and nameText are one object, so text written through either one replaces text written
   * through the other.
   */
  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvGmail;

  @NonNull
  public final CircleImageView ivProfile;

  @NonNull
  public final TextView tvPremiumMessage;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvSubscribe;

  @NonNull
  public final TextView tvStartDate;

  @NonNull
  public final TextView tvRenewalDate;

  @NonNull
  public final Button btnLogout;

  @NonNull
  public final Button btnBack;

  /**
   * Only bind calls this constructor, and only with views it has already checked for null.
   * Arguments pair with fields by position, and many share a type (eleven are TextViews), so
   * swapping two here or in bind still compiles but binds the wrong view.
   */
  private ActivityProfileBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backgroundImage,
      @NonNull ConstraintLayout headerLayout, @NonNull CardView profileCard, @NonNull ImageView closeImage,
      @NonNull ImageView editImage, @NonNull ImageView shareImage, @NonNull ImageView badgeImage,
      @NonNull CircleImageView avatarImage, @NonNull ConstraintLayout infoLayout, @NonNull ConstraintLayout statsLayout,
      @NonNull TextView nameText, @NonNull TextView subtitleText, @NonNull TextView statusText,
      @NonNull ConstraintLayout toolbarLayout, @NonNull TextView countText, @NonNull TextView levelText,
      @NonNull TextView dateText, @NonNull TextView planText, @NonNull TextView versionText, @NonNull TextView labelText,
      @NonNull TextView footerText, @NonNull ConstraintLayout bottomLayout, @NonNull TextView tvName,
      @NonNull TextView tvGmail, @NonNull CircleImageView ivProfile, @NonNull TextView tvPremiumMessage,
      @NonNull TextView tvStatus, @NonNull TextView tvSubscribe, @NonNull TextView tvStartDate,
      @NonNull TextView tvRenewalDate, @NonNull Button btnLogout, @NonNull Button btnBack) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.headerLayout = headerLayout;
    this.profileCard = profileCard;
    this.closeImage = closeImage;
    this.editImage = editImage;
    this.shareImage = shareImage;
    this.badgeImage = badgeImage;
    this.avatarImage = avatarImage;
    this.infoLayout = infoLayout;
    this.statsLayout = statsLayout;
    this.nameText = nameText;
    this.subtitleText = subtitleText;
    this.statusText = statusText;
    this.toolbarLayout = toolbarLayout;
    this.countText = countText;
    this.levelText = levelText;
    this.dateText = dateText;
    this.planText = planText;
    this.versionText = versionText;
    this.labelText = labelText;
    this.footerText = footerText;
    this.bottomLayout = bottomLayout;
    this.tvName = tvName;
    this.tvGmail = tvGmail;
    this.ivProfile = ivProfile;
    this.tvPremiumMessage = tvPremiumMessage;
    this.tvStatus = tvStatus;
    this.tvSubscribe = tvSubscribe;
    this.tvStartDate = tvStartDate;
    this.tvRenewalDate = tvRenewalDate;
    this.btnLogout = btnLogout;
    this.btnBack = btnBack;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Narrows ViewBinding's return type to ConstraintLayout, so callers get the layout without a
    // cast.
    return rootView;
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and the root element's layout_ attributes are not turned
    // into LayoutParams until the caller adds the view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the new root rather than the parent, which is what
    // bind needs. A non-null parent still lets it build LayoutParams for the root.
    View root = inflater.inflate(StyleIds.activity_profile, parent, false);
    if (attachToParent) {
      // Attaching is done here after inflation, so parent must be non-null whenever attachToParent
      // is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a tree inflated elsewhere, as long as its root is a ConstraintLayout and every
   * ID is present with a matching view class.
   */
  @NonNull
  public static ActivityProfileBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, so a missing one is reported by its resource name.
    int id;
    // Any failed check breaks out of this block past the return and lands at the throw. For
    // example, if close_image is absent, the block exits after the fourth lookup with id set to
    // close_image's ID, and the 28 lookups after it never run.
    missingId: {
      id = ResourceIds.background_image;
      // findChildViewById returns null when no descendant has the ID. Its generic result is cast
      // at this assignment, so a view of the wrong class throws ClassCastException instead of
      // breaking out.
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = ResourceIds.header_layout;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = ResourceIds.profile_card;
      CardView profileCard = ViewBindings.findChildViewById(rootView, id);
      if (profileCard == null) {
        break missingId;
      }

      id = ResourceIds.close_image;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = ResourceIds.edit_image;
      ImageView editImage = ViewBindings.findChildViewById(rootView, id);
      if (editImage == null) {
        break missingId;
      }

      id = ResourceIds.share_image;
      ImageView shareImage = ViewBindings.findChildViewById(rootView, id);
      if (shareImage == null) {
        break missingId;
      }

      id = ResourceIds.badge_image;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = ResourceIds.avatar_image;
      CircleImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = ResourceIds.info_layout;
      ConstraintLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = ResourceIds.stats_layout;
      ConstraintLayout statsLayout = ViewBindings.findChildViewById(rootView, id);
      if (statsLayout == null) {
        break missingId;
      }

      id = ResourceIds.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = ResourceIds.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = ResourceIds.toolbar_layout;
      ConstraintLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = ResourceIds.count_text;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = ResourceIds.level_text;
      TextView levelText = ViewBindings.findChildViewById(rootView, id);
      if (levelText == null) {
        break missingId;
      }

      id = ResourceIds.date_text;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = ResourceIds.plan_text;
      TextView planText = ViewBindings.findChildViewById(rootView, id);
      if (planText == null) {
        break missingId;
      }

      id = ResourceIds.version_text;
      TextView versionText = ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      id = ResourceIds.label_text;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = ResourceIds.footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = ResourceIds.bottom_layout;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      // Repeats the name_text lookup made for nameText, and the same tree yields the same view, so
      // this check cannot fail once nameText was found.
      id = ResourceIds.name_text;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = ResourceIds.tv_gmail;
      TextView tvGmail = ViewBindings.findChildViewById(rootView, id);
      if (tvGmail == null) {
        break missingId;
      }

      // Same ID as avatarImage, so this finds that CircleImageView again.
      id = ResourceIds.avatar_image;
      CircleImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = ResourceIds.tv_premium_message;
      TextView tvPremiumMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvPremiumMessage == null) {
        break missingId;
      }

      // The third repeated ID, status_text again, so tvStatus and statusText end up as one object.
      id = ResourceIds.status_text;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = ResourceIds.tv_subscribe;
      TextView tvSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscribe == null) {
        break missingId;
      }

      id = ResourceIds.tv_start_date;
      TextView tvStartDate = ViewBindings.findChildViewById(rootView, id);
      if (tvStartDate == null) {
        break missingId;
      }

      id = ResourceIds.tv_renewal_date;
      TextView tvRenewalDate = ViewBindings.findChildViewById(rootView, id);
      if (tvRenewalDate == null) {
        break missingId;
      }

      id = ResourceIds.btn_logout;
      Button btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      // Last lookup. Once btn_back is found, no break can run, and the return below is the only
      // way out of the block.
      id = ResourceIds.btn_back;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      // rootView is cast only after all 32 lookups pass, so a root that is not a ConstraintLayout
      // throws ClassCastException here rather than the missing-ID error.
      return new ActivityProfileBinding((ConstraintLayout) rootView, backgroundImage, headerLayout, profileCard,
          closeImage, editImage, shareImage, badgeImage, avatarImage, infoLayout, statsLayout, nameText,
          subtitleText, statusText, toolbarLayout, countText, levelText, dateText, planText, versionText,
          labelText, footerText, bottomLayout, tvName, tvGmail, ivProfile, tvPremiumMessage, tvStatus, tvSubscribe,
          tvStartDate, tvRenewalDate, btnLogout, btnBack);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message
    // identifies the view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    // Because inflate returns bind's result, this exception also comes out of both inflate
    // methods.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
