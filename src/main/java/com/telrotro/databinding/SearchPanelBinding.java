/*
 * Holds typed references to the twelve required children of the search_panel layout, whose root is
 * a ConstraintLayout. inflate builds the tree from StyleIds.search_panel, may attach it to a
 * parent, and passes the root to bind. bind looks the children up by ID in a fixed order, then
 * either builds the binding through the private constructor or throws naming the first missing ID.
 * Six children use AppCompat classes and one is a RecyclerView, so the layout must use those
 * classes or subclasses under the matching IDs.
 */
package com.telrotro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrotro.resources.ResourceIds;
import com.telrotro.resources.StyleIds;

public final class SearchPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adFrame;

  @NonNull
  public final ConstraintLayout searchBarLayout;

  @NonNull
  public final ConstraintLayout resultsLayout;

  /**
   * Typed only as View, so any view class under the separator ID is accepted.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final AppCompatTextView emptyText;

  @NonNull
  public final AppCompatImageView clearIcon;

  @NonNull
  public final AppCompatImageView searchIcon;

  @NonNull
  public final ConstraintLayout emptyLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView cancelText;

  @NonNull
  public final AppCompatImageView voiceIcon;

  /**
   * The view under search_input must be an AppCompatEditText or a subclass, or bind fails with
   * ClassCastException when it assigns the lookup result.
   */
  @NonNull
  public final AppCompatEditText searchInput;

  /**
   * Private, and called only from bind with views already checked for null. Parameters pair by
   * position, and with three AppCompatImageView and three ConstraintLayout children, a reordering
   * still compiles but binds the wrong view.
   */
  private SearchPanelBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout adFrame,
      @NonNull ConstraintLayout searchBarLayout, @NonNull ConstraintLayout resultsLayout, @NonNull View separator,
      @NonNull AppCompatTextView emptyText, @NonNull AppCompatImageView clearIcon,
      @NonNull AppCompatImageView searchIcon, @NonNull ConstraintLayout emptyLayout, @NonNull RecyclerView recyclerView,
      @NonNull AppCompatTextView cancelText, @NonNull AppCompatImageView voiceIcon,
      @NonNull AppCompatEditText searchInput) {
    this.rootView = rootView;
    this.adFrame = adFrame;
    this.searchBarLayout = searchBarLayout;
    this.resultsLayout = resultsLayout;
    this.separator = separator;
    this.emptyText = emptyText;
    this.clearIcon = clearIcon;
    this.searchIcon = searchIcon;
    this.emptyLayout = emptyLayout;
    this.recyclerView = recyclerView;
    this.cancelText = cancelText;
    this.voiceIcon = voiceIcon;
    this.searchInput = searchInput;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and the root's layout_ attributes are not turned into
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so it returns the new root, which bind needs, while a
    // non-null parent still lets it build LayoutParams.
    View root = inflater.inflate(StyleIds.search_panel, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchPanelBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, so a missing one is reported by its resource name.
    int id;
    // Each failed check breaks out here past the return. For example, with recycler_view absent,
    // id is left at recycler_view's ID after the ninth lookup, and cancel_text, voice_icon and
    // search_input are never looked up.
    missingId: {
      id = ResourceIds.ad_frame;
      FrameLayout adFrame = ViewBindings.findChildViewById(rootView, id);
      if (adFrame == null) {
        break missingId;
      }

      id = ResourceIds.search_bar_layout;
      ConstraintLayout searchBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchBarLayout == null) {
        break missingId;
      }

      id = ResourceIds.results_layout;
      ConstraintLayout resultsLayout = ViewBindings.findChildViewById(rootView, id);
      if (resultsLayout == null) {
        break missingId;
      }

      id = ResourceIds.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = ResourceIds.empty_text;
      AppCompatTextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = ResourceIds.clear_icon;
      AppCompatImageView clearIcon = ViewBindings.findChildViewById(rootView, id);
      if (clearIcon == null) {
        break missingId;
      }

      id = ResourceIds.search_icon;
      AppCompatImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = ResourceIds.empty_layout;
      ConstraintLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = ResourceIds.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ResourceIds.cancel_text;
      AppCompatTextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = ResourceIds.voice_icon;
      AppCompatImageView voiceIcon = ViewBindings.findChildViewById(rootView, id);
      if (voiceIcon == null) {
        break missingId;
      }

      id = ResourceIds.search_input;
      AppCompatEditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after all twelve lookups pass, so a wrong root type
      // throws ClassCastException here.
      return new SearchPanelBinding((ConstraintLayout) rootView, adFrame, searchBarLayout, resultsLayout,
          separator, emptyText, clearIcon, searchIcon, emptyLayout, recyclerView, cancelText, voiceIcon,
          searchInput);
    }
    // Reached only through a break. getResourceName gives the ID's package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
