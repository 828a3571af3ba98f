/*
 * Displays games in a RecyclerView, binding each GameZoneModel's name, rating and medium preview
 * into a gamezone_newgame_items row. A tap on the row or on its play button always follows one
 * path. First the game is launched, either in GameWebViewActivity or through an ACTION_VIEW intent
 * on its link, depending on its load-view value. Then the static
 * OnlineGameListActivity.isrefreshneeded flag is set, and a GameStaticData.UpdateRecentGame task
 * runs against GameStaticData.UpdateBASEURL with the game's id, link and the device ANDROID_ID.
 * The list given to the constructor is kept by reference and read on every bind and click.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telrotro.SetGameZone.Activity.GameWebViewActivity;
import com.telrotro.SetGameZone.Activity.OnlineGameListActivity;
import com.telrotro.SetGameZone.GameStaticData;
import com.telrotro.SetGameZone.Model.GameZoneModel;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import font.keyboard.fonts.Keyboard.fonts.text.R;

import java.util.ArrayList;

public class NewGameMoreAppsRecycler extends RecyclerView.Adapter<NewGameMoreAppsRecycler.NewGameViewHolder> {
    /**
     * Indexed by adapter position; the item count, each bind and each click read from this list,
     * so it must still hold every position that a visible row was bound with.
     */
    ArrayList<GameZoneModel> ServerDataBundle;
    String Type = "";
    Context context;

    Activity activity;
    public NewGameMoreAppsRecycler(Context context, Activity activity, ArrayList<GameZoneModel> ServerDataBundle, String type){
        this.context = context;
        this.ServerDataBundle = ServerDataBundle;
        this.Type = type;
        this.activity = activity;
    }
    /**
     * The game is launched before it is reported, so the recent-games request is sent only after
     * startActivity returns. The flag set here is a static field shared by the whole process.
     */
    private void newGameClick(int position) {
        Log.e("msg", "newGameClick: ");
        openAndplayGame(position);
        OnlineGameListActivity.isrefreshneeded = true;
        // ANDROID_ID is read from Settings.Secure to identify the device in the recent-games
        // update; the task is executed with a single argument, the update URL.
        new GameStaticData.UpdateRecentGame(ServerDataBundle.get(position).getId(), ServerDataBundle.get(position).getLink(),
                Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)).execute(new String[]{GameStaticData.UpdateBASEURL});
    }
    private void openAndplayGame(int position) {
        Log.w("msg", "gamezone newGame more  Gamezone_load_view  " + ServerDataBundle.get(position).getGamezone_load_view());
        // Only an exact match with gamezone_webview opens the in-app player; a null load-view
        // value opens the link externally.
        if (GameStaticData.gamezone_webview.equals(ServerDataBundle.get(position).getGamezone_load_view())) {
            // FLAG_ACTIVITY_NEW_TASK lets the player start from a context that is not an Activity,
            // such as an application context.
            Intent intent2 = new Intent(context, GameWebViewActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The player receives three extras: gamesid holds the game id, gamelink holds its link
            // and orientation holds its screen orientation value.
            intent2.putExtra("gamesid", (ServerDataBundle.get(position).getId()));
            intent2.putExtra("gamelink", (ServerDataBundle.get(position).getLink()));
            intent2.putExtra("orientation", (ServerDataBundle.get(position).getScreenorientation()));
            context.startActivity(intent2);
        } else if (GameStaticData.gamezone_browser.equals(ServerDataBundle.get(position).getGamezone_load_view())) {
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
    public void onBindViewHolder(@NonNull NewGameMoreAppsRecycler.NewGameViewHolder holder, int position) {
        final GameZoneModel gameZoneModel = ServerDataBundle.get(position);
        holder.newGame_title.setText(gameZoneModel.getName());
        holder.newGame_rating.setText(gameZoneModel.getGame_rating());
        // Any exception from Picasso, for example for an empty preview path, is swallowed, and the
        // icon keeps whatever the inflated layout gave it.
        try {
            Picasso.get().load(ServerDataBundle.get(position).getMediumPreview()).placeholder(R.drawable.place_640).into(holder.newGame_icon);
        }catch (Exception e){

        }
        Log.w("msg", "gamezone newGame more  icon  " + ServerDataBundle.get(position).getMediumPreview());
        Log.w("msg", "gamezone newGame more  name  " + ServerDataBundle.get(position).getName());

        // The whole row and the play button each get their own listener holding the same bind-time
        // position, so both taps reach newGameClick with the same index.
        holder.itemView.setOnClickListener(new NewGameMoreAppsRecycler.NewGameClickListener(position));
        holder.newGame_play.setOnClickListener(new NewGameMoreAppsRecycler.NewGameClickListener(position));
    }

    @Override
    public NewGameMoreAppsRecycler.NewGameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.gamezone_newgame_items, parent, false);
        return new NewGameMoreAppsRecycler.NewGameViewHolder(v);
    }
    @Override
    public int getItemViewType(int position) {
        return position;
    }
    /**
     * Holds the position passed at bind time instead of asking the holder for its current adapter
     * position when clicked.
     */
    private class NewGameClickListener implements View.OnClickListener {
        int position;
        public NewGameClickListener (int adapterposition) {

            position = adapterposition;
        }

        @Override
        public void onClick(View v) {
            newGameClick(position);
        }
    }
    /**
     * Looks up the row's child views by id once, when the holder is created, so binding only sets
     * text, image and listeners.
     */
    class NewGameViewHolder extends RecyclerView.ViewHolder {
        View v;
        TextView newGame_rating,newGame_title;
        ImageView newGame_play;
        RoundedImageView newGame_icon;
        RelativeLayout newGame_click,newGame_lay;
        public NewGameViewHolder(View itemView) {
            super(itemView);
            this.v = itemView;
            newGame_rating = itemView.findViewById(R.id.newGame_rating);
            newGame_title = itemView.findViewById(R.id.newGame_title);
            newGame_play = itemView.findViewById(R.id.newGame_play);
            newGame_icon = itemView.findViewById(R.id.newGame_icon);
            newGame_click =  itemView.findViewById(R.id.newGame_click);
            newGame_lay  =  itemView.findViewById(R.id.newGame_lay );

        }
    }
}
