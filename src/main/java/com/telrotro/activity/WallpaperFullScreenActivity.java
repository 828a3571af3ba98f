/*
 * Shows the wallpapers of one category in a swipeable pager and lets the user set, download or
 * share the one on screen. onCreate binds the views, starts ads, shows a blocking loading dialog
 * and then fills the pager. It uses the cached Data.arrayItemCategory list, or, when that is empty
 * and the network is up, a JSON feed parsed by loadData. The floating action buttons go through
 * onClick to downloadWallpaper, which saves the image once under StaticPath.file_path and, after
 * an interstitial, hands it to setDataAfterDownload for the chosen operation. The static
 * isCappingShow flag, reset in onCreate and cleared after a download, decides whether leaving the
 * screen shows a back-press interstitial.
 */
package com.telrotro.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.balysv.materialripple.MaterialRippleLayout;
import com.example.base_module.RcAdmobManager;
import com.telrotro.Helper.MimeTypeUtils;
import com.telrotro.Model.WallpaperCategorymodel;
import com.telrotro.Utility.Utils;
import com.telrotro.adapter.WallpaperAdapterSubCategory;
import com.telrotro.permissions.PermissionHelper;
import org.apache.http.Header;
import com.telrotro.network.AsyncHttpClient;
import com.telrotro.network.RequestParams;
import com.telrotro.network.TextResponseHandler;
import com.telrotro.download.DownloadRequest;
import com.telrotro.download.FileDownloader;
import com.telrotro.preference.PreferenceKeys;
import com.telrotro.preference.PreferenceManager;
import com.telrotro.resources.ResourceIds;
import com.telrotro.resources.StringIds2;
import com.telrotro.resources.StyleIds;
import com.telrotro.resources.StyleIds2;
import com.telrotro.admodule.StringIds;
import com.telrotro.staticData.AdsConfig;
import com.telrotro.staticData.Data;
import com.telrotro.staticData.StaticPath;
import com.telrotro.staticData.allURL;
import com.telrotro.view.CustomTextViewMainTitle;
import com.telrotro.app.AdsHelper;
import com.telrotro.app.AdManagerHolder;
import com.telrotro.ads3.AdsManager;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so the three action buttons share one handler, told apart by
 * view id.
 */
public class WallpaperFullScreenActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Blocking loading dialog built by showProgressDialog; dismissProgressDialog reads it without
     * a null check, so showProgressDialog must run before anything that dismisses it.
     */
    private Dialog dialog;
    private ViewPager mViewPager;
    private WallpaperAdapterSubCategory mWallpaperAdapterSubCategory;
    CustomTextViewMainTitle txt_wallpaper;
    MaterialRippleLayout font_ripple_lay;
    FloatingActionsMenu multiple_actions_down;
    FloatingActionButton button_set_wallpaper, button_download, action_share;
    /**
     * Horizontal download progress dialog, recreated for each download that goes to the network;
     * onDestroy dismisses the last one.
     */
    ProgressDialog mProgressDialog;
    /**
     * Wallpapers behind the pager; the pager's current index picks the entry to act on.
     * setupViewPager makes this the same list object as Data.arrayItemCategory, while loadData
     * appends to it.
     */
    private ArrayList<WallpaperCategorymodel> wallpaperModelArrayList = new ArrayList<>();
    private AsyncHttpClient client;
    /**
     * Time of the last accepted click from SystemClock.elapsedRealtime, used by onClick to drop
     * taps closer than 700 ms.
     */
    private long lastTimeClicked = 0;
    RcAdmobManager rcAdmobManager;

    /**
     * Static, so every instance shares it; true lets onBackPressed show its interstitial. onCreate
     * sets it true and a finished download sets it false.
     */
    public static Boolean isCappingShow = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(StyleIds.activity_wallpaper_full_screen);
        // Initialize Remote Config manager
        rcAdmobManager = AdManagerHolder.Companion.getInstance().getRcAdmobManager(this);
        isCappingShow = true;



        // findViewByIds must run before any step that touches a view, and showProgressDialog
        // before setupViewPager, which may dismiss the dialog at once when data is cached or the
        // device is offline.
        findViewByIds();
        loadAds();
        showProgressDialog();
        setupUI();
        setOnClick();
        hideView();
        setupViewPager();

        // Any exception from enabling vector drawables is swallowed so creation still completes.
        try {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        } catch (Exception e) {
        }
    }

    private void hideNavView() {
        // Sticky immersive mode hides the navigation bar; an edge swipe shows it briefly before it
        // hides again.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    private void hideView() {
        // The navigation bar is hidden only when the remote config flag is on.
        if (AdsConfig.remoteConfig.getBoolean(AdsConfig.hide_navigation_view_enabled)) {
            hideNavView();
        }
    }

    /**
     * ToastMsG is shown after a fresh download unless empty; Operation, compared ignoring case, is
     * "setwallpaper", "Download" or "share" as passed by onClick.
     */
    private void downloadWallpaper(final String ToastMsG, final String Operation) {

        // Skips all work when the pager index is not inside the list, for example while the list
        // is still empty during loading.
        if (wallpaperModelArrayList != null && mViewPager.getCurrentItem() < wallpaperModelArrayList.size()) {
            // A VIP entry (isVip "1") opens the subscription screen instead, but only when VIP is
            // enabled remotely and the app is not ad-free.
            if (wallpaperModelArrayList.get(mViewPager.getCurrentItem()).getIsVip().equals("1") && AdsConfig.remoteConfig.getBoolean(AdsConfig.is_vip_enabled) && !Data.getIsAppAdFree(WallpaperFullScreenActivity.this)) {
                Utils.startSubscriptionActivity(WallpaperFullScreenActivity.this);
                return;
            }
            // The name joins the category title and pager index, e.g. title Nature at index 3
            // gives Wallpaper_Nature3.jpg, so the same page maps to the same file and a repeat
            // request skips the network.
            final String fname = "Wallpaper_" + allURL.CATEGORY_TITLE + mViewPager.getCurrentItem() + ".jpg";
            String file_path = StaticPath.file_path;
            File dir = new File(file_path);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            final File file = new File(file_path + fname);

            Log.w("msg", fname);
            Log.w("msg", "Wallpaper_file======" + file);
            Log.w("msg", "Wallpaper_StoragePath========" + file_path);

            // Only a missing file is downloaded; an existing file goes straight to its operation
            // in the else branch, with no interstitial and no ToastMsG.
            if (!file.exists()) {
                if (Utils.isNetworkConnected(WallpaperFullScreenActivity.this)) {
                    final String DownloadLink = allURL.DefURL + wallpaperModelArrayList.get(mViewPager.getCurrentItem()).getBackground_img();

                    Log.w("msg", "DownloadLink== " + DownloadLink);
                    // The progress dialog is built only while the activity is not finishing; the
                    // download below starts either way.
                    if (!isFinishing()) {
                        mProgressDialog = new ProgressDialog(WallpaperFullScreenActivity.this);
                        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        mProgressDialog.setTitle(StringIds2.download_title);
                        mProgressDialog.setCancelable(true);
                        mProgressDialog.setCanceledOnTouchOutside(false);
                        mProgressDialog.show();
                        // Cancelling is only possible by the back key, since outside touches are
                        // disabled; it cancels all requests through DownloadRequest.cancelAll and
                        // closes the dialog.
                        mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialogInterface) {

                                if (mProgressDialog != null) {
                                    DownloadRequest.cancelAll();
                                    mProgressDialog.dismiss();
                                }

                            }
                        });
                    }


                    FileDownloader.download(
                            WallpaperFullScreenActivity.this,
                            DownloadLink,
                            file_path,
                            fname,
                            new FileDownloader.DownloadCallback() {
                                @Override
                                public void getProcess(long downloadedByte, long TotalByte) {
                                    try {
                                        // The percentage is downloaded times 100 over total in
                                        // integer math, e.g. 512000 of 2048000 bytes gives 25, and
                                        // 100 closes the dialog. Exceptions such as a zero total
                                        // or a null dialog are caught and logged.
                                        int i = (int) downloadedByte;
                                        int Progress = (int) (i * 100 / TotalByte);
                                        mProgressDialog.setProgress(Progress);
                                        if (Progress == 100) {
                                            mProgressDialog.dismiss();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void getResult() {
                                    // Offers an interstitial once the file is saved; each of its
                                    // three callbacks runs the same finishing step and clears
                                    // isCappingShow, so the back-press ad is skipped afterwards.
                                    AdsHelper.showInterstitial(WallpaperFullScreenActivity.this, WallpaperFullScreenActivity.class.getSimpleName(), getResources().getString(StringIds.interstitial_ad_unit),
                                            false, true, rcAdmobManager.getEnable_interstitial_all_screen(),
                                            () -> {
                                                setDataAfterDownload(ToastMsG, Operation, file, fname);
                                                isCappingShow = false;
                                                return null;
                                            },
                                            () -> {
                                                setDataAfterDownload(ToastMsG, Operation, file, fname);
                                                isCappingShow = false;
                                                return null;
                                            },
                                            () -> {
                                                setDataAfterDownload(ToastMsG, Operation, file, fname);
                                                isCappingShow = false;
                                                return null;
                                            }

                                    );
                                }

                                @Override
                                public void getError() {
                                    // A failed download closes the progress dialog and reports the
                                    // error; no file operation runs.
                                    if (mProgressDialog != null) mProgressDialog.dismiss();
                                    Toast.makeText(WallpaperFullScreenActivity.this, getString(StringIds2.download_error), Toast.LENGTH_SHORT).show();
                                }
                            }
                    );
                } else {
                    // Without a connection the user only gets a toast and nothing is downloaded.
                    Toast.makeText(WallpaperFullScreenActivity.this, StringIds2.no_internet, Toast.LENGTH_SHORT).show();
                }
            } else {
                // For a file already on disk, Download only reports it, while setwallpaper and
                // share use it directly.
                if (Operation.equalsIgnoreCase("Download")) {
                    Toast.makeText(WallpaperFullScreenActivity.this, "Already Downloaded...", Toast.LENGTH_SHORT).show();
                } else if (Operation.equalsIgnoreCase("setwallpaper")) {
                    // ACTION_ATTACH_DATA through a chooser lets the user pick an app that takes
                    // the image, such as a wallpaper setter, with read access granted on the
                    // content URI.
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(getUri(WallpaperFullScreenActivity.this, file), MimeTypeUtils.getMimeType(file.getAbsolutePath()));
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(Intent.createChooser(intent, "Use As"));
                } else if (Operation.equalsIgnoreCase("share")) {

                    Log.w("msg", "wallpaper download share case--- " + file.getAbsolutePath());
                    shareImage(file.getAbsolutePath());
                }
            }
        }
    }


    /**
     * Runs after a fresh download once the interstitial step ends: closes the progress dialog,
     * shows ToastMsG unless empty, then performs the operation. Download needs no further step
     * because the file is already saved.
     */
    private void setDataAfterDownload(String ToastMsG, String Operation, File file, String fname) {

        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }

        if (!ToastMsG.equalsIgnoreCase("")) {
            Toast.makeText(WallpaperFullScreenActivity.this, ToastMsG, Toast.LENGTH_SHORT).show();
        }
        // Any exception from the operation is swallowed so the ad callback cannot crash the
        // activity.
        try {
            if (Operation.equalsIgnoreCase("setwallpaper")) {
                setWallpaper(file);
            } else if (Operation.equalsIgnoreCase("Download")) {


            }
            if (Operation.equalsIgnoreCase("share")) {

                // The share path is rebuilt from StaticPath.file_path_without, a separator and the
                // file name, not taken from the file object.
                Log.w("msg", "wallpaper download share--- " + StaticPath.file_path_without + File.separator + fname);

                shareImage(StaticPath.file_path_without + File.separator + fname);
            }
        } catch (Exception o_o) {
        }
    }

    /**
     * Grants both read and write on the URI, where the existing-file branch of downloadWallpaper
     * grants only read.
     */
    private void setWallpaper(File file) {
        Log.w("msg", "set wallpaper file path : " + file);
        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
        intent.setDataAndType(getUri(WallpaperFullScreenActivity.this, file), MimeTypeUtils.getMimeType(file.getAbsolutePath()));
        Log.w("msg", "set wallpaper file path : MimeTypeUtils -- " + MimeTypeUtils.getMimeType(file.getAbsolutePath()));
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, "Use As"));
    }

    /**
     * Builds a content URI through FileProvider with a fixed authority. Any exception, for example
     * a file outside the provider's configured paths, yields null, which callers put into the
     * intent as is.
     */
    public static Uri getUri(Context context, File file) {
        try {
            return FileProvider.getUriForFile(context, "font.keyboard.fonts.Keyboard.fonts.text.provider", file);

        } catch (Exception ignored) {

        }

        return null;
    }

    private void setupViewPager() {
        // The cached list wins; the pager then shares that same list object, so a change to one
        // shows in the other.
        if (Data.arrayItemCategory.size() > 0 && Data.arrayItemCategory != null) {
            wallpaperModelArrayList = Data.arrayItemCategory;

            mWallpaperAdapterSubCategory = new WallpaperAdapterSubCategory(this, Data.arrayItemCategory);
            mViewPager.setAdapter(mWallpaperAdapterSubCategory);
            mWallpaperAdapterSubCategory.notifyDataSetChanged();
            // Opens on the page chosen on the previous screen, held in allURL.CATEGORY_POSITION.
            mViewPager.setCurrentItem(allURL.CATEGORY_POSITION);
            dismissProgressDialog();
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrollStateChanged(int position) {

                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                @Override
                public void onPageSelected(int position) {
                }
            });
        } else if (Utils.isNetworkConnected(this)) {
            // With no cached list the category feed is fetched; loadData later fills the pager and
            // closes the dialog.
            getAllAppData(allURL.DefURL + allURL.getCategory);

        } else {
            // Offline with no cache, the dialog closes and the pager stays empty.
            dismissProgressDialog();
        }
    }

    private void setupUI() {
        // e.g. title "nature" shows as "NATURE WALLPAPERS".
        txt_wallpaper.setText(allURL.CATEGORY_TITLE.toUpperCase() + " WALLPAPERS");
    }

    private void setOnClick() {
        button_set_wallpaper.setOnClickListener(this);
        button_download.setOnClickListener(this);
        action_share.setOnClickListener(this);

        // The back control calls onBackPressed so it goes through the same interstitial logic as
        // the system back key.
        font_ripple_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    private void findViewByIds() {

        // Every view used by setupUI, setOnClick and setupViewPager is bound here, so this must
        // run first.
        font_ripple_lay = (MaterialRippleLayout) findViewById(ResourceIds.font_ripple_lay);

        txt_wallpaper = findViewById(ResourceIds.txt_wallpaper);
        mViewPager = findViewById(ResourceIds.view_pager);
        multiple_actions_down = (FloatingActionsMenu) findViewById(ResourceIds.multiple_actions_down);
        button_set_wallpaper = (FloatingActionButton) findViewById(ResourceIds.button_set_wallpaper);
        button_download = (FloatingActionButton) findViewById(ResourceIds.button_download);
        action_share = (FloatingActionButton) findViewById(ResourceIds.action_share);
    }

    private void getAllAppData(String url) {
        client = new AsyncHttpClient();
        // Success with a body passes it to loadData; failure only closes the loading dialog and
        // leaves the pager empty.
        client.get(url, new RequestParams(), new TextResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseBody) {
                if (responseBody.equals(null)) {
                    dismissProgressDialog();
                } else {
                    loadData(responseBody);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                dismissProgressDialog();
            }
        });
    }

    /**
     * Keeps only entries whose "category" matches the current title, ignoring case, and appends
     * them to wallpaperModelArrayList. A parse error anywhere stops processing and closes the
     * loading dialog.
     */
    public void loadData(String json) {

        try {
            JSONObject jsonObject = new JSONObject(json);

            // An empty JSON object skips all work, so the loading dialog stays open.
            if (jsonObject.length() > 0) {

                // A missing "DIY_background" key or a missing field in any entry throws and ends
                // in the catch below.
                JSONArray jsonArray = jsonObject.getJSONArray("DIY_background");

                for (int j = 0; j < jsonArray.length(); j++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(j);

                    // Matching ignores case, e.g. title "Nature" keeps an entry whose category is
                    // "nature".
                    if (allURL.CATEGORY_TITLE.equalsIgnoreCase(jsonObject1.getString("category"))) {
                        wallpaperModelArrayList.add(new WallpaperCategorymodel(
                                jsonObject1.getInt("id"),
                                jsonObject1.getString("category"),
                                jsonObject1.getString("preview_img"),
                                jsonObject1.getString("background_img"), jsonObject1.getString("isVip")));


                    }
                }

                dismissProgressDialog();
                mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                    @Override
                    public void onPageScrollStateChanged(int position) {

                    }

                    @Override
                    public void onPageScrolled(int arg0, float arg1, int arg2) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                    }
                });

                // The adapter is only created in setupViewPager when cached data exists
                if (mWallpaperAdapterSubCategory == null) {
                    // When an adapter already exists it is reused with the list it was built with.
                    mWallpaperAdapterSubCategory = new WallpaperAdapterSubCategory(this, wallpaperModelArrayList);
                }
                mViewPager.setAdapter(mWallpaperAdapterSubCategory);
                mWallpaperAdapterSubCategory.notifyDataSetChanged();
                // Jumps to the page chosen on the previous screen once the list is filled.
                mViewPager.setCurrentItem(allURL.CATEGORY_POSITION);

            }
        } catch (Exception e) {
            dismissProgressDialog();
        }
    }

    private void shareImage(String strWallpaperPath) {

        // Records in preferences that a system dialog is being opened, before the chooser starts.
        PreferenceManager.saveData(this, PreferenceKeys.SystemDialogOpened, true);
        Log.w("msg", "wallpaper download share ImagePath--- " + strWallpaperPath);
        String shareBody = "Hey look at My Awesome Wallpaper at: https://play.google.com/store/apps/details?id=" + this.getPackageName();

        File file = new File(strWallpaperPath);
        // Unlike getUri, the authority here is the package name plus ".provider", and this call is
        // not in a try, so a failure propagates to the caller.
        Uri pictureUri = FileProvider.getUriForFile(this, this.getPackageName() + ".provider", file);

        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        Log.w("msg", "wallpaper download share pictureUri--- " + pictureUri);

        sharingIntent.putExtra(Intent.EXTRA_STREAM, pictureUri);

        // A generic image type with read permission lets any image-sharing app read the content
        // URI alongside the text.
        sharingIntent.setType("image/*");
        sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(sharingIntent, "Share image..."));
    }

    private void loadAds() {
        // The banner container is made visible before the banner is loaded into it.
        findViewById(ResourceIds.banner_container).setVisibility(View.VISIBLE);
        AdsHelper.loadBanner(this, WallpaperFullScreenActivity.class.getSimpleName(), findViewById(ResourceIds.banner_container), rcAdmobManager.getEnable_banner_all_screen(), false);
        // Preloads the interstitial so it can be shown as soon as a download finishes.
        AdsHelper.loadInterstitial(this, WallpaperFullScreenActivity.class.getSimpleName(), getResources().getString(StringIds.interstitial_ad_unit), false, true, rcAdmobManager.getEnable_interstitial_all_screen());
    }

    private void showProgressDialog() {

        // Non-cancelable, so the user cannot dismiss it; only dismissProgressDialog closes it.
        dialog = new Dialog(this, StyleIds2.progress_dialog_style);
        dialog.setContentView(StyleIds.dialog_progress);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * The isShowing check makes repeated calls harmless once the dialog exists.
     */
    private void dismissProgressDialog() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // The super call runs first; then, only while isCappingShow is true, a back-press
        // interstitial is shown and each of its callbacks finishes the activity.
        super.onBackPressed();
        if (isCappingShow) {
            AdsHelper.showBackPressInterstitial(this, WallpaperFullScreenActivity.class.getSimpleName(), rcAdmobManager.getEnable_interstitial_all_screen(),
                    () -> {
                        finish();
                        return null;
                    },
                    () -> {
                        finish();
                        return null;
                    },
                    () -> {
                        finish();
                        return null;
                    }

            );
        }
    }

    @Override
    public void onClick(View view) {
        // The ad-removal click hook is notified of every tap, even ones the debounce then drops.
        AdsManager.AdRemovalFlagSetter.onUserClick();
        // Debounce: taps at 1000 ms and 1500 ms drop the second, since 500 is under 700; the timer
        // is only updated on accepted taps.
        if (SystemClock.elapsedRealtime() - lastTimeClicked < 700) {
            return;
        }
        lastTimeClicked = SystemClock.elapsedRealtime();


        // Each action needs storage permission; without it the permission is requested and the
        // tapped action is not started here.
        if (view.getId() == ResourceIds.button_set_wallpaper) {
            if (PermissionHelper.hasStoragePermission(WallpaperFullScreenActivity.this)) {
                multiple_actions_down.collapse();
                downloadWallpaper("", "setwallpaper");
            } else {
                PermissionHelper.requestStoragePermission(WallpaperFullScreenActivity.this);
            }

        } else if (view.getId() == ResourceIds.button_download) {
            if (PermissionHelper.hasStoragePermission(WallpaperFullScreenActivity.this)) {
                multiple_actions_down.collapse();
                downloadWallpaper("Wallpaper downloaded successfully!", "Download");
            } else {
                PermissionHelper.requestStoragePermission(WallpaperFullScreenActivity.this);
            }

        } else {

            // Any other view id is treated as the share button.
            if (PermissionHelper.hasStoragePermission(WallpaperFullScreenActivity.this)) {
                multiple_actions_down.collapse();
                downloadWallpaper("Wallpaper ready to share!", "share");
            } else {
                PermissionHelper.requestStoragePermission(WallpaperFullScreenActivity.this);
            }
        }
    }


    @Override
    protected void onDestroy() {
        // Closes any download progress dialog so it is not left attached to a destroyed window.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();

        }
        super.onDestroy();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
