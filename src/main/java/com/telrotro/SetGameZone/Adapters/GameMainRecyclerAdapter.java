/*
 * Builds the game zone home list for a RecyclerView. Each row's title comes from titleList, and
 * its games come from a JSON array string stored in meMap under "key" plus the row position.
 * Because the view type is the position itself, onCreateViewHolder picks a layout per row: a top
 * spacer at 0, an extra footer at the last index, a trending carousel at 2, a new-games grid at 3
 * and a default grid elsewhere. onBindViewHolder then switches on that same number. Binding parses
 * the JSON into GameZoneModel objects, styles the header and fills a child grid or carousel.
 * Header taps hand the row's title and raw JSON to a "more" screen through static fields on
 * GameStaticData, and carousel taps launch a game and report it with UpdateRecentGame.
 */
package com.telrotro.SetGameZone.Adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.telrotro.SetGameZone.Activity.GameWebViewActivity;
import com.telrotro.SetGameZone.Activity.NewGameMoreAppActivity;
import com.telrotro.SetGameZone.Activity.OnlineGameListActivity;
import com.telrotro.SetGameZone.Activity.RecentMoreGameActivity;
import com.telrotro.SetGameZone.GameStaticData;
import com.telrotro.SetGameZone.Model.GameZoneModel;
import com.telrotro.analytics.GoogleAnalytics;
import com.telrotro.staticData.Data;
import com.jama.carouselview.CarouselView;
import com.jama.carouselview.CarouselViewListener;
import com.squareup.picasso.Picasso;

import font.keyboard.fonts.Keyboard.fonts.text.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameMainRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used for analytics events and passed on to the child grid adapters.
     */
    Activity activity;
    /**
     * Maps "key" plus a row position to a JSON array string of game objects. Both the bind step
     * and the header click handlers read it, and the constructor replaces this initial empty map
     * with the one passed in.
     */
    HashMap<String,String> meMap = new HashMap<>();
    /**
     * One title per row. Its size sets the item count and lastIndex.
     */
    ArrayList<String> titleList;
    /**
     * Passed unchanged to each child grid adapter.
     */
    String Type;
    /**
     * Used for asset fonts and for starting activities. Activity launches built here add
     * FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an activity from a non-Activity
     * context.
     */
    Context context;
    /**
     * Position of the final row, which gets the footer layout and is skipped when binding. An
     * empty titleList makes it -1.
     */
    int lastIndex;
    /**
     * Sorts models newest first by recentDate: a model whose recentDate parses to a later time
     * compares as -1 and so moves ahead of the other.
     */
    static final Comparator<GameZoneModel> byDate = new Comparator<GameZoneModel>() {
        // The pattern uses the 12-hour hh field with an AM/PM marker, so stored recentDate strings
        // must carry that marker to parse.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a");

        @Override
        public int compare(GameZoneModel u1, GameZoneModel u2) {
            Date date1 = null;
            Date date2 = null;
            try {
                date1 = sdf.parse(u1.getRecentDate());
                date2 = sdf.parse(u2.getRecentDate());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Compares millisecond values; two equal times return 1 rather than 0.
            return date1.getTime() > date2.getTime() ? -1 : 1;     //descending
        }
    };

    /**
     * lastIndex is computed once here, so titleList must not change size later unless the adapter
     * is recreated.
     */
    public GameMainRecyclerAdapter(Context context, Activity activity, ArrayList<String> titleList, HashMap<String,String> meMap, String Type) {
        this.context = context;
        this.meMap = meMap;
        this.titleList = titleList;
        lastIndex=titleList.size()-1;
        this.Type=Type;
        this.activity=activity;
    }

    /**
     * Returning the position makes every row its own view type. RecyclerView therefore never hands
     * a holder built for one row to another, and onCreateViewHolder can choose a layout from the
     * position alone.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    /**
     * Opens the game at positionPlayGame according to its gamezone_load_view value.
     */
    private void sliderPlayGame(final ArrayList<GameZoneModel> ServerDataBundle, int positionPlayGame) {

        Log.w("msg", "gamezone trending slider getLink " + ServerDataBundle.get(positionPlayGame).getLink());
        // The webview value opens GameWebViewActivity with the game id, link and screen
        // orientation as extras.
        if (GameStaticData.gamezone_webview.equals(ServerDataBundle.get(positionPlayGame).getGamezone_load_view())) {
            try {

                Intent gameintent = new Intent(context, GameWebViewActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                gameintent.putExtra("gamesid", ServerDataBundle.get(positionPlayGame).getId());
                gameintent.putExtra("gamelink", ServerDataBundle.get(positionPlayGame).getLink());
                gameintent.putExtra("orientation", ServerDataBundle.get(positionPlayGame).getScreenorientation());
                context.startActivity(gameintent);
            } catch (ActivityNotFoundException e) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ServerDataBundle.get(positionPlayGame).getLink())));
            }
        }
        else if (GameStaticData.gamezone_browser.equals(ServerDataBundle.get(positionPlayGame).getGamezone_load_view())) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ServerDataBundle.get(positionPlayGame).getLink())));
        } else {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ServerDataBundle.get(positionPlayGame).getLink())));
        }


    }

    /**
     * One row per title, including the spacer at 0 and the footer at lastIndex.
     */
    @Override
    public int getItemCount() {
        return titleList.size();
    }

    /**
     * Because the view type equals the position, holder.getItemViewType() inside the click
     * listeners below yields the same number as position.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // Any exception during the bind is logged here and leaves the row showing its inflated
        // layout. Examples are a missing meMap entry, a title too short for the spans, or a list
        // shorter than the fixed indexes used below.
        try {
            Log.w("msg", "game loadData GameMainRecyclerAdapter onBindViewHolder-- ");

            // The spacer row and the footer row have no data to bind.
            if (position == lastIndex || position==0){

            }
            else {
                // Rebuilt from JSON on every bind, so scrolling a row back into view parses its
                // data again.
                ArrayList<GameZoneModel> ServerDataBundle = new ArrayList<>();
                JSONArray trendingData = null;
                try {
                    // If the string is not a JSON array, trendingData stays null and the loop
                    // below throws into the outer catch.
                    trendingData = new JSONArray(meMap.get("key" + position));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Random r = new Random();
                for (int i = 0; i < trendingData.length(); i++) {
                    JSONObject obj = null;
                    try {
                        obj = new JSONObject(trendingData.get(i).toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        // All thirteen keys must be present. A missing key throws JSONException
                        // and only that entry is dropped, so ServerDataBundle can end up shorter
                        // than the array.
                        GameZoneModel model = new GameZoneModel(obj.getString("gamesid"), obj.getString("name"), obj.getString("link"), obj.getString("screenOrientation"), obj.getString("smallPreview180"), obj.getString("mediumPreview640"), obj.getString("bigPreview1080"), obj.getString("isRecent"), obj.getString("recentDate"), obj.getString("app_tag"), obj.getString("gamezone_load_view"), obj.getString("game_rating"), obj.getString("game_custom_ad"));

                        ServerDataBundle.add(model);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }


                // Equal to position, since getItemViewType returns it.
                int type = holder.getItemViewType();

                switch (type) {

                    case 0:
                        //exit space
                        break;

                    // Row 1 shows recent games using a DefaultGamesViewHolder, because
                    // onCreateViewHolder gives position 1 that holder unless it is the last row.
                    case 1:


                        ArrayList<GameZoneModel> model_Data1 = new ArrayList<GameZoneModel>();
                        Log.w("msg", "gamezone recent name " + titleList.get(position));


                        final DefaultGamesViewHolder holderRecentGames = (DefaultGamesViewHolder) holder;
                        MaterialRippleLayout recentList_layout = (MaterialRippleLayout)
                                holderRecentGames.view.findViewById(R.id.header_view);


                        // The bold and regular Verdana faces are loaded from assets on every bind.
                        Typeface recent= Typeface.createFromAsset(context.getAssets(),"VERDANAB.TTF");

                        Typeface present = Typeface.createFromAsset(context.getAssets(),"VERDANA.TTF");

                        SpannableStringBuilder recenttitle_sp = new SpannableStringBuilder(titleList.get(position)+"");

                        // Characters 0 to 6 get the bold face, cyan colour and bold style, and
                        // characters 7 to 12 get the regular face in grey. setSpan throws
                        // IndexOutOfBoundsException when the title has fewer than 12 characters.
                        recenttitle_sp.setSpan(new CustomTypefaceSpan("",recent), 0, 6, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        recenttitle_sp.setSpan(new ForegroundColorSpan(Color.parseColor("#00ffff")), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        recenttitle_sp.setSpan(new StyleSpan(Typeface.BOLD), 0, 6, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                        recenttitle_sp.setSpan(new CustomTypefaceSpan("",present), 7, 12, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        recenttitle_sp.setSpan(new ForegroundColorSpan(Color.parseColor("#b8b8c2")), 7, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        holderRecentGames.title.setText(recenttitle_sp);
                        // model_Data1 is empty at this point, so the header starts hidden; the
                        // loop below sets its visibility again for each entry it keeps.
                        if (model_Data1.size()==0){
                            Log.w("msg", "gamezone recent size 0 " );
                            recentList_layout.setVisibility(View.GONE);
                        }

                        // The number of entries examined is capped at 3, and check records whether
                        // the capped case applies. For example, 2 entries give count 2 with check
                        // false, and 5 entries give count 3 with check true. An empty bundle also
                        // lands in the last branch with count 3.
                        int count = 0;
                        Log.w("msg", "ServerDataBundle size "+ServerDataBundle.size() );
                        boolean check = false;
                        if (ServerDataBundle.size() == 1) {
                            check = false;
                            count = 1;
                            Log.w("msg", "ServerDataBundle 1");
                        } else if (ServerDataBundle.size() == 2) {
                            check = false;
                            count = 2;
                            Log.w("msg", "ServerDataBundle 2");
                        } else if (ServerDataBundle.size() == 3) {
                            count = 3;
                            Log.w("msg", "ServerDataBundle 3");
                            check = true;
                        }else{
                            Log.w("msg", "ServerDataBundle 4");
                            count = 3;
                            check = true;
                        }
                        for (int i = 0; i < count; i++) {

                            Log.w("msg", "ServerDataBundle 5 "+count );
                            // With fewer than three entries, entries marked "ads" are skipped
                            // entirely, and only non-ads recent entries are collected.
                            if (!check) {
                                Log.w("msg", "check or not" + check);
                                if (!ServerDataBundle.get(i).getGame_custom_ads().equals("ads")) {
                                    GameZoneModel model = new GameZoneModel(ServerDataBundle.get(i).getId(), ServerDataBundle.get(i).getName(), ServerDataBundle.get(i).getLink(), ServerDataBundle.get(i).getScreenorientation(), ServerDataBundle.get(i).getSmallPreview(), ServerDataBundle.get(i).getMediumPreview(), ServerDataBundle.get(i).getLargePreview(), ServerDataBundle.get(i).getIsRecent(), ServerDataBundle.get(i).getRecentDate(), ServerDataBundle.get(i).getApp_tag(), ServerDataBundle.get(i).getGamezone_load_view(), ServerDataBundle.get(i).getGame_rating(), ServerDataBundle.get(i).getGame_custom_ads());
                                    Log.w("msg", "gamemodel equals ads" + ServerDataBundle.get(i).getId());
                                    Log.w("msg", "gamemodel equals ads== " + ServerDataBundle.get(i).getName());
                                    if (model.getIsRecent().equals("1")) {
                                        model_Data1.add(model);
                                    }
                                    // The header is hidden while exactly two recent entries have
                                    // been collected and shown otherwise. The last non-ads entry
                                    // examined decides the final state.
                                    if (model_Data1.size()==2){
                                        recentList_layout.setVisibility(View.GONE);
                                    }
                                    else {
                                        recentList_layout.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else {
                                // With three or more entries, each of the first three is
                                // considered whether or not it is marked "ads".
                                GameZoneModel model = new GameZoneModel(ServerDataBundle.get(i).getId(), ServerDataBundle.get(i).getName(), ServerDataBundle.get(i).getLink(), ServerDataBundle.get(i).getScreenorientation(), ServerDataBundle.get(i).getSmallPreview(), ServerDataBundle.get(i).getMediumPreview(), ServerDataBundle.get(i).getLargePreview(), ServerDataBundle.get(i).getIsRecent(), ServerDataBundle.get(i).getRecentDate(), ServerDataBundle.get(i).getApp_tag(), ServerDataBundle.get(i).getGamezone_load_view(), ServerDataBundle.get(i).getGame_rating(), ServerDataBundle.get(i).getGame_custom_ads());
                                Log.w("msg", "else gamemodel equals ads" + ServerDataBundle.get(i).getId());
                                Log.w("msg", "else gamemodel equals ads nma" + ServerDataBundle.get(i).getName());

                                // Only an isRecent value of exactly "1" puts an entry in the
                                // recent grid.
                                if (model.getIsRecent().equals("1")) {
                                    model_Data1.add(model);
                                }
                                // The ads entry is copied into the static
                                // GameStaticData.gameModels. It stays there after this bind, so a
                                // value stored by an earlier bind also satisfies the check after
                                // the loop.
                                if (model.getGame_custom_ads().equals("ads")) {
                                    GameStaticData.gameModels = new GameZoneModel(ServerDataBundle.get(i).getId(), ServerDataBundle.get(i).getName(), ServerDataBundle.get(i).getLink(), ServerDataBundle.get(i).getScreenorientation(), ServerDataBundle.get(i).getSmallPreview(), ServerDataBundle.get(i).getMediumPreview(), ServerDataBundle.get(i).getLargePreview(), ServerDataBundle.get(i).getIsRecent(), ServerDataBundle.get(i).getRecentDate(), ServerDataBundle.get(i).getApp_tag(), ServerDataBundle.get(i).getGamezone_load_view(), ServerDataBundle.get(i).getGame_rating(), ServerDataBundle.get(i).getGame_custom_ads());
                                }

                                // The header is hidden only when the sole collected entry so far
                                // is itself an ads entry.
                                if (model_Data1.size()==1 && model_Data1.get(0).getGame_custom_ads().equals("ads")){
                                    recentList_layout.setVisibility(View.GONE);
                                }
                                else{
                                    recentList_layout.setVisibility(View.VISIBLE);
                                }
                            }
                            Log.w("msg", "gamezone recent size data " + model_Data1.size());
                        }
                        // When more than two recent games were collected and an ads entry was seen,
                        // the oldest-added one is dropped and the stored ads entry is appended. For
                        // example, three recent games A, B, C become B, C plus the ad.
                        if (model_Data1.size() > 2 && GameStaticData.gameModels != null) {

                            model_Data1.remove(0);
                            model_Data1.add(GameStaticData.gameModels);
                        }

                        // The grid always gets a new adapter built from the collected list, even
                        // when that list is empty.
                        RecentGameGridItemAdapter gridItemsize = new RecentGameGridItemAdapter(context, activity, model_Data1, Type);
                        holderRecentGames.gridview.setAdapter(gridItemsize);

                        // The more arrow, the inner scroll handling and the header click are set
                        // up only when at least three games are shown. With fewer, this bind
                        // leaves the arrow and the header listener as they were.
                        if (model_Data1.size() >= 3) {
                            holderRecentGames.back_arrow.setVisibility(View.VISIBLE);
                            holderRecentGames.gridview.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    // Asks the enclosing list not to intercept the touch so the
                                    // inner grid can scroll. Returning false lets the grid still
                                    // handle the event itself.
                                    v.getParent().requestDisallowInterceptTouchEvent(true);
                                    return false;
                                }
                            });
                            recentList_layout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    GoogleAnalytics.passEvent_forActivity(activity, GoogleAnalytics.GameZone, GoogleAnalytics.GameZone_recent_games_more);
                                    // The "more" screen reads the title and the raw JSON string
                                    // from these static fields, so they must be set before
                                    // startActivity.
                                    GameStaticData.PsdTitle = titleList.get(position) + "";
                                    GameStaticData.PsdData = meMap.get("key" + holder.getItemViewType());

                                    Intent intent = new Intent(context, RecentMoreGameActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent);
                                }
                            });

                        }
                        break;


                    // Row 2 shows an auto-playing carousel of every parsed entry, with no cap like
                    // the grid rows have.
                    case 2:


                        Log.w("msg", "gamezone trending  name " + titleList.get(position));

                        TrendingViewHolder holderTrending = (TrendingViewHolder) holder;

                        MaterialRippleLayout trendingList_layout = (MaterialRippleLayout)
                                holderTrending.view.findViewById(R.id.header_view);
                        // A header tap opens the same recent-more screen as row 1, passing this
                        // row's title and JSON.
                        trendingList_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                GoogleAnalytics.passEvent_forActivity(activity, GoogleAnalytics.GameZone, GoogleAnalytics.GameZone_trending_game_more);
                                GameStaticData.PsdTitle = titleList.get(position) + "";
                                GameStaticData.PsdData = meMap.get("key" + holder.getItemViewType());

                                Intent intent = new Intent(context, RecentMoreGameActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            }
                        });


                        Typeface trending= Typeface.createFromAsset(context.getAssets(),"VERDANAB.TTF");

                        Typeface present_next = Typeface.createFromAsset(context.getAssets(),"VERDANA.TTF");

                        SpannableStringBuilder trendingTitle_sp = new SpannableStringBuilder(titleList.get(position)+"");

                        // Characters 0 to 8 are styled bold cyan and characters 9 to 14 regular
                        // grey, so the title needs at least 14 characters.
                        trendingTitle_sp.setSpan(new CustomTypefaceSpan("",trending), 0, 8, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        trendingTitle_sp.setSpan(new ForegroundColorSpan(Color.parseColor("#00ffff")), 0, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        trendingTitle_sp.setSpan(new StyleSpan(Typeface.BOLD), 0, 8, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                        trendingTitle_sp.setSpan(new CustomTypefaceSpan("",present_next), 9, 14, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        trendingTitle_sp.setSpan(new ForegroundColorSpan(Color.parseColor("#b8b8c2")), 9, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        holderTrending.title.setText(trendingTitle_sp);


                        CarouselView carouselView = (CarouselView) holderTrending.view.findViewById(R.id.carouselView2);
                        // One carousel page per parsed entry, each inflated from
                        // gamezone_trending_item.
                        carouselView.setSize(ServerDataBundle.size());
                        carouselView.setResource(R.layout.gamezone_trending_item);
                        carouselView.setAutoPlay(true);
                        carouselView.hideIndicator(true);
                        carouselView.setSpacing(10);

                        carouselView.setCarouselViewListener(new CarouselViewListener() {
                            @Override
                            public void onBindView(View view, final int position) {
                                TextView title = (TextView) view.findViewById(R.id.trending_title);
                                TextView app_rating = (TextView) view.findViewById(R.id.app_rating);
                                ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
                                LinearLayout trending_slider_lay = (LinearLayout) view.findViewById(R.id.trending_slider_lay);
                                title.setText(ServerDataBundle.get(position).getName());
                                app_rating.setText(ServerDataBundle.get(position).getGame_rating());
                                try {
                                    // Picasso loads the large preview with a placeholder. Picasso
                                    // throws IllegalArgumentException for an empty path, and the
                                    // catch then sets the placeholder directly.
                                    Picasso.get().load(ServerDataBundle.get(position).getLargePreview())
                                            .placeholder(R.drawable.place_640)
                                            .into(imageView);
                                } catch (IllegalArgumentException e) {
                                    imageView.setImageResource(R.drawable.place_640);
                                }
                                // Tapping a page launches the game and sets the static
                                // isrefreshneeded flag on OnlineGameListActivity. It then starts
                                // UpdateRecentGame with the game id, the link and the device
                                // ANDROID_ID against UpdateBASEURL.
                                trending_slider_lay.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        sliderPlayGame(ServerDataBundle, position);
                                        OnlineGameListActivity.isrefreshneeded = true;
                                        new GameStaticData.UpdateRecentGame(ServerDataBundle.get(position).getId(),
                                                ServerDataBundle.get(position).getLink(), Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)).execute(GameStaticData.UpdateBASEURL);

                                    }
                                });

                            }
                        });
                        carouselView.show();


                        break;


                    // Row 3 shows a grid of the first N parsed games, where N comes from
                    // Data.getNewGameListItemCount().
                    case 3:

                        Log.w("msg", "gamezone newGame  " + titleList.get(position));

                        final NewGamesViewHolder holderNewGames = (NewGamesViewHolder) holder;

                        MaterialRippleLayout newgameList_layout = (MaterialRippleLayout)
                                holderNewGames.view.findViewById(R.id.header_view);
                        // A header tap opens NewGameMoreAppActivity rather than the recent-more
                        // screen.
                        newgameList_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                GoogleAnalytics.passEvent_forActivity(activity, GoogleAnalytics.GameZone, GoogleAnalytics.GameZone_new_game_more);
                                GameStaticData.PsdTitle = titleList.get(position) + "";
                                GameStaticData.PsdData = meMap.get("key" + holder.getItemViewType());

                                Intent intent = new Intent(context, NewGameMoreAppActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            }
                        });

                        // This plain title is replaced by the styled one set below.
                        holderNewGames.title.setText(titleList.get(position) + "");

                        Typeface newGame= Typeface.createFromAsset(context.getAssets(),"VERDANAB.TTF");

                        Typeface present_new = Typeface.createFromAsset(context.getAssets(),"VERDANA.TTF");

                        SpannableStringBuilder newGametitle_sp = new SpannableStringBuilder(titleList.get(position)+"");

                        // Characters 0 to 3 are styled bold cyan and characters 4 to 9 regular
                        // grey, so the title needs at least 9 characters.
                        newGametitle_sp.setSpan(new CustomTypefaceSpan("",newGame), 0, 3, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        newGametitle_sp.setSpan(new ForegroundColorSpan(Color.parseColor("#00ffff")), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        newGametitle_sp.setSpan(new StyleSpan(Typeface.BOLD), 0, 3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                        newGametitle_sp.setSpan(new CustomTypefaceSpan("",present_new), 4, 9, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        newGametitle_sp.setSpan(new ForegroundColorSpan(Color.parseColor("#b8b8c2")), 4, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


                        holderNewGames.title.setText(newGametitle_sp);

                        holderNewGames.gridview.setOnTouchListener(new View.OnTouchListener() {
                            // Setting on Touch Listener for handling the touch inside ScrollView
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                v.getParent().requestDisallowInterceptTouchEvent(true);
                                return false;
                            }
                        });

                        ArrayList<GameZoneModel> newGamesArray = new ArrayList<GameZoneModel>();

                        // Integer.valueOf throws NumberFormatException when the count string is
                        // not a number. If the count exceeds the parsed list, get(i) throws and
                        // the outer catch ends the bind before the grid gets an adapter.
                        int newGameList = Integer.valueOf(Data.getNewGameListItemCount());
                        for (int i = 0; i < newGameList; i++) {
                            newGamesArray.add(new GameZoneModel(ServerDataBundle.get(i).getId(), ServerDataBundle.get(i).getName(), ServerDataBundle.get(i).getLink(), ServerDataBundle.get(i).getScreenorientation(), ServerDataBundle.get(i).getSmallPreview(), ServerDataBundle.get(i).getMediumPreview(), ServerDataBundle.get(i).getLargePreview(), ServerDataBundle.get(i).getIsRecent(), ServerDataBundle.get(i).getRecentDate(), ServerDataBundle.get(i).getApp_tag(), ServerDataBundle.get(i).getGamezone_load_view(), ServerDataBundle.get(i).getGame_rating(), ServerDataBundle.get(i).getGame_custom_ads()));
                        }
                        // Swaps the first two games, so games A, B, C show as B, A, C. This needs
                        // at least two entries.
                        Collections.swap(newGamesArray, 0, 1);
                        NewGameGridItemAdapter adapter = new NewGameGridItemAdapter(context, activity, newGamesArray, Type);
                        holderNewGames.gridview.setAdapter(adapter);
                        adapter.notifyDataSetChanged();

                        // no break: continues into the default section


                    default:
                        // Rows other than 0 to 3 and the last one show the recent games among the
                        // first three parsed entries.
                        Log.w("msg", "gamezone default  " + titleList.get(position));

                        final DefaultGamesViewHolder holderDefaultGame = (DefaultGamesViewHolder) holder;
                        MaterialRippleLayout default_layout = (MaterialRippleLayout)
                                holderDefaultGame.view.findViewById(R.id.header_view);


                        // A plain title without spans, unlike rows 1 to 3.
                        holderDefaultGame.title.setText(titleList.get(position));
                        ArrayList<GameZoneModel> recentData1 = new ArrayList<GameZoneModel>();

                        // Reads exactly entries 0, 1 and 2, so the row needs at least three parsed
                        // entries.
                        for (int i = 0; i < 3; i++) {
                            GameZoneModel model = new GameZoneModel(ServerDataBundle.get(i).getId(), ServerDataBundle.get(i).getName(), ServerDataBundle.get(i).getLink(), ServerDataBundle.get(i).getScreenorientation(), ServerDataBundle.get(i).getSmallPreview(), ServerDataBundle.get(i).getMediumPreview(), ServerDataBundle.get(i).getLargePreview(), ServerDataBundle.get(i).getIsRecent(), ServerDataBundle.get(i).getRecentDate(), ServerDataBundle.get(i).getApp_tag(), ServerDataBundle.get(i).getGamezone_load_view(), ServerDataBundle.get(i).getGame_rating(), ServerDataBundle.get(i).getGame_custom_ads());

                            if (model.getIsRecent().equals("1")) {
                                recentData1.add(model);
                            }
                            // The adapter is rebuilt and set on each pass, and the one from the
                            // last pass holds the final list. For example, if entries 0 and 2 are
                            // recent, the grid ends up showing those two.
                            DefaultGridItemAdapter itemsize = new DefaultGridItemAdapter(context, activity, recentData1, Type);
                            holderDefaultGame.gridview.setAdapter(itemsize);
                        }


                        // The arrow, scroll handling and header click appear only when all three
                        // entries are recent.
                        if (recentData1.size() >= 3) {
                            holderDefaultGame.back_arrow.setVisibility(View.VISIBLE);
                            holderDefaultGame.gridview.setOnTouchListener(new View.OnTouchListener() {
                                // Setting on Touch Listener for handling the touch inside ScrollView
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    v.getParent().requestDisallowInterceptTouchEvent(true);
                                    return false;
                                }
                            });
                            default_layout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // This header click sends no analytics event, unlike the ones
                                    // in rows 1 to 3.
                                    GameStaticData.PsdTitle = titleList.get(position) + "";
                                    GameStaticData.PsdData = meMap.get("key" + holder.getItemViewType());

                                    Intent intent = new Intent(context, RecentMoreGameActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent);
                                }
                            });
                        }

                        break;
                }
            }

        } catch (Exception e) {
            Log.w("msg", "game loadData GameMainRecyclerAdapter e-- " + e.getMessage());
            e.printStackTrace();
        }

    }


    /**
     * Chooses a layout from the view type, which equals the row position. lastIndex is checked
     * first, so a final row at position 2 or 3 gets the footer layout instead of the carousel or
     * grid.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        try {
            if (viewType == lastIndex) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gamezone_extra_layout_for_items, parent, false);
                // Analytics events fire when a holder is created, not when it is bound.
                GoogleAnalytics.passEvent_forActivity(activity, GoogleAnalytics.GameZone, GoogleAnalytics.GameZone_recent_games);
                viewHolder = new RecentGamesViewHolder(view);
            }
            else if (viewType==0){
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gamezone_exit_top_space_layout, parent, false);
                viewHolder = new ExitSpaceViewHolder(view);
            }
            else if (viewType != 2 && viewType != 3) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gamezone_extra_layout_for_items, parent, false);
                GoogleAnalytics.passEvent_forActivity(activity, GoogleAnalytics.GameZone, GoogleAnalytics.GameZone_recent_games);
                viewHolder = new DefaultGamesViewHolder(view);
            } else if (viewType == 2) {
                View view3 = LayoutInflater.from(parent.getContext()).inflate(R.layout.gamezone_trending_slider_layout, parent, false);
                GoogleAnalytics.passEvent_forActivity(activity, GoogleAnalytics.GameZone, GoogleAnalytics.GameZone_trending_games);
                viewHolder = new TrendingViewHolder(view3);
            } 
            else if (viewType == 3) {
                View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.gamezone_newgame_layout, parent, false);
                GoogleAnalytics.passEvent_forActivity(activity, GoogleAnalytics.GameZone, GoogleAnalytics.GameZone_new_games);
                viewHolder = new NewGamesViewHolder(view2);
            }
        }
        catch (Exception e){

        }
        return viewHolder;
    }

    /**
     * Holder for the last row. It keeps only the root view and is never bound.
     */
    class RecentGamesViewHolder extends RecyclerView.ViewHolder {

        View view;

        public RecentGamesViewHolder(View itemView) {
            super(itemView);
            view = itemView;
        }


    }
    /**
     * Holder for the top spacer at position 0.
     */
    class ExitSpaceViewHolder extends RecyclerView.ViewHolder {

        View view;

        public ExitSpaceViewHolder(View itemView) {
            super(itemView);
            view = itemView;
        }
    }


    /**
     * Holder for row 3. Its gv is a RecyclerView, unlike the GridView in DefaultGamesViewHolder.
     */
    class NewGamesViewHolder extends RecyclerView.ViewHolder {

        View view;
        public TextView title;
        public RecyclerView gridview;

        public NewGamesViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            title = (TextView) view.findViewById(R.id.title);
            gridview = (RecyclerView) view.findViewById(R.id.gv);

        }

    }

    /**
     * Holder for row 2. The carousel is looked up from view on each bind rather than cached here.
     */
    class TrendingViewHolder extends RecyclerView.ViewHolder {
        View view;


        public TrendingViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            title = (TextView) view.findViewById(R.id.title);
        }

        public TextView title;
    }

    /**
     * Holder shared by row 1 and the default rows.
     */
    class DefaultGamesViewHolder extends RecyclerView.ViewHolder {

        View view;
        public TextView title;
        public GridView gridview;
        RelativeLayout back_arrow;

        public DefaultGamesViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            title = (TextView) view.findViewById(R.id.title);
            gridview = (GridView) view.findViewById(R.id.gv);
            // header_more is made visible only when the bound row shows at least three games.
            back_arrow = (RelativeLayout) view.findViewById(R.id.header_more);
        }
    }


}
