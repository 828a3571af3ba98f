/*
 * Binds a list of games to grid cells, each showing the game's name and small preview image, and
 * turns a tap on a cell or on its download icon into launching that game. The game's load-view
 * value decides between GameWebViewActivity and an ACTION_VIEW intent on its link. After each
 * launch the adapter raises OnlineGameListActivity's refresh flag and sends the game id, link and
 * device android_id to GameStaticData.UpdateBASEURL through UpdateRecentGame.
 */
package com.telrotro.SetGameZone.Adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrotro.SetGameZone.Activity.GameWebViewActivity;
import com.telrotro.SetGameZone.Activity.OnlineGameListActivity;
import com.telrotro.SetGameZone.GameStaticData;
import com.telrotro.SetGameZone.Model.GameZoneModel;
import com.squareup.picasso.Picasso;

import font.keyboard.fonts.Keyboard.fonts.text.R;

import java.util.ArrayList;

public class DefaultGridItemAdapter extends BaseAdapter {
    /**
     * Static, so every instance shares it, and each constructor replaces it with one from its own
     * context.
     */
    private static LayoutInflater inflater = null;
    Context context;
    Activity activity;

    String Type = "";
    ArrayList<GameZoneModel> GameZoneModelArrayList;

    public class Holder {
        TextView recent_app_name;
        ImageView recent_app_download;
        ImageView recent_app_icon;
        TextView recent_app_rating;
        RelativeLayout recent_game_items;
        RelativeLayout recent_game_lay;

    }

    public long getItemId(int position) {
        return (long) position;
    }

    /**
     * Returns the position itself, boxed as an Integer, rather than the game at that position.
     */
    public Object getItem(int position) {
        return Integer.valueOf(position);
    }

    public int getCount() {
        return this.GameZoneModelArrayList.size();
    }

    public DefaultGridItemAdapter(Context context, Activity act, ArrayList<GameZoneModel> GameZoneModelArrayList2, String Type1) {
        this.Type = Type1;
        this.context = context;
        this.activity = act;
        this.GameZoneModelArrayList = GameZoneModelArrayList2;
        inflater = (LayoutInflater) context.getSystemService("layout_inflater");
    }

    @SuppressLint({"ViewHolder"})

    public View getView(int j, View convertView, ViewGroup parent) {
        Holder holder = new Holder();
        int i = j;
        View rowView = inflater.inflate(R.layout.gamezone_recent_items, null);
        holder.recent_app_name = (TextView) rowView.findViewById(R.id.recent_app_name);
        holder.recent_app_download = (ImageView) rowView.findViewById(R.id.recent_app_download);
        holder.recent_app_rating = (TextView) rowView.findViewById(R.id.recent_app_rating);
        holder.recent_app_icon = (ImageView) rowView.findViewById(R.id.recent_app_icon);
        holder.recent_game_items = (RelativeLayout) rowView.findViewById(R.id.recent_game_items);
        holder.recent_game_lay = (RelativeLayout) rowView.findViewById(R.id.recent_game_lay);
        holder.recent_app_name.setText(GameZoneModelArrayList.get(i).getName());
        // Any exception raised while building or starting the Picasso request is swallowed, and
        // the row is returned with only its name set.
        try {
            Log.w("msg", "game recent image : -- " + GameZoneModelArrayList.get(i).getSmallPreview());
            Picasso.get().load(GameZoneModelArrayList.get(i).getSmallPreview()).placeholder(R.drawable.place_180).into(holder.recent_app_icon);
        } catch (Exception e) {
        }
        holder.recent_game_items.setOnClickListener(new PositionClickListener(i));
        holder.recent_app_download.setOnClickListener(new PositionClickListener(i));
        return rowView;
    }

    /**
     * Captures the row position at bind time and passes it to gameClick when tapped.
     */
    private class PositionClickListener implements View.OnClickListener {
        int position_d = 0;

        public PositionClickListener(int position) {
            this.position_d = position;
        }

        public void onClick(View v) {
            DefaultGridItemAdapter.this.gameClick(position_d);
        }
    }

    private void gameClick(int Position) {
        // With a null context nothing happens: there is no launch, no refresh flag and no
        // recent-game update.
        if (this.context != null) {
            openAndplayGame(Position);
            OnlineGameListActivity.isrefreshneeded = true;
            // Runs after the launch. The device android_id is read from Settings.Secure through
            // the stored context's content resolver.
            new GameStaticData.UpdateRecentGame(GameZoneModelArrayList.get(Position).getId(), GameZoneModelArrayList.get(Position).getLink(), Settings.Secure.getString(context.getContentResolver(), "android_id")).execute(new String[]{GameStaticData.UpdateBASEURL});
        }
    }

    private void openAndplayGame(int Position) {
        if (GameStaticData.gamezone_webview.equals(GameZoneModelArrayList.get(Position).getGamezone_load_view())) {
            try {
                Log.w("msg", "game recent gameClick : -- " + GameZoneModelArrayList.get(Position).getLink());
                // It is needed because the context may not be an Activity.
                Intent i = new Intent(this.context, GameWebViewActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // The extras gamesid, gamelink and orientation carry the selected game to
                // GameWebViewActivity.
                i.putExtra("gamesid", GameZoneModelArrayList.get(Position).getId());
                i.putExtra("gamelink", GameZoneModelArrayList.get(Position).getLink());
                i.putExtra("orientation", GameZoneModelArrayList.get(Position).getScreenorientation());
                this.context.startActivity(i);
            } catch (ActivityNotFoundException e) {

                // If no activity resolves for GameWebViewActivity, the link is opened with
                // ACTION_VIEW instead.
                Log.w("msg", "game recent catch : -- " + GameZoneModelArrayList.get(Position).getLink());
                this.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(GameZoneModelArrayList.get(Position).getLink())));
            }
        } else if (GameStaticData.gamezone_browser.equals(GameZoneModelArrayList.get(Position).getGamezone_load_view())) {
            this.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(GameZoneModelArrayList.get(Position).getLink())));
        } else {
            this.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(GameZoneModelArrayList.get(Position).getLink())));

        }
    }

}
