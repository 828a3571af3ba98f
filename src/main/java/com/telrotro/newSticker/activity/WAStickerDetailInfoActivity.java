/*
 * Shows one sticker pack, downloads and unpacks its zip, and registers the extracted stickers with
 * WhatsApp through its enable-sticker-pack intent. onCreate binds the views, loads ads, then reads
 * the pack either from a JSON intent extra or from a network lookup by name, and loadOnCreate
 * builds the preview grid and click handlers. The download button's text doubles as the screen's
 * state: DownloadClickListener compares it to choose between downloading, adding the pack or
 * closing, and Download_Emoji, afterDownloadComplete and onActivityResult each rewrite it. Adding
 * runs addPack, then SaveStickerPackTask on a worker thread, then createStickerPack, which updates
 * the static StickerPacksManager.stickerPacksContainer, the JSON store and the content provider
 * before sending the intent whose reply comes back with request code 104. DIRPath is assigned only
 * in Download_Emoji, so that method must run before addPack or afterDownloadComplete can use it.
 */
package com.telrotro.newSticker.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.bumptech.glide.Glide;
import com.dalnevan.keyboard.in.keyboard.whatsapp_api.StickerContentProvider;
import com.dalnevan.keyboard.in.keyboard.whatsapp_api.StickerPack;
import com.dalnevan.keyboard.in.keyboard.whatsapp_api.StickerPacksManager;
import com.dalnevan.keyboard.in.keyboard.whatsapp_api.identities.StickerPacksContainer;
import com.dalnevan.keyboard.in.keyboard.whatsapp_api.utils.WAFileUtils;
import com.example.base_module.RcAdmobManager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.telrotro.Retrofit.CallAPIDownloadData;
import com.telrotro.Utility.Utils;
import com.telrotro.app.AdManagerHolder;
import com.telrotro.app.AdsHelper;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.telrotro.dialog.CustomDialogBuilder;
import com.telrotro.dialog.EnableKeyboardDialog;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.imagepipeline.image.ImageInfo;
import com.telrotro.io.StreamUtils;
import com.telrotro.inputpicker.ImeSwitchHelper;
import com.telrotro.util.WhatsAppFileListing;
import com.telrotro.newSticker.adapter.WAStickerFullPreviewAdpter;
import com.telrotro.newSticker.fragments.WAStickerOnlineFragment;
import com.telrotro.newSticker.model.WAEmojiList;
import com.telrotro.newSticker.model.WAEmojiModel;
import com.telrotro.newSticker.model.WAStickeFullDetailModel;
import com.telrotro.newSticker.network.CallAPISticker;
import com.telrotro.permissions.PermissionHelper;
import com.telrotro.preference.PreferenceKeys;
import com.telrotro.preference.PreferenceManager;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.telrotro.resources.ColorIds;
import com.telrotro.resources.DrawableIds;
import com.telrotro.resources.ResourceIds;
import com.telrotro.resources.StringIds;
import com.telrotro.resources.StringIds2;
import com.telrotro.resources.StyleIds;
import com.telrotro.helpers.ContextHandler;
import com.telrotro.helpers.ImeEnabledChecker;
import com.telrotro.staticData.AdsConfig;
import com.telrotro.staticData.Data;
import com.telrotro.staticData.StaticPath;
import com.telrotro.view.CustomTextViewSubTitle;
import com.telrotro.zip.ZipExtractor;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Expects either a "stickerModel" JSON extra or, when the firebase_sticker preference is set, a
 * "name" extra naming the pack to fetch.
 */
public class WAStickerDetailInfoActivity extends AppCompatActivity {



    /**
     * Static, so it outlives any one instance; onCreate resets it to true, interstitial callbacks
     * after a download clear it, and onBackPressed shows an interstitial only while it is still
     * true.
     */
    public static Boolean isCappingShow = true;
    public final String TAG = WAStickerDetailInfoActivity.class.getSimpleName();

    private static final String STATE_STEP = "step";
    CustomTextViewSubTitle button_download;
    MaterialRippleLayout mrl_getSticker;
    MaterialRippleLayout mrl_shareSticker;
    MaterialRippleLayout sticker_ripple_lay;
    MaterialRippleLayout share_ripple_lay;
    MaterialRippleLayout refresh_layout_click;
    ProgressBar progress_sticker;
    ProgressDialog dialog;
    RcAdmobManager rcAdmobManager;

    public RelativeLayout permission_dialog;

    CustomTextViewSubTitle pack_name;
    SimpleDraweeView sticker_details_expanded_sticker;
    private ViewGroup viewFlipper;
    private int isLock;
    SimpleDraweeView tray_image;
    private GridLayoutManager layoutManager;
    private WAStickerFullPreviewAdpter WaStickerFullPreviewAdpter;

    /**
     * Pack model parsed by Gson from the "stickerModel" extra; it is only filled on the
     * intent-extra path of getIntentDataFromAdpter.
     */
    private WAEmojiModel obj;
    private int Position;
    String file_name;
    private String file_name_download;
    /**
     * isvip holds the raw flag string handed to is_vip ("1" marks a premium pack);
     * whastaspp_sticker_path is set by createStickerPack on the worker thread and read back in
     * onActivityResult to delete a rejected pack.
     */
    String isvip, whastaspp_sticker_path;
    CustomTextViewSubTitle tvTitle;
    private LinearLayout share_linear;
    private ImageView ivshare, ivvideoad;
    /**
     * These pack fields are filled by either getIntentDataFromAdpter or
     * getNotificationSticker_Service and then read by loadOnCreate and Download_Emoji.
     */
    String sticker_pack_name, sticker_pack_bigpreview, sticker_pack_zip;
    int sticker_pack_count, sticker_pack_isActive, sticker_pack_isLock;
    int sticker_count;
    private final RecyclerView.OnScrollListener dividerScrollListener = new RecyclerView.OnScrollListener() {
        private void updateDivider(RecyclerView parent) {
            parent.computeVerticalScrollOffset();
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            updateDivider(recyclerView);
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            updateDivider(recyclerView);
        }
    };
    ArrayList<WAStickeFullDetailModel> waStickeFullDetailModels;
    private String link;
    /**
     * Fits as many fixed-size cells as the grid's current width allows, using integer division; a
     * 1080 px wide list with 200 px items gives 1080 / 200 = 5 columns. It runs after every layout
     * pass, and setNumColumns ignores passes where the count is unchanged.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener pageLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            final int itemWidth = rv_sticker_all.getContext().getResources().getDimensionPixelSize(StringIds.sticker_item_size);
            final int recyclerViewWidth = rv_sticker_all.getWidth();
            setNumColumns(recyclerViewWidth / itemWidth);
        }
    };
    RecyclerView rv_sticker_all;
    /**
     * Starts at 0, so the first count computed by the layout listener always differs from it and
     * is applied.
     */
    private int numColumns;
    /**
     * Time of the last accepted tap, from SystemClock.elapsedRealtime, shared by every
     * DownloadClickListener instance to debounce taps.
     */
    private long lastTimeClicked = 0;
    String Name;
    ScrollView scrollView;
    public RelativeLayout NoInternetlayout;
    /**
     * Root folder for downloaded packs, from StaticPath.sticker_file_path; it stays null until
     * Download_Emoji assigns it.
     */
    private File DIRPath;

    /**
     * Collects the extracted sticker files of this pack and hands them to saveStickerPack. It
     * requires full storage permission (otherwise it only asks for it), at least three files in
     * the pack folder, and an installed consumer or business WhatsApp package.
     */
    private void addPack() {

        // Rebuilds the shared container from the stored packs each time, so a pack added later is
        // appended to the current on-disk list rather than to a stale one.
        StickerPacksManager.stickerPacksContainer = new StickerPacksContainer("", "", StickerPacksManager.getStickerPacks(this));

        if (PermissionHelper.hasFullStoragePermission(this)) {
            // Reads the folder named by file_name_download, the pack name with spaces removed, so
            // a pack named "Cute Cats" is read from DIRPath/CuteCats/.
            ArrayList<String> filePaths = WhatsAppFileListing.listFiles(DIRPath.getAbsolutePath() + File.separator + file_name_download + File.separator);
            Log.w("msg", "whastapp loadFiles 1 ---- " + DIRPath.getAbsolutePath() + File.separator + file_name_download + File.separator);
            // Three is the lower bound enforced here; with exactly two files only the toast is
            // shown and nothing is saved.
            if (filePaths.size() < 3) {
                Toast.makeText(this, "Pack must have at least 3 stickers to add on WhatsApp", Toast.LENGTH_LONG).show();
            } else {
                // A non-null launch intent for either package name is taken as proof that the app
                // is installed; only when both are null does the method stop.
                Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.whatsapp");
                Intent launchIntent2 = getPackageManager().getLaunchIntentForPackage("com.whatsapp.w4b");
                if (launchIntent == null && launchIntent2 == null) {
                    Toast.makeText(this, "WhatsApp have not been installed...", Toast.LENGTH_LONG).show();
                } else {
                    List<Uri> arrayList = new ArrayList<>();
                    for (int i = 0; i < filePaths.size(); i++) {
                        Log.w("msg", "whastapp add 1 ---- " + filePaths.get(i));
                        Log.w("msg", "whastapp add size ---- " + filePaths.size());
                        Uri uri = null;
                        try {
                            uri = Uri.fromFile(new File(filePaths.get(i).toString()));
                        } catch (Exception e) {
                        }
                        Log.w("msg", "whastapp add ---- " + uri);
                        arrayList.add(uri);
                        Log.i("TAGGGG", "onActivityResult: " + uri);
                    }
                    // Name becomes the store name and "Name_<current millis>" the publisher;
                    // SaveStickerPackTask passes them to createStickerPack in that order, which
                    // then prefixes the identifier with a dot.
                    saveStickerPack(arrayList, Name, Name + "_" + System.currentTimeMillis());
                }
            }
        } else {
            PermissionHelper.requestFullStoragePermission(this);
        }

    }

    /**
     * Runs after the zip has been written to DIRPath/Name.zip. When the folder DIRPath/Name is
     * missing, it extracts the zip and, one second later on the handler's looper, deletes the zip
     * and switches the button to the add-to-WhatsApp text that DownloadClickListener checks for.
     * When the folder already exists it only sets the downloaded text.
     */
    private void afterDownloadComplete() {
        boolean packExists = new File(DIRPath.getAbsolutePath() + File.separator + Name).exists();
        if (!packExists) {
            button_download.setText(getString(StringIds2.downloading));
            button_download.setVisibility(View.VISIBLE);

            Log.w("msg", "api_key== [redacted]");

            // Falls back to an empty key when the remote-config value is empty; the key is passed
            // straight to ZipExtractor.
            String api_key = "";
            if (!AdsConfig.remoteConfig.getString(AdsConfig.api_key).equals("")) {
                api_key = AdsConfig.remoteConfig.getString(AdsConfig.api_key);
            }

            String zipData = DIRPath.getAbsolutePath() + File.separator + Name + ".zip";
            ZipExtractor.extract(zipData, DIRPath.getAbsolutePath(), api_key);

            try {
                // new Handler() binds to the looper of the calling thread; the one-second delay
                // separates extraction from deleting the zip and re-enabling the button.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            new File(DIRPath.getAbsolutePath() + File.separator + Name + ".zip").delete();
                            Toast.makeText(WAStickerDetailInfoActivity.this, "Pack " + Name + " Downloaded..", Toast.LENGTH_SHORT).show();
                            button_download.setClickable(true);
                            // Setting this exact string is what makes the next tap in
                            // DownloadClickListener call addPack instead of downloading again.
                            button_download.setText(getString(StringIds2.add_to_whatsapp));

                            share_linear.setVisibility(View.VISIBLE);
                            // Of the three callbacks, the first does nothing and the other two
                            // clear isCappingShow, so after either of those fires, a back press
                            // finishes without another interstitial.
                            AdsHelper.loadInterstitialWithCallbacks(WAStickerDetailInfoActivity.this, WAStickerDetailInfoActivity.class.getSimpleName(), getResources().getString(com.telrotro.admodule.StringIds.interstitial_ad_id), false, true, rcAdmobManager.getEnable_interstitial_all_screen(),
                                    () -> null,
                                    () -> {
                                        isCappingShow = false;
                                        return null;
                                    },
                                    () -> {
                                        isCappingShow = false;
                                        return null;
                                    });
                        } catch (Exception e) {
                            // Any failure inside the delayed task leaves the button offering a
                            // retry.
                            button_download.setText("Download");
                            button_download.setText(getString(StringIds2.retry_download));
                            Toast.makeText(WAStickerDetailInfoActivity.this, getString(StringIds2.download_error_message), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, 1000);

            } catch (Exception e) {
                // Reached only if posting the task itself throws, since the delayed body runs
                // later; the pack folder's presence decides between retry and downloaded, and in
                // the downloaded case the leftover zip is removed.
                boolean packExistsAfterError = new File(DIRPath.getAbsolutePath() + File.separator + Name).exists();
                if (!packExistsAfterError) {
                    button_download.setText(getString(StringIds2.retry_download));
                    Toast.makeText(WAStickerDetailInfoActivity.this, getString(StringIds2.download_error_message), Toast.LENGTH_SHORT).show();
                } else {
                    button_download.setText(getString(StringIds2.downloaded));
                    new File(DIRPath.getAbsolutePath() + File.separator + Name + ".zip").delete();
                }

            }
        } else {
            // Both branches set the same downloaded text, which matches none of the strings
            // DownloadClickListener special-cases, so a later tap goes back to Download_Emoji.
            boolean packStillExists = new File(DIRPath.getAbsolutePath() + File.separator + Name).exists();
            if (!packStillExists) {
                button_download.setText(getString(StringIds2.downloaded));
            } else {
                button_download.setText(getString(StringIds2.downloaded));
            }
        }

    }

    /**
     * Binds every view used later, so it must run before getIntentDataFromAdpter and loadOnCreate.
     * It also wires the back ripple to finish() and the refresh ripple to reload the pack data.
     */
    private void findViewByIds() {
        tvTitle = findViewById(ResourceIds.title_text);
        viewFlipper = findViewById(ResourceIds.view_flipper);
        ivvideoad = findViewById(ResourceIds.video_ad_icon);
        ivshare = findViewById(ResourceIds.share_icon);
        pack_name = findViewById(ResourceIds.pack_name_text);
        tray_image = findViewById(ResourceIds.tray_image);
        sticker_details_expanded_sticker = findViewById(ResourceIds.expanded_sticker);
        rv_sticker_all = findViewById(ResourceIds.sticker_list);
        share_linear = findViewById(ResourceIds.share_container);
        button_download = findViewById(ResourceIds.download_button);
        mrl_getSticker = findViewById(ResourceIds.get_sticker_ripple);
        mrl_shareSticker = findViewById(ResourceIds.share_sticker_ripple);
        sticker_ripple_lay = findViewById(ResourceIds.sticker_ripple);
        permission_dialog = findViewById(ResourceIds.permission_layout);
        sticker_ripple_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        share_ripple_lay = findViewById(ResourceIds.share_ripple);
        progress_sticker = findViewById(ResourceIds.sticker_progress);
        // Built here with its title and message so the instance exists before any other method
        // uses it.
        dialog = new ProgressDialog(this);
        dialog.setTitle(getString(StringIds2.progress_title));
        dialog.setMessage(getString(StringIds2.progress_message));
        ivvideoad.setImageResource(DrawableIds.ic_video_ad);
        ivshare.setImageResource(DrawableIds.ic_share);

        scrollView = findViewById(ResourceIds.scroll_view);
        NoInternetlayout = findViewById(ResourceIds.no_internet_layout);
        refresh_layout_click = findViewById(ResourceIds.refresh_ripple);
        refresh_layout_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a network the refresh tap does nothing, leaving the error layout on
                // screen.
                if (Utils.isNetworkAvailable(WAStickerDetailInfoActivity.this)) {
                    hideNetwordErrorLayout();
                    getIntentDataFromAdpter();
                }
            }
        });
    }

    /**
     * Picks the pack source from the firebase_sticker preference. When it is false, the pack comes
     * from the "stickerModel" JSON extra, is styled as premium or free, has its tray preview
     * loaded, and is shown through loadOnCreate. When it is true, only the "name" extra is read
     * and the pack is fetched over the network.
     */
    private void getIntentDataFromAdpter() {

        if (!PreferenceManager.getBooleanData(this, PreferenceKeys.firebase_sticker)) {

            Gson gson = new Gson();
            String ObjStickerJson = getIntent().getStringExtra("stickerModel");
            try {
                obj = gson.fromJson(ObjStickerJson, WAEmojiModel.class);
            } catch (JsonSyntaxException e) {
                Log.w("msg", "JsonSyntaxException : " + e.getMessage());
            }


            sticker_pack_name = obj.getName_sticker();
            sticker_pack_bigpreview = obj.getBig_thumb_preview_sticker();
            sticker_pack_zip = obj.getSticker_zipdata_sticker();
            sticker_pack_count = obj.getStickerCount_sticker();
            sticker_pack_isActive = obj.getIsActive_sticker();
            sticker_pack_isLock = obj.getIs_Sticker_Is_new();
            isvip = obj.getIsVip();

            // The button texts set here match none of the texts DownloadClickListener
            // special-cases, so a first tap on a free pack starts Download_Emoji, while a premium
            // pack is sent to the subscription screen before any text check.
            if (is_vip(isvip)) {
                ivvideoad.setImageResource(DrawableIds.ic_premium);
                button_download.setText("UNLOCK Premium Stickers");
                button_download.setTextColor(ContextCompat.getColor(this, ColorIds.premium_text));
                permission_dialog.setBackground(ContextCompat.getDrawable(this, DrawableIds.bg_premium));
            } else {
                ivvideoad.setImageResource(DrawableIds.ic_video_ad);
                button_download.setText("Get Emoji For Free");
                button_download.setTextColor(ContextCompat.getColor(this, ColorIds.free_text));
                permission_dialog.setBackground(ContextCompat.getDrawable(this, DrawableIds.bg_free));
            }

            // The preview address is the stored prefix with "0.webp" appended directly, with no
            // separator added, so a prefix "base/" gives "base/0.webp", the first sticker of the
            // pack.
            ImageRequestBuilder imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(sticker_pack_bigpreview + "0.webp"));
            PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder();
            controller.setImageRequest(imageRequest.build());
            controller.setAutoPlayAnimations(true);
            // The untyped overload casts and forwards to the typed one, whose body is empty, so a
            // finished image triggers no further action.
            controller.setControllerListener(new BaseControllerListener() {
                public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                }

                @Override
                public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                    onFinalImageSet(id, (ImageInfo) imageInfo, animatable);
                }
            });
            // The placeholder doubles as the failure image, so the tray slot shows the same
            // drawable while loading and after a failed load.
            tray_image.setController(controller.build());
            ((GenericDraweeHierarchy) tray_image.getHierarchy()).setPlaceholderImage(DrawableIds.sticker_placeholder);
            ((GenericDraweeHierarchy) tray_image.getHierarchy()).setFailureImage(DrawableIds.sticker_placeholder);

            Log.w("msg", "1_sticker_pack_name -- " + sticker_pack_name);
            Log.w("msg", "1_sticker_pack_bigpreview -- " + sticker_pack_bigpreview);
            Log.w("msg", "1_sticker_pack_zip -- " + sticker_pack_zip);
            Log.w("msg", "1_sticker_pack_count -- " + sticker_pack_count);
            Log.w("msg", "1_sticker_pack_isActive -- " + sticker_pack_isActive);
            Log.w("msg", "1_sticker_pack_isLock -- " + sticker_pack_isLock);

            loadOnCreate();
        } else {

            sticker_pack_name = getIntent().getStringExtra("name");
            Log.d("STICKER", sticker_pack_name + "----------------------------");
            getNotificationSticker_Service();
        }
    }

    /**
     * Looks the pack up by sticker_pack_name and fills the pack fields from the response. A null
     * response is ignored, and network or server errors show the no-internet layout, whose refresh
     * button calls getIntentDataFromAdpter again.
     */
    private void getNotificationSticker_Service() {
        Log.w("msg", "getNotificationSticker_Service : ");
        hideNetwordErrorLayout();
        CallAPISticker.callApiDataStickerNotification(this, sticker_pack_name, new CallAPISticker.callBack() {
            @Override
            public void onLoaded(Response<WAEmojiModel> response) {
                if (response != null) {
                    Log.d("WAEmojiModel", " ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ " + response.body());
                    ArrayList<WAEmojiModel.Emoji> objEmojiList = response.body().getObjNewStickerList();
                    // An empty list loads nothing, so the grid and click handlers are never set up
                    // for this screen.
                    if (objEmojiList.size() > 0) {
                        Log.w("msg", "objEmojiList : " + objEmojiList.size());
                        // Each entry overwrites the same fields and calls loadOnCreate again, so
                        // with several entries the last one decides what stays on screen.
                        for (int i = 0; i < objEmojiList.size(); i++) {
                            sticker_pack_bigpreview = objEmojiList.get(i).getBig_thumb_preview();
                            sticker_pack_zip = objEmojiList.get(i).getSticker_zipdata();
                            sticker_pack_count = objEmojiList.get(i).getStickerCount();
                            sticker_pack_isActive = objEmojiList.get(i).getIsActive();
                            sticker_pack_isLock = objEmojiList.get(i).getIs_new();
                            isvip = objEmojiList.get(i).getIsVip();

                            ImageRequestBuilder imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(sticker_pack_bigpreview + "0.webp"));
                            PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder();
                            controller.setImageRequest(imageRequest.build());
                            controller.setAutoPlayAnimations(true);
                            controller.setControllerListener(new BaseControllerListener() {
                                public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                                }

                                @Override
                                public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                                    onFinalImageSet(id, (ImageInfo) imageInfo, animatable);
                                }
                            });
                            tray_image.setController(controller.build());
                            ((GenericDraweeHierarchy) tray_image.getHierarchy()).setPlaceholderImage(DrawableIds.sticker_placeholder);
                            ((GenericDraweeHierarchy) tray_image.getHierarchy()).setFailureImage(DrawableIds.sticker_placeholder);

                            Log.w("msg", "1_sticker_pack_name -- " + sticker_pack_name);
                            Log.w("msg", "1_sticker_pack_bigpreview -- " + sticker_pack_bigpreview);
                            Log.w("msg", "1_sticker_pack_zip -- " + sticker_pack_zip);
                            Log.w("msg", "1_sticker_pack_count -- " + sticker_pack_count);
                            Log.w("msg", "1_sticker_pack_isActive -- " + sticker_pack_isActive);
                            Log.w("msg", "1_sticker_pack_isLock -- " + sticker_pack_isLock);

                            loadOnCreate();
                        }
                    }
                }
            }

            @Override
            public void onNetworkError() {
                showNetwordErrorLayout();
            }

            @Override
            public void onServerError() {
                showNetwordErrorLayout();
            }
        });
    }
    /**
     * Serialises the whole pack with Gson into a single "stickerPack" value and inserts it through
     * the StickerContentProvider authority URI.
     */
    private void insertStickerPackInContentProvider(StickerPack stickerPack) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("stickerPack", new Gson().toJson(stickerPack));
        getContentResolver().insert(StickerContentProvider.AUTHORITY_URI, contentValues);
    }
    /**
     * Returns true only when the app is not ad-free, the remote is_vip_enabled flag is on, and
     * opted equals "1". For example, "1" with the flag on in the ad-supported app gives true,
     * while "0", a disabled flag, or an ad-free app gives false. opted must be non-null when the
     * first two conditions hold, because equals is called on it.
     */
    private boolean is_vip(String opted) {

        if (!Data.getIsAppAdFree(this)) {
            if (AdsConfig.remoteConfig.getBoolean(AdsConfig.is_vip_enabled)) {
                return opted.equals("1");
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Shows the banner container and loads the banner, then preloads the interstitial that
     * onBackPressed may show.
     */
    private void loadAds() {
        findViewById(ResourceIds.banner_container).setVisibility(View.VISIBLE);
        AdsHelper.loadBanner(this, WAStickerDetailInfoActivity.class.getSimpleName(), (FrameLayout) findViewById(ResourceIds.banner_container), rcAdmobManager.getEnable_banner_all_screen(), false);
        AdsHelper.loadInterstitial(this, WAStickerDetailInfoActivity.class.getSimpleName(), getResources().getString(com.telrotro.admodule.StringIds.interstitial_ad_id), false, true, rcAdmobManager.getEnable_interstitial_all_screen());

    }

    /**
     * Derives the name fields from sticker_pack_name, builds the preview grid and attaches every
     * click handler. Any exception, including a null pack name reaching replace, is swallowed and
     * leaves the screen without a grid or working buttons.
     */
    private void loadOnCreate() {
        try {

            waStickeFullDetailModels = new ArrayList<WAStickeFullDetailModel>();
            Name = sticker_pack_name;
            file_name = Name;
            // Spaces are stripped only for this folder name; Name itself keeps them, so "Cute
            // Cats" gives Name "Cute Cats" and file_name_download "CuteCats".
            file_name_download = Name.replace(" ", "");

            if (!sticker_pack_name.equals("")) {
                pack_name.setText(sticker_pack_name);
            }
            List<WAEmojiList> objEmojiLists = new ArrayList<>();
            // Sticker files are numbered from zero, so a count of 3 yields 0.webp, 1.webp and
            // 2.webp; a count of 0 leaves the list empty.
            for (int i = 0; i < sticker_pack_count; i++) {
                objEmojiLists.add(new WAEmojiList(sticker_pack_name, i + ".webp"));
            }

            WaStickerFullPreviewAdpter = new WAStickerFullPreviewAdpter(getLayoutInflater(), this, objEmojiLists, sticker_pack_name, sticker_pack_zip, sticker_pack_bigpreview, sticker_pack_count, sticker_pack_isActive, sticker_pack_isLock, sticker_details_expanded_sticker,getResources().getDimensionPixelSize(StringIds.sticker_item_size),getResources().getDimensionPixelSize(StringIds.sticker_item_padding));
            // Starts with a single column; pageLayoutListener replaces the span count once the
            // list has a measured width.
            layoutManager = new GridLayoutManager(this, 1);
            rv_sticker_all.setLayoutManager(layoutManager);
            rv_sticker_all.getViewTreeObserver().addOnGlobalLayoutListener(this.pageLayoutListener);
            rv_sticker_all.addOnScrollListener(this.dividerScrollListener);
            rv_sticker_all.setAdapter(WaStickerFullPreviewAdpter);
            // The button and the ripple share the download logic, and the share row and ripple
            // both open the keyboard; each listener instance still shares the one lastTimeClicked
            // field.
            button_download.setOnClickListener(new DownloadClickListener());
            mrl_getSticker.setOnClickListener(new DownloadClickListener());
            mrl_shareSticker.setOnClickListener(new OpenKeyboardClickListener());
            share_linear.setOnClickListener(new OpenKeyboardClickListener());
        } catch (Exception e) {

        }
    }

    /**
     * Saves OPEN_STICKER_KEYBOARD, then acts on the keyboard state. If Utils reports the keyboard
     * as both enabled and set, it just toggles the soft input, where flag 2 is
     * InputMethodManager.SHOW_FORCED. If it is enabled but not selected, a dialog opens the system
     * input-method picker. Otherwise a dialog opens input-method settings and starts polling until
     * the keyboard is enabled.
     */
    private void openKeyboard() {
        PreferenceManager.saveData(this, PreferenceKeys.OPEN_STICKER_KEYBOARD, true);
        boolean keyboardIsEnabled = Utils.keyboardIsEnabled(this);
        if (keyboardIsEnabled && Utils.keyboardIsSet(this)) {
            ((InputMethodManager) getSystemService("input_method")).toggleSoftInput(2, 0);
            return;
        }
        // The dialogs need a live window, so nothing is shown once the activity is finishing or
        // destroyed.
        if (!isFinishing() && !isDestroyed()) {
            if (keyboardIsEnabled) {
                // A null input method service only produces an "Error" toast.
                if (((InputMethodManager) getSystemService("input_method")) != null) {
                    new CustomDialogBuilder(this)
                            .setDialogType(3)
                            .setCancelableDialog(true)
                            .setTitleText("Switch Font Keyboard 🌟 🌟 🌟 ")
                            .setMessage("")
                            .setMessageWithListener("Go to Switch", new CustomDialogBuilder.KeyboardPromptClickListener() {
                                public void onClick(CustomDialogBuilder customDialogBuilder) {
                                    customDialogBuilder.dismiss();
                                    ImeSwitchHelper.openInputMethodPicker(WAStickerDetailInfoActivity.this);
                                }
                            })
                            .show();
                    return;
                } else {
                    Toast.makeText(this, "Error", Toast.LENGTH_LONG).show();
                    return;
                }
            }
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService("input_method");
            // The handler is built before the dialog so the click listener can start polling after
            // the settings screen opens.
            final SettingsPoolingHandler mHandler = new SettingsPoolingHandler(this, inputMethodManager);
            // Records that the first-time setup flow was entered before the enable dialog is
            // shown.
            PreferenceManager.saveData(this, "isFirstSetup", true);
            new EnableKeyboardDialog(this)
                    .setDialogType(3)
                    .setCancelableDialog(true)
                    .setTitleText("Enable Font Keyboard 🌟 🌟 🌟 ")
                    .setMessage("")
                    .setMessageWithListener("Go to Enable", new EnableKeyboardDialog.OnEnableClickListener() {
                        public void onClick(EnableKeyboardDialog enableKeyboardDialog) {
                            enableKeyboardDialog.dismiss();
                            Log.w("msg", "invokeLanguageAndInputSettings== ");
                            Intent intent = new Intent();
                            intent.setAction("android.settings.INPUT_METHOD_SETTINGS");
                            intent.addCategory("android.intent.category.DEFAULT");
                            startActivity(intent);
                            mHandler.startPollingImeSettings();

                        }
                    })
                    .show();
        }
    }

    /**
     * Shows a non-cancellable spinner and runs SaveStickerPackTask on a new thread;
     * createStickerPack dismisses that dialog when it ends, whether or not it succeeded. Note the
     * argument order: identifier becomes the task's store name and stickerPackName its publisher.
     */
    private void saveStickerPack(List<Uri> list, String identifier, String stickerPackName) {
        Log.w("msg", "whastapp saveStickerPack ---- " + list);
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(StringIds2.saving_message));
        progressDialog.setTitle(getString(StringIds2.saving_title));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        progressDialog.setCancelable(false);
        SaveStickerPackTask create_sticker_pack = new SaveStickerPackTask(this, identifier, stickerPackName, list, progressDialog);
        new Thread(create_sticker_pack).start();

    }

    /**
     * Updates the grid column counts
     */
    private void setNumColumns(int numColumns) {
        // Only a changed count is applied, so layout passes with the same width do not rebind the
        // whole adapter.
        if (this.numColumns != numColumns) {
            layoutManager.setSpanCount(numColumns);
            this.numColumns = numColumns;
            if (WaStickerFullPreviewAdpter != null) {
                WaStickerFullPreviewAdpter.notifyDataSetChanged();
            }

        }
    }

    private void showDiaog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = this.getLayoutInflater();
        View dialogView = inflater.inflate(StyleIds.dialog_download, null);
        final RelativeLayout rldialog = (RelativeLayout) dialogView.findViewById(ResourceIds.dialog_root);
        rldialog.setPadding(25, 50, 25, 50);
        builder.setView(dialogView);
    }


    /**
     * Prepares the pack folder and, when the pack folder DIRPath/Name is missing, downloads the
     * zip from sticker_pack_zip into DIRPath/Name.zip, then calls afterDownloadComplete. When the
     * folder already exists, it only switches the button to the add-to-WhatsApp text.
     */
    public void Download_Emoji() {
        // Raises the online fragment's static refresh flag for when that list is shown again.
        WAStickerOnlineFragment.isrefreshneeded = true;

        if (StickerPacksManager.stickerPacksContainer == null) {
            StickerPacksManager.stickerPacksContainer = new StickerPacksContainer("", "", StickerPacksManager.getStickerPacks(this));
        }

        WAFileUtils.initializeDirectories(this);
        Log.w("msg", "Download_Emoji ---");
        // DIRPath is first assigned here, which is why addPack and afterDownloadComplete only work
        // after this method has run.
        DIRPath = new File(StaticPath.sticker_file_path + "/");
        Log.w("msg", "DIRPath ---" + DIRPath);
        if (!DIRPath.exists()) {
            // mkdir creates a single level, so the parent of sticker_file_path must already exist,
            // presumably through WAFileUtils.initializeDirectories just above.
            DIRPath.mkdir();
        }
        try {
            boolean zipExists = new File(Name + ".zip").exists();
            if (!zipExists) {
                boolean packExists = new File(DIRPath.getAbsolutePath() + File.separator + Name).exists();
                if (!packExists) {

                    packExists = new File(DIRPath.getAbsolutePath() + File.separator + Name).exists();

                    if (!packExists) {
                        button_download.setVisibility(View.VISIBLE);
                        // While the button shows the downloading text, DownloadClickListener
                        // ignores taps, so a second download cannot start.
                        button_download.setText(getString(StringIds2.downloading));
                        Log.w("msg", "MY STICKER ------- ");

                    } else {
                        button_download.setText(getString(StringIds2.downloaded));

                    }

                    Log.w("msg", "sticker download-- " + sticker_pack_zip);

                    CallAPIDownloadData.downloadFileWithDynamicUrlSync(this, sticker_pack_zip, new CallAPIDownloadData.callBack() {
                        @Override
                        public void onLoaded(Response<ResponseBody> response) {
                            Log.w("msg", "sticker onResponse-- " + response);

                            try {
                                // For Name "Cute Cats" the zip lands at DIRPath/Cute Cats.zip, the
                                // same path afterDownloadComplete extracts and later deletes.
                                String zipPath = DIRPath.getAbsolutePath() + File.separator + Name + ".zip";
                                File imgFile = new File(zipPath);
                                FileOutputStream output = new FileOutputStream(imgFile);
                                // The whole response body is read into memory as one byte array
                                // before it is written out.
                                StreamUtils.writeBytes(response.body().bytes(), output);
                                Log.w("msg", "MY STICKER ------- " + imgFile);
                                afterDownloadComplete();
                            } catch (Exception e) {
                                Log.w("msg", "onException onFailure ccc== " + e.getMessage());
                                button_download.setText(getString(StringIds2.retry_download));
                                Toast.makeText(WAStickerDetailInfoActivity.this, getString(StringIds2.download_error_message), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onNetworkError() {
                            // A network failure still shows the downloaded text if the pack folder
                            // is already on disk; otherwise it offers a retry.
                            boolean exists = new File(DIRPath.getAbsolutePath() + File.separator + Name).exists();
                            if (!exists) {
                                button_download.setText(getString(StringIds2.retry_download));
                                Toast.makeText(WAStickerDetailInfoActivity.this, getString(StringIds2.download_error_message), Toast.LENGTH_SHORT).show();
                            } else {
                                button_download.setText(getString(StringIds2.downloaded));
                            }
                        }

                        @Override
                        public void onServerError() {
                            // Same handling as a network failure: an existing pack folder counts
                            // as downloaded, otherwise the user gets a retry.
                            boolean exists = new File(DIRPath.getAbsolutePath() + File.separator + Name).exists();
                            if (!exists) {
                                button_download.setText(getString(StringIds2.retry_download));
                                Toast.makeText(WAStickerDetailInfoActivity.this, getString(StringIds2.download_error_message), Toast.LENGTH_SHORT).show();
                            } else {
                                button_download.setText(getString(StringIds2.downloaded));
                            }
                        }
                    });
                } else {
                    button_download.setText(getString(StringIds2.add_to_whatsapp));
                }
            }
        } catch (Exception e) {
            Log.w("msg", "onException onFailure dddd== " + e.getMessage());
        }
    }

    /**
     * Runs on the SaveStickerPackTask thread. It builds a StickerPack, copies its files through
     * StickerPacksManager, writes a tray icon, adds the pack to the shared container, saves that
     * container as JSON, inserts the pack into the content provider, and sends the enable intent.
     * Any exception is only logged, and the progress dialog is dismissed in every case.
     */
    public void createStickerPack(String storeName, String publisher, List list, ProgressDialog progressDialog) {

        Log.w("msg", "Whatsapp store name : " + storeName);
        Log.w("msg", "Whatsapp store name : " + publisher);

        try {
            // The identifier is the store name with a leading dot, so "Cute Cats" becomes ".Cute
            // Cats"; the same string names the pack folder and is the sticker_pack_id sent to
            // WhatsApp.
            String identifier = "." + storeName;
            Log.w("msg", "Whatsapp store name sb2 : " + identifier);
            // Index 0 always exists here, because addPack only saves a list with at least three
            // entries.
            StickerPack stickerPack = new StickerPack(identifier, storeName, publisher, list.toArray()[0].toString(), "", "", "", "");
            stickerPack.setStickers(StickerPacksManager.saveStickerPackFilesLocally(stickerPack.identifier, list, this));
            StringBuilder packPathBuilder = new StringBuilder();
            packPathBuilder.append(getExternalFilesDir(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/TelroTro Data" + "/stickerPacks");
            packPathBuilder.append("/");
            packPathBuilder.append(identifier);
            // The folder path is stored before any file work that could throw, so onActivityResult
            // can delete this folder if WhatsApp rejects the pack.
            whastaspp_sticker_path = packPathBuilder.toString();
            Log.w("msg", " whatsapp web file aa--------" + packPathBuilder);

            String packPath = packPathBuilder.toString();
            // A random file name keeps the tray icon from clashing with sticker files in the same
            // pack folder.
            String trayIconFileName = WAFileUtils.generateRandomIdentifier() + ".png";
            StickerPacksManager.createStickerPackTrayIconFile((Uri) list.get(0), Uri.parse(packPath + "/" + trayIconFileName), this);
            stickerPack.trayImageFile = trayIconFileName;
            Log.w("msg", "stickerPack :: " + stickerPack);
            Log.w("msg", " StickerPacksManager.stickerPacksContainer :: " + StickerPacksManager.stickerPacksContainer);
            Log.w("msg", " StickerPacksManager.stickerPacksContainer11 :: " + StickerPacksManager.stickerPacksContainer);
            Log.w("msg", "sb6 :: " + trayIconFileName);
            StickerPacksManager.stickerPacksContainer.addStickerPack(stickerPack);

            // The container is saved only after the new pack is added, so the JSON file on disk
            // includes it.
            StickerPacksManager.saveStickerPacksToJson(this, StickerPacksManager.stickerPacksContainer);

            insertStickerPackInContentProvider(stickerPack);

            // Passes Name, with its spaces kept, as the display name, while the identifier carries
            // the leading dot.
            addStickerPackToWhatsApp(identifier, Name);


        } catch (Exception e) {
            Log.w("msg", "aaa == " + e);
            Log.w("msg", "onException onFailure extra== " + e.getMessage());
        }

        progressDialog.dismiss();
    }

    /**
     * Sends WhatsApp's enable-sticker-pack action with the pack id, this app's provider authority
     * and the display name. Request code 104 is the only one onActivityResult handles, and a
     * missing handler activity only produces a toast.
     */
    public void addStickerPackToWhatsApp(String identifier, String stickerPackName) {
        Log.w("msg", "addStickerPackToWhatsApp == " + identifier);
        Log.w("msg", "addStickerPackToWhatsApp == " + identifier);
        Intent intent = new Intent();
        intent.setAction("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
        intent.putExtra("sticker_pack_id", identifier);
        intent.putExtra("sticker_pack_authority", "font.keyboard.fonts.Keyboard.fonts.text.stickercontentprovider");
        intent.putExtra("sticker_pack_name", stickerPackName);
        try {
            startActivityForResult(intent, 104);
        } catch (ActivityNotFoundException ignored) {
            Toast.makeText(this, "Could not add this sticker pack. Please install the latest version of WhatsApp before adding sticker pack", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Deletes depth-first, because File.delete fails on a non-empty directory; called on a plain
     * file, it simply deletes that file.
     */
    void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                deleteRecursive(child);

        fileOrDirectory.delete();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Swaps the no-internet layout back for the scrolling content; showNetwordErrorLayout does the
     * reverse.
     */
    public void hideNetwordErrorLayout() {
        NoInternetlayout.setVisibility(View.GONE);
        scrollView.setVisibility(View.VISIBLE);
    }

    /**
     * Handles only request 104. RESULT_CANCELED removes the saved pack folder and
     * contents.json and shows WhatsApp's validation_error when one is present. RESULT_OK
     * sets the button to "Done", which the click handler then treats as "close".
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            Log.w("msg", "fffff onActivityResult intent -- " + data);
            Log.w("msg", "fffff onActivityResult i, -- " + requestCode);
            Log.w("msg", "fffff onActivityResult i2k," + resultCode);
            if (requestCode != 104) {
                return;
            }
            Log.w("msg", "i == 104 ");
            Log.d(TAG, "onActivityResult: " + resultCode);

            if (resultCode == RESULT_CANCELED) {
                Log.w("msg", "i2 == 0 ");


                // If no pack was saved by this instance the path is null, new File(null) throws
                // NullPointerException, and the outer catch only logs it.
                if (new File(whastaspp_sticker_path).exists()) {
                    Log.e("------>", "onActivityResult: whastaspp_sticker_path" + whastaspp_sticker_path);

                    Log.e("------>", "onActivityResult:  delete");
                    deleteRecursive(new File(whastaspp_sticker_path));
                    // Also removes contents.json in the stickerPacks folder along with the
                    // rejected pack's own folder.
                    deleteRecursive(new File(getExternalFilesDir(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/TelroTro Data" + "/stickerPacks/contents.json"));
                }

                if (data != null) {
                    Log.w("msg", "whastapp onActiv ---- ");
                    String stringExtra = data.getStringExtra("validation_error");
                    if (stringExtra != null) {
                        Toast.makeText(this, "Error with the pack", Toast.LENGTH_SHORT).show();
                        Log.w("msg", "Validation failed:" + stringExtra);

                    }
                } else {
                    Log.e("------>", "onActivityResult: whastaspp_sticker" + whastaspp_sticker_path);
                }

            } else if (resultCode == RESULT_OK) {
                try {
                    // This exact text makes the next tap in DownloadClickListener call finish().
                    button_download.setText("Done");
                } catch (Exception ignored) {
                }
                return;
            } else {
                return;
            }
        } catch (Resources.NotFoundException e) {
            Log.w("msg", "onException onFailure Resources== " + e.getMessage());
        } catch (Exception e) {
            Log.w("msg", "onException fef == " + e.getMessage());
        }
    }

    /**
     * While isCappingShow is true it shows an interstitial, and each of its three callbacks
     * finishes the activity, so the screen closes however the ad ends; otherwise it finishes at
     * once.
     */
    @Override
    public void onBackPressed() {

        if (isCappingShow) {
            AdsHelper.showInterstitial(this, WAStickerDetailInfoActivity.class.getSimpleName(), rcAdmobManager.getEnable_interstitial_all_screen(),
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
                    });
        } else {
            finish();

        }

    }

    /**
     * The order matters: the ad manager must exist before loadAds and onBackPressed, views must be
     * bound before any data is shown, and the static isCappingShow is reset because a previous
     * instance may have cleared it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(StyleIds.activity_sticker_detail_info);

        rcAdmobManager = AdManagerHolder.Companion.getInstance().getRcAdmobManager(this);

        isCappingShow = true;
        findViewByIds();
        Log.w("msg", "mView WAStickerDetailInfoActivity  ");
        // Creates the shared container only on first use; addPack later rebuilds it from storage
        // anyway.
        if (StickerPacksManager.stickerPacksContainer == null) {
            StickerPacksManager.stickerPacksContainer = new StickerPacksContainer("", "", StickerPacksManager.getStickerPacks(this));
        }
        loadAds();
        getIntentDataFromAdpter();
    }

    @Override
    protected void onDestroy() {
        // Glide is released only when the activity is really finishing, not when it is torn down
        // for recreation, and any error from that release is ignored.
        if (isFinishing()) {
            try {
                Glide.with(this).onDestroy();
            } catch (Exception e) {
            }
        }
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean z) {
        super.onWindowFocusChanged(z);
    }

    public void showNetwordErrorLayout() {
        scrollView.setVisibility(View.GONE);
        NoInternetlayout.setVisibility(View.VISIBLE);
    }

    /**
     * Carries the arguments of one save request onto a worker thread; packName holds what
     * saveStickerPack called identifier, and publisher holds the timestamped name.
     */
    public final class SaveStickerPackTask implements Runnable {
        private final ProgressDialog dialog;
        private final String packName;
        private final WAStickerDetailInfoActivity activity;
        private final String publisher;
        private final List stickers;

        public SaveStickerPackTask(WAStickerDetailInfoActivity importRawContacts, String identifier, String publisher, List stickers, ProgressDialog progressDialog) {
            this.activity = importRawContacts;
            this.packName = identifier;
            this.publisher = publisher;
            this.stickers = stickers;
            this.dialog = progressDialog;
        }

        @Override
        public void run() {
            this.activity.createStickerPack(this.packName, this.publisher, stickers, this.dialog);
        }
    }

    /**
     * Reposts itself every 200 ms while the IME is not yet enabled, and stops once it is or the
     * activity is destroyed.
     */
    public final class SettingsPoolingHandler extends ContextHandler {
        /**
         * Delay between two checks of whether the input method has been enabled yet.
         */
        private static final long IME_SETTINGS_POLLING_INTERVAL = 200;
        /**
         * The only message code this handler posts and handles.
         */
        private static final int MSG_POLLING_IME_SETTINGS = 0;
        private final InputMethodManager mImmInHandler;

        public SettingsPoolingHandler(Context context, InputMethodManager imm) {
            super(context);
            this.mImmInHandler = imm;
        }

        @Override
        public void handleMessage(Message msg) {
            // Comparing the outer instance against null is always false, so that check has no
            // effect; polling stops once the activity is destroyed.
            if (WAStickerDetailInfoActivity.this != null && !WAStickerDetailInfoActivity.this.isDestroyed() && msg.what == 0 && !ImeEnabledChecker.isEnabledInputMethod(WAStickerDetailInfoActivity.this, this.mImmInHandler)) {
                startPollingImeSettings();
            }
        }

        /**
         * Each handled message posts the next one 200 ms later while the keyboard is still not
         * enabled, so a single call here starts the whole polling chain.
         */
        public void startPollingImeSettings() {
            sendMessageDelayed(obtainMessage(0), IME_SETTINGS_POLLING_INTERVAL);
        }

        /**
         * Removes any pending poll, which ends the chain before its next check.
         */
        public void cancelPollingImeSettings() {
            removeMessages(MSG_POLLING_IME_SETTINGS);
        }


    }


    /**
     * Decides what a tap on the download controls does. Premium packs go to the subscription
     * screen. Free packs need storage permission and a connection, and then the button text
     * decides: the add-to-WhatsApp text calls addPack, "Done" finishes, the downloading text is
     * ignored, and any other text starts Download_Emoji.
     */
    private class DownloadClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Taps less than 700 ms after the last accepted one are dropped: with taps at 1000,
            // 1500 and 1800 ms, the second is dropped (500 ms) and the third is accepted (800 ms),
            // because only accepted taps update lastTimeClicked.
            if (SystemClock.elapsedRealtime() - lastTimeClicked < 700) {
                return;
            }
            lastTimeClicked = SystemClock.elapsedRealtime();


            if (is_vip(isvip)) {
                Utils.startSubscriptionActivity(WAStickerDetailInfoActivity.this);

            } else {
                if (PermissionHelper.hasFullStoragePermission(WAStickerDetailInfoActivity.this)) {

                    // Ensures the base app folder exists before any download or add; mkdir creates
                    // only one level.
                    if (!new File(StaticPath.file_path).exists()) {
                        new File(StaticPath.file_path).mkdir();
                    }

                    Log.w("MSG", "WAStickersDetail-------923" + new File(StaticPath.file_path));

                    // A connection is required even for the add and close branches, which do no
                    // downloading themselves.
                    boolean isConnected = Utils.isNetworkConnected(WAStickerDetailInfoActivity.this);
                    if (isConnected) {
                        if (button_download.getText().equals(getString(StringIds2.add_to_whatsapp))) {
                            try {
                                // addPack runs one second after the tap, on the main-thread
                                // looper.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        addPack();
                                    }
                                }, 1000);
                            } catch (Exception e) {
                                button_download.setText(getString(StringIds2.retry_download));
                                Toast.makeText(WAStickerDetailInfoActivity.this, StringIds2.download_error_message, Toast.LENGTH_SHORT).show();
                            }

                        } else if (button_download.getText().equals("Done")) {
                            try {
                                finish();
                            } catch (Exception e) {
                                finish();
                            }
                        } else if (!button_download.getText().equals(getString(StringIds2.downloading))) {
                            showDiaog();
                            try {
                                Download_Emoji();

                            } catch (Exception e) {
                                try {
                                    Toast.makeText(WAStickerDetailInfoActivity.this, "Try Again", Toast.LENGTH_SHORT).show();
                                } catch (Exception e2) {
                                    Toast.makeText(WAStickerDetailInfoActivity.this, getString(StringIds2.try_again), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    } else {
                        Toast.makeText(WAStickerDetailInfoActivity.this, getString(StringIds2.no_internet), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    PermissionHelper.requestFullStoragePermission(WAStickerDetailInfoActivity.this);
                }
            }


        }
    }

    /**
     * Routes taps on the share row and share ripple to openKeyboard.
     */
    private class OpenKeyboardClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            openKeyboard();
        }
    }

}
