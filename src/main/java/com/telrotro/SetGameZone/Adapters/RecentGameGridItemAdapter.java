/*
 * Backs an AdapterView with recent games, inflating a gamezone_recent_items row on each getView
 * call and binding the name, rating and small preview. Rows whose custom-ads value is "ads" show
 * an ad label and an install icon. Tapping such a row only opens its link externally. Every other
 * row runs the launch path, which prefers GameWebViewActivity and falls back to ACTION_VIEW. It
 * then sets OnlineGameListActivity.isrefreshneeded and executes an UpdateRecentGame request with
 * the id, link and ANDROID_ID. The row body and the download icon both call gameClick with the
 * position captured when the row was built.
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

public class RecentGameGridItemAdapter extends BaseAdapter {
    String Type = "";
    Context context;
    Activity activity;
    /**
     * Static, so every instance shares one inflater and each constructor call replaces it; getView
     * uses the inflater set by the adapter most recently constructed.
     */
    private static LayoutInflater inflater = null;
    ArrayList<GameZoneModel> GameZoneModelArrayList;
    private ViewGroup parentView;
    public RecentGameGridItemAdapter(Context context, Activity activity, ArrayList<GameZoneModel> items, String type) {
        Type = type;
        this.context = context;
        GameZoneModelArrayList = items;
        // The context must be non-null here, because getSystemService is called on it.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = activity;
    }
    /**
     * Every item needs a non-null custom-ads value, because equals is called on it. Items marked
     * "ads" skip both the refresh flag and the recent-games report.
     */
    private void gameClick(int position) {
        // With a null context, a tap does nothing.
        if (context != null) {
            if (GameZoneModelArrayList.get(position).getGame_custom_ads().equals("ads")) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(GameZoneModelArrayList.get(position).getLink())));
            } else {
                openAndplayGame(position);
                OnlineGameListActivity.isrefreshneeded = true;
                new GameStaticData.UpdateRecentGame(GameZoneModelArrayList.get(position).getId(), GameZoneModelArrayList.get(position).getLink(),
                        Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)).execute(new String[]{GameStaticData.UpdateBASEURL});
            }
        }
    }
    private void openAndplayGame(final int position) {
        Log.w("msg", "gamezone recent Gamezone load view " + GameZoneModelArrayList.get(position).getGamezone_load_view());
        Log.w("msg", "gamezone recent Gamezone load link " + GameZoneModelArrayList.get(position).getLink());
        if (GameStaticData.gamezone_webview.equals(GameZoneModelArrayList.get(position).getGamezone_load_view())) {
            try {
                // This intent adds no FLAG_ACTIVITY_NEW_TASK, so it is started in the task of the
                // context given to the constructor.
                Intent intent2 = new Intent(context, GameWebViewActivity.class);
                intent2.putExtra("gamesid", (GameZoneModelArrayList.get(position).getId()));
                intent2.putExtra("gamelink", (GameZoneModelArrayList.get(position).getLink()));
                intent2.putExtra("orientation", (GameZoneModelArrayList.get(position).getScreenorientation()));
                context.startActivity(intent2);
            } catch (ActivityNotFoundException e) {
                // If no activity resolves the player intent, the game opens through the system
                // ACTION_VIEW handler on its link instead.
                Log.w("msg", "gamezone recent Gamezone load link  exception " + GameZoneModelArrayList.get(position).getLink());
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(GameZoneModelArrayList.get(position).getLink())));
            }

        } else if (GameStaticData.gamezone_browser.equals(GameZoneModelArrayList.get(position).getGamezone_load_view())) {
            // The browser value and any other value, null included, both open the link with
            // ACTION_VIEW.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(GameZoneModelArrayList.get(position).getLink())));

        } else {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(GameZoneModelArrayList.get(position).getLink())));
        }

    }
    @Override
    public int getCount() {

        return GameZoneModelArrayList.size();
    }

    @Override
    public Object getItem(int position) {

        // Returns the position boxed as an Integer, not the GameZoneModel, so callers of getItem
        // receive an index.
        return position;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // convertView is ignored and a new row is inflated on every call. Because of that, the
        // non-ad branch below does not need to restore the download icon that the ad branch
        // replaces.
        Holder holder;
        parentView = parent;
        holder = new Holder();
        View rowView;

        rowView = inflater.inflate(R.layout.gamezone_recent_items, null);
        holder.recent_app_name = (TextView) rowView.findViewById(R.id.recent_app_name);
        holder.recent_app_icon = (ImageView) rowView.findViewById(R.id.recent_app_icon);
        holder.recent_app_rating = (TextView) rowView.findViewById(R.id.recent_app_rating);
        holder.recent_app_download = (ImageView) rowView.findViewById(R.id.recent_app_download);
        holder.bordr_rel = rowView.findViewById(R.id.bordr_rel);
        holder.recent_game_lay = rowView.findViewById(R.id.recent_game_lay);
        holder.recent_game_items = rowView.findViewById(R.id.recent_game_items);
        holder.game_add = rowView.findViewById(R.id.game_add);



        // For example, an item whose custom-ads value is "ads" shows game_add and switches the
        // download icon to game_install; any other value hides game_add and keeps the layout's
        // icon.
        if (GameZoneModelArrayList.get(position).getGame_custom_ads().equals("ads")) {
            holder.game_add.setVisibility(View.VISIBLE);
            holder.recent_app_download.setImageDrawable(context.getResources().getDrawable(R.drawable.game_install));
        }else {
            holder.game_add.setVisibility(View.GONE);
        }



        // recent_game_lay is set visible on every row, whatever the item's values.
        holder.recent_game_lay.setVisibility(View.VISIBLE);
        holder.recent_app_name.setText(GameZoneModelArrayList.get(position).getName());
        holder.recent_app_rating.setText(GameZoneModelArrayList.get(position).getGame_rating());
        try {
            // Picasso exceptions are swallowed, leaving the icon as the inflated layout defines
            // it.
            Picasso.get().load(GameZoneModelArrayList.get(position).getSmallPreview()).placeholder(R.drawable.place_180).into(holder.recent_app_icon);
        }catch (Exception e){

        }

        // The row body and the download icon get separate listeners holding the same position, so
        // both taps lead to gameClick for the same item.
        holder.recent_game_items.setOnClickListener(new RecentGameClickListener(position));
        holder.recent_app_download.setOnClickListener(new RecentGameClickListener(position));

        return rowView;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they change whenever items are inserted or removed before a row.
        return position;
    }

    /**
     * Stores the position from getView; since rows are rebuilt on each getView call, every new row
     * gets a fresh listener.
     */
    private class RecentGameClickListener implements View.OnClickListener {
        int position_d;

        public RecentGameClickListener(int adapterposition) {

            position_d = adapterposition;
        }

        @Override
        public void onClick(View v) {
            gameClick(position_d);
        }
    }

    /**
     * Plain field container filled in getView; it is not attached to the row as a tag.
     */
    public class Holder {
        TextView recent_app_name,game_add;
        ImageView recent_app_icon, recent_app_download;
        TextView recent_app_rating;
        RelativeLayout bordr_rel;
        RelativeLayout recent_game_lay,recent_game_items;

    }
}
