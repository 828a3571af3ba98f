/*
 * Shows a six-column grid of sounds fetched from the server. Tapping an item either sends the user
 * to subscription, downloads and plays the sound, or simply records the selection. onCreate wires
 * the views, starts the asynchronous fetch and installs the adapter. The fetch callback fills
 * arrayList, saves it and rebuilds the adapter. click checks VIP status, storage permission and
 * network, then downloads the file unless a non-empty copy already exists, and
 * loadSoundWithKeyboard plays the sound and saves the selection. arrayList is shared by the
 * adapter, the span lookup, click and the saved "SoundData" JSON.
 */
package com.telrotro.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.balysv.materialripple.MaterialRippleLayout;
import com.telrotro.Listener.ItemClickListener;
import com.telrotro.Model.SoundListItem;
import com.telrotro.Model.SoundModel;
import com.telrotro.Utility.Utils;
import com.telrotro.adapter.SoundOnlineAdapter;
import com.telrotro.download.DownloadRequest;
import com.telrotro.download.DownloadError;
import com.telrotro.download.DownloadListener;
import com.telrotro.download.Priority;
import com.telrotro.permissions.PermissionHelper;
import com.telrotro.preference.PreferenceKeys;
import com.telrotro.preference.PreferenceManager;
import com.telrotro.resources.ResourceIds;
import com.telrotro.resources.StringIds2;
import com.telrotro.resources.StyleIds;
import com.telrotro.service.RetroClient;
import com.telrotro.staticData.AdsConfig;
import com.telrotro.staticData.Data;
import com.telrotro.staticData.StaticPath;
import com.telrotro.staticData.allURL;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SoundListActivity extends Activity implements ItemClickListener {
    RelativeLayout NoInternetlayout;
    MaterialRippleLayout refresh_layout_click, sound_back_layout;
    RecyclerView rvSound;
    private SoundOnlineAdapter onlineAdapter;
    ProgressBar progress;
    private ProgressDialog progressDialog1;
    /**
     * The single list behind the adapter, the span sizes and the JSON saved under "SoundData".
     * Each successful fetch appends to it with addAll.
     */
    private final ArrayList<SoundListItem> arrayList = new ArrayList<>();
    /**
     * Holds the id returned by the latest SoundPool.load; the next load passes it to stop, and the
     * load-complete listener plays it.
     */
    private int soundID;
    /**
     * Position of the item whose download is in progress, read back in the download callback.
     */
    private int tempPosition;
    private SoundPool spool;
    AudioManager audioManager;
    SharedPreferences prefs;
    SharedPreferences.Editor edit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the screen on while this activity is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(StyleIds.activity_sound_list);
        prefs = getSharedPreferences(PreferenceKeys.THEME_PREFS, MODE_PRIVATE);
        edit = prefs.edit();

        // Routes the hardware volume keys to the music stream, which SoundPool plays on.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        spool = new SoundPool.Builder().setMaxStreams(10).build();
        audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);

        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        spool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        // A non-cancelable dialog covers the screen while a sound file downloads.
        progressDialog1 = new ProgressDialog(this);
        progressDialog1.setTitle("Information ");
        progressDialog1.setMessage("Downloading...");
        progressDialog1.setCancelable(false);

        StaticPath.checkAPILevel();

        // Views must be looked up first, because getData and setAdapter touch them. The fetch is
        // asynchronous, so its callback runs only after setAdapter has installed the initial empty
        // adapter.
        FindViewByIDS();
        getData();
        setAdapter();
        setAllClick();

        hideView();

    }

    private void hideView() {
        // Immersive mode is turned on only when the remote-config flag is true.
        if (AdsConfig.remoteConfig.getBoolean(AdsConfig.hide_navigation_view_enabled)) {
            hidenavView();
        }
    }

    private void hidenavView() {
        // Hides the navigation bar. With the sticky flag, a swipe shows it only for a moment.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    private void FindViewByIDS() {
        rvSound = findViewById(ResourceIds.rv_sound);
        progress = findViewById(ResourceIds.progress);
        NoInternetlayout = findViewById(ResourceIds.no_internet_layout);
        refresh_layout_click = findViewById(ResourceIds.refresh_layout_click);
        sound_back_layout = findViewById(ResourceIds.sound_back_layout);
    }

    private void setAllClick() {
        sound_back_layout.setOnClickListener(view -> {
            finish();
        });
        // Retries the fetch, for example after the no-internet layout was shown.
        refresh_layout_click.setOnClickListener(view -> {
            getData();
        });
    }

    private void setAdapter() {
        rvSound.setNestedScrollingEnabled(true);
        // Items named "AD" span all 6 columns, and every other item takes 1. For example, [AD,
        // s1…s6] lays out as a full-width ad row followed by one row of six sounds. Any exception,
        // such as a null name or a position out of range, falls back to 1.
        GridLayoutManager layoutManager = new GridLayoutManager(SoundListActivity.this, 6, LinearLayoutManager.VERTICAL, false);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                try {
                    if (arrayList != null) {
                        if (arrayList.size() > 0) {
                            if (arrayList.get(position).getName().equals("AD")) {
                                return 6;
                            }
                        }
                    }
                } catch (Exception ex) {
                }
                return 1;
            }
        });
        rvSound.setLayoutManager(layoutManager);
        // The activity is passed as both context and ItemClickListener, so taps arrive in
        // click(int).
        onlineAdapter = new SoundOnlineAdapter(SoundListActivity.this, arrayList, SoundListActivity.this);
        rvSound.setAdapter(onlineAdapter);
        ((SimpleItemAnimator) rvSound.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    private void getData() {
        // Without a network, only the no-internet layout is shown, and the progress bar is not
        // touched.
        if (Utils.isNetworkAvailable(SoundListActivity.this)) {
            NoInternetlayout.setVisibility(View.GONE);
            progress.setVisibility(View.VISIBLE);
            // Retrofit delivers these callbacks on the main thread, so they can update views
            // directly.
            RetroClient.getApiService().getSoundData("getSoundData.php").enqueue(new Callback<SoundModel>() {
                @SuppressLint("NotifyDataSetChanged")
                @Override
                public void onResponse(@NonNull Call<SoundModel> call, @NonNull Response<SoundModel> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        SoundModel data = response.body();
                        List<SoundListItem> soundListItems = data.getSoundList();

                        // A null or empty list only hides the progress bar; no toast is shown.
                        if (soundListItems != null && soundListItems.size() > 0) {
                            Log.e("========", "onResponse: isSuccessful");
                            arrayList.addAll(soundListItems);

                            if (arrayList.size() > 0) {
                                for (int i = 0; i < arrayList.size(); i++) {
                                    SoundListItem itemModel = arrayList.get(i);

                                    // Move the "no sound" entry to the front
                                    if (itemModel.getName().equalsIgnoreCase("off_sound")) {
                                        // Only an off_sound entry with no mp3 file is moved to
                                        // index 0.
                                        if (TextUtils.isEmpty(itemModel.getMp3file())) {
                                            arrayList.remove(itemModel);
                                            arrayList.add(0, itemModel);
                                        }
                                    }
                                }
                            }
                            // The merged list is saved as JSON before the adapter is rebuilt
                            // around the same list.
                            PreferenceManager.saveData(SoundListActivity.this, "SoundData", new Gson().toJson(arrayList));

                            setAdapter();
                        }

                        progress.setVisibility(View.GONE);
                    } else {
                        progress.setVisibility(View.GONE);
                        Toast.makeText(SoundListActivity.this, StringIds2.load_failed, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<SoundModel> call, @NonNull Throwable t) {
                    Log.e("========", "onResponse: onFailure");
                    progress.setVisibility(View.GONE);
                    Toast.makeText(SoundListActivity.this, StringIds2.load_failed, Toast.LENGTH_SHORT).show();
                }
            });

        } else {
            NoInternetlayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (spool == null) {
            spool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
            audioManager = (AudioManager) SoundListActivity.this.getSystemService(Context.AUDIO_SERVICE);
        }
    }

    @Override
    public void click(int position) {
        // The network is checked before the local cache, so without a connection even an
        // already-downloaded sound shows the no-internet toast. Without storage permission, the
        // permission is requested and nothing else happens.
        if (is_vip(position)) {
            Utils.startSubscriptionActivity(this);
        } else if (PermissionHelper.hasStoragePermission(this)) {
            if (Utils.isNetworkAvailable(SoundListActivity.this)) {
                SoundListItem itemModel = arrayList.get(position);

                if (!TextUtils.isEmpty(itemModel.getMp3file())) {
                    this.tempPosition = position;
                    // The download URL is the protocol plus the domain plus the item's relative
                    // path. The local copy is named by Data.getNameFromUrl and stored under
                    // file_path_sound.
                    String url = allURL.PROTOCOL + allURL.DOMAIN + itemModel.getMp3file();
                    Log.e("=======", "onPermissionGranted: " + url);

                    File file = new File(StaticPath.file_path_sound + Data.getNameFromUrl(url));
                    // A zero-length file counts as missing and is downloaded again.
                    if (file.exists() && file.length() > 0) {
                        loadSoundWithKeyboard(position, StaticPath.file_path_sound + Data.getNameFromUrl(url));
                    } else {
                        showProgressDialog();
                        // The "downloadTest" tag lets onDestroy cancel this request. The callback
                        // reads the position from tempPosition.
                        DownloadRequest.create(url, file.getParent(), file.getName()).setTag("downloadTest").setPriority(Priority.MEDIUM).build().start(new DownloadListener() {
                            @Override
                            public void onDownloadComplete() {
                                hideProgressDialog();
                                loadSoundWithKeyboard(tempPosition, file.getAbsolutePath());
                                hideProgressDialog();
                            }

                            @Override
                            public void onError(DownloadError error) {
                                hideProgressDialog();
                                Toast.makeText(SoundListActivity.this, SoundListActivity.this.getString(StringIds2.download_failed), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } else {
                    // An item without an mp3 path, such as the silent entry, is only recorded as
                    // selected, with no download or playback.
                    PreferenceManager.saveData(this, "selectedSountID", position);
                    onlineAdapter.notifyDataSetChanged();
                }
            } else {
                Toast.makeText(SoundListActivity.this, StringIds2.no_internet, Toast.LENGTH_SHORT).show();
            }
        } else {
            PermissionHelper.requestStoragePermission(this);
        }
    }

    private boolean is_vip(int position) {
        boolean isVip = false;
        // Ad-free users never see VIP items. Otherwise an item counts as VIP when isvip is "1" and
        // the remote flag is on; any exception, such as a bad position or a null isvip, leaves the
        // result false.
        if (!Data.getIsAppAdFree(this)) {
            try {
                isVip = arrayList.get(position).getIsvip().equals("1") && AdsConfig.remoteConfig.getBoolean(AdsConfig.is_vip_enabled);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isVip;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any pending tagged download so its callback does not run after the activity is
        // destroyed.
        DownloadRequest.cancel("downloadTest");
    }

    @SuppressLint("NotifyDataSetChanged")
    private void loadSoundWithKeyboard(int position, String pathSoundName) {
        // Index 0 is never loaded or played; getData moves the silent entry there when one exists.
        // For other items, the local path replaces the remote path in mp3file, so the saved JSON
        // points at the downloaded file.
        if (position >= 1) {
            arrayList.get(position).setMp3file(pathSoundName);
            PreferenceManager.saveData(SoundListActivity.this, "SoundData", new Gson().toJson(arrayList));
            spool.stop(soundID);
            Log.e("=====", "getMp3file: " + arrayList.get(position).getMp3file());
            soundID = spool.load(arrayList.get(position).getMp3file(), 1);
            // Volume is the saved soundProgress divided by 15. With the default, 0.66 / 15 gives
            // about 0.044 for both channels.
            float soundProgress = PreferenceManager.getFloatData(this, "soundProgress", (float) 0.66) / 15.0f;
            // SoundPool loads asynchronously, so playback waits for the load-complete callback.
            // Each call replaces the previous listener.
            spool.setOnLoadCompleteListener((soundPool, sampleId, status) -> {
                Log.e("=====", "soundID: " + soundID);
                spool.play(soundID, soundProgress, soundProgress, 1, 0, 1.0f);
            });
        }
        // Selection is stored both in Utils.selectedSountID and in preferences, and the adapter is
        // refreshed to show it.
        Utils.selectedSountID = position;
        PreferenceManager.saveData(SoundListActivity.this, "selectedSountID", position);
        PreferenceManager.saveData(SoundListActivity.this, "SoundData", new Gson().toJson(arrayList));
        onlineAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void showProgressDialog() {
        // Dismisses any dialog that is already showing before showing it again, so there is one
        // dialog per download.
        if (progressDialog1 != null) {
            if (progressDialog1.isShowing()) {
                progressDialog1.dismiss();
            }
            progressDialog1.show();
        }
    }

    private void hideProgressDialog() {
        if (progressDialog1 != null && progressDialog1.isShowing()) {
            progressDialog1.dismiss();
        }
    }
}
