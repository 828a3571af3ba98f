/*
 * Holds typed references to the views of one language-list row and builds them from the
 * item_language layout. Either inflate overload creates the layout unattached, adds it to the
 * parent only when asked, then hands the root to bind. bind looks up each child by id and stops at
 * the first one that is absent. Callers read the public view fields and getRoot afterwards; the
 * binding keeps no other state.
 */
package com.telrotro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import font.keyboard.fonts.Keyboard.fonts.text.R;

/**
 * Binds item_language: one row of the language list with its flag, name and selection icon.
 */
public final class ItemLanguageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView flagImage;

  @NonNull
  public final TextView languageName;

  @NonNull
  public final AppCompatImageView selectionIcon;

  private ItemLanguageBinding(@NonNull LinearLayout rootView, @NonNull ImageView flagImage,
      @NonNull TextView languageName, @NonNull AppCompatImageView selectionIcon) {
    this.rootView = rootView;
    this.flagImage = flagImage;
    this.languageName = languageName;
    this.selectionIcon = selectionIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is always inflated unattached so that bind receives the row itself rather than the
    // parent. It is added by hand on the next line only when requested, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first view that the layout lacks.
   */
  @NonNull
  public static ItemLanguageBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block to the error below, with id still
    // holding the id of the view that failed. Reaching the return means all three views were
    // found.
    missingId: {
      id = R.id.flag_image;
      ImageView flagImage = ViewBindings.findChildViewById(rootView, id);
      if (flagImage == null) {
        break missingId;
      }

      id = R.id.language_name;
      TextView languageName = ViewBindings.findChildViewById(rootView, id);
      if (languageName == null) {
        break missingId;
      }

      id = R.id.selection_icon;
      AppCompatImageView selectionIcon = ViewBindings.findChildViewById(rootView, id);
      if (selectionIcon == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; bind on any other root fails
      // here with ClassCastException.
      return new ItemLanguageBinding((LinearLayout) rootView, flagImage, languageName, selectionIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
