/*
 * Shows every game of one row. It reads the title and JSON array that were left in
 * GameStaticData.PsdTitle and PsdData, turns each entry that is not an ad into a GameZoneModel,
 * and lists the games vertically with NewGameMoreAppsRecycler in "More" mode. Both the back icon
 * and the layout around it close the screen.
 */
package com.telrotro.SetGameZone.Activity;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrotro.SetGameZone.Adapters.NewGameMoreAppsRecycler;
import com.telrotro.SetGameZone.GameStaticData;
import com.telrotro.SetGameZone.Model.GameZoneModel;

import font.keyboard.fonts.Keyboard.fonts.text.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All games of the "new games" row (GameStaticData.PsdTitle / PsdData), one per line; entries
 * tagged "ads" are left out.
 */
public class NewGameMoreAppActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gamezone_newgame_more_items);
        ((android.widget.TextView) findViewById(R.id.header_title)).setText(GameStaticData.PsdTitle);
        findViewById(R.id.gobackbtn).setOnClickListener(v -> finish());
        findViewById(R.id.back_rel_layout).setOnClickListener(v -> finish());

        ArrayList<GameZoneModel> games = new ArrayList<>();
        try {
            // If PsdData is not a JSON array, the catch below is reached at once and the list
            // stays empty.
            JSONArray jsonarray = new JSONArray(GameStaticData.PsdData);
            for (int i = 0; i < jsonarray.length(); i++) {
                JSONObject ob = jsonarray.getJSONObject(i);
                // getString throws when a key is absent, so every entry must carry all of these
                // keys, "game_custom_ad" included.
                if (!ob.getString("game_custom_ad").equals("ads")) {
                    // The arguments follow the order of GameZoneModel's constructor; the ad tag is
                    // stored as well, even though only entries without the "ads" tag reach this
                    // line.
                    games.add(new GameZoneModel(ob.getString("gamesid"), ob.getString("name"), ob.getString("link"), ob.getString("screenOrientation"), ob.getString("smallPreview180"), ob.getString("mediumPreview640"), ob.getString("bigPreview1080"), ob.getString("isRecent"), ob.getString("recentDate"), ob.getString("app_tag"), ob.getString("gamezone_load_view"), ob.getString("game_rating"), ob.getString("game_custom_ad")));
                }
            }
        } catch (JSONException e) {
            // A parse error stops the loop but keeps what was added so far: if entry 3 lacks
            // "link", the non-ad games among entries 0 to 2 are still shown and all later ones are
            // dropped.
            Log.w("msg", "gamezone new games more " + e.getMessage());
        }
        RecyclerView rvMain = findViewById(R.id.moreapps);
        rvMain.setLayoutManager(new LinearLayoutManager(this));
        rvMain.setAdapter(new NewGameMoreAppsRecycler(this, this, games, "More"));
    }
}
