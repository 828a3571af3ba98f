/*
 * Holds typed references to the thirteen child views of item_live_score: the scorecard block and
 * its empty-state text, a status line, a detail label, one more text line, and each team's flag,
 * name, score and overs. inflate builds the layout unattached, adds it to the parent only on
 * request and passes the root to bind. bind resolves every child by id in a fixed order and throws
 * on the first one missing, so a binding exists only when every view is present. All view fields
 * are final and set once by the private constructor.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import font.keyboard.fonts.Keyboard.fonts.text.R;

/**
 * Binds item_live_score: one match of the live list, also the score header of the match detail
 * (included there as layLivescoredetails).
 */
public final class ItemLiveScoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /** The scorecard, hidden when the match has no innings yet. */
  @NonNull
  public final LinearLayout llScore;

  /** Shown instead of the scorecard when the match has no innings yet. */
  @NonNull
  public final TextView tvNoscore;

  /**
   * Typed as TextView; bind assigns whatever view carries this id to that type.
   */
  @NonNull
  public final TextView cvGotodetailactivity;

  /**
   * Team one's flag; the team-two fields below mirror the team-one fields for flag, name, overs
   * and score.
   */
  @NonNull
  public final ImageView ivTeamoneflag;

  @NonNull
  public final ImageView ivTeamtwoflag;

  @NonNull
  public final TextView tvManofmatchname;

  @NonNull
  public final TextView tvMatchstatus;

  @NonNull
  public final TextView tvTeamonename;

  @NonNull
  public final TextView tvTeamoneovers;

  @NonNull
  public final TextView tvTeamonescore;

  @NonNull
  public final TextView tvTeamtwoname;

  @NonNull
  public final TextView tvTeamtwoovers;

  @NonNull
  public final TextView tvTeamtwoscore;

  private ItemLiveScoreBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llScore,
      @NonNull TextView tvNoscore, @NonNull TextView cvGotodetailactivity,
      @NonNull ImageView ivTeamoneflag, @NonNull ImageView ivTeamtwoflag,
      @NonNull TextView tvManofmatchname, @NonNull TextView tvMatchstatus,
      @NonNull TextView tvTeamonename, @NonNull TextView tvTeamoneovers,
      @NonNull TextView tvTeamonescore, @NonNull TextView tvTeamtwoname,
      @NonNull TextView tvTeamtwoovers, @NonNull TextView tvTeamtwoscore) {
    this.rootView = rootView;
    this.llScore = llScore;
    this.tvNoscore = tvNoscore;
    this.cvGotodetailactivity = cvGotodetailactivity;
    this.ivTeamoneflag = ivTeamoneflag;
    this.ivTeamtwoflag = ivTeamtwoflag;
    this.tvManofmatchname = tvManofmatchname;
    this.tvMatchstatus = tvMatchstatus;
    this.tvTeamonename = tvTeamonename;
    this.tvTeamoneovers = tvTeamoneovers;
    this.tvTeamonescore = tvTeamonescore;
    this.tvTeamtwoname = tvTeamtwoname;
    this.tvTeamtwoovers = tvTeamtwoovers;
    this.tvTeamtwoscore = tvTeamtwoscore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiveScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the root passed to bind is the row. parent.addView runs only
    // when attachToParent is true, so a null parent is accepted only with attachToParent false.
    View root = inflater.inflate(R.layout.item_live_score, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first view that the layout lacks.
   */
  @NonNull
  public static ItemLiveScoreBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order, and id is rewritten before each one, so a break reports
      // exactly the view that failed. For example, a layout lacking only tvMatchstatus passes six
      // lookups, breaks at the seventh, and the message names that id.
      id = R.id.llScore;
      LinearLayout llScore = ViewBindings.findChildViewById(rootView, id);
      if (llScore == null) break missingId;
      id = R.id.tvNoscore;
      TextView tvNoscore = ViewBindings.findChildViewById(rootView, id);
      if (tvNoscore == null) break missingId;
      id = R.id.cvGotodetailactivity;
      TextView cvGotodetailactivity = ViewBindings.findChildViewById(rootView, id);
      if (cvGotodetailactivity == null) break missingId;
      id = R.id.ivTeamoneflag;
      ImageView ivTeamoneflag = ViewBindings.findChildViewById(rootView, id);
      if (ivTeamoneflag == null) break missingId;
      id = R.id.ivTeamtwoflag;
      ImageView ivTeamtwoflag = ViewBindings.findChildViewById(rootView, id);
      if (ivTeamtwoflag == null) break missingId;
      id = R.id.tvManofmatchname;
      TextView tvManofmatchname = ViewBindings.findChildViewById(rootView, id);
      if (tvManofmatchname == null) break missingId;
      id = R.id.tvMatchstatus;
      TextView tvMatchstatus = ViewBindings.findChildViewById(rootView, id);
      if (tvMatchstatus == null) break missingId;
      id = R.id.tvTeamonename;
      TextView tvTeamonename = ViewBindings.findChildViewById(rootView, id);
      if (tvTeamonename == null) break missingId;
      id = R.id.tvTeamoneovers;
      TextView tvTeamoneovers = ViewBindings.findChildViewById(rootView, id);
      if (tvTeamoneovers == null) break missingId;
      id = R.id.tvTeamonescore;
      TextView tvTeamonescore = ViewBindings.findChildViewById(rootView, id);
      if (tvTeamonescore == null) break missingId;
      id = R.id.tvTeamtwoname;
      TextView tvTeamtwoname = ViewBindings.findChildViewById(rootView, id);
      if (tvTeamtwoname == null) break missingId;
      id = R.id.tvTeamtwoovers;
      TextView tvTeamtwoovers = ViewBindings.findChildViewById(rootView, id);
      if (tvTeamtwoovers == null) break missingId;
      id = R.id.tvTeamtwoscore;
      TextView tvTeamtwoscore = ViewBindings.findChildViewById(rootView, id);
      if (tvTeamtwoscore == null) break missingId;

      // Arguments must follow the constructor's parameter order. Many neighbours share the
      // TextView type, so swapping two of them would still compile but would bind the wrong views.
      return new ItemLiveScoreBinding((LinearLayout) rootView, llScore, tvNoscore,
          cvGotodetailactivity, ivTeamoneflag, ivTeamtwoflag, tvManofmatchname, tvMatchstatus,
          tvTeamonename, tvTeamoneovers, tvTeamonescore, tvTeamtwoname, tvTeamtwoovers,
          tvTeamtwoscore);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the view as it is written in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
