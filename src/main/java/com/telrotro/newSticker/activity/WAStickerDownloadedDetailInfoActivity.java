/*
 * Shows one downloaded sticker pack: a grid preview of its stickers, a tray image and buttons to
 * go back, delete the pack folder, share every sticker file, open the keyboard or add the pack to
 * WhatsApp. onCreate reads the "stickers", "name" and "deletePath" extras, binds the views, wires
 * the listeners, preloads an interstitial, ensures the shared StickerPacksManager container exists
 * and builds the grid. Adding to WhatsApp flows from AddToPackClickListener to addPack, then
 * saveStickerPack, which runs SaveStickerPackRunnable on a new thread. That thread calls
 * createAndAddStickerPack, which ends by firing the enable intent whose result returns to
 * onActivityResult under request code 104. Every button and both delete-dialog buttons share the
 * lastTimeClicked debounce.
 */
package com.telrotro.newSticker.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.OnScrollListener;

import com.balysv.materialripple.MaterialRippleLayout;
import com.bumptech.glide.Glide;
import com.dalnevan.keyboard.in.keyboard.whatsapp_api.StickerContentProvider;
import com.dalnevan.keyboard.in.keyboard.whatsapp_api.StickerPack;
import com.dalnevan.keyboard.in.keyboard.whatsapp_api.StickerPacksManager;
import com.dalnevan.keyboard.in.keyboard.whatsapp_api.identities.StickerPacksContainer;
import com.dalnevan.keyboard.in.keyboard.whatsapp_api.utils.WAFileUtils;
import com.example.base_module.RcAdmobManager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.telrotro.Utility.Utils;
import com.telrotro.app.AdManagerHolder;
import com.telrotro.app.AdsHelper;
import com.telrotro.baseresources.StringIds;
import com.telrotro.dialog.CustomDialogBuilder;
import com.telrotro.dialog.EnableKeyboardDialog;
import com.telrotro.util.WhatsAppFileListing;
import com.telrotro.helpers.ContextHandler;
import com.telrotro.helpers.ImeEnabledChecker;
import com.telrotro.inputpicker.ImeSwitchHelper;
import com.telrotro.newSticker.adapter.WAStickerFullPreviewDownloadedAdpter;
import com.telrotro.newSticker.fragments.WAStickerDownloadFragment;
import com.telrotro.newSticker.fragments.WAStickerOnlineFragment;
import com.telrotro.newSticker.model.WAEmojiListDowanload;
import com.telrotro.newSticker.util.StickerUtil;
import com.telrotro.permissions.PermissionHelper;
import com.telrotro.preference.PreferenceKeys;
import com.telrotro.preference.PreferenceManager;
import com.telrotro.resources.DimenIds;
import com.telrotro.resources.DrawableIds;
import com.telrotro.resources.ResourceIds;
import com.telrotro.resources.StringIds2;
import com.telrotro.resources.StyleIds;
import com.telrotro.view.CustomTextViewSubTitle;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WAStickerDownloadedDetailInfoActivity extends AppCompatActivity {

    /**
     * Tag used by the request-104 logging in onActivityResult.
     */
    public final String TAG = WAStickerDownloadedDetailInfoActivity.class.getSimpleName();
    public RelativeLayout NoInternetlayout;
    ScrollView scrollView;
    ProgressBar progress_sticker;
    MaterialRippleLayout mrl_getSticker, mrl_getSticker_add_to_pack, share_ripple_lay, sticker_ripple_lay, mrl_shareSticker;
    LinearLayout add_sticker_linear;
    /**
     * onCreate replaces this with the "stickers" extra, so it holds exactly what the caller
     * passed. The first element's path feeds both the adapter's initial preview and the tray
     * image.
     */
    ArrayList<WAEmojiListDowanload> arrayListFromIntent = new ArrayList<>();
    SimpleDraweeView sticker_details_expanded_sticker, tray_image;
    CustomTextViewSubTitle pack_name;
    private GridLayoutManager layoutManager;
    /**
     * Starts at 0, so the first global layout that yields a non-zero column count always applies
     * it to the grid.
     */
    private int numColumns;
    private WAStickerFullPreviewDownloadedAdpter WaStickerFullPreviewAdpter;
    /**
     * One timestamp shared by every click handler in this activity. A tap on any button within 700
     * ms of the last accepted tap on any other button is dropped.
     */
    private long lastTimeClicked = 0;
    RecyclerView rv_sticker_all;
    CustomTextViewSubTitle button_delete;
    private ImageView ivdelete, add_to_pack_image_view;
    private ImageView ivshare;
    String Name;
    CustomTextViewSubTitle tvTitle;

    RcAdmobManager rcAdmobManager;

    /**
     * Carries the arguments of createAndAddStickerPack onto the worker thread that saveStickerPack
     * starts. The progress dialog travels with them so the worker can dismiss it when it finishes.
     */
    public final class SaveStickerPackRunnable implements Runnable {
        private final WAStickerDownloadedDetailInfoActivity activity;
        private final String packName;
        private final String publisher;
        private final List files;
        private final ProgressDialog progressDialog;

        public SaveStickerPackRunnable(WAStickerDownloadedDetailInfoActivity activity,
                                       String packName,
                                       String publisher,
                                       List uris,
                                       ProgressDialog progressDialog) {
            this.activity = activity;
            this.packName = packName;
            this.publisher = publisher;
            this.files = uris;
            this.progressDialog = progressDialog;
        }

        @Override
        public void run() {
            // Runs on the background thread, so file copying and JSON writing stay off the main
            // thread.
            this.activity.createAndAddStickerPack(packName, publisher, files, progressDialog);
        }
    }


    // Polls until the keyboard has been enabled in the system input settings.
    public final class SettingsPoolingHandler extends ContextHandler {
        private static final long IME_SETTINGS_POLLING_INTERVAL = 200L;
        private static final int MSG_POLLING_IME_SETTINGS = 0;
        /**
         * Kept so that each poll can ask the system whether this keyboard is in its enabled list.
         */
        private final InputMethodManager mImmInHandler;

        public SettingsPoolingHandler(Context context, InputMethodManager inputMethodManager) {
            super(context);
            this.mImmInHandler = inputMethodManager;
        }

        /**
         * Removes every pending message with what 0, which ends every running polling chain.
         */
        public void cancelPollingImeSettings() {
            removeMessages(0);
        }

        @Override
        public void handleMessage(Message message) {
            if (WAStickerDownloadedDetailInfoActivity.this == null || WAStickerDownloadedDetailInfoActivity.this.isDestroyed()) {
                return;
            }
            if (message.what == 0) {
                if (ImeEnabledChecker.isEnabledInputMethod(WAStickerDownloadedDetailInfoActivity.this, mImmInHandler)) {
                    return;
                }
                startPollingImeSettings();
            }
        }

        /**
         * Each call starts its own chain of checks, first firing after 200 ms. Calling it twice
         * gives two interleaved chains until cancelPollingImeSettings clears them.
         */
        public void startPollingImeSettings() {
            sendMessageDelayed(obtainMessage(0), 200);
        }
    }

    /**
     * Both come from intent extras. delete_path is the pack's folder: the delete action removes
     * it, and addPack lists its files.
     */
    String delete_path, sticker_pack_name_;


    private final OnScrollListener dividerScrollListener = new OnScrollListener() {
        private void updateDivider(RecyclerView recyclerView) {

        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int i) {
            super.onScrollStateChanged(recyclerView, i);
            updateDivider(recyclerView);
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int i, int i2) {
            super.onScrolled(recyclerView, i, i2);
            updateDivider(recyclerView);
        }
    };

    /**
     * Runs on every global layout and divides the grid width by the preview-cell size, flooring
     * the result. For example, 1080 px / 270 px gives 4 columns and 1000 px / 270 px gives 3.
     * setNumColumns ignores an unchanged count, so repeated layouts don't rebind the adapter.
     */
    private final OnGlobalLayoutListener pageLayoutListener = new OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            setNumColumns(rv_sticker_all.getWidth() / rv_sticker_all.getContext().getResources().getDimensionPixelSize(DimenIds.sticker_preview_size));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read before the views are bound, because findViewByIds puts
        // sticker_pack_name_ into the title view.
        arrayListFromIntent = getIntent().getParcelableArrayListExtra("stickers");
        sticker_pack_name_ = getIntent().getStringExtra("name");
        delete_path = getIntent().getStringExtra("deletePath");

        super.onCreate(savedInstanceState);
        setContentView(StyleIds.activity_wa_sticker_downloaded_detail_info);

        // Must be fetched before loadInterAd, which reads its interstitial enable flag.
        rcAdmobManager = AdManagerHolder.Companion.getInstance().getAdmobManager(WAStickerDownloadedDetailInfoActivity.this);

        findViewByIds();
        allClicks();
        Log.w("msg", "mView WAStickerDownloadedDetailInfoActivity  ");

        loadInterAd();
        // The hidden (dot-prefixed) per-pack folder under app-specific DCIM storage. It is the
        // same folder createAndAddStickerPack builds from "." plus the pack name, and
        // onActivityResult removes it when adding to WhatsApp is cancelled.
        whatsapp_sticker_path = getExternalFilesDir(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/TelroTro Data/stickerPacks/." + sticker_pack_name_;
        Log.w("msg", "whastaspp_sticker_path : " + whatsapp_sticker_path);

        // Builds the shared container from stored packs only when none exists in this process yet.
        // addPack rebuilds it on every tap anyway.
        if (StickerPacksManager.stickerPacksContainer == null) {
            StickerPacksManager.stickerPacksContainer = new StickerPacksContainer("",
                    "", StickerPacksManager.getStickerPacks(WAStickerDownloadedDetailInfoActivity.this));
        }

        // Must run after findViewByIds, because it sets images on the bound views and attaches the
        // grid.
        loadOnCreate();

    }

    private void findViewByIds() {

        tvTitle = findViewById(ResourceIds.tvTitle);
        ivdelete = findViewById(ResourceIds.ivdelete);
        ivshare = findViewById(ResourceIds.ivshare);
        add_to_pack_image_view = findViewById(ResourceIds.add_to_pack_image_view);

        pack_name = findViewById(ResourceIds.pack_name);
        pack_name.setText(sticker_pack_name_);
        tray_image = findViewById(ResourceIds.tray_image);
        sticker_details_expanded_sticker = findViewById(ResourceIds.sticker_details_expanded_sticker);

        rv_sticker_all = findViewById(ResourceIds.rv_sticker_all);
        button_delete = findViewById(ResourceIds.button_delete);
        mrl_getSticker = findViewById(ResourceIds.mrl_getSticker);
        mrl_getSticker_add_to_pack = findViewById(ResourceIds.mrl_getSticker_add_to_pack);
        mrl_shareSticker = findViewById(ResourceIds.mrl_shareSticker);
        add_sticker_linear = findViewById(ResourceIds.add_sticker_linear);

        sticker_ripple_lay = findViewById(ResourceIds.sticker_ripple_lay);
        share_ripple_lay = findViewById(ResourceIds.share_ripple_lay);

        progress_sticker = findViewById(ResourceIds.progress_sticker);

        scrollView = findViewById(ResourceIds.scrollView);
    }

    private void allClicks() {
        // The back tile closes the screen, subject to the shared 700 ms debounce.
        sticker_ripple_lay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                long elapsedRealtime = SystemClock.elapsedRealtime();
                if (elapsedRealtime - lastTimeClicked < 700) {
                    return;
                }
                lastTimeClicked = SystemClock.elapsedRealtime();

                finish();
            }
        });

        // The text button and the mrl_getSticker tile both open the same delete confirmation.
        button_delete.setOnClickListener(new DeleteClickListener());
        mrl_getSticker.setOnClickListener(new DeleteClickListener());
        // Starts the add-to-WhatsApp flow after a 1 s delay.
        mrl_getSticker_add_to_pack.setOnClickListener(new AddToPackClickListener());
        // This tile opens the keyboard flow, not sharing.
        mrl_shareSticker.setOnClickListener(new OpenKeyboardClickListener());

        // Shares the sticker files that arrived with the intent.
        share_ripple_lay.setOnClickListener(new ShareClickListener());
    }


    /**
     * Preloads an interstitial keyed by this class name, so that deletePack_Sticker can show it
     * later. Whether it loads is gated by the manager's interstitial flag.
     */
    private void loadInterAd() {
        AdsHelper.loadInterstitialAd(
                WAStickerDownloadedDetailInfoActivity.this,
                WAStickerDownloadedDetailInfoActivity.class.getSimpleName(),
                getResources().getString(StringIds.interstitial_ad_unit_id),
                false,
                true,
                rcAdmobManager.getEnable_interstitial_all_screen());
    }

    private void loadOnCreate() {
        // Name is the pack name that later serves as the WhatsApp display name and as the base of
        // the publisher string.
        Name = sticker_pack_name_;

        dialog = new ProgressDialog(WAStickerDownloadedDetailInfoActivity.this);
        dialog.setTitle(getString(StringIds2.progress_dialog_title));
        dialog.setMessage(getString(StringIds2.progress_dialog_message));

        ivdelete.setImageResource(DrawableIds.ic_delete);
        ivshare.setImageResource(DrawableIds.ic_share);
        add_to_pack_image_view.setImageResource(DrawableIds.ic_add_to_pack);

        try {
            // The adapter gets the first sticker's path along with the expanded-preview view and
            // the cell size and spacing. An empty or missing list makes get(0) throw; the catch
            // then swallows it, and the grid gets no adapter or listeners.
            WaStickerFullPreviewAdpter = new WAStickerFullPreviewDownloadedAdpter(getLayoutInflater(), WAStickerDownloadedDetailInfoActivity.this, arrayListFromIntent, arrayListFromIntent.get(0).getAbsolutePath(), sticker_details_expanded_sticker, getResources().getDimensionPixelSize(DimenIds.sticker_preview_size), getResources().getDimensionPixelSize(DimenIds.sticker_preview_spacing));
            // The span starts at 1, and pageLayoutListener widens it once the grid has a measured
            // width.
            layoutManager = new GridLayoutManager(WAStickerDownloadedDetailInfoActivity.this, 1);
            rv_sticker_all.setLayoutManager(layoutManager);
            rv_sticker_all.getViewTreeObserver().addOnGlobalLayoutListener(pageLayoutListener);
            rv_sticker_all.addOnScrollListener(dividerScrollListener);
            rv_sticker_all.setAdapter(WaStickerFullPreviewAdpter);
        } catch (Exception unused) {
        }
        try {
            if (arrayListFromIntent != null) {
                // Picasso shows the placeholder until the first sticker file decodes into the tray
                // view.
                Picasso.get().load(new File(arrayListFromIntent.get(0).getAbsolutePath())).placeholder(DrawableIds.tray_image_placeholder).into(tray_image);
            }
        } catch (Exception e) {
        }

    }

    /**
     * Has three outcomes. If the keyboard is enabled and currently selected, the soft input is
     * forced open. If it is enabled but not selected, a dialog leads to the system input-method
     * picker. If it is not enabled, a dialog leads to the input-method settings and starts
     * polling. The OPEN_STICKER_KEYBOARD flag is stored before branching, so it is set even if the
     * user dismisses a dialog.
     */
    private void openKeyboard() {
        PreferenceManager.saveData(WAStickerDownloadedDetailInfoActivity.this, PreferenceKeys.OPEN_STICKER_KEYBOARD, true);

        if (Utils.keyboardIsEnabled(WAStickerDownloadedDetailInfoActivity.this) && Utils.keyboardIsSet(WAStickerDownloadedDetailInfoActivity.this)) {
            InputMethodManager imManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        } else if (Utils.keyboardIsEnabled(WAStickerDownloadedDetailInfoActivity.this)) {
            InputMethodManager imManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imManager != null) {
                new CustomDialogBuilder(WAStickerDownloadedDetailInfoActivity.this)
                        .setDialogType(3)
                        .setCancelableDialog(true)
                        .setTitleText("Switch Font Keyboard \ud83c\udf1f \ud83c\udf1f \ud83c\udf1f ")
                        .setMessage("")
                        .setMessageWithListener("Go to Switch", new CustomDialogBuilder.KeyboardPromptClickListener() {
                            @Override
                            public void onClick(CustomDialogBuilder customDialog) {
                                customDialog.dismiss();
                                ImeSwitchHelper.openInputMethodPicker(WAStickerDownloadedDetailInfoActivity.this);
                            }
                        }).show();
            } else {
                Toast.makeText(WAStickerDownloadedDetailInfoActivity.this, "Error", Toast.LENGTH_LONG).show();
            }
        } else {
            final InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // A fresh handler is made per call, but polling only starts once the user taps the
            // enable button in the dialog.
            final SettingsPoolingHandler mHandler = new SettingsPoolingHandler(WAStickerDownloadedDetailInfoActivity.this, inputMethodManager);

            PreferenceManager.saveData(WAStickerDownloadedDetailInfoActivity.this, "isFirstSetup", true);
            // Showing a dialog for a finishing or destroyed activity would fail to attach its
            // window, so the flow stops here.
            if (WAStickerDownloadedDetailInfoActivity.this.isFinishing() || WAStickerDownloadedDetailInfoActivity.this.isDestroyed()) return;

            EnableKeyboardDialog enableKeyboardDialog = new EnableKeyboardDialog(WAStickerDownloadedDetailInfoActivity.this)
                    .setDialogType(3)
                    .setCancelableDialog(true)
                    .setTitleText("Enable Font Keyboard \ud83c\udf1f \ud83c\udf1f \ud83c\udf1f ")
                    .setMessage("")
                    .setMessageWithListener("Go to Enable", new EnableKeyboardDialog.OnEnableClickListener() {
                        @Override
                        public void onClick(EnableKeyboardDialog enableDialog) {
                            enableDialog.dismiss();
                            Log.w("msg", "invokeLanguageAndInputSettings== ");
                            invokeLanguageAndInputSettings();
                            // Polling starts right after the settings screen is launched and
                            // rechecks every 200 ms while the user is there.
                            mHandler.startPollingImeSettings();
                        }
                    });

            enableKeyboardDialog.show();
        }
    }

    private void invokeLanguageAndInputSettings() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_INPUT_METHOD_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    ProgressDialog dialog;

    /**
     * Updates the span only when the count changes. It then fully refreshes the adapter so every
     * cell is laid out again for the new column count.
     */
    private void setNumColumns(int numColumns) {
        if (this.numColumns != numColumns) {
            this.layoutManager.setSpanCount(numColumns);
            this.numColumns = numColumns;
            if (WaStickerFullPreviewAdpter != null) {
                WaStickerFullPreviewAdpter.notifyDataSetChanged();
            }
        }
    }

    String whatsapp_sticker_path;

    /**
     * Shows a delete confirmation whose two buttons use the same debounce as the button that
     * opened it. For example, opening the dialog at t=0 and confirming at t=500 ms is ignored; the
     * user must tap again after 700 ms. Any failure while building or showing the dialog is
     * swallowed.
     */
    public void deletePack_Sticker() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(WAStickerDownloadedDetailInfoActivity.this);
            builder.setMessage(getSpannableString(Typeface.DEFAULT, StringIds2.delete_pack_confirm_message)).setNegativeButton(getSpannableString(Typeface.DEFAULT, StringIds2.delete_pack_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    if (elapsedRealtime - lastTimeClicked < 700) {
                        return;
                    }
                    lastTimeClicked = SystemClock.elapsedRealtime();
                    if (dialogInterface != null) {
                        dialogInterface.dismiss();
                    }
                }
            }).setPositiveButton(getSpannableString(Typeface.DEFAULT, StringIds2.delete_pack_confirm), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialogInterface, int i) {
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    if (elapsedRealtime - lastTimeClicked < 700) {
                        return;
                    }
                    lastTimeClicked = SystemClock.elapsedRealtime();
                    // Set before deleting, so the online list is marked for reload even if
                    // deletion throws.
                    WAStickerOnlineFragment.isrefreshneeded = true;

                    try {
                        // Removes the pack folder, re-saves the sort order of the
                        // downloaded-folder list and closes the screen. An exception skips the
                        // sort save and finish, but the ad below is still requested.
                        DeletePack(new File(delete_path));
                        StickerUtil.saveStickerSort(WAStickerDownloadedDetailInfoActivity.this, WAStickerDownloadFragment.emojiDowonloadedFolder);
                        finish();
                    } catch (Exception e) {
                    }

                    // All three callbacks dismiss the dialog, whichever outcome the helper
                    // reports. The dialog is also dismissed right after this call, so it does not
                    // wait for the ad.
                    AdsHelper.showInterstitialAd(
                            WAStickerDownloadedDetailInfoActivity.this,
                            WAStickerDownloadedDetailInfoActivity.class.getSimpleName(),
                            getResources().getString(StringIds.interstitial_ad_unit_id),
                            false,
                            true,
                            rcAdmobManager.getEnable_interstitial_all_screen(),
                            () -> {
                                dialogInterface.dismiss();
                                return null;
                            },
                            () -> {
                                dialogInterface.dismiss();
                                return null;
                            },
                            () -> {
                                dialogInterface.dismiss();
                                return null;
                            }
                    );

                    dialogInterface.dismiss();
                }
            });
            builder.create().show();
        } catch (Exception e) {
        }
    }

    /**
     * Copies the resource string into a builder and returns the whole span-capable sequence for
     * use as dialog text.
     */
    public CharSequence getSpannableString(Typeface typeface, int i) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        SpannableString spannableString = new SpannableString(getResources().getString(i));
        spannableStringBuilder.append(spannableString);
        return spannableStringBuilder.subSequence(0, spannableStringBuilder.length());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            Log.w("msg", "fffff onActivityResult intent -- " + data);
            Log.w("msg", "fffff onActivityResult i, -- " + requestCode);
            Log.w("msg", "fffff onActivityResult i2k," + resultCode);

            switch (requestCode) {

                // 104 is the request code used by addStickerPackToWhatsApp. RESULT_OK means the
                // pack was added. RESULT_CANCELED means it was cancelled or rejected.
                case 104:

                    Log.w("msg", "i == 104 ");
                    Log.i(TAG, "onActivityResult: " + resultCode);
                    if (resultCode != RESULT_CANCELED) {
                        if (resultCode == RESULT_OK) {
                            try {
                                Log.w("msg", "Sticker_pack_name " + sticker_pack_name_);
                                // The key is the literal string shown, including its trailing
                                // space, so any reader must use the same spelling.
                                PreferenceManager.saveData(WAStickerDownloadedDetailInfoActivity.this, "sticker_pack_name ", sticker_pack_name_);
                                add_sticker_linear.setVisibility(View.GONE);
                            } catch (Exception e) {
                            }
                            break;
                        }
                    } else {
                        Log.w("msg", "i2 == 0 ");

                        // Cleanup runs only if the hidden pack folder exists. It also deletes the
                        // contents.json that sits beside all pack folders.
                        if (new File(whatsapp_sticker_path).exists()) {
                            deleteRecursive(new File(whatsapp_sticker_path));
                            deleteRecursive(new File(getExternalFilesDir(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/TelroTro Data/stickerPacks/contents.json"));
                        }

                        if (data != null) {
                            Log.w("msg", "whastapp onActiv ---- ");
                            // The enable activity returns its reason in the validation_error
                            // extra. It is shown to the user only as a generic toast, with the
                            // detail going to the log.
                            if (data.getStringExtra("validation_error") != null) {
                                Toast.makeText(this, "Error with the pack", Toast.LENGTH_SHORT).show();
                                Log.w("msg", "Validation failed:" + data.getStringExtra("validation_error"));
                            }
                        }

                    }
                    return;

            }

        } catch (Resources.NotFoundException e) {
            Log.w("msg", "onException onFailure Resources== " + e.getMessage());

        } catch (Exception e) {
            Log.w("msg", "onException fef == " + e.getMessage());
        }
    }

    /**
     * Depth-first: children are removed before their directory, because File.delete fails on a
     * directory that still has entries. Delete failures are ignored.
     */
    void deleteRecursive(File file) {
        Log.w("msg", "deleteRecursive fileOrDirectory : " + file);

        if (file.isDirectory()) {
            for (File child : file.listFiles()) {
                deleteRecursive(child);
            }
        }
        file.delete();
    }

    /**
     * Same walk as deleteRecursive, but each level catches its own exceptions. A failure inside
     * one child's subtree therefore does not stop that child's siblings from being deleted.
     */
    void DeletePack(File file) {
        try {
            if (file.isDirectory()) {
                for (File listFile : file.listFiles()) {
                    DeletePack(listFile);
                }
            }
            file.delete();
        } catch (Exception e) {
        }
    }

    /**
     * str is the pack name and str2 the publisher. The spinner (style 0) is shown and made
     * non-cancellable before the worker starts. The worker dismisses it, so the screen stays
     * blocked until the save ends.
     */
    private void saveStickerPack(List<Uri> list, String str, String str2) {

        Log.w("msg", "saveStickerPack list: " + list);
        Log.w("msg", "saveStickerPack str : " + str);
        Log.w("msg", "saveStickerPack str2: " + str2);
        ProgressDialog progressDialog = new ProgressDialog(WAStickerDownloadedDetailInfoActivity.this);
        progressDialog.setMessage(getString(StringIds2.saving_pack_message));
        progressDialog.setTitle(getString(StringIds2.saving_pack_title));
        progressDialog.setProgressStyle(0);
        progressDialog.show();
        progressDialog.setCancelable(false);
        new Thread(new SaveStickerPackRunnable(WAStickerDownloadedDetailInfoActivity.this, str, str2, list, progressDialog)).start();
    }

    /**
     * The identifier is "." plus the pack name. For example, "Cats" becomes ".Cats", stored in
     * ".../stickerPacks/.Cats", which matches whatsapp_sticker_path. The steps are: copy the
     * files, write a tray icon named by a random identifier plus ".png", append to the shared
     * container, save JSON, insert into the provider, then fire the enable intent. Registration
     * precedes the intent, so the pack exists once the intent is handled. The dialog is dismissed
     * whether or not any step throws.
     */
    public void createAndAddStickerPack(String str, String str2, List list, ProgressDialog progressDialog) {
        StringBuilder builder;
        Log.w("msg", "Delate wahatsapp str : " + str);
        try {
            String str3 = "." + str;
            // The tray field first holds the first Uri's text and is replaced by the icon file
            // name further down. An empty list throws here, and the catch skips every remaining
            // step.
            StickerPack stickerPack = new StickerPack(str3, str, str2, list.toArray()[0].toString(), "", "", "", "");
            stickerPack.setStickers(StickerPacksManager.saveStickerPackFilesLocally(stickerPack.identifier, list, WAStickerDownloadedDetailInfoActivity.this));
            builder = new StringBuilder();
            builder.append(getExternalFilesDir(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/TelroTro Data/stickerPacks/");
            builder.append(str3);
            Log.w("msg", " whatsapp web file aa--------" + builder);
            String sb2 = builder.toString();
            StringBuilder builder2 = new StringBuilder();
            builder2.append(WAFileUtils.generateRandomIdentifier());
            builder2.append(".png");
            String sb4 = builder2.toString();
            // The tray icon is derived from the first sticker and written inside the pack's own
            // folder.
            StickerPacksManager.createStickerPackTrayIconFile((Uri) list.get(0), Uri.parse(sb2 + "/" + sb4), WAStickerDownloadedDetailInfoActivity.this);
            stickerPack.trayImageFile = sb4;
            Log.w("msg", "stickerPack :: " + stickerPack);
            Log.w("msg", " StickerPacksManager.stickerPacksContainer :: " + StickerPacksManager.stickerPacksContainer);
            Log.w("msg", " StickerPacksManager.stickerPacksContainer11 :: " + StickerPacksManager.stickerPacksContainer);
            Log.w("msg", "sb6 :: " + sb4);

            // The container comes from addPack's rebuild, so the new pack is appended to the packs
            // already stored.
            StickerPacksManager.stickerPacksContainer.addStickerPack(stickerPack);
            StickerPacksManager.saveStickerPacksToJson(WAStickerDownloadedDetailInfoActivity.this, StickerPacksManager.stickerPacksContainer);
            insertStickerPackInContentProvider(stickerPack);
            addStickerPackToWhatsApp(str3, Name);
        } catch (Exception e) {
            Log.w("msg", "aaa == " + e);
            Log.w("msg", "onException onFailure extra== " + e.getMessage());
        }
        progressDialog.dismiss();
    }

    /**
     * Serialises the whole pack with Gson and inserts it under the "stickerPack" key through the
     * app's sticker provider.
     */
    private void insertStickerPackInContentProvider(StickerPack stickerPack) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("stickerPack", new Gson().toJson(stickerPack));
        getContentResolver().insert(StickerContentProvider.AUTHORITY_URI, contentValues);
    }

    /**
     * Sends the pack id, the provider authority and the display name with the enable action. The
     * result arrives under request code 104. If no installed app handles the action, a toast
     * replaces the result.
     */
    public void addStickerPackToWhatsApp(String str, String str2) {
        Log.w("msg", "addStickerPackToWhatsApp == " + str);
        Log.w("msg", "addStickerPackToWhatsApp == " + str);
        Intent intent = new Intent();
        intent.setAction("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
        intent.putExtra("sticker_pack_id", str);
        intent.putExtra("sticker_pack_authority", "font.keyboard.fonts.Keyboard.fonts.text.stickercontentprovider");
        intent.putExtra("sticker_pack_name", str2);
        try {
            startActivityForResult(intent, 104);
        } catch (ActivityNotFoundException unused) {
            Toast.makeText(WAStickerDownloadedDetailInfoActivity.this, "Could not add this sticker pack. Please install the latest version of WhatsApp before adding sticker pack", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onDestroy() {
        // Glide's request cleanup runs only when the activity is really finishing, not on a
        // recreation such as rotation.
        if (isFinishing()) {
            try {
                Glide.with(WAStickerDownloadedDetailInfoActivity.this).onDestroy();
            } catch (Exception e) {
            }
        }
        super.onDestroy();
    }

    /**
     * Turns each file into a content Uri under the "<package>.provider" authority and sends them
     * all in one multi-item share with a chooser. getUriForFile throws IllegalArgumentException
     * for a file outside the provider's configured paths.
     */
    public static void shareMultiple(List<File> files, Context context) {
        ArrayList<Uri> uris = new ArrayList<>();
        for (File file : files) {
            uris.add(FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(file.getAbsolutePath())));
        }
        Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        shareIntent.setType("image/*");
        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        context.startActivity(Intent.createChooser(shareIntent, "Share Sticker Pack"));
    }

    private void addPack() {
        // Rebuilt from storage on every attempt, so createAndAddStickerPack appends to the current
        // on-disk list.
        StickerPacksManager.stickerPacksContainer = new StickerPacksContainer("",
                "", StickerPacksManager.getStickerPacks(WAStickerDownloadedDetailInfoActivity.this));

        // Without full storage permission it only requests it and returns, so the user must tap
        // again after granting.
        if (PermissionHelper.hasFullStoragePermission(this)) {
            ArrayList<String> loadFiles = WhatsAppFileListing.listFiles(delete_path);
            Log.w("msg", "whastapp loadFiles 1 ---- " + delete_path);


            // Fewer than 3 files stops here, for example 2 stickers give only the toast. Otherwise
            // either WhatsApp package name counts as installed.
            if (loadFiles.size() < 3) {
                Toast.makeText(this, "Pack must have at least 3 stickers to add on WhatsApp", Toast.LENGTH_LONG).show();
            } else if (getPackageManager().getLaunchIntentForPackage("com.whatsapp") == null && getPackageManager().getLaunchIntentForPackage("com.whatsapp.w4b") == null) {
                Toast.makeText(this, "WhatsApp have not been installed...", Toast.LENGTH_LONG).show();
            } else {
                ArrayList arrayList = new ArrayList();
                for (int i = 0; i < loadFiles.size(); i++) {
                    Log.w("msg", "whastapp add 1 ---- " + loadFiles.get(i));

                    Log.w("msg", "whastapp add size ---- " + loadFiles.size());
                    Uri uri = null;
                    try {
                        uri = Uri.fromFile(new File(loadFiles.get(i).toString()));
                    } catch (Exception ignored) {
                    }
                    Log.w("msg", "whastapp add ---- " + uri);

                    arrayList.add(uri);
                    Log.i("TAGGGG", "onActivityResult: " + uri);
                }
                // The publisher is the pack name plus "_" and the current epoch milliseconds, e.g.
                // "Cats_1700000000000".
                saveStickerPack(arrayList, Name, Name + "_" + System.currentTimeMillis());
            }
        } else {
            PermissionHelper.requestFullStoragePermission(this);
        }
    }

    private class ShareClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            if (elapsedRealtime - lastTimeClicked < 700) {
                return;
            }
            lastTimeClicked = SystemClock.elapsedRealtime();
            ArrayList<File> shareFileEmoji = new ArrayList<>();

            // Shares the files listed in the intent extra, not the current contents of
            // delete_path.
            for (int i = 0; i < arrayListFromIntent.size(); i++) {
                shareFileEmoji.add(new File(arrayListFromIntent.get(i).getAbsolutePath()));
            }
            shareMultiple(shareFileEmoji, WAStickerDownloadedDetailInfoActivity.this);
        }
    }

    private class OpenKeyboardClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            if (elapsedRealtime - lastTimeClicked < 700) {
                return;
            }
            lastTimeClicked = SystemClock.elapsedRealtime();
            openKeyboard();
        }
    }

    private class DeleteClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            if (elapsedRealtime - lastTimeClicked < 700) {
                return;
            }
            lastTimeClicked = SystemClock.elapsedRealtime();
            deletePack_Sticker();
        }
    }

    private class AddToPackClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            if (elapsedRealtime - lastTimeClicked < 700) {
                return;
            }
            lastTimeClicked = SystemClock.elapsedRealtime();

            // The Handler binds to the main thread's looper, so addPack runs on the UI thread 1 s
            // after the tap.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    addPack();
                }
            }, 1000);

        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
