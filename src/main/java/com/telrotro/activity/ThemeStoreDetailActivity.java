/*
 * Shows one keyboard theme from a store, previews it, downloads its zip, unpacks it into a
 * per-theme folder under StaticPath.Theme_Download_Path and writes preference keys that point the
 * keyboard at those files. onCreate wires the views, reads the intent, sets the button label,
 * sizes the preview, requests recommended themes and loads ads, in that order. The text of
 * button_downloaddir acts as the screen's state, and the click listener chooses download, apply,
 * keyboard setup or a keyboard test from it. A finished download runs ApplyTheme, which unzips,
 * checks the required files, shows an interstitial and then saves the theme through
 * SetThemeInBgTask.
 */
package com.telrotro.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.bumptech.glide.Glide;
import com.example.base_module.RcAdmobManager;
import com.telrotro.Manager.ThemePrefrenceManager;
import com.telrotro.Model.OnlineThemeModel;
import com.telrotro.Model.ThemeSaveModel;
import com.telrotro.Model.ThemeStoreModel;
import com.telrotro.Retrofit.ApiClient;
import com.telrotro.Retrofit.ApiService;
import com.telrotro.Utility.Utils;
import com.telrotro.adapter.ThemeStoreDetailAdapter;
import com.telrotro.admodule.StringIds;
import com.telrotro.app.AdManagerHolder;
import com.telrotro.app.AdsHelper;
import com.telrotro.dialog.CustomDialogBuilder;
import com.telrotro.dialog.EnableKeyboardDialog;
import com.telrotro.download.DownloadError;
import com.telrotro.download.DownloadListener;
import com.telrotro.download.DownloadRequest;
import com.telrotro.io.StreamUtils;
import com.telrotro.helpers.ContextHandler;
import com.telrotro.helpers.ImeEnabledChecker;
import com.telrotro.inputpicker.ImeSwitchHelper;
import com.telrotro.preference.PreferenceKeys;
import com.telrotro.preference.PreferenceManager;
import com.telrotro.resources.R;
import com.telrotro.staticData.AdsConfig;
import com.telrotro.staticData.Data;
import com.telrotro.staticData.StaticPath;
import com.telrotro.staticData.allURL;
import com.telrotro.view.FontTextView;
import com.google.firebase.perf.network.FirebasePerfHttpClient;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles one theme at a time. getExtras, or NotificationThemeFetchTask for notification launches,
 * fills theme_name, the preview and download links, themeTags and from_flg. The download, unzip
 * and apply steps then read those fields. Most work runs on the main thread. The exceptions are
 * ScreenSizeTask, NotificationThemeFetchTask and SetThemeInBgTask, whose doInBackground parts run
 * off it.
 */
public class ThemeStoreDetailActivity extends AppCompatActivity {
    /**
     * Static, so every instance shares it. onCreate resets it to true, and each ApplyTheme ad
     * callback sets it to false. As a result, onBackPressed shows the back ad only when no
     * interstitial has run since this screen was created.
     */
    public static Boolean isCappingShow = true;

    String effect_name;
    RelativeLayout lay_downloaddir;
    FrameLayout contentmove_framelayout;
    FontTextView button_downloaddir;
    RcAdmobManager rcAdmobManager;
    public FontTextView app_title;
    /**
     * Blocks a second download while one runs. download_theme sets it to true. It goes back to
     * false in the onFinish callback, in download_theme's already-downloaded early return and in
     * every ApplyTheme outcome.
     */
    public boolean isDowloading = false;
    /**
     * Must match the label getExtras gives non-VIP themes. The click listener uses contains with
     * this text to pick its download branch, and failed downloads restore the label to it.
     */
    String QuickDownloadText = "Download & Apply";
    ProgressBar progress;
    private RecyclerView theme_grid;
    ProgressBar progressBar;
    /**
     * Set only by ScreenSizeTask, and there to the same value as height. Picasso resizes the
     * static preview to a square of this size.
     */
    int width;
    /**
     * One third of the screen height in pixels. It is used as the height of both preview views.
     */
    int height;
    Handler handler = new Handler();
    /**
     * The list the grid adapter was built with, so it must stay the same object. addDummyData
     * copies recommended themes into it from models.
     */
    private final ArrayList<OnlineThemeModel> modelListWithAds = new ArrayList<>();
    TextView more_theme;
    private GridLayoutManager layoutManager;
    private String theme_direct_download_link;
    private String img_preview;
    private String effect_download_link;
    String effect;
    VideoView video_preview;
    MaterialRippleLayout ripple_download_direct;
    ImageView small_preview;
    private String theme_name;
    ImageView wall_vip_lable, vip_lable_btn;
    LinearLayout lin_background;
    MaterialRippleLayout theme_back_lay;

    private String folder_name;
    private PackageManager pm;
    /**
     * Chunk size in bytes that unzip uses when it copies each zip entry to disk.
     */
    private final int BUFFER_SIZE = 8192;
    private ProgressDialog progressDialog;
    /**
     * Stays 0 until download_theme creates a request. Any other value makes callForBack cancel all
     * downloads before finishing.
     */
    private int downloadId = 0;
    /**
     * Working list that GetRetroTheme fills. The grid only sees it after addDummyData copies it
     * into modelListWithAds.
     */
    private ArrayList<OnlineThemeModel> models = new ArrayList<>();
    private String from_flg = "";
    private String from_where;
    private String themeTags;
    /**
     * Time of the last accepted download-button tap, from SystemClock.elapsedRealtime. It is used
     * to ignore taps that come less than 700 ms apart.
     */
    private long mLastClickTime = 0;
    private ThemeStoreDetailAdapter adapter;
    /**
     * Despite its name, loadImg sets this to true for video previews. onResume reads it to restart
     * the VideoView.
     */
    private boolean isGif = false;
    OnlineThemeModel obj;
    /**
     * Endpoint that NotificationThemeFetchTask posts the theme name to. It is used only for
     * launches marked from_firebase.
     */
    private final String THEME_URL = allURL.URL_PREFIX + "getnotificationGravityTheme.php";

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_detail);
        rcAdmobManager = AdManagerHolder.instance.init(this);
        isCappingShow = true;
        Utils.unfocusKeyboard(getWindow());
        // Must run first, because every later step reads or writes these views.
        findViewByIds();
        // Builds the adapter over the still-empty modelListWithAds, so GetRetroTheme can fill it
        // later without touching the grid setup.
        setAdapter();
        // Fills theme_name and the links that initData, themeDataLoad and loadService read.
        // Running it before them is what gives those steps their data.
        getExtras();
        // Runs after getExtras, so an already-downloaded theme overrides the download or unlock
        // label with APPLY or APPLIED.
        initData();
        themeDataLoad();
        // Requests recommended themes using theme_name, which getExtras has set by this point.
        loadService();
        setAllClick();
        checkPath();
        loadAds();

    }

    @Override
    protected void onDestroy() {
        // dismissProgressDialog only dismisses when the activity is not finishing and the dialog
        // is showing.
        dismissProgressDialog();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Whenever request code 1994 comes back, download_theme runs again, whatever the result
        // code.
        if (requestCode == 1994) {
            download_theme();
        }
    }

    private void loadAds() {
        loadBannerAd();
        // Preloads the interstitial here so that ApplyTheme can show it once a download has been
        // unpacked.
        AdsHelper.loadInterstitialAd(this, ThemeStoreDetailActivity.class.getSimpleName(),
                getResources().getString(StringIds.interstitial_ad_id), false, true,
                rcAdmobManager.getEnable_interstitial_all_screen());
    }

    private void loadService() {
        GetRetroTheme();
    }

    /**
     * Maps screen density to a bucket name. Any density above DENSITY_XHIGH gives "xxhdpi", except
     * exactly DENSITY_560 or anything at or above DENSITY_XXXHIGH, which give "xxxhdpi". For
     * example, 480 gives "xxhdpi", 560 and 640 give "xxxhdpi", and 320 or below gives "xhdpi". Any
     * exception also falls back to "xhdpi".
     */
    private String checkdensity(Activity activity) {
        try {
            int densityDpi = activity.getResources().getDisplayMetrics().densityDpi;
            if (densityDpi > DisplayMetrics.DENSITY_XHIGH) {
                if (densityDpi == DisplayMetrics.DENSITY_560) {
                    return "xxxhdpi";
                }
                if (densityDpi >= DisplayMetrics.DENSITY_XXXHIGH) {
                    return "xxxhdpi";
                }
                return "xxhdpi";
            }
            return "xhdpi";
        } catch (Exception e) {
            return "xhdpi";
        }
    }

    @SuppressLint("WrongConstant")
    public void setAdapter() {
        // Replaces models but leaves modelListWithAds alone. The adapter keeps the list it was
        // given here, and later updates must go into that list.
        models = new ArrayList<>();
        adapter = new ThemeStoreDetailAdapter(this, modelListWithAds);
        theme_grid.setItemViewCacheSize(10);
        layoutManager = new GridLayoutManager(this, 2, 1, false);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        theme_grid.setLayoutManager(layoutManager);
        // With nested scrolling off, the grid scrolls together with its parent instead of on its
        // own.
        theme_grid.setNestedScrollingEnabled(false);
        theme_grid.setAdapter(adapter);
        theme_grid.setHasFixedSize(true);
    }

    void findViewByIds() {
        small_preview = findViewById(R.id.small_preview);
        video_preview = findViewById(R.id.vide_preview);
        lay_downloaddir = findViewById(R.id.lay_downloaddir);
        theme_back_lay = findViewById(R.id.theme_back_lay);
        button_downloaddir = findViewById(R.id.button_downloaddir);
        ripple_download_direct = findViewById(R.id.ripple_download_direct);
        app_title = findViewById(R.id.app_title);
        contentmove_framelayout = findViewById(R.id.contentmove_framelayout);
        progress = findViewById(R.id.progress);
        theme_grid = findViewById(R.id.theme_grid);
        progressBar = findViewById(R.id.progressBar);
        more_theme = findViewById(R.id.more_theme);
        wall_vip_lable = findViewById(R.id.wall_vip_lable);
        lin_background = findViewById(R.id.lin_background);
        vip_lable_btn = findViewById(R.id.vip_lable_btn);


    }

    /**
     * Treats the presence of keyboard_image.webp in the theme's folder as "already downloaded".
     * The label becomes APPLIED when the saved ic_menu path contains this theme's folder, because
     * SetThemeInBgTask stores ic_menu inside that folder; otherwise it becomes APPLY. The ripple
     * is also made unclickable. Only the webp file is checked, even when from_flg is "Animated".
     */
    private void initData() {

        pm = getPackageManager();

        if (new File(StaticPath.Theme_Download_Path + theme_name + "/keyboard_image.webp").exists()) {

            if (PreferenceManager.getStringData(ThemeStoreDetailActivity.this, "ic_menu").contains(StaticPath.Theme_Download_Path + theme_name)) {
                button_downloaddir.setText("APPLIED");
            } else {
                button_downloaddir.setText("APPLY");
            }
            ripple_download_direct.setClickable(false);
        }
    }

    private void themeDataLoad() {
        // The task reads the screen size off the main thread. Its onPostExecute then sizes the
        // preview and calls loadImg, so loadImg always runs after width and height are set.
        new ScreenSizeTask().execute();
        try {
            app_title.setText(theme_name);

        } catch (Exception e) {

        }

    }

    private class ScreenSizeTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            DisplayMetrics displaymetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            // Both values come from heightPixels. On a 1920-pixel-tall screen, width and height
            // are both 640.
            width = displaymetrics.heightPixels / 3;
            height = displaymetrics.heightPixels / 3;
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            video_preview.setLayoutParams(new RelativeLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                    height));
            loadImg();

        }
    }

    public void loadImg() {
        try {
            // The suffix keeps its leading dot, so "…/theme.mp4" gives ".mp4". A null img_preview,
            // or a link with no dot, makes substring throw. The catch below then hides the video
            // view and shows no preview.
            int len = img_preview.lastIndexOf(".");
            String fileSuffix = img_preview.substring(img_preview.lastIndexOf("."));

            // GIF previews go to the ImageView through Glide so they animate. The video view is
            // hidden so the two don't overlap.
            if (len != -1 && fileSuffix.matches(".gif")) {
                small_preview.setLayoutParams(new RelativeLayout.LayoutParams(
                        WindowManager.LayoutParams.MATCH_PARENT, height));
                video_preview.setVisibility(View.GONE);
                Glide.with(this).asGif().load(img_preview).into(small_preview);
            } else if (len != -1 && (fileSuffix.matches(".webm") || fileSuffix.matches(".mp4") || fileSuffix.matches(".mov") || fileSuffix.matches(".3gp"))) {
                isGif = true;
                video_preview.setVisibility(View.VISIBLE);
                video_preview.setVideoPath(img_preview);
                video_preview.start();

                // Restarts the player when a clip ends. Together with setLooping in the prepared
                // listener, this keeps the preview playing without stopping.
                video_preview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        Log.wtf("msg", "onCompletion ");
                        mp.start();

                    }
                });
                video_preview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        Log.wtf("msg", "onPrepared ");
                        mp.setLooping(true);
                    }
                });
            } else {
                // Any other suffix is treated as a still image. Picasso shows the placeholder both
                // while loading and on error, and scales the image to width by height.
                video_preview.setVisibility(View.GONE);
                Picasso.get()
                        .load(img_preview)
                        .placeholder(R.drawable.preview_placeholder)
                        .error(R.drawable.preview_placeholder)
                        .resize(width, height)
                        .into(small_preview);
            }


        } catch (Exception e) {
            e.printStackTrace();
            video_preview.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    private void setAllClick() {
        // A dedicated listener class handles the download button, because its behaviour depends on
        // the current label text.
        ripple_download_direct.setOnClickListener(new DownloadButtonClickListener());

        theme_back_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    /**
     * The intent carries the theme in one of three ways, chosen by from_where. With
     * "from_firebase", only the name is known and the rest is fetched from THEME_URL. With
     * "from_server", each link arrives as a separate extra. Otherwise an OnlineThemeModel arrives
     * as Gson JSON. Only the last way sets obj and themeTags, so the other two never count as VIP.
     */
    private void getExtras() {
        from_flg = getIntent().getStringExtra("from_flg");
        theme_name = getIntent().getStringExtra("name");
        from_where = getIntent().getStringExtra("from_where");

        if (from_where != null && from_where.equalsIgnoreCase("from_firebase") && !from_where.equals("") && !from_where
                .equals("null")) {
            // The fetch is asynchronous. Its results land in the fields only after onCreate has
            // moved on, which happens once NotificationThemeFetchTask's onPostExecute runs.
            new NotificationThemeFetchTask().execute(THEME_URL);
        } else if (from_where != null && from_where.equalsIgnoreCase("from_server")) {
            img_preview = getIntent().getStringExtra("img_preview");
            theme_direct_download_link = getIntent().getStringExtra("theme_direct_download_link");
            effect_download_link = getIntent().getStringExtra("effect_download_link");
        } else {
            // If the "OnlineThemeModel" extra is absent, Gson returns null. obj then stays null
            // and the preview and links keep their defaults.
            Gson gsonObj = new Gson();
            obj = gsonObj.fromJson(getIntent().getStringExtra("OnlineThemeModel"), OnlineThemeModel.class);
            if (obj != null) {
                img_preview = obj.getTheme_small_preview();
                theme_direct_download_link = obj.getTheme_direct_download_link();
                effect_download_link = obj.getEffect_download_link();
                themeTags = obj.getThemeTag();
             }
        }


        // VIP themes get the unlock label and VIP styling, and a tap on them opens the
        // subscription screen. initData may still replace the label afterwards if the theme's
        // folder already exists.
        if (is_vip(obj)) {
            wall_vip_lable.setVisibility(View.VISIBLE);
            vip_lable_btn.setVisibility(View.VISIBLE);
            button_downloaddir.setText("UNLOCK THEME");
            button_downloaddir.setTextColor(ContextCompat.getColor(this, R.color.vip_button_text));
            lin_background.setBackground(ContextCompat.getDrawable(this, R.drawable.vip_button_bg));
        } else {
            wall_vip_lable.setVisibility(View.GONE);
            vip_lable_btn.setVisibility(View.GONE);
            button_downloaddir.setText("Download & Apply");
            button_downloaddir.setTextColor(ContextCompat.getColor(this, R.color.download_button_text));
            lin_background.setBackground(ContextCompat.getDrawable(this, R.drawable.download_button_bg));
        }
        Log.w("msg", "effect_download_link -" + effect_download_link);
        Log.w("msg", "from_flg -" + from_flg);
        Log.w("msg", "theme_name -" + theme_name);
        Log.w("msg", "theme_direct_download_link -" + theme_direct_download_link);
        Log.w("msg", "themeTags -" + themeTags);
    }

    /**
     * Returns true only when the app is not ad-free, the remote-config VIP flag is on and the
     * theme's isVip equals "1"; an isVip of "0" returns false. A null theme or a null isVip throws
     * inside the try and also returns false.
     */
    private boolean is_vip(OnlineThemeModel theme) {
        try {
            if (!Data.getIsAppAdFree(this)) {
                if (!AdsConfig.remoteConfig.getBoolean(AdsConfig.is_vip_enabled))
                    return false;
                return theme.getIsVip().equals("1");
            } else {
                return false;
            }
        } catch (Exception ex) {
        }
        return false;
    }

    /**
     * Parses the theme's config JSON, which holds a "Themes" array. For each entry it saves
     * folderName and effect_on, then builds a ThemeSaveModel from the entry's pkg_name,
     * text_color, hint_color and font_file plus stored preferences, and saves it. When there are
     * several entries, the last one decides. A null response throws out of this method, and
     * SetThemeInBgTask catches that.
     */
    public void addDataTODataModel(String response) {
        if (response.length() != 0) {
            try {
                JSONObject obj = new JSONObject(response);
                JSONArray mainResultTabs = obj.getJSONArray("Themes");
                Log.w("msg", "mainResultTabs==" + mainResultTabs);
                JSONObject mainResultTab;
                for (int i = 0; i < mainResultTabs.length(); i++) {
                    mainResultTab = null;
                    mainResultTab = mainResultTabs.getJSONObject(i);
                    PreferenceManager.saveData(ThemeStoreDetailActivity.this, "folderName", mainResultTab
                            .getString("pkg_name"));
                    PreferenceManager.saveData(ThemeStoreDetailActivity.this, "effect_on", true);
                    // Animated themes use keyboard_image.gif as the background and all others use
                    // keyboard_image.webp, the same rule that setDownloadedThemeInBg and
                    // SetThemeInBgTask follow.
                    if (!from_flg.equals("Animated")) {
                        // Color.parseColor throws on a malformed color string. The catch below
                        // then silently ends the loop, so no ThemeSaveModel is saved for that
                        // entry or any after it.
                        Utils.themeSaveModel = new ThemeSaveModel(ThemeStoreDetailActivity.this, theme_name, StaticPath
                                .Theme_Download_Path + theme_name + "/keyboard_image.webp",
                                 false, "sd_card", mainResultTab
                                .getString("pkg_name"), Color.parseColor(mainResultTab.getString("text_color")),
                                Color.parseColor(mainResultTab.getString("hint_color")), StaticPath
                                .Theme_Download_Path + theme_name + "/" + mainResultTab.getString("font_file"),
                                false, false, false, false, false, PreferenceManager.getBooleanData(ThemeStoreDetailActivity.this,
                                "prevEnable", true),
                                -1, -1, 255, PreferenceManager.getIntData(ThemeStoreDetailActivity.this, "selectedSountID", 0),
                                0, 0, 50, 14, -1, "", "", "", PreferenceManager.getStringData(ThemeStoreDetailActivity.this, "effect_path"),
                                PreferenceManager.getStringData(ThemeStoreDetailActivity.this, "touch_effect_path"), 0);
                    } else {
                        Utils.themeSaveModel = new ThemeSaveModel(ThemeStoreDetailActivity.this, theme_name, StaticPath
                                .Theme_Download_Path + theme_name + "/keyboard_image.gif",
                                 false, "sd_card", mainResultTab
                                .getString("pkg_name"), Color.parseColor(mainResultTab.getString("text_color")),
                                Color.parseColor(mainResultTab.getString("hint_color")), StaticPath
                                .Theme_Download_Path + theme_name + "/" + mainResultTab.getString("font_file"),
                                false, false, false, false, false, PreferenceManager.getBooleanData(ThemeStoreDetailActivity.this,
                                "prevEnable", true),
                                -1, -1, 255, PreferenceManager.getIntData(ThemeStoreDetailActivity.this, "selectedSountID", 0),
                                0, 0, 50, 14, -1, "", "", "", PreferenceManager.getStringData(ThemeStoreDetailActivity.this, "effect_path"),
                                PreferenceManager.getStringData(ThemeStoreDetailActivity.this, "touch_effect_path"), 0);
                    }
                    // Stores the model through ThemePrefrenceManager. Utils.themeSaveModel also
                    // keeps it in a static field, which other code can read.
                    ThemePrefrenceManager.setTheme(ThemeStoreDetailActivity.this, Utils.themeSaveModel, false);
                }
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onResume() {
        // The video path and listeners are set again before super.onResume. This makes a video
        // preview start playing anew whenever the screen returns to the front. Any error here is
        // ignored.
        try {
            if (video_preview != null) {
                video_preview.resume();
                if (isGif)
                    if (img_preview != null) {
                        video_preview.setVideoPath(img_preview);
                        video_preview.start();

                        video_preview.setOnCompletionListener(mp -> {
                            Log.wtf("msg", "onCompletion ");
                            mp.start();
                        });
                        video_preview.setOnPreparedListener(mp -> {
                            Log.wtf("msg", "onPrepared ");
                            mp.setLooping(true);
                        });
                    }
            }
        } catch (Exception ignored) {

        }
        super.onResume();
    }

    /**
     * Checks for the background image that from_flg requires before applying. If it is missing,
     * the half-made theme folder is deleted and a toast asks the user to retry, so no preferences
     * point at missing files. Otherwise SetThemeInBgTask saves the theme.
     */
    @SuppressLint("WrongConstant")
    public void setDownloadedThemeInBg() {

        if (!from_flg.equals("Animated")) {
            Log.w("msg", "Keyboard_image== " + (new File(StaticPath.Theme_Download_Path + theme_name + "/keyboard_image.webp")).exists());
            if (!(new File(StaticPath.Theme_Download_Path + theme_name + "/keyboard_image.webp")).exists()) {
                if (new File(StaticPath.Theme_Download_Path + theme_name).exists()) {
                    deleteRecursive(new File(StaticPath.Theme_Download_Path + theme_name));
                }
                Toast.makeText(ThemeStoreDetailActivity.this, "Theme is not downloaded yet try again ! ", Toast.LENGTH_LONG)
                        .show();
                return;
            }
        } else {
            if (!(new File(StaticPath.Theme_Download_Path + theme_name + "/keyboard_image.gif")).exists()) {
                if (new File(StaticPath.Theme_Download_Path + theme_name).exists()) {
                    deleteRecursive(new File(StaticPath.Theme_Download_Path + theme_name));
                }
                Toast.makeText(ThemeStoreDetailActivity.this, "Theme is not downloaded yet try again ! ", Toast.LENGTH_LONG)
                        .show();
                return;
            }
        }

        new SetThemeInBgTask(this).execute();
    }

    /**
     * Brings this activity back to the front from the input-method settings. CLEAR_TOP together
     * with SINGLE_TOP reuses the existing instance instead of stacking a new one.
     */
    void invokeSetupWizardOfThisIme() {
        final Intent intent = new Intent();
        intent.setClass(this, ThemeStoreDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Checks every 200 ms whether this app's keyboard has been enabled. Each message re-posts
     * itself until ImeEnabledChecker reports that it is enabled, then returns the user to this
     * screen. The owner is reached through ContextHandler.getOwnerInstance, which the check below
     * treats as possibly null.
     */
    private static final class ImeSettingsPollingHandler extends ContextHandler<ThemeStoreDetailActivity> {
        private static final long IME_SETTINGS_POLLING_INTERVAL = 200;
        private static final int MSG_POLLING_IME_SETTINGS = 0;
        private final InputMethodManager mImmInHandler;

        public ImeSettingsPollingHandler(ThemeStoreDetailActivity mainActivity, InputMethodManager mImmInHandler) {
            super(mainActivity);
            this.mImmInHandler = mImmInHandler;

        }

        @Override
        public void handleMessage(Message msg) {
            final ThemeStoreDetailActivity mainActivity = getOwnerInstance();
            // Stops the loop without re-posting once the owner is gone, finishing or destroyed, so
            // polling cannot outlive the screen.
            if (mainActivity == null || mainActivity.isFinishing() || mainActivity.isDestroyed()) {
                return;
            }
            switch (msg.what) {
                case MSG_POLLING_IME_SETTINGS:
                    if (ImeEnabledChecker.isEnabledInputMethod(mainActivity, mImmInHandler)) {
                        mainActivity.invokeSetupWizardOfThisIme();
                        return;
                    }
                    startPollingImeSettings();
                    break;


            }
        }

        public void startPollingImeSettings() {
            final Message msg = obtainMessage(MSG_POLLING_IME_SETTINGS);
            sendMessageDelayed(msg, IME_SETTINGS_POLLING_INTERVAL);
        }

        public void cancelPollingImeSettings() {
            removeMessages(MSG_POLLING_IME_SETTINGS);
        }
    }

    /**
     * Extracts the zip into uncompressDir. It drops the first path segment of each entry name,
     * then rejects any entry whose canonical path falls outside the target. It returns false on
     * any IOException and true once every entry is written, and only a successful extraction also
     * writes tags.txt.
     */
    public boolean unzip(String file, String uncompressDir) {

        ZipInputStream zis = null;
        boolean result = false;

        try {
            zis = new ZipInputStream(
                    new BufferedInputStream(new FileInputStream(file)));
            String canonicalBase = new File(uncompressDir).getCanonicalPath();
            String basePrefix = canonicalBase.endsWith(File.separator) ? canonicalBase : canonicalBase + File.separator;

            ZipEntry ze;

            byte[] buffer = new byte[BUFFER_SIZE];
            int count;

            while ((ze = zis.getNextEntry()) != null) {

                String name = ze.getName();

                // Drops everything up to the first slash, so "MyTheme/key_presed.png" becomes
                // "key_presed.png". A name with no slash stays whole, because indexOf returns -1
                // and substring(0) keeps it.
                name = name.substring(name.indexOf("/") + 1);
                File entryFile = new File(uncompressDir, name);
                String canonicalEntry = entryFile.getCanonicalPath();
                // The folder entry "MyTheme/" becomes an empty name that resolves to the base
                // itself, which is why equality with the base is allowed. A name such as
                // "x/../../a" resolves outside the base and ends the extraction.
                if (!canonicalEntry.equals(canonicalBase) && !canonicalEntry.startsWith(basePrefix))
                    throw new IOException("Entry is outside of the target dir: " + ze.getName());
                // Creates the parent folders of a file entry, so entries can arrive in any order
                // without a directory entry having come first.
                File dir = ze.isDirectory() ? entryFile : entryFile.getParentFile();
                if (!dir.isDirectory() && !dir.mkdirs())
                    throw new FileNotFoundException("Invalid path: " + dir.getAbsolutePath());
                if (ze.isDirectory())
                    continue;


                FileOutputStream fout = new FileOutputStream(entryFile);
                try {
                /* read data of the current zipentry and write them to fout in chunks of size BUFFER_SIZE */
                    while ((count = zis.read(buffer)) != -1) {
                        fout.write(buffer, 0, count);
                    }
                } finally {
                    fout.close();
                }

            }
            // Reached only when the loop finishes without an IOException. A failure part way
            // leaves the files already written in place.
            result = true;
        } catch (IOException ioe) {
            Log.w("msg", "Error_Theme" + ioe.getMessage());
        } finally {
            if (zis != null) {
                try {
                    zis.close();
                } catch (IOException e) {
                    Log.w("msg", "Error_Theme : " + e.getMessage());
                }
            }
        }
        if (!result) {
            return false;
        }
        Log.w("msg", "unzip theme tags " + themeTags);
        // Writes themeTags into tags.txt in the theme folder. If themeTags is null,
        // FileWriter.append writes the text "null".
        insertThemeTag(uncompressDir, "tags.txt", themeTags);
        return result;
    }

    /**
     * Creates only one folder level with mkdir, then writes the text, replacing any existing file
     * of that name. Write errors are logged and not thrown.
     */
    private void insertThemeTag(String dirPath, String name, String tagsText) {
        final File dir = new File(dirPath + '/');
        if (!dir.exists()) {
            dir.mkdir();
        }
        try {
            File file = new File(dir, name);
            FileWriter text = new FileWriter(file);
            text.append(tagsText);
            text.flush();
            text.close();
            Log.w("msg", "THEME TAG FILE---------" + dir);
        } catch (Exception e) {
            Log.w("msg", "THEME TAG FILE ERROR---------" + e.getMessage());
        }
    }

    /**
     * Reads a file from disk, not from the app assets: ".json" is appended to the given path, so
     * ".../ThemeA/config" reads ".../ThemeA/config.json". The file is memory-mapped and decoded
     * with the platform default charset. It returns null when the file cannot be opened or
     * decoding fails.
     */
    public String loadJSONFromAsset(String configJson_path) {
        String json = null;

        String filePath = configJson_path + ".json";
        File file = new File(filePath);
        try {
            FileInputStream is = new FileInputStream(file);
            try {
                FileChannel fc = is.getChannel();
                MappedByteBuffer bb = fc.map(FileChannel.MapMode.READ_ONLY, 0, fc.size());
                json = Charset.defaultCharset().decode(bb).toString();
            } catch (Exception e) {

            } finally {
                is.close();
            }

        } catch (IOException ex) {

            return null;
        }

        return json;
    }

    /**
     * The destination is created before the source is checked. A missing source throws
     * IllegalArgumentException, which is unchecked, so the IOException catch in ApplyTheme does
     * not stop it and ApplyTheme's outer catch receives it.
     */
    public static void copyDirectory(File sourceDir, File destDir) throws IOException {
        if (!destDir.exists()) {
            destDir.mkdirs();
        }
        if (!sourceDir.exists()) {
            throw new IllegalArgumentException("sourceDir does not exist");
        }
        if (sourceDir.isFile() || destDir.isFile()) {
            throw new IllegalArgumentException("Either sourceDir or destDir is not a directory");
        }
        // recursively copy
        copyDirectoryImpl(sourceDir, destDir);
    }

    /**
     * Recurses through copyDirectory for each subfolder and copies plain files with copyFiles. A
     * source that cannot be listed, where listFiles returns null, copies nothing.
     */
    private static void copyDirectoryImpl(final File sourceDir, final File destDir) throws IOException {

        final File[] files = sourceDir.listFiles();
        if (files != null) {
            for (File sourceChild : files) {
                if (sourceChild.isDirectory()) {
                    File destChild = new File(destDir, sourceChild.getName());
                    System.out.println("CREATED DIR: " + destChild.getAbsolutePath());
                    destChild.mkdir();
                    copyDirectory(sourceChild, destChild);
                } else {
                    copyFiles(sourceChild, new File(destDir + "/", sourceChild.getName()));
                }
            }
        }
    }

    /**
     * Delegates to StreamUtils.copy. Its IOException is printed and not thrown, so one failed file
     * does not stop the rest of a directory copy.
     */
    static void copyFiles(File sourceFile, File destFile) {
        try {
            StreamUtils.copy(sourceFile, destFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies in 1024-byte chunks until read returns a non-positive count, then closes both
     * streams.
     */
    public static void copyFile(File sourceFile, File destFile) throws IOException {
        InputStream in = new FileInputStream(sourceFile);
        OutputStream out = new FileOutputStream(destFile);

        byte[] buf = new byte[1024];
        int len;
        while ((len = in.read(buf)) > 0) {
            out.write(buf, 0, len);
        }
        in.close();
        out.close();
    }

    /**
     * Deletes children before their parent, because File.delete fails on a directory that still
     * has contents.
     */
    void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {

            for (File child : fileOrDirectory.listFiles())
                deleteRecursive(child);
        }
        fileOrDirectory.delete();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first. The ad or callForBack then follows, and both paths end
        // in finish.
        super.onBackPressed();

        if (isCappingShow) {
            // All three callbacks passed to showBackAd call callForBack, so the screen closes
            // whichever way the ad flow ends.
            AdsHelper.showBackAd(this, ThemeStoreDetailActivity.class.getSimpleName(), rcAdmobManager.getEnable_interstitial_all_screen(),
                    () -> {
                        callForBack();
                        return null;
                    },
                    () -> {
                        callForBack();
                        return null;
                    },
                    () -> {
                        callForBack();
                        return null;
                    });
        } else {
            callForBack();
        }
    }

    /**
     * Cancels every pending download, not just this screen's, but only when download_theme has
     * created one.
     */
    private void callForBack() {

        if (downloadId != 0) {
            DownloadRequest.cancelAll();
        }
        finish();
    }

    /**
     * Posts the theme name as a form field "name" to THEME_URL, with 5-second connect and socket
     * timeouts. The call goes through FirebasePerfHttpClient so it is traced. The trimmed body
     * comes back, or null on an IOException or an empty entity.
     */
    private class NotificationThemeFetchTask extends AsyncTask<String, Void, String> {
        protected String doInBackground(String... urls) {
            try {
                HttpClient httpclient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost(urls[0]);

                HttpParams httpParameters = httpclient.getParams();
                HttpConnectionParams.setSoTimeout(httpParameters, 5000);
                HttpConnectionParams.setConnectionTimeout(httpParameters, 5000);

                final List<NameValuePair> data = new ArrayList<>();


                try {
                    data.add(new BasicNameValuePair("name", theme_name));
                } catch (Exception e) {

                }

                httppost.setEntity(new UrlEncodedFormEntity(data));
                HttpResponse response = FirebasePerfHttpClient.execute(httpclient,
                        httppost);
                HttpEntity entity = response.getEntity();
                if (entity != null) {
                    return EntityUtils.toString(entity).trim();
                } else {
                    return null;
                }
            } catch (IOException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressBar.setVisibility(View.GONE);
            Log.w("msg", "  result_isServerReachable ");
            Log.w("msg", "result " + result);
            // Skips parsing when there is no body or when the body is the server's error-page
            // text. That text is passed to matches, so it is treated as a regular expression.
            if (result != null && !result
                    .matches("The page cannot be displayed because an internal server error has occurred.")) {
                try {
                    JSONObject obj = new JSONObject(result);
                    JSONArray notiTabs = null;
                    String name;
                    String theme_direct_download_link;
                    String theme_small_preview, gravity, themeTag;

                    // Each entry overwrites the same screen fields, so with several entries the
                    // last one wins. An entry missing name, gravity or themeTag throws
                    // JSONException and ends parsing at that point.
                    notiTabs = obj.getJSONArray("notification_theme_list");
                    for (int i = 0; i < notiTabs.length(); i++) {
                        JSONObject c = notiTabs.getJSONObject(i);
                        name = c.getString("name");
                        try {
                            theme_small_preview = c.getString("theme_small_preview");
                        } catch (JSONException e) {
                            theme_small_preview = null;
                        }
                        try {
                            theme_direct_download_link = c.getString("theme_direct_download_link");
                        } catch (JSONException e) {
                            theme_direct_download_link = null;
                        }
                        gravity = c.getString("gravity");
                        themeTag = c.getString("themeTag");
                        Log.w("msg", "models size : " + models.size());

                        img_preview = theme_small_preview;
                        ThemeStoreDetailActivity.this.theme_direct_download_link = theme_direct_download_link;
                        // The notification list's "gravity" value is stored as
                        // effect_download_link.
                        effect_download_link = gravity;
                        themeTags = themeTag;
                        theme_name = name;

                        more_theme.setVisibility(View.VISIBLE);

                        Log.w("msg", "noti effect_download_link -" + effect_download_link);
                        Log.w("msg", "noti from_flg -" + from_flg);
                        Log.w("msg", "noti img_preview -" + img_preview);
                        Log.w("msg", "noti theme_name -" + theme_name);
                        Log.w("msg", "noti theme_direct_download_link -" + ThemeStoreDetailActivity.this.theme_direct_download_link);
                        Log.w("msg", "noti themeTags -" + themeTags);

                    }
                } catch (JSONException e) {

                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Treats the theme as ready only when all 15 listed files exist under the theme folder. The
     * loop bound of 15 matches the array length, and the first missing file returns false. These
     * are the same files SetThemeInBgTask points preferences at.
     */
    public boolean CheckZIPisReady() {
        String[] ZipArray = {"/key_unpresed.png", "/key_presed.png", "/delkey_unpresed.png", "/delkey_presed.png", "/dotkey_unpresed.png", "/dotkey_presed.png", "/spacekey_unpresed.png", "/spacekey_presed.png", "/Top_Icons/ic_theme11.webp",
                "/Top_Icons/ic_fancy11.webp", "/Top_Icons/ic_setting11.webp", "/Top_Icons/ic_emoji11.webp", "/Top_Icons/ic_voice11.webp", "/Top_Icons/ic_keyboard11.webp", "/popup_bg.png"};
        for (int i = 0; i < 15; i++) {
            Log.w("msg", "ThemeDeatil==" + new File(StaticPath.Theme_Download_Path + theme_name + ZipArray[i]).exists());

            if (!(new File(StaticPath.Theme_Download_Path + theme_name + ZipArray[i])).exists()) {
                Log.w("msg", "ThemeDeatil==");

                return false;
            }
        }


        return true;
    }

    private class DownloadButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(final View v) {
            // Ignores taps that come less than 700 ms after the last accepted one. A second tap
            // 300 ms after the first does nothing.
            if (SystemClock.elapsedRealtime() - mLastClickTime < 700) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();

            // The VIP check comes before any label check, so a locked theme always goes to the
            // subscription screen.
            if (is_vip(obj)) {
                Utils.startSubscriptionActivity(ThemeStoreDetailActivity.this);
            } else {
                Log.w("msg", "themedetail KeyboardIsSet  else- ");

                // In the APPLY branch, the theme applies only when every required file exists and
                // this keyboard is both enabled and selected. If a file is missing, the tap does
                // nothing. Otherwise the user is sent to switch to the keyboard or to enable it
                // first.
                if (button_downloaddir.getText().equals("APPLY")) {
                    if (CheckZIPisReady()) {
                        if (Utils.keyboardIsEnabled(ThemeStoreDetailActivity.this) && Utils.keyboardIsSet
                                (ThemeStoreDetailActivity.this)) {
                            setDownloadedThemeInBg();
                            Log.w("msg", "onDownloadComplete: " + themeTags);
                            // Counts a use of the theme's tags when it is applied from an
                            // already-downloaded folder.
                            Data.AddUserHit(themeTags);
                        } else {
                            if (isFinishing() || isDestroyed()) {
                                return;
                            }
                            if (Utils.keyboardIsEnabled(ThemeStoreDetailActivity.this)) {
                                new CustomDialogBuilder(ThemeStoreDetailActivity.this).setDialogType(3).setCancelableDialog
                                        (true).setTitleText("Switch Font Keyboard \ud83c\udf1f \ud83c\udf1f \ud83c\udf1f ").setMessage("").
                                        setMessageWithListener("Go to Switch", new CustomDialogBuilder.KeyboardPromptClickListener() {
                                            @Override
                                            public void onClick(CustomDialogBuilder dialog) {
                                                dialog.dismiss();
                                                ImeSwitchHelper.openInputMethodPicker(ThemeStoreDetailActivity.this);
                                            }
                                        }).show();
                            } else {
                                // The user is sent to the system input-method settings, and
                                // polling starts there. Once they enable the keyboard, the handler
                                // brings this screen back so they can tap again.
                                final InputMethodManager mImmInHandler = (InputMethodManager) ThemeStoreDetailActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                                final ImeSettingsPollingHandler mHandler = new ImeSettingsPollingHandler(ThemeStoreDetailActivity.this, mImmInHandler);

                                new EnableKeyboardDialog(ThemeStoreDetailActivity.this).setDialogType(3).setCancelableDialog
                                        (true)
                                        .setTitleText("Enable Font Keyboard \ud83c\udf1f \ud83c\udf1f \ud83c\udf1f ").setMessage("").setMessageWithListener
                                        ("Go to Enable", new EnableKeyboardDialog.OnEnableClickListener() {
                                    @Override
                                    public void onClick(EnableKeyboardDialog dialog) {
                                        dialog.dismiss();
                                        Log.w("msg", "invokeLanguageAndInputSettings== ");
                                        Intent intent = new Intent();
                                        intent.setAction(Settings.ACTION_INPUT_METHOD_SETTINGS);
                                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                                        startActivity(intent);
                                        mHandler.startPollingImeSettings();
                                    }
                                }).show();

                            }
                        }
                    }
                } else if (button_downloaddir.getText().toString().contains(QuickDownloadText)) {
                    try {
                        if (Utils.keyboardIsEnabled(ThemeStoreDetailActivity.this) && Utils.keyboardIsSet
                                (ThemeStoreDetailActivity.this)) {
                            // isDowloading keeps a tap during a running download from starting
                            // another one.
                            if (!isDowloading) {
                                if (!isDowloading) {
                                    Log.w("msg", "themedetail theme Download");
                                    download_theme();
                                }

                            }
                        } else {
                            if (Utils.keyboardIsEnabled(ThemeStoreDetailActivity.this)) {
                                new CustomDialogBuilder(ThemeStoreDetailActivity.this).setDialogType(3).setCancelableDialog
                                        (true).setTitleText("Switch Font Keyboard \ud83c\udf1f \ud83c\udf1f \ud83c\udf1f ").setMessage("").setMessageWithListener("Go to Switch", new CustomDialogBuilder.KeyboardPromptClickListener() {
                                    @Override
                                    public void onClick(CustomDialogBuilder dialog) {
                                        dialog.dismiss();
                                        ImeSwitchHelper.openInputMethodPicker(ThemeStoreDetailActivity.this);
                                    }
                                }).show();
                            } else {
                                final InputMethodManager mImmInHandler = (InputMethodManager) ThemeStoreDetailActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                                final ImeSettingsPollingHandler mHandler = new ImeSettingsPollingHandler(ThemeStoreDetailActivity.this, mImmInHandler);

                                new EnableKeyboardDialog(ThemeStoreDetailActivity.this).setDialogType(3).setCancelableDialog
                                        (true)
                                        .setTitleText("Enable Font Keyboard \ud83c\udf1f \ud83c\udf1f \ud83c\udf1f ").setMessage("").setMessageWithListener
                                        ("Go to Enable", new EnableKeyboardDialog.OnEnableClickListener() {
                                    @Override
                                    public void onClick(EnableKeyboardDialog dialog) {
                                        dialog.dismiss();
                                        Log.w("msg", "invokeLanguageAndInputSettings== ");
                                        Intent intent = new Intent();
                                        intent.setAction(Settings.ACTION_INPUT_METHOD_SETTINGS);
                                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                                        startActivity(intent);
                                        mHandler.startPollingImeSettings();
                                    }
                                }).show();
                            }
                        }
                    } catch (Exception e) {
                    }
                } else {
                    // Any other label, such as APPLIED, opens the keyboard test once the keyboard
                    // is enabled and selected. It needs the same enable or switch setup first.
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }
                    if (Utils.keyboardIsEnabled(ThemeStoreDetailActivity.this) && Utils.keyboardIsSet
                            (ThemeStoreDetailActivity.this)) {
                        showSoftKeyboard();
                    } else {
                        if (Utils.keyboardIsEnabled(ThemeStoreDetailActivity.this)) {
                            new CustomDialogBuilder(ThemeStoreDetailActivity.this).setDialogType(3).setCancelableDialog
                                    (true).setTitleText("Switch Font Keyboard \ud83c\udf1f \ud83c\udf1f \ud83c\udf1f ").setMessage("").setMessageWithListener
                                    ("Go to Switch", new CustomDialogBuilder.KeyboardPromptClickListener() {
                                @Override
                                public void onClick(CustomDialogBuilder dialog) {
                                    dialog.dismiss();
                                    ImeSwitchHelper.openInputMethodPicker(ThemeStoreDetailActivity.this);
                                }
                            }).show();
                        } else {
                            final InputMethodManager mImmInHandler = (InputMethodManager) ThemeStoreDetailActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                            final ImeSettingsPollingHandler mHandler = new ImeSettingsPollingHandler(ThemeStoreDetailActivity.this, mImmInHandler);

                            new EnableKeyboardDialog(ThemeStoreDetailActivity.this).setDialogType(3).setCancelableDialog
                                    (true)
                                    .setTitleText("Enable Font Keyboard \ud83c\udf1f \ud83c\udf1f \ud83c\udf1f ").setMessage("").setMessageWithListener
                                    ("Go to Enable", new EnableKeyboardDialog.OnEnableClickListener() {
                                @Override
                                public void onClick(EnableKeyboardDialog dialog) {
                                    dialog.dismiss();
                                    Log.w("msg", "invokeLanguageAndInputSettings== ");
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_INPUT_METHOD_SETTINGS);
                                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                                    startActivity(intent);
                                    mHandler.startPollingImeSettings();
                                }
                            }).show();
                        }
                    }
                }
            }
        }
    }

    /**
     * Resets the key text size to 6 dp converted by Utils.dp2px, turns the text shadow off and
     * saves KeyTrans as 255. It then opens KeyboardOpenTestActivity after 200 ms on a Handler tied
     * to the calling thread's looper.
     */
    private void showSoftKeyboard() {
        Utils.keypadtextSize = (int) Utils.dp2px(getResources(), 6);
        PreferenceManager.saveData(ThemeStoreDetailActivity.this, "text_shadow_value", 0);
        PreferenceManager.saveData(ThemeStoreDetailActivity.this, "text_shadow", false);
        PreferenceManager.saveData(ThemeStoreDetailActivity.this, "KeyTrans", 255);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent keyboardOpenTest = new Intent(ThemeStoreDetailActivity.this, KeyboardOpenTestActivity.class);
                startActivity(keyboardOpenTest);
            }
        }, 200);
    }

    private void checkPath() {

        Log.w("msg", "checkPath " + StaticPath.Theme_Download_Path + theme_name);
        Log.w("msg", "checkPath 1" + new File(StaticPath.Theme_Download_Path + theme_name).exists());
        // Runs StaticPath.checkAPILevel only when this theme's folder is missing under the current
        // download path, then logs the resulting path.
        if (!new File(StaticPath.Theme_Download_Path + theme_name ).exists()) {
            StaticPath.checkAPILevel();
        }

        Log.w("msg", "PAth SDK_INT 1" + StaticPath.Theme_Download_Path);
    }

    private void download_theme() {
        // Keeps the leading slash, so ".../abc.zip" gives "/abc". The value is only logged. The
        // zip is saved under theme_name, not this name.
        String file_Name = theme_direct_download_link.substring(theme_direct_download_link.lastIndexOf("/"))
                .replace(".zip", "");
        Log.w("msg", "file_Name=== " + file_Name);
        isDowloading = true;
        // mkdir creates only the last folder level. The parent of StaticPath.Theme_Download_Path
        // must already exist.
        if (!new File(StaticPath.Theme_Download_Path).exists()) {
            new File(StaticPath.Theme_Download_Path).mkdir();
        }
        // Checks only the webp background. When it is there the theme counts as downloaded: the
        // label turns to APPLY and nothing is fetched.
        if ((new File(StaticPath.Theme_Download_Path + theme_name + "/keyboard_image.webp")).exists()) {
            button_downloaddir.setText("APPLY");
            isDowloading = false;
            return;
        }

        if (!button_downloaddir.getText().equals("APPLY")) {
            Log.w("msg", "theme_direct_download_link==" + theme_direct_download_link);
            Log.w("msg", "Theme_Download_Path==" + StaticPath.Theme_Download_Path + theme_name + ".zip");
            // Saves the file as theme_name + ".zip" in the download path, which is the name
            // ApplyTheme opens. The returned id marks that a download exists, and callForBack uses
            // it to cancel.
            downloadId = DownloadRequest.create(theme_direct_download_link, StaticPath.Theme_Download_Path, theme_name + ".zip")
                    .start().onStart(() -> {
                                isDowloading = true;
                                showProgressDialog();
                            }
                    )
                    .onCancel(() -> {

                    })
                    .onFinish(() -> {
                        isDowloading = false;
                    })
                    .onProgress(progress1 -> {
                        button_downloaddir.setVisibility(View.GONE);
                        Integer total = (int) progress1.totalBytes;
                        // Percent is currentBytes × 100 / totalBytes in float, truncated to an
                        // int, so 512000 of 2048000 bytes gives 25. The button is hidden for every
                        // update from 1 to 99 percent, stays visible at 0 and shows
                        // "Extracting..." at 100.
                        int progress = (int) (((1.0f * Integer.valueOf((int) progress1.currentBytes))) * 100 / total);
                        if (progress > 0) {
                            button_downloaddir.setText("" + progress);
                        } else {
                            button_downloaddir.setVisibility(View.VISIBLE);
                        }
                        if (progress==100){
                            button_downloaddir.setVisibility(View.VISIBLE);
                            button_downloaddir.setText("Extracting...");
                        }
                    }).setDownloadListener(new DownloadListener() {


                @Override
                @SuppressLint("WrongConstant")
                public void onDownloadComplete() {
                    Log.w("msg", "onDownloadComplete");
                    dismissProgressDialog();
                    // Closes the spinner and unpacks right away, all inside this completion
                    // callback.
                    ApplyTheme();
                }

                @Override
                public void onError(DownloadError error) {
                    Log.w("msg", "theme onError : " + error);
                    Log.w("msg", "theme onError1 : " + error.getMessage());
                    Log.w("msg", "theme onError2 : " + error.getResponseCode());
                    dismissProgressDialog();
                    // Shows the error, its message and its response code. The label goes back to
                    // the download text so the next tap retries.
                    Toast.makeText(ThemeStoreDetailActivity.this, "Server not connected !" + error + "" + error.getMessage() + "" + error.getResponseCode(), Toast.LENGTH_SHORT).show();
                    button_downloaddir.setText(QuickDownloadText);
                    lay_downloaddir.setVisibility(View.VISIBLE);
                }
            });

        }
    }

    /**
     * Unpacks the downloaded zip and always deletes it afterwards. The result of unzip is not
     * checked here; CheckZIPisReady decides success by looking for the required files. On success
     * the theme is saved inside the interstitial callbacks. On failure the folder is deleted and
     * the download label comes back.
     */
    private void ApplyTheme() {
        try {
            button_downloaddir.setVisibility(View.VISIBLE);
            String zipFilePath = StaticPath.Theme_Download_Path + theme_name + ".zip";
            String uncompressDir = StaticPath.Theme_Download_Path + theme_name;
            File file = new File(zipFilePath);
            try {
                unzip(zipFilePath, uncompressDir);

            } finally {
                file.delete();
            }

            if (CheckZIPisReady()) {
                isDowloading = false;
                // Flags that the list of downloaded themes should refresh the next time it is
                // shown.
                AdsConfig.isMyThemeRefreshNeeded = true;
                button_downloaddir.setText("APPLIED");
                // All three callbacks clear isCappingShow and call setDownloadedThemeInBg, so the
                // theme is saved whichever way the ad flow ends. The back ad is then skipped for
                // this screen.
                AdsHelper.showInterstitialAd(

                        this,
                        ThemeStoreDetailActivity.class.getSimpleName(),
                        getResources().getString(StringIds.interstitial_ad_id),
                        false,
                        true,
                        rcAdmobManager.getEnable_interstitial_all_screen(),
                        () -> {
                            isCappingShow = false;
                            setDownloadedThemeInBg();

                            return null;
                        },

                        () -> {
                            isCappingShow = false;
                            setDownloadedThemeInBg();
                            return null;
                        },

                        () -> {
                            isCappingShow = false;
                            setDownloadedThemeInBg();
                            return null;
                        }

                );

            } else {
                isDowloading = false;
                // Removes the partial folder so that initData and download_theme do not treat it
                // as already downloaded.
                deleteRecursive(new File(StaticPath.Theme_Download_Path + theme_name));
                Toast.makeText(ThemeStoreDetailActivity.this, "Can not Downloaded  try again later ! ", Toast.LENGTH_LONG).show();
                button_downloaddir.setText(QuickDownloadText);
            }

            // Copy the effect folder into the theme's gravity_object folder

            try {
                // Copies the folder named by effect_name under the download path into the theme's
                // gravity_object folder, which SetThemeInBgTask saves as effect_path. This runs
                // after both outcomes above.
                File sourcePath = new File(StaticPath.Theme_Download_Path + effect_name);
                File destinationPath = new File(StaticPath.Theme_Download_Path + theme_name + "/gravity_object");
                copyDirectory(sourcePath, destinationPath);

            } catch (IOException ignore) {
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.w("msg", "theme Download error : " + e);
            isDowloading = false;
        }
    }

    /**
     * Builds the dialog once and reuses it for later downloads. It is shown only while the
     * activity is not finishing.
     */
    private void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setTitle("Downloading Theme");
            progressDialog.setMessage("Loading...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        if (!isFinishing() && progressDialog != null)
            progressDialog.show();
    }

    private void dismissProgressDialog() {
        if (!isFinishing() && progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Appends the fetched themes to the adapter's list. The adapter is notified 500 ms later
     * through NotifyAdapterRunnable, and only when the list is not empty.
     */
    private void addDummyData() {
        modelListWithAds.addAll(models);
        new Handler().postDelayed(new NotifyAdapterRunnable(), 500);
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }

    /**
     * Requests themes recommended for theme_name, passing the package name and the stored app
     * version code. Retrofit delivers the callbacks on the main thread, so views can change inside
     * them. Any failure, including a null body or a null theme_name, hides the "more themes"
     * header.
     */
    public void GetRetroTheme() {
        models.clear();
        models = new ArrayList<>();
        try {
            Log.w("msg", "Theme_NAme== " + theme_name);
            ApiClient.getClient().create(ApiService.class).getRecommThemeList(getPackageName(), theme_name,
                    PreferenceManager.getStringData(this, PreferenceKeys.APP_VERSION_CODE))
                    .enqueue(new Callback<ThemeStoreModel>() {
                        @Override
                        public void onResponse(Call<ThemeStoreModel> call, Response<ThemeStoreModel> response) {
                            List<ThemeStoreModel> movies = null;
                            try {
                                movies = response.body().getRecommended_theme_list();
                                Log.w("msg", "Number of movies received: " + movies.size());
                                for (int i = 0; i < movies.size(); i++) {
                                    String name, theme_small_preview, gravity, theme_direct_download_link,
                                            themeTag, isVip;
                                    String previewImg, userHit;
                                    name = movies.get(i).getName();
                                    previewImg = movies.get(i).getPreviewImg();
                                    userHit = movies.get(i).getUserHit();
                                    themeTag = movies.get(i).getThemeTag();
                                    isVip = movies.get(i).getIsVip();
                                    try {
                                        gravity = movies.get(i).getGravity();
                                    } catch (Exception e) {
                                        gravity = null;
                                    }
                                    try {
                                        theme_small_preview = movies.get(i).getThemeSmallPreview();
                                    } catch (Exception e) {
                                        theme_small_preview = null;
                                    }
                                    try {
                                        theme_direct_download_link = movies.get(i).getThemeDirectDownloadLink();
                                    } catch (Exception e) {
                                        theme_direct_download_link = null;
                                    }
                                    Log.w("msg", "theme detail-- " + theme_name);
                                    Log.w("msg", "theme name-- " + name);
                                    // Leaves the current theme out of its own recommendations by
                                    // comparing names.
                                    if (!theme_name.equals(name)) {
                                        models.add(new OnlineThemeModel(name, previewImg, userHit, theme_small_preview,
                                                theme_direct_download_link, gravity, themeTag, isVip));
                                    }
                                    Log.w("msg", "models size-- " + models.size());
                                    // Updated on every pass, so after the loop it is visible only
                                    // if at least one theme was added.
                                    if (models.size() != 0) {
                                        more_theme.setVisibility(View.VISIBLE);
                                    } else {
                                        more_theme.setVisibility(View.GONE);
                                    }
                                }
                                addDummyData();
                            } catch (Exception e) {
                                more_theme.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onFailure(Call<ThemeStoreModel> call, Throwable t) {
                            more_theme.setVisibility(View.GONE);
                        }
                    });
        } catch (Exception e) {
            more_theme.setVisibility(View.GONE);
            e.printStackTrace();
        }
    }

    /**
     * Shows the banner container before loading, so the ad has a visible frame to fill.
     */
    public void loadBannerAd() {
        findViewById(R.id.banner).setVisibility(View.VISIBLE);
        AdsHelper.loadBanner(
                this,
                ThemeStoreDetailActivity.class.getSimpleName(),
                (FrameLayout) findViewById(R.id.banner),
                rcAdmobManager.getEnable_banner_all_screen(),
                false
        );
    }

    /**
     * Saves the unpacked theme as the keyboard's active theme. It shows a spinner, writes
     * preference keys off the main thread and then opens the keyboard test. Its ProgressDialog is
     * created in the constructor and owned by this task alone.
     */
    public class SetThemeInBgTask extends AsyncTask<Void, Void, Boolean> {
        public ProgressDialog p;

        public SetThemeInBgTask(Context context) {
            p = new ProgressDialog(context);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!isFinishing()) {
                p.setMessage("Saving image to SD Card");
                p.setIndeterminate(false);
                p.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                p.setCancelable(false);
                p.show();
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {

            // Animated themes use the gif as the keyboard background and all others use the webp.
            if (!from_flg.equals("Animated")) {

                PreferenceManager.saveData(ThemeStoreDetailActivity.this, "keyboard_bg_path", StaticPath.Theme_Download_Path + theme_name + "/keyboard_image.webp");
                PreferenceManager.saveData(ThemeStoreDetailActivity.this, "iv_img_bg", StaticPath.Theme_Download_Path + theme_name + "/keyboard_image.webp");
            } else {
                PreferenceManager.saveData(ThemeStoreDetailActivity.this, "keyboard_bg_path", StaticPath.Theme_Download_Path + theme_name + "/keyboard_image.gif");
                PreferenceManager.saveData(ThemeStoreDetailActivity.this, "iv_img_bg", StaticPath.Theme_Download_Path + theme_name + "/keyboard_image.gif");
            }
            PreferenceManager.saveData(ThemeStoreDetailActivity.this, "DiyActivity.key", false);
            PreferenceManager.saveData(ThemeStoreDetailActivity.this, "custom_theme", true);
            PreferenceManager.saveData(ThemeStoreDetailActivity.this, "onlineThemeSelected", true);
            PreferenceManager.saveData(ThemeStoreDetailActivity.this, "diy_bg", true);
            // Points the effect at the gravity_object folder that ApplyTheme copies into.
            PreferenceManager.saveData(ThemeStoreDetailActivity.this, "effect_path", StaticPath.Theme_Download_Path + theme_name + "/gravity_object");
            // Stores the touch effect only when the theme's zip included an Effect folder, and an
            // empty path otherwise.
            if (new File(StaticPath.Theme_Download_Path + theme_name + "/Effect/").exists()) {
                PreferenceManager.saveData(ThemeStoreDetailActivity.this, "touch_effect_path", StaticPath.Theme_Download_Path + theme_name + "/Effect");
            } else {
                PreferenceManager.saveData(ThemeStoreDetailActivity.this, "touch_effect_path", "");

            }
            // Runs after the branch above, so for Animated themes iv_img_bg ends up as the webp
            // path while keyboard_bg_path stays the gif.
            PreferenceManager.saveData(ThemeStoreDetailActivity.this, "iv_img_bg", StaticPath.Theme_Download_Path + theme_name + "/keyboard_image.webp");
            File f = new File(StaticPath.Theme_Download_Path);
            File[] files = f.listFiles();
            // Looks for the folder whose name equals theme_name. Its "config" path without the
            // extension becomes folder_name, and the folder itself becomes custom_theme_path. With
            // no match, folder_name keeps its previous value.
            if (f.listFiles().length > 0) {

                for (int i = 0; i < files.length; i++) {
                    Log.w("msg", "Theme_pkg_name==" + theme_name);

                    Log.w("msg", "Theme_getName==" + files[i].getName());
                    if (theme_name.equals(files[i].getName())) {
                        folder_name = StaticPath.Theme_Download_Path + files[i].getName() + "/" + "config";
                        PreferenceManager.saveData(ThemeStoreDetailActivity.this, "custom_theme_path", StaticPath.Theme_Download_Path + files[i].getName
                                ());
                    }
                }

            }
            try {
                // Loads config.json and saves colors and font. Any failure is swallowed, so the
                // key images below are still saved for a theme without a valid config.
                addDataTODataModel(loadJSONFromAsset(folder_name));
            } catch (Exception ignored) {


            }

            // These paths are the files CheckZIPisReady requires, so they exist whenever a theme
            // passes that check.
            PreferenceManager.saveData(ThemeStoreDetailActivity.this, "key_unpresed_bitmap", com.telrotro.staticData.StaticPath.Theme_Download_Path + theme_name + "/key_unpresed.png");
            PreferenceManager.saveData(ThemeStoreDetailActivity.this, "key_presed_bitmap", com.telrotro.staticData.StaticPath.Theme_Download_Path + theme_name + "/key_presed.png");
            PreferenceManager.saveData(ThemeStoreDetailActivity.this, "del_unpresed_bitmap", com.telrotro.staticData.StaticPath.Theme_Download_Path + theme_name + "/delkey_unpresed.png");
            PreferenceManager.saveData(ThemeStoreDetailActivity.this, "delkey_presed_bitmap", com.telrotro.staticData.StaticPath.Theme_Download_Path + theme_name + "/delkey_presed.png");
            PreferenceManager.saveData(ThemeStoreDetailActivity.this, "dot_unpresed_bitmap", com.telrotro.staticData.StaticPath.Theme_Download_Path + theme_name + "/dotkey_unpresed.png");
            PreferenceManager.saveData(ThemeStoreDetailActivity.this, "dotkey_presed_bitmap", com.telrotro.staticData.StaticPath.Theme_Download_Path + theme_name + "/dotkey_presed.png");
            PreferenceManager.saveData(ThemeStoreDetailActivity.this, "dotkey_presed_bitmap", com.telrotro.staticData.StaticPath.Theme_Download_Path + theme_name + "/dotkey_presed.png");
            PreferenceManager.saveData(ThemeStoreDetailActivity.this, "spacekey_unpresed", com.telrotro.staticData.StaticPath.Theme_Download_Path + theme_name + "/spacekey_unpresed" +
                    ".png");
            PreferenceManager.saveData(ThemeStoreDetailActivity.this, "spacekey_presed", com.telrotro.staticData.StaticPath.Theme_Download_Path + theme_name + "/spacekey_presed.png");
            // ic_menu stores the settings icon path inside the theme folder, which initData checks
            // to show APPLIED for the active theme.
            PreferenceManager.saveData(ThemeStoreDetailActivity.this, "ic_menu", com.telrotro.staticData.StaticPath.Theme_Download_Path + theme_name + "/Top_Icons/ic_setting11" +
                    ".webp");
            PreferenceManager.saveData(ThemeStoreDetailActivity.this, "ic_theme", com.telrotro.staticData.StaticPath.Theme_Download_Path + theme_name + "/Top_Icons/ic_theme11.webp");
            PreferenceManager.saveData(ThemeStoreDetailActivity.this, "ic_fancy", com.telrotro.staticData.StaticPath.Theme_Download_Path + theme_name + "/Top_Icons/ic_fancy11.webp");
            PreferenceManager.saveData(ThemeStoreDetailActivity.this, "ic_emoji", com.telrotro.staticData.StaticPath.Theme_Download_Path + theme_name + "/Top_Icons/ic_emoji11.webp");
            PreferenceManager.saveData(ThemeStoreDetailActivity.this, "ic_voice", com.telrotro.staticData.StaticPath.Theme_Download_Path + theme_name + "/Top_Icons/ic_voice11.webp");
            PreferenceManager.saveData(ThemeStoreDetailActivity.this, "ic_keyboard", com.telrotro.staticData.StaticPath.Theme_Download_Path + theme_name + "/Top_Icons/ic_keyboard11" +
                    ".webp");
            PreferenceManager.saveData(ThemeStoreDetailActivity.this, "popup_bg", com.telrotro.staticData.StaticPath.Theme_Download_Path + theme_name + "/popup_bg.png");
            PreferenceManager.saveData(ThemeStoreDetailActivity.this, PreferenceKeys.IMAGE_PREVIEW_COLOR, false);
            PreferenceManager.saveData(ThemeStoreDetailActivity.this, "KeyTrans", 255);


            // Always returns false, and onPostExecute does not read the result.
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // Dismissed unconditionally, even though onPreExecute shows it only while the activity
            // is not finishing.
            p.dismiss();
            button_downloaddir.setText("APPLIED");
            ripple_download_direct.setClickable(false);
            showSoftKeyboard();
        }
    }

    /**
     * Posted by addDataTODataModel's sibling addDummyData after the recommended list is copied in.
     * It refreshes the grid only when there is something to show.
     */
    public class NotifyAdapterRunnable implements Runnable {
        @Override
        @SuppressLint("WrongConstant")
        public void run() {
            Log.w("msg", "C7917f -- : " + modelListWithAds.size());
            if (modelListWithAds.size() != 0) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
