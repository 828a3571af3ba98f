/*
 * Binds recent games into a RecyclerView using gamezone_recent_more_items rows that show the name,
 * rating and small preview. A tap on the row body or the download icon runs gameClick. That call
 * launches the game, then sets OnlineGameListActivity.isrefreshneeded and executes a
 * GameStaticData.UpdateRecentGame task with the game's id, link and ANDROID_ID. For the webview
 * load-view value, launching prefers GameWebViewActivity and falls back to ACTION_VIEW on the link
 * when that activity cannot be resolved. Every other value uses ACTION_VIEW directly. Unlike the
 * grid adapter, this one gives ad items no special handling.
 */
package com.telrotro.SetGameZone.Adapters;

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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.telrotro.SetGameZone.Activity.GameWebViewActivity;
import com.telrotro.SetGameZone.Activity.OnlineGameListActivity;
import com.telrotro.SetGameZone.GameStaticData;
import com.telrotro.SetGameZone.Model.GameZoneModel;
import com.squareup.picasso.Picasso;

import font.keyboard.fonts.Keyboard.fonts.text.R;

import java.util.ArrayList;

public class RecentMoreGameItemsAdpter extends RecyclerView.Adapter<RecentMoreGameItemsAdpter.RecentMoreViewHolder> {
    /**
     * The list passed in is kept by reference; it gives the item count and is indexed by the
     * positions stored in the click listeners.
     */
    ArrayList<GameZoneModel> ServerDataBundle;
    String Type = "";
    Context context;
    Activity activity;

    public RecentMoreGameItemsAdpter(Context context, Activity activity, ArrayList<GameZoneModel> ServerDataBundle, String type) {
        this.context = context;
        this.activity = activity;
        this.ServerDataBundle = ServerDataBundle;
        this.Type = type;
    }
    private void gameClick(int position) {
        // With a null context a tap does nothing. Otherwise every item, whatever its custom-ads
        // value, is launched and then reported.
        if (context != null) {

            openAndplayGame(position);
            OnlineGameListActivity.isrefreshneeded = true;
            // The recent-games report is sent after the launch call returns, with the device
            // ANDROID_ID and UpdateBASEURL as the task's only argument.
            new GameStaticData.UpdateRecentGame(ServerDataBundle.get(position).getId(), ServerDataBundle.get(position).getLink(),
                    Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)).execute(new String[]{GameStaticData.UpdateBASEURL});

        }
    }
    private void openAndplayGame(final int position) {
        Log.w("msg", "gamezone recent more Items Gamezone_load_view" + ServerDataBundle.get(position).getGamezone_load_view());
        Log.w("msg", "gamezone recent more Items link" + ServerDataBundle.get(position).getLink());

        // A null load-view value opens the link externally; only an exact gamezone_webview match
        // uses the in-app player.
        if (GameStaticData.gamezone_webview.equals(ServerDataBundle.get(position).getGamezone_load_view())) {
            try {

                // FLAG_ACTIVITY_NEW_TASK lets the player start even when the adapter was given a
                // context that is not an Activity.
                Intent intent2 = new Intent(context, GameWebViewActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent2.putExtra("gamesid", (ServerDataBundle.get(position).getId()));
                intent2.putExtra("gamelink", (ServerDataBundle.get(position).getLink()));
                intent2.putExtra("orientation", (ServerDataBundle.get(position).getScreenorientation()));
                context.startActivity(intent2);
            } catch (ActivityNotFoundException e) {
                Log.w("msg", "gamezone recent more Items link error ");
                // If the player cannot be resolved, the game's link goes to the system ACTION_VIEW
                // handler instead.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ServerDataBundle.get(position).getLink())));
            }

        } else if (GameStaticData.gamezone_browser.equals(ServerDataBundle.get(position).getGamezone_load_view())) {
            // The browser value and any unmatched value both open the link with ACTION_VIEW, which
            // is not guarded by a catch here.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ServerDataBundle.get(position).getLink())));

        } else {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ServerDataBundle.get(position).getLink())));
        }

    }
    @Override
    public int getItemCount() {
        return ServerDataBundle.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecentMoreGameItemsAdpter.RecentMoreViewHolder holder, int position) {
        final GameZoneModel gameZoneModel = ServerDataBundle.get(position);
        holder.recent_app_name.setText(gameZoneModel.getName());
        holder.recent_app_rating.setText(gameZoneModel.getGame_rating());
        // Wrapped in try/catch as in the other adapters, so an empty preview URL shows the
        // placeholder instead.
        try {
            // Only IllegalArgumentException is caught; any other exception type thrown here leaves
            // onBindViewHolder.
            Picasso.get().load(ServerDataBundle.get(position).getSmallPreview()).placeholder(R.drawable.place_180).into(holder.recent_app_icon);
        } catch (IllegalArgumentException e) {
            // The placeholder is set directly because load threw before placeholder() was ever
            // called, so Picasso did not apply it.
            holder.recent_app_icon.setImageResource(R.drawable.place_180);
        }
        // Both the row body and the download icon get a listener holding this bind-time position,
        // so either tap runs gameClick for the same item.
        holder.recent_game_items.setOnClickListener(new RecentMoreGameItemsAdpter.RecentMoreClickListener(position));
        holder.recent_app_download.setOnClickListener(new RecentMoreGameItemsAdpter.RecentMoreClickListener(position));
    }

    @Override
    public RecentMoreGameItemsAdpter.RecentMoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.gamezone_recent_more_items, parent, false);
        return new RecentMoreGameItemsAdpter.RecentMoreViewHolder(v);
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    private class RecentMoreClickListener implements View.OnClickListener {
        /**
         * Holds the position given at bind time instead of reading the holder's adapter position
         * at click time.
         */
        int position_d;

        public RecentMoreClickListener(int adapterposition) {

            position_d = adapterposition;
        }

        @Override
        public void onClick(View v) {
            gameClick(position_d);
        }
    }

    /**
     * Resolves the row's child views by id once, when the holder is created, so onBindViewHolder
     * only fills text, images and listeners.
     */
    class RecentMoreViewHolder extends RecyclerView.ViewHolder {
        View v;
        TextView recent_app_name,recent_app_rating;
        ImageView recent_app_icon, recent_app_download;
        RelativeLayout recent_game_lay, recent_game_items;
        CardView recent_game_card;
        public RecentMoreViewHolder(View itemView) {
            super(itemView);
            this.v = itemView;
            recent_app_name = (TextView) itemView.findViewById(R.id.recent_app_name);
            recent_app_download = (ImageView) itemView.findViewById(R.id.recent_app_download);
            recent_app_rating = (TextView) itemView.findViewById(R.id.recent_app_rating);
            recent_app_icon = (ImageView) itemView.findViewById(R.id.recent_app_icon);
            recent_game_items = (RelativeLayout) itemView.findViewById(R.id.recent_game_items);
            recent_game_lay = itemView.findViewById(R.id.recent_game_lay);
        }
    }
}
