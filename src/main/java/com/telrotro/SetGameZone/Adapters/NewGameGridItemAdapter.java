/*
 * Backs a RecyclerView of game cards, each showing a name, rating and medium preview, with an ad
 * badge for entries whose game_custom_ad is "ads". Tapping the card layout or the play icon calls
 * gameClick. For an ad, gameClick opens the link with ACTION_VIEW and stops there. Any other game
 * is launched in GameWebViewActivity or through ACTION_VIEW, depending on its load-view value, and
 * then recorded as recently played. addAll replaces the list contents and redraws every card.
 */
package com.telrotro.SetGameZone.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrotro.SetGameZone.Activity.GameWebViewActivity;
import com.telrotro.SetGameZone.Activity.OnlineGameListActivity;
import com.telrotro.SetGameZone.GameStaticData;
import com.telrotro.SetGameZone.Model.GameZoneModel;
import com.bumptech.glide.Glide;

import font.keyboard.fonts.Keyboard.fonts.text.R;

import java.util.ArrayList;

public class NewGameGridItemAdapter extends RecyclerView.Adapter<NewGameGridItemAdapter.MyHolder> {
    /**
     * Static, so all instances share it, and it holds the one created by the most recent
     * constructor.
     */
    private static LayoutInflater inflater = null;
    private ViewGroup parentGroup;
    Context context;
    Activity activity;
    String Type = "";
    /**
     * Held by reference, so changes made by addAll also appear in the caller's list, and the
     * caller's own changes appear here after a refresh.
     */
    ArrayList<GameZoneModel> gameModelArrayList;

    public class MyHolder extends RecyclerView.ViewHolder {
        TextView newGame_rating;
        TextView newGame_title;
        ImageView newGame_play;
        ImageView txt_ad;
        ImageView newGame_icon;
        RelativeLayout newGame_click;
        RelativeLayout newGame_lay;
        FrameLayout fl_adplaceholder;

        public MyHolder(View itemView) {
            super(itemView);

            this.newGame_rating = (TextView) itemView.findViewById(R.id.newGame_rating);
            this.newGame_title = (TextView) itemView.findViewById(R.id.newGame_title);
            this.newGame_play = (ImageView) itemView.findViewById(R.id.newGame_play);
            this.txt_ad = (ImageView) itemView.findViewById(R.id.txt_ad);
            this.newGame_icon = (ImageView) itemView.findViewById(R.id.newGame_icon);
            this.newGame_click = (RelativeLayout) itemView.findViewById(R.id.newGame_click);
            this.newGame_lay = (RelativeLayout) itemView.findViewById(R.id.newGame_lay);
            this.fl_adplaceholder = (FrameLayout) itemView.findViewById(R.id.fl_adplaceholder);

        }
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public int getItemCount() {
        return this.gameModelArrayList.size();
    }

    public NewGameGridItemAdapter(Context context, Activity act, ArrayList<GameZoneModel> gameModelArrayList2, String Type) {
        this.Type = Type;
        this.context = context;
        this.activity = act;
        this.gameModelArrayList = gameModelArrayList2;
        inflater = (LayoutInflater) context.getSystemService("layout_inflater");
    }

    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates without a parent, so the layout_ attributes on the item root are not applied as
        // layout parameters at this point.
        return new MyHolder(inflater.inflate(R.layout.gamezone_newgame_items, null));
    }

    /**
     * Reads the game at position j on every bind. The listeners are rebuilt here so that a reused
     * holder points at its new position.
     */
    public void onBindViewHolder(MyHolder holder, int j) {
        final int i = j;

        // Both branches must set visibility, because recycled holders keep whatever state they
        // had before.
        if (this.gameModelArrayList.get(i).getGame_custom_ads().equals("ads")) {
            holder.txt_ad.setVisibility(View.VISIBLE);
        } else {
            holder.txt_ad.setVisibility(View.GONE);
        }

        holder.newGame_title.setText(this.gameModelArrayList.get(i).getName());
        holder.newGame_rating.setText(this.gameModelArrayList.get(i).getGame_rating());
        Log.w("msg", "gamezone newGame icon  " + this.gameModelArrayList.get(i).getMediumPreview());
        Log.w("msg", "gamezone newGame name  " + this.gameModelArrayList.get(i).getName());
        // Errors thrown while starting the Glide load are swallowed; place_640 is shown while the
        // image loads.
        try {
            Glide.with(this.context).load(this.gameModelArrayList.get(i).getMediumPreview()).placeholder(R.drawable.place_640).into(holder.newGame_icon);
        } catch (Exception e) {
        }
        // Taps on the play icon and on the card layout both go to gameClick with this position.
        holder.newGame_play.setOnClickListener(new NewGameItemClickListener(i));
        holder.newGame_lay.setOnClickListener(new NewGameItemClickListener(i));
    }

    private class NewGameItemClickListener implements View.OnClickListener {
        int position = 0;

        public NewGameItemClickListener(int position2) {
            this.position = position2;
        }

        public void onClick(View v) {
            NewGameGridItemAdapter.this.gameClick(this.position);
        }
    }

    private void gameClick(int Position) {
        Log.w("msg", "game trending link : -- " + this.gameModelArrayList.get(Position).getLink());
        // Ad entries open their link with ACTION_VIEW and return before the refresh flag and the
        // recent-game update, so an ad is never recorded as played.
        if (this.gameModelArrayList.get(Position).getGame_custom_ads().equals("ads")) {
            this.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(this.gameModelArrayList.get(Position).getLink())));
            return;
        }
        openAndplayGame(Position);
        OnlineGameListActivity.isrefreshneeded = true;
        // Follows every non-ad launch: UpdateRecentGame receives the game id, its link and the
        // device android_id, and posts them to UpdateBASEURL.
        new GameStaticData.UpdateRecentGame(this.gameModelArrayList.get(Position).getId(), this.gameModelArrayList.get(Position).getLink(), Settings.Secure.getString(this.context.getContentResolver(), "android_id")).execute(new String[]{GameStaticData.UpdateBASEURL});
    }

    private void openAndplayGame(int Position) {
        Log.w("msg", "gamezone newGame  Gamezone_load_view  " + this.gameModelArrayList.get(Position).getGamezone_load_view());
        // The webview value opens GameWebViewActivity with the gamesid, gamelink and orientation
        // extras.
        if (GameStaticData.gamezone_webview.equals(this.gameModelArrayList.get(Position).getGamezone_load_view())) {
            // It is required when starting an activity from a non-Activity context.
            Intent i = new Intent(this.context, GameWebViewActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra("gamesid", this.gameModelArrayList.get(Position).getId());
            i.putExtra("gamelink", this.gameModelArrayList.get(Position).getLink());
            i.putExtra("orientation", this.gameModelArrayList.get(Position).getScreenorientation());
            this.context.startActivity(i);
        } else if (GameStaticData.gamezone_browser.equals(this.gameModelArrayList.get(Position).getGamezone_load_view())) {
            this.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(this.gameModelArrayList.get(Position).getLink())));
        } else {
            this.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(this.gameModelArrayList.get(Position).getLink())));
        }
    }

    /**
     * Clears the list before adding, so it ends up holding exactly the given items in order; for
     * example, a 5-item list replaced with 3 items ends with 3. notifyDataSetChanged then rebinds
     * every visible card.
     */
    void addAll(ArrayList<GameZoneModel> mGameModelArrayList) {
        this.gameModelArrayList.clear();
        this.gameModelArrayList.addAll(mGameModelArrayList);
        notifyDataSetChanged();
    }
}
