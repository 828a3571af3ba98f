/*
 * Runs the app's launch screen: it starts ad loading, one-time setup, in-app key loading and
 * optional notification routing, then sends the user on to the next screen. onCreate requests the
 * interstitial and banner, then initProcess binds the views, checks a bundled drawable, resets a
 * small theme number, stores the version and starts SetupDataTask, which chains into
 * FetchArtMojiTask when online. firebaseNotification runs last: launch extras naming a target
 * redirect straight there, otherwise a six-second delay reveals a tap-to-start button whose
 * interstitial leads to goNext. Every redirectToActivity(intent, true) passes through the consent
 * flow before starting the target and finishing. Static flags and the shared prefs editor carry
 * state between the lifecycle callbacks and the background tasks.
 */
package com.telrotro.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.Purchase;
import com.zaltebex.AppLanguageActivity;
import com.bumptech.glide.Glide;
import com.example.base_module.RcSplashManager;
import com.telrotro.TelroTroApplication;
import com.telrotro.Manager.ThemePrefrenceManager;
import com.telrotro.Model.FancyFont;
import com.telrotro.SetGameZone.Activity.OnlineGameListActivity;
import com.telrotro.Model.InAppPurchaseModel;
import com.telrotro.StartLikePro.Activity.InAppActivity;
import com.telrotro.StartLikePro.ProductPurchaseHelper;
import com.telrotro.Utility.ObjectSerializer;
import com.telrotro.Utility.Utils;
import com.telrotro.app.AdManagerHolder;
import com.telrotro.app.AdsHelper;
import com.telrotro.ads3.AdsManager;
import com.telrotro.admodule.StringIds;
import com.telrotro.db.DBManager;
import com.telrotro.newSticker.activity.StickerNewActivity;
import com.telrotro.newSticker.activity.WAStickerDetailInfoActivity;
import com.telrotro.preference.PreferenceKeys;
import com.telrotro.preference.PreferenceManager;
import com.telrotro.resources.DrawableIds;
import com.telrotro.resources.LayoutIds;
import com.telrotro.resources.ResourceIds;
import com.telrotro.resources.StringResIds;
import com.telrotro.service.CallAPIAppPurchase;
import com.telrotro.staticData.AdsConfig;
import com.telrotro.staticData.Data;
import com.telrotro.staticData.StaticPath;
import com.telrotro.staticData.allURL;
import com.telrotro.startup.AppInitializer;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.perf.network.FirebasePerfHttpClient;
import com.google.gson.Gson;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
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

import retrofit2.Response;

/**
 * Also acts as the billing listener, so setup results and found purchases from
 * ProductPurchaseHelper arrive here and are written to preferences.
 */
public class SplashScreenActivity extends AppCompatActivity implements ProductPurchaseHelper.ProductPurchaseListener {
    /**
     * Opened on the THEME_PREFS file in loadStartupObjects; the editor is shared with
     * SetupDataTask on a background thread, and setupData skips the task when either is null.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor edit;
    private DBManager dbManager;

    private TextView tvGetStarted;
    private ProgressBar progressBar;


    /**
     * These public statics stay set across activity instances in the same process, which is why
     * onCreate resets both and goNext sets both to true.
     */
    public static boolean isAdLoading = false;
    public static boolean isCheckUpdate = false;
    /**
     * Set true during creation and false in onPause; onResume reads a false value as the signal to
     * reveal the tap-to-start button at once.
     */
    private boolean handlerflag = false;
    Gson gson = new Gson();
    /**
     * Receives one key from each of the first five art entries in FetchArtMojiTask before being
     * serialized with Gson.
     */
    ArrayList<String> artName = new ArrayList<>();
    ArrayList<String> artData;
    AdManagerHolder rcManager;
    RcSplashManager rcSplashManager;
    /**
     * When true at onResume, finishAffinity closes this screen and the activities below it in the
     * task.
     */
    public static boolean isFromexit = false;

    /**
     * Set true in initProcess and cleared in onDestroy.
     */
    public static boolean mIsInForegroundMod;
    /**
     * Only index 0 is read, as the subscription key and as the product id to match; later appends
     * never replace an earlier first entry.
     */
    ArrayList<InAppPurchaseModel> objKeyList = new ArrayList<>();
    AlertDialog dialog;

    /**
     * Every outcome of the key request ends in initINP, either with server keys or through
     * loadAgainData with the bundled Data keys, so objKeyList is non-empty before index 0 is read.
     */
    private void GetInAppPurchaseData_Service() {
        CallAPIAppPurchase.callApiDataForIAP(this, new CallAPIAppPurchase.callBack() {
            @Override
            public void onLoaded(Response<InAppPurchaseModel> data) {
                try {
                    if (data != null) {

                        // A null body throws here, and the catch below turns that into the
                        // bundled-key fallback.
                        ArrayList<InAppPurchaseModel> arrInAppPurchaseModelObj = data.body().getObjInAppKeyList();
                        Log.w(Tag, "objInAppPurchaseModelList== " + arrInAppPurchaseModelObj);

                        if (arrInAppPurchaseModelObj.size() > 0) {
                            // Copies only the id, name, purchase key and public key of each server
                            // entry into fresh models appended to objKeyList.
                            for (int i = 0; i < arrInAppPurchaseModelObj.size(); i++) {
                                String id = arrInAppPurchaseModelObj.get(i).getId();
                                String name = arrInAppPurchaseModelObj.get(i).getName();
                                String pro_app_key = arrInAppPurchaseModelObj.get(i).getInappPurchaseKey();
                                String key = arrInAppPurchaseModelObj.get(i).getBase64EncodedPublicKey();
                                objKeyList.add(new InAppPurchaseModel(id, name, pro_app_key, key));
                            }

                            if (objKeyList.size() > 0) {
                                Log.w(Tag, "pro_app_key_from_server== " + objKeyList.get(0));
                                initINP(SplashScreenActivity.this);
                            } else {
                                loadAgainData();
                            }

                        } else {
                            // An empty server list falls back to the bundled key pair without
                            // treating it as an error.
                            objKeyList.add(new InAppPurchaseModel("", "", Data.pro_app_key, Data.base64EncodedPublicKey));
                            initINP(SplashScreenActivity.this);
                        }

                    } else {
                        loadAgainData();
                    }
                } catch (Exception e) {
                    // Any exception, including one thrown by initINP itself, ends in the fallback,
                    // which appends another entry rather than replacing the first.
                    loadAgainData();
                }
            }

            @Override
            public void onServerError() {
                loadAgainData();
            }

            @Override
            public void onNetworkError() {
                loadAgainData();
            }
        });
    }
    /**
     * Log tag for most messages in this screen; instance fields are initialized before any method
     * runs, so its late position does not matter.
     */
    private final String Tag = "msg";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Ads are registered and requested before initProcess so loading overlaps startup work;
        // loadBanner also fills rcManager and rcSplashManager, which the tap handler in
        // checkUpdate reads later.
        setContentView(LayoutIds.splash_screen);
        AdsManager.INSTANCE.initialize(this);
        AdsManager.INSTANCE.registerActivity(this);
        // Static flags survive a previous splash in the same process, so they are reset for this
        // launch.
        isFromexit = false;
        handlerflag = true;
        isAdLoading = false;
        isCheckUpdate = false;
        loadAds();

        initProcess();

        getDeviceSize();
    }

    private void loadAds() {
        // AdsManager requests the interstitial here, while loadBanner asks AdsHelper to load one
        // as well, both keyed by this class's simple name.
        AdsManager.INSTANCE.loadAd(this, SplashScreenActivity.class.getSimpleName(), getResources().getString(StringIds.admob_interstitial), true);
        loadBanner();

    }

    /**
     * Only the pixel height is stored, under "device_size"; the width is just logged. For a 1080
     * by 2400 display, 2400 is saved.
     */
    private void getDeviceSize() {

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        int width = metrics.widthPixels;

        Log.w(Tag, "device height : " + height);
        Log.w(Tag, "device width : " + width);

        PreferenceManager.saveData(this, "device_size", height);

    }

    /**
     * Any intent extras at all are treated as a notification launch. A missing "activity_name",
     * "theme_name" or "from_flg" extra makes the equals calls throw, and the catch resets the flag
     * and falls back to the delayed tap-to-start flow.
     */
    private void firebaseNotification() {
        FirebaseMessaging.getInstance().subscribeToTopic("TopicName");
        FirebaseMessaging.getInstance().unsubscribeFromTopic("TopicName");

        Bundle bundle = getIntent().getExtras();

        // A plain launcher start with no extras goes straight to the delayed tap-to-start flow.
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                Log.w(Tag, "Extras received at onCreate:  Key: " + key + " Value: " + bundle.get(key));

            }

            // goStart has already written false for this key earlier in initProcess, so this write
            // wins whenever extras are present; the catch writes false again.
            PreferenceManager.saveData(this, "is_notification_from_firebase", true);

            try {
                String activityName = bundle.getString("activity_name");
                String theme_name = bundle.getString("theme_name");
                String theme_flg = bundle.getString("from_flg");

                // Scheduling the delayed button does not stop this method, so a non-empty
                // activity_name below still redirects even when the theme extras are empty.
                if (theme_name.equals("") || theme_flg.equals("")) {
                    Log.w(Tag, "SplashScreenActivity null : ");
                    setIntent();
                }
                Log.w(Tag, "activity_name : " + activityName);
                Log.w(Tag, "theme_name : " + theme_name);
                Log.w(Tag, "themeflag : " + theme_flg);

                // With an empty activity name no redirect is made here; the way forward is then
                // the delayed button, if it was scheduled above, or the onResume path after a
                // pause.
                if (!activityName.equals("")) {
                    Log.w(Tag, "message :: " + theme_name);

                    // Branches match by substring in this order, so the first contained name wins;
                    // "WAStickerDetailInfoActivity" does not contain "StickerNewActivity", so it
                    // falls through to its own branch further down.
                    if (activityName.contains("OnlineGameListActivity")) {
                        Intent intent = new Intent(SplashScreenActivity.this, OnlineGameListActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        redirectToActivity(intent, true);
                    } else if (activityName.contains("ThemeStoreDetailActivity")) {
                        Log.w(Tag, "splash notification to == ThemeStoreDetailActivity");
                        // Stores a marker before the redirect so the theme-store screen can tell
                        // it was opened this way.
                        PreferenceManager.saveData(this, "fromThemeStore", true);
                        Intent intent = new Intent(SplashScreenActivity.this, ThemeStoreDetailActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("from_flg", theme_flg);
                        intent.putExtra("from_where", "from_firebase");
                        intent.putExtra("name", theme_name);
                        redirectToActivity(intent, true);
                    } else if (activityName.contains("StickerNewActivity")) {
                        Log.w(Tag, "notification to == StickerNewActivity");
                        Intent intent = new Intent(SplashScreenActivity.this, StickerNewActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        redirectToActivity(intent, true);
                    } else if (activityName.contains("ArtMojiActivity")) {
                        Intent intent = new Intent(SplashScreenActivity.this, ArtMojiActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        redirectToActivity(intent, true);
                    } else if (activityName.contains("Nav_ZenneZaActivity")) {
                        Intent intent = new Intent(SplashScreenActivity.this, Nav_ZenneZaActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        redirectToActivity(intent, true);
                    } else if (activityName.contains("WAStickerDetailInfoActivity")) {
                        // Stores the sticker marker before opening the detail screen with the
                        // theme name as "name".
                        PreferenceManager.saveData(this, PreferenceKeys.firebase_sticker, true);
                        Intent intent = new Intent(SplashScreenActivity.this, WAStickerDetailInfoActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("name", theme_name);
                        redirectToActivity(intent, true);
                    } else if (activityName.contains("WallpaperActivity")) {
                        Log.w(Tag, "splash notification to == WallpaperActivity");
                        Intent intent = new Intent(SplashScreenActivity.this, WallpaperActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        redirectToActivity(intent, true);
                    } else if (activityName.contains("DiyActivity")) {
                        Log.w(Tag, "splash notification to == DiyActivity");
                        Intent diyIntent = new Intent(SplashScreenActivity.this, DiyActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Both extras are false, so the editor opens without an existing theme or
                        // list entry.
                        diyIntent.putExtra("thmeEdit", false);
                        diyIntent.putExtra("fromDiyList", false);
                        redirectToActivity(diyIntent, true);
                    } else if (activityName.contains("SubScription")) {
                        Log.w(Tag, "Splash notification to == SubScription");
                        Intent localIntent = new Intent(this, InAppActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        localIntent.putExtra("isFrom", "splash");
                        redirectToActivity(localIntent, true);
                    } else {
                        Log.w(Tag, "splash notification to == Splash_Screen");
                        Intent intent = new Intent(SplashScreenActivity.this, ListOnlineThemeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        redirectToActivity(intent, true);
                    }

                }
            } catch (Exception e) {
                Log.w(Tag, "catch notification to == Splash_Screen " + e.getMessage());
                PreferenceManager.saveData(this, "is_notification_from_firebase", false);
                setIntent();
            }
        } else {
            setIntent();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.w("AppOpenManager_Splash", "onStop ");

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    protected void onDestroy() {
        mIsInForegroundMod = false;
        // Dismissing before super.onDestroy keeps a showing dialog from outliving its window.
        if (dialog != null){
            dialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void loadBanner() {
        // The splash manager supplies the remote switches for the splash banner and interstitial;
        // rcManager answers whether remote config is active for the interstitial decision.
        rcSplashManager = AdManagerHolder.Companion.getInstance().getSplashManager(SplashScreenActivity.this);
        rcManager = AdManagerHolder.Companion.getInstance();
        Log.d("ALEX_ADS", "SplashManager: " + rcSplashManager);

        // The banner is placed in bannerContainer, with the splash-banner switch passed through
        // for AdsHelper to decide whether it shows.
        AdsHelper.showBanner(SplashScreenActivity.this, SplashScreenActivity.class.getSimpleName(), (FrameLayout) findViewById(ResourceIds.bannerContainer), rcSplashManager.getEnable_splash_banner(), false);
        AdsHelper.loadInterstitial(this, SplashScreenActivity.class.getSimpleName(), getResources().getString(StringIds.admob_interstitial), true, rcManager.isRcEnabledFromContext(this), rcSplashManager.getEnable_spalsh_interstitial());

    }

    /**
     * No-argument helper, not Activity.setIntent(Intent); it posts checkUpdate on the creating
     * thread's looper 6000 ms later.
     */
    private void setIntent() {

        new Handler().postDelayed(this::checkUpdate, 6000);
    }

    /**
     * Swaps the spinner for the start button; each tap asks for the interstitial, and every one of
     * the three completion callbacks calls goNext, so the result AdsHelper reports does not change
     * where the user goes.
     */
    public void checkUpdate() {
        tvGetStarted.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);

        tvGetStarted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AdsHelper.showInterstitial(SplashScreenActivity.this, SplashScreenActivity.class.getSimpleName(), getResources().getString(StringIds.admob_interstitial), true, rcManager.isRcEnabledFromContext(SplashScreenActivity.this), rcSplashManager.getEnable_spalsh_interstitial(), () -> {
                    goNext();
                    return null;
                }, () -> {
                    goNext();
                    return null;

                }, () -> {
                    goNext();
                    return null;
                });

            }
        });
    }

    /**
     * An empty stored language code means no language has been chosen yet, so the language picker
     * opens; otherwise the theme list opens. Both paths finish this screen so Back does not return
     * to it.
     */
    private void openActivityRedirection() {
        String selectedLanguageCode = PreferenceManager.getStringData(this, "languageCode", "");
        if (selectedLanguageCode.isEmpty()) {
            Intent intent = new Intent(this, AppLanguageActivity.class);
            intent.putExtra("fromSplashOrSetting", true);
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent(this, ListOnlineThemeActivity.class);
            intent.putExtra("fromKbd", false);
            startActivity(intent);
            finish();

        }
    }

    /**
     * Thin wrapper so callers run their navigation only after openConsentDialog has finished.
     */
    public void consentManagement(Runnable then) {
        openConsentDialog(then);
    }

    /**
     * Sets both static flags, then stores the more-apps link from remote config, using
     * allURL.MOREAPPTMP when the remote value is the empty string.
     */
    private void goNext() {
        isAdLoading = true;
        isCheckUpdate = true;
        String more_app = AdsConfig.remoteConfig.getString(AdsConfig.more_app);
        if (more_app.equals("")) {
            Utils.more_app = allURL.MOREAPPTMP;
        } else {
            Utils.more_app = more_app;
        }
        openActivityRedirection();
    }

    /**
     * Views are bound first because checkUpdate, reached later by the delayed post or onResume,
     * uses them without null checks.
     */
    public void initProcess() {

        tvGetStarted = findViewById(ResourceIds.tvGetStarted);
        tvGetStarted.setText(getString(StringResIds.tap_to_start));
        progressBar = findViewById(ResourceIds.progressBar);

        try {
            // A failure here is only logged; startup continues with the remaining steps.
            AppInitializer.initialize(this);
            handlerflag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The completion listener is empty, so nothing waits on mobile ads initialization.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {

            }
        });

        dbManager = new DBManager(this);
        StaticPath.checkAPILevel();

        mIsInForegroundMod = true;
        gson = new Gson();
        artName = new ArrayList<>();
        artData = new ArrayList<>();
        try {
            // Loading this bundled drawable acts as an integrity probe; if it throws,
            // CorruptedActivity opens after consent. finish() does not return, so the rest of
            // initProcess still runs.
            SplashScreenActivity.this.getDrawable(DrawableIds.integrity_check);//check corrupted apk
        } catch (Exception e) {
            Intent intentCorrupted = new Intent(SplashScreenActivity.this, CorruptedActivity.class);
            intentCorrupted.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            redirectToActivity(intentCorrupted, true);
            finish();
        }
        loadStartupObjects();
        // Immersive mode is applied only when the remote-config switch is on.
        if (AdsConfig.remoteConfig.getBoolean(AdsConfig.hide_navigation_view_enabled)) {
            hideNavView();
        }
        // Stores the version before goStart, so FetchArtMojiTask can post it as "version".
        loadAppPkgAndVerCode();
        goStart();

        // Server keys are requested only when the remote subscription flag is on and
        // Data.verifyInstallerId passes; otherwise objKeyList stays empty here.
        if (AdsConfig.remoteConfig.getBoolean(Data.inAppSubscriptionenabled)) {
            if (Data.verifyInstallerId(SplashScreenActivity.this)) {
                Log.w(Tag, "GetInAppPurchaseData_Service");
                GetInAppPurchaseData_Service();
            }
        }

        // Runs last, so the notification routing or delayed button begins only after setup work
        // has been started.
        firebaseNotification();
    }

    private void hideNavView() {
        // Sticky immersive mode hides the navigation bar and lets a swipe reveal it briefly before
        // it hides again.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    /**
     * Only a null versionName skips saving; versionCode is stored both as text and as an int, for
     * example 57 becomes "57" and 57.
     */
    public void loadAppPkgAndVerCode() {
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;
            if (version != null) {
                PreferenceManager.saveData(this, PreferenceKeys.APP_VERSION_CODE, pInfo.versionCode + "");
                PreferenceManager.saveData(this, PreferenceKeys.VERSION_CODE, pInfo.versionCode);

            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run before goStart, which reads prefs without a null check. Theme numbers 1 to 5 reset
     * the photo slot to 0 and store 0; for example 3 becomes 0, while 0 or 6 are left as they are.
     */
    public void loadStartupObjects() {
        prefs = getSharedPreferences(
                PreferenceKeys.THEME_PREFS, 0);
        if (prefs != null) {
            edit = prefs.edit();
        }
        int flag = PreferenceManager.getIntData(this, "theme_no");
        Log.w(Tag, "ThemeNo==" + flag);
        if (flag == 1 || flag == 2 || flag == 3 || flag == 4 || flag == 5) {
            Utils.setPhoto(this, 0);
            PreferenceManager.saveData(this, "theme_no", 0);


        }
    }

    /**
     * Logs the first-run flag, starts setupData, then resets the notification marker to false.
     */
    public void goStart() {
        Log.w(Tag, "Font Keyboard goStart Splash --- " + prefs.getBoolean("isFrist_update_list_4", true));
        setupData();
        PreferenceManager.saveData(this, "is_notification_from_firebase", false);

    }

    /**
     * Paywall routing: with network, the remote subscription flag and the installer check all
     * true, and billing setup not recorded as failed, users without remove-ads get InAppActivity,
     * which is started without consent and without finishing this screen.
     */
    public void goKeyboardSetActivity() {

        // Static markers set before any navigation from this path.
        TelroTroApplication.isMainActivityLaunched = true;
        PreferenceKeys.isFromSplash = true;
        Log.d("13456879", "goKeyboardSetActivity: " + Utils.isNetworkAvailable(SplashScreenActivity.this));
        Log.d("13456879", "goKeyboardSetActivity: " + AdsConfig.remoteConfig.getBoolean(Data.inAppSubscriptionenabled));
        Log.d("13456879", "goKeyboardSetActivity: " + Data.verifyInstallerId(this));
        if (Utils.isNetworkAvailable(this) && AdsConfig.remoteConfig.getBoolean(Data.inAppSubscriptionenabled) && Data.verifyInstallerId(this)) {
            if (!PreferenceManager.getBooleanData(this, PreferenceKeys.in_app_subscription_setup_failed)) {
                boolean isRemoveAds = PreferenceManager.getBooleanData(SplashScreenActivity.this, Data.is_remove_ads);
                if (!isRemoveAds) {

                    Log.e("AppOpenManager_Splash", "goKeyboardSetActivity: ");

                    Intent inAppIntent = new Intent(SplashScreenActivity.this, InAppActivity.class);
                    inAppIntent.putExtra("isFrom", "splash");
                    startActivity(inAppIntent);
                } else {
                    Intent intent = new Intent(SplashScreenActivity.this, ListOnlineThemeActivity.class);
                    redirectToActivity(intent, true);
                }

            } else {
                Intent intent = new Intent(SplashScreenActivity.this, ListOnlineThemeActivity.class);
                intent.putExtra("fromKbd", false);
                redirectToActivity(intent, true);
            }
        } else {
            openListOnlineActivity();
        }
    }

    private void openListOnlineActivity() {
        Intent intent = new Intent(this, ListOnlineThemeActivity.class);
        intent.putExtra("fromKbd", false);
        redirectToActivity(intent, true);
    }

    /**
     * The flag only chooses whether the consent flow runs first; no ad is shown here. Both paths
     * finish this screen right after starting the target.
     */
    private void redirectToActivity(Intent intent, boolean showInterstitial) {
        if (showInterstitial) {
            consentManagement(() -> {
                startActivity(intent);
                finish();

            });
        } else {
            startActivity(intent);
            finish();
        }

    }

    /**
     * Appends the bundled key pair; when an earlier entry already exists, index 0 keeps that
     * entry, so the fallback only changes the key when the list was empty.
     */
    private void loadAgainData() {
        objKeyList.add(new InAppPurchaseModel("", "", Data.pro_app_key, Data.base64EncodedPublicKey));
        initINP(SplashScreenActivity.this);
    }

    /**
     * Ignores its context argument and hands the index-0 purchase key to ProductPurchaseHelper;
     * each caller adds an entry first so the list is not empty.
     */
    public void initINP(Context context) {
        ProductPurchaseHelper productPurchaseHelperInstance = ProductPurchaseHelper.INSTANCE;
        productPurchaseHelperInstance.setSubscriptionKey(objKeyList.get(0).getInappPurchaseKey());
    }

    @Override
    public void onBillingSetupFinished(@NonNull com.android.billingclient.api.BillingResult billingResult) {
        // Response code 0 is the billing library's OK; any other code is recorded as a setup
        // failure, which goKeyboardSetActivity reads to skip the paywall.
        if (billingResult.getResponseCode() == 0) {
            // Billing setup finished successfully
            PreferenceManager.saveData(this, PreferenceKeys.in_app_subscription_setup_failed, false);

        } else {
            PreferenceManager.saveData(this, PreferenceKeys.in_app_subscription_setup_failed, true);
        }
        // When online, loads subscription details and then looks up the index-0 key; the product
        // fields are only logged.
        if (Utils.isNetworkAvailable(this)) {
            ProductPurchaseHelper productPurchaseHelperInstance = ProductPurchaseHelper.INSTANCE;
            productPurchaseHelperInstance.initSubscriptionKeys(SplashScreenActivity.this, () -> {
                ProductPurchaseHelper.ProductInfo productInfo = ProductPurchaseHelper.INSTANCE.getProductInfo(objKeyList.get(0).getInappPurchaseKey());
                Log.e(SplashScreenActivity.class.getSimpleName(), "getProductInfo: =>> ++++++++++++++++++++++++++++++++++");
                if (productInfo != null) {
                    Log.e(SplashScreenActivity.class.getSimpleName(), "getProductInfo: =>> productID -> " + productInfo.getId());
                    Log.e(SplashScreenActivity.class.getSimpleName(), "getProductInfo: =>> formattedPrice -> " + productInfo.getFormattedPrice());
                    Log.e(SplashScreenActivity.class.getSimpleName(), "getProductInfo: =>> priceAmountMicros -> " + productInfo.getPriceAmountMicros());
                    Log.e(SplashScreenActivity.class.getSimpleName(), "getProductInfo: =>> priceCurrencyCode -> " + productInfo.getPriceCurrencyCode());
                    Log.e(SplashScreenActivity.class.getSimpleName(), "getProductInfo: =>> billingPeriod -> " + productInfo.getBillingPeriod());
                    Log.e(SplashScreenActivity.class.getSimpleName(), "getProductInfo: =>> freeTrialPeriod -> " + productInfo.getFreeTrialPeriod());
                    Log.e(SplashScreenActivity.class.getSimpleName(), "getProductInfo: =>> productDetail -> " + productInfo.getProductDetail());
                }
                return null;
            });
        }
    }

    @Override
    public void onBillingKeyNotFound(@NonNull String s) {

    }

    @Override
    public void onPurchasedSuccess(@NonNull Purchase purchase) {

    }

    /**
     * For each purchase, the first product id is compared with the index-0 key; a match stores its
     * auto-renew state and turns on remove-ads, which makes goKeyboardSetActivity skip the
     * paywall.
     */
    @Override
    public void onPurchasedFound(@NonNull String s, @Nullable List<Purchase> list) {
        for (Purchase p : list) {
            if (p.getProducts().get(0).equals(objKeyList.get(0).getInappPurchaseKey())) {
                Log.w("TAG", "inAppPurchase Delaroy subscription purchased.");
                PreferenceManager.saveData(SplashScreenActivity.this, PreferenceKeys.inAppSubscriptionenabled, p.isAutoRenewing());
                PreferenceManager.saveData(SplashScreenActivity.this, Data.is_remove_ads, true);
            }
        }
    }

    /**
     * Offline, then runs at once. Otherwise the consent status is refreshed; when consent is
     * required the form is shown and then runs after it closes or fails, and any other status or
     * request error runs it directly, so each branch calls it once.
     */
    public void openConsentDialog(Runnable then) {
        if (Utils.isNetworkAvailable(this)) {
            ConsentRequestParameters params = new ConsentRequestParameters
                    .Builder()
                    .build();
            ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(this);
            consentInformation.requestConsentInfoUpdate(
                    this,
                    params,
                    () -> {
                        // The consent information state was updated.
                        // You are now ready to check if a form is available.

                        if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
                            UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                                    this,
                                    loadAndShowError -> {
                                        then.run();
                                        Log.d("TAG", "openConsentDialog==== if: " + (loadAndShowError != null ? loadAndShowError.getMessage() : null));
                                    });
                        } else {
                            Log.d("TAG", "openConsentDialog====: else");
                            then.run();
                        }
                    },
                    formError -> {
                        // Handle the error.
                        Log.d("TAG", "openConsentDialog====fail: " + formError.getMessage());
                        then.run();
                    });
        } else {
            then.run();
        }
    }


    /**
     * The task is started only when prefs and its editor exist and "isFrist_update_list_4" is
     * still true (its default); exceptions while starting it are swallowed.
     */
    public void setupData() {
        if (prefs == null || edit == null || !prefs.getBoolean("isFrist_update_list_4", true)) {
            Log.w(Tag, "Font Keyboard setUp Splash  else--- ");
        } else {
            try {
                // Runs on the thread pool so it does not queue behind other serial AsyncTasks.
                new SetupDataTask(false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } catch (Exception e) {


            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.w("AppOpenManager_Splash", "onResume: " + handlerflag);
        // Example: backgrounding the app during the six-second wait sets handlerflag false in
        // onPause, so coming back shows the start button at once instead of waiting.
        if (isFromexit) {
            finishAffinity();
        } else if (!handlerflag) {
            handlerflag = true;
            checkUpdate();

        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        try {
            // System.gc is only a hint; Glide's disk cache must be cleared off the main thread,
            // hence the new thread.
            System.gc();

            new Thread(() -> Glide.get(SplashScreenActivity.this).clearDiskCache()).start();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        Log.w("AppOpenManager_Splash", "onPause: ");
        // Lets onResume know the screen was paused before the button was revealed.
        handlerflag = false;
    }

    /**
     * One-time default setup writing through the shared editor off the main thread, then starting
     * the art fetch when it finishes.
     */
    private class SetupDataTask extends AsyncTask<String, String, String> {

        public boolean permission;

        public SetupDataTask(boolean permission) {
            this.permission = permission;
        }

        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected String doInBackground(String... params) {
            Log.w(Tag, "setupData 4");
            // Guarded by "isFrist_update_list_5", which is set false near the end, so this block
            // runs once per install; the commit below persists that flag.
            if (prefs != null && edit != null && prefs.getBoolean("isFrist_update_list_5", true)) {
                Log.w(Tag, "setupData 5");
                edit.putBoolean("isdot_enable", true);
                edit.putBoolean("isdot_enable_game", true);
                edit.putBoolean("isfancy_lay_show", true);
                // The first three display flags are committed early; the rest are held until the
                // final commit.
                edit.commit();


                Log.w(Tag, "SetupFristTimeData");
                edit.putBoolean("notify", true);
                edit.putInt("flg", 0);
                edit.putBoolean("DiyActivity.key", false);
                edit.putBoolean("voice_lang", false);
                edit.putBoolean("soundEnable", false);
                edit.putBoolean("effect_on", true);
                // These four values go through PreferenceManager, not the THEME_PREFS editor used
                // for the surrounding keys.
                PreferenceManager.saveData(SplashScreenActivity.this, "prevEnable", true);
                PreferenceManager.saveData(SplashScreenActivity.this, "keynumber_on", true);
                PreferenceManager.saveData(SplashScreenActivity.this, "vibEnable", false);
                PreferenceManager.saveData(SplashScreenActivity.this, "numeric_on", false);
                edit.putBoolean("touch_effect_on", true);

                try {
                    // The first name listed under the "background" assets folder becomes the
                    // default background path; if listing throws IOException, no path is written.
                    String s = "background/" + getApplicationContext().getAssets().list("background")[0];
                    edit.putString("iv_img_bg", s);
                } catch (IOException e) {
                }
                edit.putBoolean("onlineThemeSelected", false);
                Utils.onlineThemeSelected = false;

                edit.putInt("theme_no", 0);
                edit.putString("folderName", "staticTheme");

                try {
                    // Seeds the font table with eleven fixed rows, each using the same text for
                    // its first two columns and empty strings for the last two; any Exception or
                    // OutOfMemoryError is swallowed so setup continues.
                    dbManager.open();
                    dbManager.insert("Default", "Default", "", "");
                    dbManager.insert("v\u03b9s\u03b9\u0432\u2113\u03b5 \u0493\u03c3\u03b7\u0442", "v\u03b9s\u03b9\u0432\u2113\u03b5 \u0493\u03c3\u03b7\u0442", "", "");
                    dbManager.insert("\u0282\u0271ooth \u03ddont", "\u0282\u0271ooth \u03ddont", "", "");
                    dbManager.insert("Below Font", "Below Font", "", "");
                    dbManager.insert("\u249d\u24ad\u249c\u24ae\u24ae", "\u249d\u24ad\u249c\u24ae\u24ae", "", "");
                    dbManager.insert("\u24d2\u24d8\u24e1\u24d2\u24db", "\u24d2\u24d8\u24e1\u24d2\u24db", "", "");
                    dbManager.insert("\uD83D\uDCE7\u264F\u2B55", "\uD83D\uDCE7\u264F\u2B55", "", "");
                    dbManager.insert("\uFF55-\uFF4C\uFF49\uFF47\uFF48\uFF54", "\uFF55-\uFF4C\uFF49\uFF47\uFF48\uFF54", "", "");
                    dbManager.insert("\u0492R\u0394IGHT", "\u0492R\u0394IGHT", "", "");
                    dbManager.insert("\u1e98\u212e\u0457\u0491\u2202", "\u1e98\u212e\u0457\u0491\u2202", "", "");
                    dbManager.insert("nds\u0131p\u0259", "nds\u0131p\u0259", "", "");
                    dbManager.close();
                } catch (Exception e) {

                } catch (OutOfMemoryError e) {

                }

                edit.putString("packName", getPackageName());
                // Applies the default theme and resets the photo slot to 0 in the middle of the
                // editor writes.
                ThemePrefrenceManager.setDefaultTheme(SplashScreenActivity.this);

                Utils.setPhoto(SplashScreenActivity.this, 0);

                edit.putBoolean("isFrist_update_list_5", false);

                try {
                    // The font array is stored in serialized form through ObjectSerializer, while
                    // the font list is stored as JSON array text.
                    edit.putString("FancyList", ObjectSerializer.serialize(FancyFont.stringarr));
                } catch (IOException e) {
                }
                JSONArray array = new JSONArray(FancyFont.FancyFontList);
                edit.putString("FancyFontList", array.toString());
                edit.putBoolean("swipeEnable", false);
                Utils.swipeEnable = false;
                Utils.isWordPrediction = true;
                edit.putBoolean("isWordPrediction", Utils.isWordPrediction);
                edit.putBoolean("suggestionEnable", true);
                Utils.SuggestionView = true;
                edit.putBoolean("isEmojiSuggestion", true);
            }
            // Sits outside the guard, so it commits even on runs where the first-run block was
            // skipped; commit is synchronous, which is acceptable on this background thread.
            edit.commit();
            return null;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // Runs on the main thread; the art fetch starts only after setup and only with
            // network.
            if (Utils.isNetworkAvailable(SplashScreenActivity.this)) {
                new FetchArtMojiTask().execute(allURL.ArtMoji_Category);
            }


        }
    }

    private class FetchArtMojiTask extends AsyncTask<String, String, String> {

        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Posts the stored version string as a form field to the given URL with 5-second connect
         * and read timeouts, routed through FirebasePerfHttpClient so the request is measured;
         * returns the trimmed body, or null on a missing entity or IOException.
         */
        protected String doInBackground(String... params) {
            try {

                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(params[0]);
                HttpParams httpParameters = httpClient.getParams();
                HttpConnectionParams.setSoTimeout(httpParameters, 5000);
                HttpConnectionParams.setConnectionTimeout(httpParameters, 5000);
                List nameValuePairs = new ArrayList();
                nameValuePairs.add(new BasicNameValuePair("version", "" + PreferenceManager.getStringData(SplashScreenActivity.this, PreferenceKeys.APP_VERSION_CODE)));
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

                HttpResponse response = FirebasePerfHttpClient.execute(httpClient, httpPost);
                HttpEntity entity = response.getEntity();
                if (entity != null) {
                    return EntityUtils.toString(entity).trim();
                } else {
                    return null;
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();

            } catch (IOException e) {
                e.printStackTrace();

            }

            return null;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // matches treats the error text as a regular expression, where each "." matches any
            // character; a response matching it is ignored.
            if (result != null && !result.matches("The page cannot be displayed because an internal server error has occurred.")) {
                try {
                    JSONObject root = new JSONObject(result);

                    JSONArray artMoji_list = root.getJSONArray("artMoji_list");

                    // The whole list is saved before the loop, so a list with fewer than five
                    // entries still stores "art_data" but throws JSONException before "art_name"
                    // is written; with three entries, art_data is saved and art_name is not.
                    PreferenceManager.saveData(SplashScreenActivity.this, "art_data", artMoji_list.toString());

                    for (int i = 0; i < 5; i++) {

                        JSONObject json_data = artMoji_list.getJSONObject(i);
                        // Takes the first key of each entry's JSONObject iteration, appended to
                        // the shared artName list.
                        artName.add(json_data.keys().next());
                    }

                    String responseString = gson.toJson(artName);
                    PreferenceManager.saveData(SplashScreenActivity.this, "art_name", responseString);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }


    }

}
