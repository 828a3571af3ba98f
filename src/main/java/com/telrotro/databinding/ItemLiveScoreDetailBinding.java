/*
 * Binds one commentary row, giving typed access to its text view and its time view. inflate
 * creates the row unattached, adds it to the parent only if asked, and delegates to bind. bind
 * resolves both children by id and throws, naming the first one that is absent.
 */
package com.telrotro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import font.keyboard.fonts.Keyboard.fonts.text.R;

/**
 * Binds item_live_score_detail: one commentary line and its time.
 */
public final class ItemLiveScoreDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCommText;

  @NonNull
  public final TextView tvDate;

  private ItemLiveScoreDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCommText,
      @NonNull TextView tvDate) {
    this.rootView = rootView;
    this.tvCommText = tvCommText;
    this.tvDate = tvDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiveScoreDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and attaching by hand below keeps the returned root equal to the row
    // rather than the parent. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_live_score_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveScoreDetailBinding bind(@NonNull View rootView) {
    int id;
    // Both lookups share one error path: a null result breaks out of the block with id set to the
    // missing view.
    missingId: {
      id = R.id.tvCommText;
      TextView tvCommText = ViewBindings.findChildViewById(rootView, id);
      if (tvCommText == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      return new ItemLiveScoreDetailBinding((LinearLayout) rootView, tvCommText, tvDate);
    }
    // The numeric id becomes its resource name, so the exception text reads like the layout's own
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
