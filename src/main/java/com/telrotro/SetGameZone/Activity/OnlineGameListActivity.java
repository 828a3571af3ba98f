/*
 * Shows a list of online games fetched from a server and grouped by category, with a fallback to
 * the last saved response when offline. With a network, FetchGamesTask posts the package name and
 * device id, saves the reply through SaveResponseStaticData and hands it to loadData. loadData
 * turns each top-level JSON key into a map of section texts and a list of section names, and
 * setTab builds a GameFragment from the first one only. The activity also asks the launcher to pin
 * a "gamecenter" shortcut, keeps a receiver registered between onStart and onStop, and checks the
 * pinned list three seconds after each request. isBgTaskRunning and the static isrefreshneeded
 * flag let onResume start one fresh fetch when no other fetch is running.
 */
package com.telrotro.SetGameZone.Activity;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.balysv.materialripple.MaterialRippleLayout;
import com.google.android.material.tabs.TabLayout;
import com.example.admob.adLoader.AdsInitializer;
import com.telrotro.Helper.MixPanelEvent;
import com.telrotro.SetGameZone.Database.SaveResponseStaticData;
import com.telrotro.SetGameZone.Fragment.GameFragment;
import com.telrotro.SetGameZone.GameStaticData;
import com.telrotro.SetGameZone.Model.GameZoneModel;
import com.telrotro.SetGameZone.Model.TabInfo;
import com.telrotro.receivers.ShortcutReceiver;
import com.telrotro.preference.PreferenceKeys;
import com.telrotro.preference.PreferenceManager;
import com.telrotro.staticData.AdsConfig;

import font.keyboard.fonts.Keyboard.fonts.text.R;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint(value = {"All"})
public class OnlineGameListActivity extends AppCompatActivity {

    // Static, so every instance of this activity shares it; onResume clears it and starts one
    // fetch, but only once the views exist and no fetch is running.
    public static boolean isrefreshneeded = false;
    // Becomes true in initData; until then onResume never starts a fetch.
    public boolean isViewCreated = false;
    // True from onPreExecute until onPostExecute has parsed the reply, so onResume does not start
    // a second fetch during that time.
    public boolean isBgTaskRunning = false;
    public LinearLayout rv_loading;
    TabLayout tabLayout;
    // listFragment and listTab are replaced with empty lists on each loadData, while TABSNAME is
    // appended one top-level key per parse.
    ArrayList<Fragment> listFragment = new ArrayList<>();
    ArrayList<TabInfo> listTab = new ArrayList<>();
    ArrayList<String> TABSNAME = new ArrayList<>();
    MaterialRippleLayout relBack, ripple_short;
    RelativeLayout nonetwork, main_lay;
    LinearLayout refresh;
    SaveResponseStaticData saveResponseStaticData;
    // Read once in initData and sent as "userdeviceid" with every fetch.
    private String android_id;
    private FrameLayout admobNativeBanner, admobBannerView;
    // Created on demand when registering and set back to null when unregistered, so each onStart
    // registers a fresh receiver.
    private ShortcutReceiver shortcutAddedReceiver;

    // Runs three seconds after a pin request, whether or not the user accepted it. It shows a
    // confirmation toast only when the first pinned shortcut has the id "gamecenter" and the
    // device model is one of the three named here; on any other device it only logs. Any exception
    // is logged and swallowed.
    private void checkBroadCastResult() {
        try {
            List<ShortcutInfoCompat> pinShortcutIds = ShortcutManagerCompat.getShortcuts(this, ShortcutManager.FLAG_MATCH_PINNED);
            Log.d("+++++ShortCut List Size--", "" + pinShortcutIds.size());
            if (pinShortcutIds.size() > 0) {
                if (pinShortcutIds.get(0).getId().equals("gamecenter")) {

                    String manufacturer = Build.MANUFACTURER;
                    String model = Build.MODEL;
                    int version = Build.VERSION.SDK_INT;
                    String versionRelease = Build.VERSION.RELEASE;

                    Log.e("ShortcutReceiver++++", "manufacturer " + manufacturer + " \n model " + model + " \n version " + version + " \n versionRelease " + versionRelease);

                    if (model.equals("Pixel 3a") || model.equals("RMX3197") || model.equals("moto e40")) {
                        Toast.makeText(OnlineGameListActivity.this, "The shortcut has been added", Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception e) {
            Log.e("Error-----", e.getMessage());
        }
    }

    // Time of the last accepted shortcut tap in elapsedRealtime milliseconds; the initial 0 lets
    // the first tap through.
    long lastTimeClicked = 0;

    // Example: an accepted tap at 10000 ms followed by one at 10500 ms gives 500 < 700, so the
    // second returns at once. Only the first pinned shortcut's id is compared, so if some other
    // shortcut comes first, a new pin request is made even when "gamecenter" is already pinned.
    @SuppressLint({"WrongConstant", "LongLogTag"})
    private void createShortcut() {

        // Ignore repeated taps within 700 ms
        if (SystemClock.elapsedRealtime() - lastTimeClicked < 700) {
            return;
        }
        lastTimeClicked = SystemClock.elapsedRealtime();
        // Saved before the support check, so it is recorded even on devices where pinning is
        // unsupported.
        PreferenceManager.saveData(this, PreferenceKeys.SystemDialogOpened, true);

        try {
            if (ShortcutManagerCompat.isRequestPinShortcutSupported(this)) {
                List<ShortcutInfoCompat> pinShortcutIds = ShortcutManagerCompat.getShortcuts(this, ShortcutManager.FLAG_MATCH_PINNED);
                Log.d("+++++ShortCut List Size--", "" + pinShortcutIds.size());
                if (pinShortcutIds.size() > 0) {
                    if (pinShortcutIds.get(0).getId().equals("gamecenter")) {
                        Toast.makeText(OnlineGameListActivity.this, "ShortCut Already Added", Toast.LENGTH_LONG).show();
                    } else {
                        addShortcut(OnlineGameListActivity.this, "gamecenter");
                    }
                } else {
                    addShortcut(OnlineGameListActivity.this, "gamecenter");
                }
            } else {
                Log.d("+++++ShortCut isRequestPinShortcutSupported---- false", "");
                Toast.makeText(OnlineGameListActivity.this, "Pin Shortcut not Supported in this device", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Log.e("Error-----", e.getMessage());
        }
    }


    // Must run after setContentView, because every field here comes from findViewById.
    // isViewCreated is set before setData, so later onResume calls may refresh.
    private void initData() {
        rv_loading = findViewById(R.id.lay_loading);
        tabLayout = findViewById(R.id.tabLayout);

        ripple_short = findViewById(R.id.ripple_short);
        nonetwork = findViewById(R.id.no_network);
        refresh = findViewById(R.id.refresh_layout_click);
        main_lay = findViewById(R.id.main_lay);

        relBack = findViewById(R.id.relBack);
        saveResponseStaticData = new SaveResponseStaticData(this);

        android_id = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
        Log.w("msg", "gamezone fragment call onCreateView android_id " + android_id);

        isViewCreated = true;
        // Ad loading starts before the game list is requested.
        AdsInitializer.loadAds(this);
        setData();

        relBack.setOnClickListener(view -> {
            onBackPressed();
        });

        ripple_short.setOnClickListener(view -> {
            createShortcut();
        });

        // Retry button: when connected, it swaps the no-network panel for the main layout and
        // fetches again; otherwise it keeps showing the no-network panel.
        refresh.setOnClickListener(view -> {
            if (isNetworkConnected()) {
                nonetwork.setVisibility(View.GONE);
                main_lay.setVisibility(View.VISIBLE);
                new FetchGamesTask().execute(GameStaticData.BASEURL);
                Log.w("msg", "gamezone fragment call service call from refresh click ");
            } else {
                main_lay.setVisibility(View.GONE);
                nonetwork.setVisibility(View.VISIBLE);
            }
        });
    }

    // Returns true whenever the system reports an active network, whether or not the game server
    // can actually be reached.
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    // Called from onStart and undone in onStop, so the receiver is registered at most once per
    // visible period and matches the same action that addShortcut's callback intent broadcasts.
    private void registerShortcutAddedReceiver() {
        if (shortcutAddedReceiver == null) {
            shortcutAddedReceiver = new ShortcutReceiver();
        }
        IntentFilter filter = new IntentFilter("com.android.launcher.action.INSTALL_SHORTCUT");
        registerReceiver(shortcutAddedReceiver, filter);
    }

    // Chooses one of three paths: fetch when connected; otherwise show the first saved response;
    // with no saved response, hide the spinner and show the no-network panel.
    private void setData() {
        if (isNetworkConnected()) {
            Log.w("msg", "gamezone fragment call service call from setData ");
            new FetchGamesTask().execute(GameStaticData.BASEURL);
        } else if (!saveResponseStaticData.getAllData().isEmpty() && saveResponseStaticData.getAllData().get(0) != null) {
            // No network: the list saved by the last fetch shows.
            loadData(saveResponseStaticData.getAllData().get(0));
        } else {
            Log.w("msg", "gamezone fragment call service but no network ");
            rv_loading.setVisibility(View.GONE);
            nonetwork.setVisibility(View.VISIBLE);
        }
    }

    // The null check makes a second call a no-op, which keeps unregisterReceiver from being called
    // on a receiver that is no longer registered.
    private void unregisterShortcutAddedReceiver() {
        if (shortcutAddedReceiver != null) {
            unregisterReceiver(shortcutAddedReceiver);
            shortcutAddedReceiver = null;
        }
    }

    // Builds a shortcut that reopens this activity with the install action, labelled "Game
    // center". The callback PendingIntent broadcasts the action that registerShortcutAddedReceiver
    // listens for. It does nothing when the context is null or pinning is unsupported, and
    // exceptions are only logged.
    @SuppressLint("NewApi")
    public void addShortcut(final Context context, final String shortcutId) {
        if (context == null) {
            return;
        }

        try {
            if (ShortcutManagerCompat.isRequestPinShortcutSupported(this)) {
                Intent intent = new Intent(context, OnlineGameListActivity.class);
                intent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");

                ShortcutManagerCompat.requestPinShortcut(context, new ShortcutInfoCompat.Builder(context, shortcutId)
                                .setIntent(intent).setShortLabel("Game center")
                                .setLongLabel("Game center").setIcon(IconCompat.createWithResource(context,
                                        R.drawable.game_zone_icon)).build(),
                        PendingIntent.getBroadcast(context, 0, new Intent("com.android.launcher.action.INSTALL_SHORTCUT"),
                                PendingIntent.FLAG_IMMUTABLE).getIntentSender());


                // Handler() binds to the calling thread's looper, which is the main thread here,
                // so checkBroadCastResult runs on the UI thread 3000 ms later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        checkBroadCastResult();
                    }
                }, 3000);
            }
        } catch (Exception exception) {
            Log.w("++++++ShortCut----", "Shortcut-----" + exception.getMessage());
        }
    }

    // Hides the current primary fragment, adds the target to frame_layout under the given tag and
    // makes it primary. Each call adds a new fragment, and earlier ones stay in the manager
    // hidden. commitAllowingStateLoss lets the commit go through even after state is saved, for
    // example when a fetch finishes in the background.
    public void changeFragment(Fragment targetFragment, String str) {
        FragmentManager mFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        Fragment currentFragment = mFragmentManager.getPrimaryNavigationFragment();
        if (currentFragment != null) {
            Log.w("msg", "home fragment call in hide ----" + str);
            fragmentTransaction.hide(currentFragment);
        }
        mFragmentManager.findFragmentByTag(str);

        Log.w("msg", "home fragment call in if ----" + str);
        fragmentTransaction.add(R.id.frame_layout, targetFragment, str);
        fragmentTransaction.setPrimaryNavigationFragment(targetFragment);
        fragmentTransaction.setReorderingAllowed(true);
        fragmentTransaction.commitAllowingStateLoss();
    }

    // Expects a JSON object whose keys are tabs; each value is an object whose keys are sections,
    // and the first section is an array of game objects. For
    // {"Action":{"today":[...],"top":[...]}} the map becomes key0="", key1=text of today,
    // key2=text of top, and the names become [top space, today, top, end space]. Any game lacking
    // one of the thirteen fields throws JSONException, which ends parsing of all remaining tabs.
    public void loadData(String result) {
        try {
            Log.w("msg", "gamezone fragment call service result " + result);
            // The spinner is hidden before parsing, so it stays hidden even if parsing fails.
            rv_loading.setVisibility(View.GONE);

            JSONObject mainObj = new JSONObject(result);
            listFragment = new ArrayList<>();
            listTab = new ArrayList<>();

            for (int i = 0; i < mainObj.length(); i++) {
                HashMap<String, String> meMap = new HashMap<>();
                ArrayList<String> name = new ArrayList<>();
                // Each tab value is parsed again from its own JSON text.
                JSONObject objMainList = new JSONObject(mainObj.get(mainObj.names().getString(i)).toString());
                name.add("top space");

                Log.w("msg", "Array name : " + mainObj.names().getString(i));
                TABSNAME.add(mainObj.names().getString(i) + "");
                // An empty key0 pairs with the "top space" entry in name, so key(n) lines up with
                // name.get(n).
                meMap.put("key" + 0, "");
                for (int j = 0; j < objMainList.length(); j++) {

                    if (j == 0) {
                        JSONArray jaTodayGame = objMainList.getJSONArray(objMainList.names().getString(j));
                        ArrayList<GameZoneModel> arrayListTodays = new ArrayList<>();

                        for (int k = 0; k < jaTodayGame.length(); k++) {
                            JSONObject objMain = new JSONObject(jaTodayGame.get(k).toString());
                            arrayListTodays.add(new GameZoneModel(objMain.getString("gamesid"), objMain.getString("name"), objMain.getString("link"),
                                    objMain.getString("screenOrientation"), objMain.getString("smallPreview180"), objMain.getString("mediumPreview640"),
                                    objMain.getString("bigPreview1080"), objMain.getString("isRecent"), objMain.getString("recentDate"),
                                    objMain.getString("app_tag"), objMain.getString("gamezone_load_view"), objMain.getString("game_rating"), objMain.getString("game_custom_ad")));
                        }

                        // The parsed game models are only logged; the fragment receives the raw
                        // JSON text stored in meMap instead.
                        Log.w("msg", " Array Todays : " + arrayListTodays);

                        meMap.put("key" + (j + 1), "" + objMainList.get(objMainList.names().getString(j)).toString());
                    } else {
                        meMap.put("key" + (j + 1), "" + objMainList.get(objMainList.names().getString(j)).toString());
                    }
                    name.add(objMainList.names().getString(j));
                }
                name.add("end space");
                setTab(meMap, name, i);

                Log.w("msg", "gamezone fragment call service result  meMap " + meMap);
            }


        } catch (JSONException exg) {
            Log.w("msg", "gamezone fragment call service result  error " + exg.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // super.onBackPressed runs first, then the event is logged and an interstitial is requested;
    // each of the three callbacks ends in finish().
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        MixPanelEvent.log(AdsConfig.gameActivity, AdsConfig.onBackPress);
        AdsInitializer.showInterstitial(this, AdsConfig.isDialogueshow, AdsConfig.remoteConfig.getBoolean(AdsConfig.is_Enable_GameZoneExit_IntAds), false, new AdsInitializer.AdCallback() {
            @Override
            public void adfinished() {
                finish();
            }

            @Override
            public void rewareddismiss(boolean isReaward) {
                finish();
            }

            @Override
            public void rewaredfailed() {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gamezone_activity);

        MixPanelEvent.log(AdsConfig.gameActivity, AdsConfig.onCreate, AdsConfig.enter);
        initData();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    // Starts at most one refresh per isrefreshneeded being set, because the flag is cleared before
    // the fetch starts.
    @Override
    public void onResume() {
        super.onResume();
        Log.w("msg", "isViewCreated== " + isViewCreated);
        Log.w("msg", "isBgTaskRunning== " + isBgTaskRunning);
        Log.w("msg", "isrefreshneeded== " + isrefreshneeded);
        if (isViewCreated) {
            if (!isBgTaskRunning) {
                if (isrefreshneeded) {
                    isrefreshneeded = false;
                    new FetchGamesTask().execute(GameStaticData.BASEURL);
                }
            }
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        registerShortcutAddedReceiver();
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterShortcutAddedReceiver();
    }

    // params[0] is the URL to POST to. The progress flag and loading view change on the UI thread
    // before and after the background request.
    private class FetchGamesTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            rv_loading.setVisibility(View.VISIBLE);
            isBgTaskRunning = true;
        }

        @Override
        protected String doInBackground(String... params) {
            String responseStr = null;
            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(params[0]);
            HttpEntity entity;
            try {
                List<BasicNameValuePair> nameValuePairs = new ArrayList<>(2);
                // Sets the connection-manager timeout to 5000 ms on this client's parameters.
                ConnManagerParams.setTimeout(httpClient.getParams(), 5000);

                nameValuePairs.add(new BasicNameValuePair("pkg_id", "" + getPackageName()));
                nameValuePairs.add(new BasicNameValuePair("userdeviceid", android_id));

                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse response = httpClient.execute(httpPost);
                entity = response.getEntity();
                // A reply with no entity, or any IOException, leads to a null return value.
                if (entity != null) {
                    responseStr = EntityUtils.toString(entity).trim();
                }

                return responseStr;

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The reply is stored before parsing, so the offline path in setData later shows the
            // most recently saved response.
            saveResponseStaticData.addData(result);

            loadData(result);
            isBgTaskRunning = false;
        }
    }

    // Only pos 0 creates a fragment, tagged with the GameFragment class name; the maps for the
    // other tabs are built but not shown.
    public void setTab(HashMap<String, String> myMap, ArrayList<String> name, int pos) {
        Log.w("msg", "gamezone setTab name " + name + "==pos== " + pos);
        if (pos == 0) {
            changeFragment(GameFragment.newInstance(myMap, name, "Start"), GameFragment.class.getSimpleName());
        }
    }
}
