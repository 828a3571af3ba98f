/*
 * View binding for activity_cricket_live_score. bind resolves the list, the progress bar and two
 * included panels by id, and builds a nested binding for each panel, so the panels' own views are
 * reached through layServererror and noInternetlayout. A missing view ends the lookup at once and
 * becomes a NullPointerException that names it.
 */
package com.telrotro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import font.keyboard.fonts.Keyboard.fonts.text.R;

/**
 * Binds activity_cricket_live_score: the match list, its progress bar and the two included
 * message panels (server error, no internet).
 */
public final class ActivityCricketLiveScoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvLivecricscore;

  @NonNull
  public final ProgressBar pbProgressbar;

  @NonNull
  public final LayoutCricketServerErrorBinding layServererror;

  @NonNull
  public final LayoutCricketNoInternetBinding noInternetlayout;

  private ActivityCricketLiveScoreBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvLivecricscore, @NonNull ProgressBar pbProgressbar,
      @NonNull LayoutCricketServerErrorBinding layServererror,
      @NonNull LayoutCricketNoInternetBinding noInternetlayout) {
    this.rootView = rootView;
    this.rvLivecricscore = rvLivecricscore;
    this.pbProgressbar = pbProgressbar;
    this.layServererror = layServererror;
    this.noInternetlayout = noInternetlayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCricketLiveScoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent, so the root's layout params from the XML are not applied until it
    // is added to a container.
    return bind(inflater.inflate(R.layout.activity_cricket_live_score, null, false));
  }

  /**
   * Throws NullPointerException naming the first view that the layout lacks.
   */
  @NonNull
  public static ActivityCricketLiveScoreBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rvLivecricscore;
      RecyclerView rvLivecricscore = ViewBindings.findChildViewById(rootView, id);
      if (rvLivecricscore == null) break missingId;
      id = R.id.pbProgressbar;
      ProgressBar pbProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (pbProgressbar == null) break missingId;
      id = R.id.layServererror;
      // Included layouts are found as plain views; their contents are checked by their own
      // bindings below.
      View layServererror = ViewBindings.findChildViewById(rootView, id);
      if (layServererror == null) break missingId;
      id = R.id.noInternetlayout;
      View noInternetlayout = ViewBindings.findChildViewById(rootView, id);
      if (noInternetlayout == null) break missingId;

      // The nested bind calls run only after all four views exist. Each can still throw its own
      // error for a view missing inside its panel.
      return new ActivityCricketLiveScoreBinding((LinearLayout) rootView, rvLivecricscore,
          pbProgressbar, LayoutCricketServerErrorBinding.bind(layServererror),
          LayoutCricketNoInternetBinding.bind(noInternetlayout));
    }
    // Reached only by leaving the labelled block, so id holds the view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
