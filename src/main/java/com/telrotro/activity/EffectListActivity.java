/*
 * Fetches a list of touch effects from a server and shows it in a grid, with a title and a back
 * button. onCreate binds the views and starts EffectsLoadTask. The task posts the app version and
 * a density bucket from checkdensity. Back on the UI thread it parses the JSON "effect_list" into
 * models, after a blank leading entry, and hands them to EffectlistAdapter. A null result, the
 * server-error text or invalid JSON all end in showServerErrorLayout. The show and hide methods
 * use the size of models and three shared views to choose which of the grid, no-internet pane and
 * server-error pane is visible.
 */
package com.telrotro.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.telrotro.Model.EffectThemeModel;
import com.telrotro.adapter.EffectlistAdapter;
import com.telrotro.preference.PreferenceKeys;
import com.telrotro.preference.PreferenceManager;
import com.telrotro.resources.ResourceIds;
import com.telrotro.resources.StyleIds;
import com.telrotro.staticData.StaticPath;
import com.telrotro.staticData.allURL;
import com.google.firebase.perf.network.FirebasePerfHttpClient;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EffectListActivity extends Activity {
    GridView gv;
    /**
     * Replaced wholesale in onPostExecute; the error-layout methods read its size to decide
     * whether the grid stays visible.
     */
    ArrayList<EffectThemeModel> models = new ArrayList<>();
    TextView textView;
    RelativeLayout NoInternetlayout, server_lay;
    EffectlistAdapter adapter;
    ProgressBar progress;
    MaterialRippleLayout effect_back_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(StyleIds.layoutEffectList);
        gv = findViewById(ResourceIds.effect_grid);
        textView = findViewById(ResourceIds.title_text);
        progress = findViewById(ResourceIds.progress_bar);
        NoInternetlayout = findViewById(ResourceIds.no_internet_layout);
        server_lay = findViewById(ResourceIds.server_error_layout);
        effect_back_layout = findViewById(ResourceIds.effect_back_layout);
        // The task must start after the views are bound, since onPreExecute and onPostExecute
        // touch the progress bar, the grid and the error layouts.
        EffectListActivity.EffectsLoadTask loadTask = new EffectListActivity.EffectsLoadTask();
        loadTask.execute(allURL.TOUCHEFFECT);
        effect_back_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        textView.setText("Touch Effect List");
    }

    //********************************AsyncTask for Effect List********************************
    private class EffectsLoadTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The spinner shows while the request runs; onPostExecute hides it before any parsing.
            progress.setVisibility(View.VISIBLE);
            // hide error layout
            hideNetwordErrorLayout();
        }

        @Override
        protected String doInBackground(String... params) {

            String result = "";
            String link = params[0];

            try {

                HttpClient httpclient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost(link);
                HttpParams my_httpParams = httpclient.getParams();
                // Read and connect timeouts are both 5000 ms, so a stalled server surfaces as an
                // IOException and a null result.
                HttpConnectionParams.setSoTimeout(my_httpParams, 5000);
                HttpConnectionParams.setConnectionTimeout(my_httpParams, 5000);

                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                // The server receives the form fields version and density; version comes from
                // stored preferences and density from checkdensity.
                nameValuePairs.add(new BasicNameValuePair("version", PreferenceManager.getStringData(EffectListActivity.this, PreferenceKeys.APP_VERSION_CODE)));
                nameValuePairs.add(new BasicNameValuePair("density", checkdensity(EffectListActivity.this)));

                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                // Executes through the Firebase Performance wrapper so the request is measured;
                // the response is used as the client returns it.
                HttpResponse response = FirebasePerfHttpClient.execute(httpclient, httppost);
                HttpEntity entity = response.getEntity();

                if (entity != null) {
                    // A Simple JSON Response Read
                    result = EntityUtils.toString(entity);
                    result = result.trim();
                    return result;
                }

            } catch (IOException e) {
                // network failure: treated as no response
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            progress.setVisibility(View.GONE);
            File file = new File(StaticPath.effect_file_path);
            // A fresh list each time, so a repeated load does not append to old entries.
            models = new ArrayList<EffectThemeModel>();
            if (!file.exists()) {
                // Creates the effect file folder if it is absent; the result of mkdir is not
                // checked.
                file.mkdir();
            }
            // The blank entry at index 0 is always added first, so even on failure models holds
            // one item and the error methods keep the grid visible.
            models.add(new EffectThemeModel("", "", "", ""));
            if (result != null) {
                // matches requires the whole trimmed body to fit the pattern, so a body that
                // carries this message among other text goes on to JSON parsing.
                if (!result.matches("The page cannot be displayed because an internal server error has occurred.")) {
                    try {
                        JSONObject mainObject = new JSONObject(result);
                        JSONArray jsonArray = mainObject.getJSONArray("effect_list");
                        // Each element must carry id, name, preview and file; a missing key throws
                        // JSONException, skips the adapter and shows the server error pane.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jobj1 = jsonArray.getJSONObject(i);
                            String id = jobj1.getString("id");
                            String name = jobj1.getString("name");
                            String preview = jobj1.getString("preview");
                            String filepath = jobj1.getString("file");
                            // Relative paths become absolute by prefixing URL_PREFIX, e.g. preview
                            // "p.png" gives URL_PREFIX + "p.png".
                            String prev_url = allURL.URL_PREFIX + preview;
                            String filepath_url = allURL.URL_PREFIX + filepath;
                            models.add(new EffectThemeModel(id, name, prev_url, filepath_url));
                        }
                        Log.w("msg", "models==" + models.size());
                        adapter = new EffectlistAdapter(EffectListActivity.this, models);
                        gv.setAdapter(adapter);
                    } catch (JSONException e) {
                        // if response is not a valid JSON, then show server error
                        // layout
                        e.printStackTrace();
                        showServerErrorLayout();
                    }
                } else {
                    // in case some error from server comes, then show server error
                    // layout
                    showServerErrorLayout();
                }
            } else {
                // in case of response is null, then show server error layout
                showServerErrorLayout();
            }
        }
    }

    /**
     * Maps the screen dpi to one of three bucket names and falls back to xhdpi on any exception.
     * With DENSITY_XHIGH at 320 and DENSITY_XXXHIGH at 640, 240 and 320 give xhdpi, 480 and 560
     * give xxhdpi, and 640 or more gives xxxhdpi.
     */
    private String checkdensity(Activity activity) {
        String density = "xhdpi";
        try {
            int dens = activity.getResources().getDisplayMetrics().densityDpi;
            if (dens <= DisplayMetrics.DENSITY_XHIGH) {
                density = "xhdpi";
            } else if (dens >= DisplayMetrics.DENSITY_XXXHIGH) {
                density = "xxxhdpi";
            } else {
                density = "xxhdpi";
            }
        } catch (Exception e) {
            density = "xhdpi";
        }
        return density;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //********************************Show No Internet Layout********************************
    public void showNetwordErrorLayout() {
        // Grid visibility depends on whether any models exist, so entries already loaded stay
        // visible alongside the message.
        NoInternetlayout.setVisibility(View.VISIBLE);
        if (models.size() > 0) {
            gv.setVisibility(View.VISIBLE);
        } else {
            gv.setVisibility(View.GONE);
        }
        server_lay.setVisibility(View.GONE);
    }

    //********************************Hide No Internet Layout********************************
    public void hideNetwordErrorLayout() {
        NoInternetlayout.setVisibility(View.GONE);
        // Called from onPreExecute, so each load starts with both error panes hidden and the grid
        // showing.
        gv.setVisibility(View.VISIBLE);
        server_lay.setVisibility(View.GONE);
    }

    //********************************Show Server Error Layout********************************
    public void showServerErrorLayout() {
        NoInternetlayout.setVisibility(View.GONE);
        // After onPostExecute the placeholder keeps the size at least 1, so this branch shows the
        // grid there.
        if (models.size() > 0) {
            gv.setVisibility(View.VISIBLE);
        } else {
            gv.setVisibility(View.GONE);
        }
        server_lay.setVisibility(View.VISIBLE);
    }

    //********************************Hide Server Error Layout********************************
    public void hideServerErrorLayout() {
        NoInternetlayout.setVisibility(View.GONE);
        // Leaves the same visibility state as hideNetwordErrorLayout.
        gv.setVisibility(View.VISIBLE);
        server_lay.setVisibility(View.GONE);
    }
}
