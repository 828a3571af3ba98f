/*
 * View binding for cricket_live_score_detail. bind resolves twelve views in layout order (toolbar,
 * refresh container, scroll view, score header, toss and series texts, commentary list, progress
 * bar) and keeps them as typed fields. The toolbar and score header are included layouts and come
 * back as nested bindings, built only after every direct view is found. The first absent id stops
 * the lookup and is reported by name in a NullPointerException. inflate uses no parent and always
 * goes through bind.
 */
package com.telrotro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import font.keyboard.fonts.Keyboard.fonts.text.R;

/**
 * Binds cricket_live_score_detail: toolbar, the match's score header (item_live_score), toss,
 * player of the series and the commentary list, inside a swipe-to-refresh scroll view.
 */
public final class CricketLiveScoreDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding; the toolbar's own views are reached through it rather than through fields
   * here.
   */
  @NonNull
  public final LayoutCricketToolbarBinding layToolbar;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final NestedScrollView nsvDetail;

  /**
   * Nested binding of the score header; its views belong to ItemLiveScoreBinding.
   */
  @NonNull
  public final ItemLiveScoreBinding layLivescoredetails;

  @NonNull
  public final LinearLayout clToss;

  @NonNull
  public final TextView tvTosswinner;

  @NonNull
  public final TextView tvTossdecision;

  @NonNull
  public final LinearLayout clManoftheseriesresult;

  @NonNull
  public final TextView tvPlayername;

  @NonNull
  public final TextView tvTeamname;

  @NonNull
  public final RecyclerView rvCommentory;

  @NonNull
  public final ProgressBar pbProgressbar;

  private CricketLiveScoreDetailBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutCricketToolbarBinding layToolbar, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull NestedScrollView nsvDetail, @NonNull ItemLiveScoreBinding layLivescoredetails,
      @NonNull LinearLayout clToss, @NonNull TextView tvTosswinner,
      @NonNull TextView tvTossdecision, @NonNull LinearLayout clManoftheseriesresult,
      @NonNull TextView tvPlayername, @NonNull TextView tvTeamname,
      @NonNull RecyclerView rvCommentory, @NonNull ProgressBar pbProgressbar) {
    this.rootView = rootView;
    this.layToolbar = layToolbar;
    this.swipeRefresh = swipeRefresh;
    this.nsvDetail = nsvDetail;
    this.layLivescoredetails = layLivescoredetails;
    this.clToss = clToss;
    this.tvTosswinner = tvTosswinner;
    this.tvTossdecision = tvTossdecision;
    this.clManoftheseriesresult = clManoftheseriesresult;
    this.tvPlayername = tvPlayername;
    this.tvTeamname = tvTeamname;
    this.rvCommentory = rvCommentory;
    this.pbProgressbar = pbProgressbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CricketLiveScoreDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so root layout params from the XML apply only once the caller adds the
    // root to a container.
    return bind(inflater.inflate(R.layout.cricket_live_score_detail, null, false));
  }

  /**
   * Throws NullPointerException naming the first view that the layout lacks.
   */
  @NonNull
  public static CricketLiveScoreDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this fixed order, and id always holds the one being tried, so the error
      // names only the first missing view in this order.
      id = R.id.layToolbar;
      View layToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layToolbar == null) break missingId;
      id = R.id.swipeRefresh;
      // findChildViewById is generic, so a view that has this id but a different class fails at
      // this assignment with ClassCastException, not with the missing-view error.
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) break missingId;
      id = R.id.nsvDetail;
      NestedScrollView nsvDetail = ViewBindings.findChildViewById(rootView, id);
      if (nsvDetail == null) break missingId;
      id = R.id.layLivescoredetails;
      // Fetched as a plain View, because ItemLiveScoreBinding.bind checks its contents itself.
      View layLivescoredetails = ViewBindings.findChildViewById(rootView, id);
      if (layLivescoredetails == null) break missingId;
      id = R.id.clToss;
      // Typed as LinearLayout here, as is clManoftheseriesresult below; changing either element's
      // class in the layout requires changing it here too.
      LinearLayout clToss = ViewBindings.findChildViewById(rootView, id);
      if (clToss == null) break missingId;
      id = R.id.tvTosswinner;
      TextView tvTosswinner = ViewBindings.findChildViewById(rootView, id);
      if (tvTosswinner == null) break missingId;
      id = R.id.tvTossdecision;
      TextView tvTossdecision = ViewBindings.findChildViewById(rootView, id);
      if (tvTossdecision == null) break missingId;
      id = R.id.clManoftheseriesresult;
      LinearLayout clManoftheseriesresult = ViewBindings.findChildViewById(rootView, id);
      if (clManoftheseriesresult == null) break missingId;
      id = R.id.tvPlayername;
      TextView tvPlayername = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayername == null) break missingId;
      id = R.id.tvTeamname;
      TextView tvTeamname = ViewBindings.findChildViewById(rootView, id);
      if (tvTeamname == null) break missingId;
      id = R.id.rvCommentory;
      RecyclerView rvCommentory = ViewBindings.findChildViewById(rootView, id);
      if (rvCommentory == null) break missingId;
      // activity_cricket_live_score uses the same id pbProgressbar, but this lookup searches only
      // this root's tree, so the two do not clash.
      id = R.id.pbProgressbar;
      ProgressBar pbProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (pbProgressbar == null) break missingId;

      // Nested bindings are built last, after all twelve lookups succeed; their own bind may still
      // throw for a view missing inside the included layout.
      return new CricketLiveScoreDetailBinding((LinearLayout) rootView,
          LayoutCricketToolbarBinding.bind(layToolbar), swipeRefresh, nsvDetail,
          ItemLiveScoreBinding.bind(layLivescoredetails), clToss, tvTosswinner, tvTossdecision,
          clManoftheseriesresult, tvPlayername, tvTeamname, rvCommentory, pbProgressbar);
    }
    // Reached only by leaving the labelled block, so id is the view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
