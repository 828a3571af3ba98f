/*
 * View binding for activity_app_language. inflate or bind looks up each required child by id once
 * and keeps typed references, so callers reach the views without findViewById. bind checks the
 * views in a fixed order and fails on the first missing one; inflate always goes through bind.
 */
package com.telrotro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import font.keyboard.fonts.Keyboard.fonts.text.R;

/**
 * Binds activity_app_language: the language list, the back, next and done controls and the ad
 * container below the list.
 */
public final class ActivityAppLanguageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView doneButton;

  @NonNull
  public final TextView nextButton;

  @NonNull
  public final RecyclerView languageList;

  @NonNull
  public final FrameLayout nativeAdContainer;

  private ActivityAppLanguageBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton,
      @NonNull TextView doneButton, @NonNull TextView nextButton, @NonNull RecyclerView languageList,
      @NonNull FrameLayout nativeAdContainer) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.doneButton = doneButton;
    this.nextButton = nextButton;
    this.languageList = languageList;
    this.nativeAdContainer = nativeAdContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still uses parent to build the root's layout params; the
    // root is attached by hand only when asked.
    View root = inflater.inflate(R.layout.activity_app_language, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first view that the layout lacks.
   */
  @NonNull
  public static ActivityAppLanguageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup, so when a lookup fails and the block is left, id still names
      // the missing view.
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.done_button;
      TextView doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.next_button;
      TextView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.language_list;
      RecyclerView languageList = ViewBindings.findChildViewById(rootView, id);
      if (languageList == null) {
        break missingId;
      }

      id = R.id.native_ad_container;
      FrameLayout nativeAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdContainer == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout with another root class fails here with
      // ClassCastException.
      return new ActivityAppLanguageBinding((LinearLayout) rootView, backButton, doneButton,
          nextButton, languageList, nativeAdContainer);
    }
    // getResourceName gives the full package:type/entry name, for example one ending in
    // id/back_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
