/*
 * Shows a three-column grid of the games held in GameStaticData.PsdData, leaving out entries whose
 * game_custom_ad is "ads", and lets both a back arrow and a ripple header close the screen.
 * onCreate binds the views and the title, then loadData parses the JSON text into ServerDataBundle
 * and hands that same list to RecentMoreGameItemsAdpter. When network info is available and at
 * least two games were parsed, RecommendedAppsTask posts the second game's app_tag to
 * GameStaticData.BASEURL on a background thread. Back on the main thread it parses the reply into
 * RecomndedApps, keeping only games whose link differs from entries 1 to 3 of ServerDataBundle,
 * and then scrolls the grid back to the top.
 */
package com.telrotro.SetGameZone.Activity;

import android.annotation.SuppressLint;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.telrotro.SetGameZone.Adapters.RecentMoreGameItemsAdpter;
import com.telrotro.SetGameZone.Database.SaveResponseStaticData;
import com.telrotro.SetGameZone.GameStaticData;
import com.telrotro.SetGameZone.Model.GameZoneModel;

import font.keyboard.fonts.Keyboard.fonts.text.R;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecentMoreGameActivity extends AppCompatActivity {
    RecyclerView rvMain;
    /**
     * Games parsed from GameStaticData.PsdData, kept in JSON order; the adapter receives this same
     * list object, so indexes here are the grid positions.
     */
    ArrayList<GameZoneModel> ServerDataBundle = new ArrayList<>();
    /**
     * Filled only by RecommendedAppsTask, with reply games that pass isNeedToAdd.
     */
    ArrayList<GameZoneModel> RecomndedApps = new ArrayList<>();
    RecentMoreGameItemsAdpter caMain;
    MaterialRippleLayout back_rel_layout;
    /**
     * Created in onCreate before loadData, which reads the first saved entry from it.
     */
    SaveResponseStaticData responseStaticData;
    ImageView goback;
    TextView title;
    FrameLayout admobBannerView;

    /**
     * Posted with a 500 ms delay once the recommendation reply has been parsed, and smooth-scrolls
     * the grid back to its first cell.
     */
    class ScrollToTopRunnable implements Runnable {
        ScrollToTopRunnable() {
        }

        public void run() {
            RecentMoreGameActivity.this.rvMain.smoothScrollToPosition(0);
        }
    }

    class BackClickListener implements View.OnClickListener {
        BackClickListener() {
        }

        public void onClick(View view) {
            RecentMoreGameActivity.this.onBackPressed();
        }
    }

    public void onPause() {
        super.onPause();
    }

    /**
     * Returns true whenever the system reports any active network info at all.
     */
    private boolean isNetworkConnected() {
        return ((ConnectivityManager) getSystemService("connectivity")).getActiveNetworkInfo() != null;
    }

    @SuppressLint("SourceLockedOrientationActivity")
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before findViewById. The views must be bound before loadData,
        // which uses rvMain, and before gobackClik, which uses goback and back_rel_layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gamezone_newgame_more_items);
        this.rvMain = (RecyclerView) findViewById(R.id.moreapps);
        this.back_rel_layout = (MaterialRippleLayout) findViewById(R.id.back_rel_layout);
        this.responseStaticData = new SaveResponseStaticData(this);
        this.admobBannerView = (FrameLayout) findViewById(R.id.admobBannerView);
        this.goback = (ImageView) findViewById(R.id.gobackbtn);
        this.title = (TextView) findViewById(R.id.header_title);
        this.title.setText(GameStaticData.PsdTitle);
        loadData();
        gobackClik();
    }

    public void loadData() {
        // Everything below runs only when the first saved entry, turned into text, is non-empty;
        // otherwise the grid gets no adapter at all.
        if (("" + this.responseStaticData.getAllData().get(0)).length() != 0) {
            JSONArray jsonarray = null;
            // With an empty PsdData, parsing is skipped but the adapter is still attached to the
            // empty list.
            if (GameStaticData.PsdData.length() > 0) {
                try {
                    jsonarray = new JSONArray(GameStaticData.PsdData);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                // If the JSON text fails to parse, jsonarray stays null and this loop adds nothing.
                for (int i = 0; jsonarray != null && i < jsonarray.length(); i++) {
                    try {
                        // Each element is re-parsed from its text form. A missing key makes
                        // getString throw JSONException, which skips that element, including its
                        // log line.
                        JSONObject ob = new JSONObject(jsonarray.get(i).toString());
                        // Entries flagged "ads" are left out of the grid but are still logged
                        // below.
                        if (ob.getString("game_custom_ad").equals("ads")) {
                        } else {
                            this.ServerDataBundle.add(new GameZoneModel(ob.getString("gamesid"), ob.getString("name"), ob.getString("link"), ob.getString("screenOrientation"), ob.getString("smallPreview180"), ob.getString("mediumPreview640"), ob.getString("bigPreview1080"), ob.getString("isRecent"), ob.getString("recentDate"), ob.getString("app_tag"), ob.getString("gamezone_load_view"), ob.getString("game_rating"), ob.getString("game_custom_ad")));
                        }
                        Log.w("msg", "gamezone recent name_more " + ob.getString("name"));
                    } catch (JSONException e12) {
                        e12.printStackTrace();
                    }
                }
            }
            this.caMain = new RecentMoreGameItemsAdpter(this, this, this.ServerDataBundle, "More");
            // Uses three columns, so 7 games fill two full rows and one cell of a third row.
            this.rvMain.setLayoutManager(new GridLayoutManager(this, 3));
            this.rvMain.setAdapter(this.caMain);
            // The recommendation request needs an active network. It sends the app_tag of the
            // entry at index 1, so it is skipped when ServerDataBundle holds fewer than two non-ad
            // entries.
            if (isNetworkConnected() && this.ServerDataBundle.size() > 1) {
                new RecommendedAppsTask().execute(new String[]{GameStaticData.BASEURL, this.ServerDataBundle.get(1).getApp_tag()});
            }
            // Keeps the grid at its first cell after the adapter is set.
            this.rvMain.getLayoutManager().scrollToPosition(0);
        }
    }

    // Returns false when the model's link matches one of the entries at positions 1 to 3
    public boolean isNeedToAdd(ArrayList<GameZoneModel> ItemBundle, GameZoneModel singleGameZoneModel) {
        boolean isNeedAdd = true;
        ArrayList<GameZoneModel> arrayList = new ArrayList<>();
        // Checks indexes 1, 2 and 3 and keeps going after a match, so ItemBundle needs at least
        // four entries; with fewer, get throws IndexOutOfBoundsException.
        int i = 1;
        while (true) {
            int i2 = i;
            if (i2 >= 4) {
                return isNeedAdd;
            }
            // String.matches uses the stored link as a regular expression that must match the
            // whole model link, so characters such as . or ? in it act as pattern syntax.
            if (singleGameZoneModel.getLink().matches(ItemBundle.get(i2).getLink())) {
                isNeedAdd = false;
            }
            i = i2 + 1;
        }
    }

    /**
     * The back arrow and the header ripple both end the activity through onBackPressed, which only
     * calls finish.
     */
    public void gobackClik() {
        this.goback.setOnClickListener(new BackClickListener());
        this.back_rel_layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                RecentMoreGameActivity.this.onBackPressed();
            }
        });
    }

    public void onResume() {
        super.onResume();
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    public void onBackPressed() {
        finish();
    }

    private class RecommendedAppsTask extends AsyncTask<String, String, String> {
        private RecommendedAppsTask() {
        }

        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Runs off the main thread. It sends a form-encoded POST to the URL in strings[0] with one
         * field, pkg_id, set to strings[1]; for example, a tag of abc yields the body pkg_id=abc.
         * It returns the trimmed body, or null when the reply has no entity or an IOException,
         * including MalformedURLException, occurs.
         */
        protected String doInBackground(String... strings) {
            String respnse;
            try {
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(strings[0]);
                BasicHttpParams connectionParameters = new BasicHttpParams();
                int timeoutSocket = 5000;
                HttpConnectionParams.setSoTimeout(connectionParameters, timeoutSocket);
                HttpConnectionParams.setConnectionTimeout(connectionParameters, 5000);
                List<NameValuePair> nameValuePairs = new ArrayList<>(2);
                nameValuePairs.add(new BasicNameValuePair("pkg_id", "" + strings[1]));
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpEntity entity = httpClient.execute(httpPost).getEntity();
                if (entity != null) {
                    respnse = EntityUtils.toString(entity).trim();
                } else {
                    respnse = null;
                }
                return respnse;
            } catch (MalformedURLException e2) {
                e2.printStackTrace();
                return null;
            } catch (IOException e3) {
                e3.printStackTrace();
                return null;
            }
        }

        /**
         * Runs on the main thread. A null response, or text that is not a JSON object, ends here
         * without effect.
         */
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            if (response != null) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                } catch (Exception e) {
                }
                if (jsonObject != null) {
                    try {
                        // If the result array is missing, the exception goes to the outer catch
                        // and the whole reply is dropped. Reply games are keyed by id, where the
                        // local data uses gamesid.
                        JSONArray jsonResultarray = jsonObject.getJSONArray("result");
                        for (int i = 0; i < jsonResultarray.length(); i++) {
                            JSONObject json;
                            try {
                                json = new JSONObject(jsonResultarray.get(i).toString());
                            } catch (JSONException e2) {
                                e2.printStackTrace();
                                json = null;
                            }
                            // Only JSONException is handled here. Any other exception from this
                            // block, such as one caused by a null json or by isNeedToAdd with
                            // fewer than four games, leaves the loop through the outer catch,
                            // which skips the remaining elements and the scroll.
                            try {
                                GameZoneModel dataModel = new GameZoneModel(json.getString("id"), json.getString("name"), json.getString("link"), json.getString("screenOrientation"), json.getString("smallPreview180"), json.getString("mediumPreview640"), json.getString("bigPreview1080"), json.getString("isRecent"), json.getString("recentDate"), json.getString("app_tag"), json.getString("gamezone_load_view"), json.getString("game_rating"), json.getString("game_custom_ad"));
                                if (RecentMoreGameActivity.this.isNeedToAdd(RecentMoreGameActivity.this.ServerDataBundle, dataModel)) {
                                    RecentMoreGameActivity.this.RecomndedApps.add(dataModel);
                                }
                            } catch (JSONException e22) {
                                e22.printStackTrace();
                            }
                        }
                        // new Handler() binds to the main looper because onPostExecute runs on
                        // that thread.
                        new Handler().postDelayed(new ScrollToTopRunnable(), 500);
                    } catch (Exception e3) {
                    }
                }
            }
        }
    }
}
