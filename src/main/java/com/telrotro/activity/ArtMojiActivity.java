/*
 * Reads the JSON saved under "art_data" and turns each entry into an ArtMojiModel whose preview is
 * the entry's arts joined by newlines. The models are shown in a vertical list with the AdMob
 * manager, and an empty-state view appears when nothing was parsed.
 */
package com.telrotro.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrotro.Model.ArtMojiModel;
import com.telrotro.adapter.ArtMojiAdpter;
import com.telrotro.app.AdManagerHolder;
import com.telrotro.preference.PreferenceManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import font.keyboard.fonts.Keyboard.fonts.text.R;

/**
 * The ArtMoji categories that the splash saved under "art_data", each with its art; a category
 * is added to the keyboard from here (ArtMojiAdpter). Opened by the store slider and by a push.
 */
public class ArtMojiActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_art_moji);
        setTitle("ArtMoji");
        ArrayList<ArtMojiModel> models = new ArrayList<>();
        try {
            // [{"Category": ["art", ...]}, ...]: the category is the entry's only key.
            JSONArray artData = new JSONArray(PreferenceManager.getStringData(this, "art_data"));
            for (int i = 0; i < artData.length(); i++) {
                JSONObject entry = artData.getJSONObject(i);
                // Only the first key of each object is read, so any other keys are ignored.
                String category = entry.keys().next();
                JSONArray arts = entry.getJSONArray(category);
                StringBuilder preview = new StringBuilder();
                for (int j = 0; j < arts.length(); j++) {
                    // Newlines go only between arts: ["a", "b"] gives "a\nb".
                    preview.append(j == 0 ? "" : "\n").append(arts.getString(j));
                }
                // The array index becomes the id and the category name fills both name fields; the
                // last argument is always "0".
                models.add(new ArtMojiModel(String.valueOf(i), category, category, preview.toString(), "0"));
            }
        } catch (JSONException e) {
            // Nothing saved yet (the splash fetches it when online): the list stays empty.
        }
        RecyclerView list = findViewById(R.id.artMojiList);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new ArtMojiAdpter(this, this, models, AdManagerHolder.Companion.getInstance().getAdmobManager(this), true));
        // A parse error partway through keeps the categories read before it, so this view appears
        // only when none were read.
        findViewById(R.id.artMojiEmpty).setVisibility(models.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
