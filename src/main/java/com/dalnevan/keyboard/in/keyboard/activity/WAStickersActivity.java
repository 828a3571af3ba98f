/*
 * Shows one sticker folder as a three-column grid and drives a single action button whose role
 * follows the mode field: save a new pack, send the pack to WhatsApp, or delete it. initData reads
 * the launch extras, fills stickerPaths from the folder, picks the mode from whether EmojiStore
 * already records the pack name, and wires the grid's tap handling. Adding a sticker chains the
 * gallery, crop and eraser screens through onActivityResult, writes the result into the folder and
 * calls initData again to rebuild the grid. Sending to WhatsApp copies the files into
 * StickerPacksManager's shared container on a background thread, publishes the pack through the
 * content provider and fires the enable intent, whose result records the pack name.
 */
package com.dalnevan.keyboard.in.keyboard.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenneZa.library_eraser.EraserErrorActivity;
import com.zenneZa.library_gallery.GalleryActivity;
import com.zenneZa.view.TouchA;
import com.dalnevan.keyboard.in.keyboard.BaseActivity;
import com.dalnevan.keyboard.in.keyboard.library_image_crop.ImageCropActivity;
import com.dalnevan.keyboard.in.keyboard.my_creation.EmojiPreviewActivity;
import com.dalnevan.keyboard.in.keyboard.whatsapp_api.StickerContentProvider;
import com.dalnevan.keyboard.in.keyboard.whatsapp_api.StickerPack;
import com.dalnevan.keyboard.in.keyboard.whatsapp_api.StickerPacksManager;
import com.dalnevan.keyboard.in.keyboard.whatsapp_api.identities.StickerPacksContainer;
import com.dalnevan.keyboard.in.keyboard.whatsapp_api.utils.WAConstants;
import com.dalnevan.keyboard.in.keyboard.whatsapp_api.utils.WAFileUtils;
import com.telrotro.activity.Nav_ZenneZaActivity;
import com.telrotro.adapters.ImageListAdapter;
import com.telrotro.eraser.EraseCanvasView;
import com.telrotro.resources.DrawableIds;
import com.telrotro.resources.LayoutIds;
import com.telrotro.resources.ResourceIds;
import com.telrotro.resources.StringIds2;
import com.telrotro.staticData.AdsConfig;
import com.telrotro.pack.DialogUtils;
import com.telrotro.pack.EmojiStore;
import com.telrotro.pack.SaveStickerTask;
import com.telrotro.pack.PackStorage;
import com.telrotro.permissions.PermissionHelper;
import com.telrotro.util.WhatsAppFileListing;
import com.google.gson.Gson;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("WrongConstant")
public class WAStickersActivity extends BaseActivity {


    /**
     * Selects what handleActionClick does; initData sets it on every pass, and the value 2 is
     * chosen whenever EmojiStore already holds the pack name.
     */
    public int mode = 1;//0 create, 1 add to WhatsApp, 2 delete
    public final String tag = WAStickersActivity.class.getSimpleName();
    /**
     * Holds the sticker file paths shown by the adapter; in create and add modes index 0 may hold
     * a text marker for the add tile rather than a path, which is why the preview and delete code
     * adjust around it.
     */
    public ArrayList stickerPaths = new ArrayList();
    /**
     * Only the new-bitmap branch clears it, which keeps the first grid cell from acting as an add
     * tile there.
     */
    public boolean showNewItem = true;
    public ImageListAdapter stickerAdapter;
    public boolean isNewPack = false;
    public boolean isNewStickerPack = false;
    /**
     * Stays null in both new-pack branches until the add tile is tapped, when it is set to the
     * folder created for the typed name; only the plain branch reads it from the launch extras.
     */
    public String packPath = null;
    public ImageView backButton, packIconView;
    public CardView cardView;
    public LinearLayout actionLayout;
    public ImageView thumbnailView;
    public TextView titleText;
    public RecyclerView stickerRecyclerView;
    public EditText packNameInput, descriptionInput;
    public ImageView actionIcon;
    public TextView actionText;
    /**
     * Its containsWaPack result decides delete mode, and the WhatsApp result handler and the
     * delete task write to it.
     */
    public EmojiStore packDatabase;

    @Override
    public void onClick(View view) {

    }

    /**
     * Expects initViews to have run, since every branch reads the view fields; it is also called
     * again after a sticker is saved and after WhatsApp or the preview returns, so each pass
     * recomputes mode and rebuilds the adapter from scratch.
     */
    @Override
    public void initData() {
        Log.i("Event_Log", tag);
        packDatabase = new EmojiStore(activity);
        // The sticker-pack flag is checked first, so when both flags are true the new-bitmap
        // branch wins.
        isNewStickerPack = getIntent().getBooleanExtra("isnewstickerpack", false);
        isNewPack = getIntent().getBooleanExtra("isnewpack", false);
        if (isNewStickerPack) {
            Log.i(tag, "initData: if");

            showNewItem = false;
            mode = 0;
            // Puts the add tile marker ahead of the other entries so the adapter draws it in cell
            // 0.
            stickerPaths.add(0, "New Bitmap");
            stickerAdapter = new ImageListAdapter(activity, isNewStickerPack, isNewPack, stickerPaths);
            // The eraser's current bitmap, read through a static call on EraseCanvasView, becomes
            // the adapter's placeholder image.
            stickerAdapter.setPlaceholderBitmap(EraseCanvasView.getSticker());
            stickerAdapter.setSelectable(true);
            if (packDatabase.containsWaPack(packNameInput.getText().toString())) {
                //change button
                stickerPaths.remove(0);
                mode = 2;
                actionIcon.setImageResource(DrawableIds.ic_delete);
                actionLayout.setBackgroundResource(DrawableIds.bg_delete_button);
                actionText.setText("Delete Pack");
                stickerAdapter.setSelectable(false);
            }
            packNameInput.setEnabled(true);
            descriptionInput.setEnabled(true);
            if (EraseCanvasView.getSticker() != null) {
                Log.w("msg", " add pack1111-----" + EraseCanvasView.getSticker().getWidth());
                Log.w("msg", " add height-----" + EraseCanvasView.getSticker().getHeight());
            }

            try {
                packIconView.setImageBitmap(EraseCanvasView.getSticker());
                // Layout param sizes are raw pixels, so the icon is drawn 120 by 120 px whatever
                // the screen density.
                packIconView.getLayoutParams().height = 120;
                packIconView.getLayoutParams().width = 120;
            } catch (Exception e) {
            }

            // This runs after the saved-pack check, so the button is set to Save only when the
            // check above kept create mode.
            if (mode == 0) {
                actionIcon.setImageResource(DrawableIds.ic_save);
                actionText.setText("Save Pack");
                actionLayout.setBackgroundResource(DrawableIds.bg_save_button);
            }
            actionLayout.setAlpha(1.0f);
        } else if (isNewPack) {
            // Opened for a new pack: the first pass has no packPath and shows a disabled Save
            // button; after the first sticker is saved into the folder, the repeated call takes
            // the inner branch and lists that folder.
            Log.i(tag, "initData: Else if");
            if (packPath != null) {
                mode = 1;
                // Replaces the list with a fresh listing, so stickers written since the last pass
                // appear and stale entries are dropped.
                stickerPaths = WhatsAppFileListing.listStickerPaths(packPath);

                actionIcon.setImageResource(DrawableIds.ic_whatsapp);
                actionLayout.setBackgroundResource(DrawableIds.bg_whatsapp_button);
                actionText.setText("Add to Whatsapp");
                actionLayout.setAlpha(1.0f);

                packNameInput.setEnabled(false);
                descriptionInput.setEnabled(false);

                // A null key listener stops the keyboard from editing the name, independent of the
                // enabled flag set below.
                packNameInput.setKeyListener(null);
                actionLayout.setClickable(true);
                actionLayout.setEnabled(true);

                if (!stickerPaths.isEmpty()) {
                    Log.w("msg", "add pack3333------------");
                    try {
                        packIconView.setImageBitmap(EraseCanvasView.getSticker());
                        packIconView.getLayoutParams().height = 120;
                        packIconView.getLayoutParams().width = 120;
                    } catch (Exception e) {
                    }
                }


            } else {
                mode = 0;
                actionIcon.setImageResource(DrawableIds.ic_save);
                actionText.setText("Save Pack");
                actionLayout.setBackgroundResource(DrawableIds.bg_save_button);
                // Save stays disabled and half transparent until the pack has a folder to save
                // into.
                actionLayout.setClickable(false);
                actionLayout.setEnabled(false);
                actionLayout.setAlpha(0.5f);
                Log.w("msg", "add pack2222222222-------------");
                try {
                    packIconView.setImageBitmap(EraseCanvasView.getSticker());
                    packIconView.getLayoutParams().height = 120;
                    packIconView.getLayoutParams().width = 120;
                } catch (Exception e) {
                }
            }
            // Added after the listing so the marker lands at index 0 ahead of the stickers, e.g.
            // two saved stickers give a three-item list.
            stickerPaths.add(0, "New Bitmap");
            stickerAdapter = new ImageListAdapter(activity, isNewStickerPack, isNewPack, stickerPaths);
            stickerAdapter.setSelectable(true);
            //check if already pack db
            if (packDatabase.containsWaPack(packNameInput.getText().toString())) {
                //change button
                stickerPaths.remove(0);
                mode = 2;
                actionIcon.setImageResource(DrawableIds.ic_delete);
                actionLayout.setBackgroundResource(DrawableIds.bg_delete_button);
                actionText.setText("Delete Pack");
                stickerAdapter.setSelectable(false);
            }
            packNameInput.setEnabled(true);
            descriptionInput.setEnabled(true);
        } else {
            // Opened on an existing folder: the name field shows the folder name and cannot be
            // edited, and the mode depends only on whether that name was already sent to WhatsApp.
            Log.i(tag, "initData: Else");
            packNameInput.setEnabled(false);
            descriptionInput.setEnabled(false);
            packPath = getIntent().getStringExtra("packpath");
            Log.w("msg", "whastapp loadFiles  onpath---- " + packPath);
            Log.i(tag, TouchA.newBuilderOf("path: ").append(packPath).toString());
            actionLayout.setAlpha(1.0f);


            packNameInput.setKeyListener(null);
            // The folder name becomes the pack name, so EmojiStore lookups and the folder path
            // under PackStorage both key on it.
            packNameInput.setText(new File(packPath).getName());

            stickerPaths = WhatsAppFileListing.listStickerPaths(packPath);
            if (!stickerPaths.isEmpty()) {
                Log.w("msg", "li111111111111111111--------------");
                packIconView.setImageResource(DrawableIds.ic_pack_placeholder);
            }

            Log.i(tag, TouchA.newBuilderOf("stickers size: ").append(stickerPaths.size()).toString());
            stickerAdapter = new ImageListAdapter(activity, isNewStickerPack, isNewPack, stickerPaths);
            //check if already pack db
            if (packDatabase.containsWaPack(packNameInput.getText().toString())) {
                mode = 2;
                actionIcon.setImageResource(DrawableIds.ic_delete);
                actionLayout.setBackgroundResource(DrawableIds.bg_delete_button);
                actionText.setText("Delete Pack");
                stickerAdapter.setSelectable(false);
            } else {
                // For example a folder of four stickers not yet recorded gives five items, the
                // marker first, and the WhatsApp action.
                stickerPaths.add(0, "New Stickers");
                mode = 1;
                actionIcon.setImageResource(DrawableIds.ic_whatsapp);
                actionLayout.setBackgroundResource(DrawableIds.bg_whatsapp_button);
                actionText.setText("Add to Whatsapp");
                stickerAdapter.setSelectable(true);
            }
        }

        // These settings run after every branch has built its adapter. They must come before
        // setAdapter so the first layout already reflects them. Delete mode lists no add tile, so
        // its row 0 is a sticker.
        stickerAdapter.setFirstClickable(showNewItem && mode != 2);
        if (packPath != null) {
            stickerAdapter.setTitle(packPath);
        }
        stickerRecyclerView.setAdapter(stickerAdapter);
        // Taps on the add tile start the gallery, crop and eraser chain; taps on any other cell
        // open the preview on the list of real stickers.
        stickerAdapter.setCallback(new ImageListAdapter.OnImageSelectListener() {
            @Override
            public void onItemClick(int pos, boolean isAdd) {
                if (isAdd) {

                    String name = packNameInput.getText().toString();
                    if (name.trim().isEmpty()) {
                        Toast.makeText(WAStickersActivity.this, "Please enter pack name..", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        // For a new pack whose list holds at most the add tile, a name matching an
                        // existing folder is refused so two packs do not share one folder; once
                        // stickers exist the check is skipped and more are added to the same
                        // folder.
                        if (isPackAlreadyExist(name) && isNewPack && stickerPaths.size() <= 1) {
                            Toast.makeText(WAStickersActivity.this, "Pack already exist..", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    // Creates the pack folder before picking an image so SaveStickerTask has a
                    // target when the eraser returns; a folder left empty by a cancelled step is
                    // removed by deleteEmptyPack.
                    File dir = new File(PackStorage.getMyPacksPath(activity), name);
                    Log.w("msg", "whastapp loadFiles  loadFiles mkDie---- " + PackStorage.getMyPacksPath(activity));
                    Log.w("msg", "whastapp loadFiles  loadFiles mkDie file---- " + dir);
                    if (!dir.exists()) {
                        dir.mkdir();
                    }
                    // Only the first add fixes packPath; later name edits do not move stickers
                    // into a different folder.
                    if (packPath == null) {
                        packPath = dir.getPath();
                        Log.w("msg", "whastapp loadFiles  file---- " + packPath);
                    }
                    checkPermissionsAndPickImage();

                } else {
                    ArrayList ePaths = new ArrayList();
                    ePaths.addAll(stickerPaths);
                    // the "new" item is not a sticker, so it is left out of the preview
                    if (stickerAdapter.firstClickable){
                        ePaths.remove(0);
                        // Shifts the tapped cell to the sticker index, e.g. cell 3 with the add
                        // tile first becomes sticker 2 in the trimmed list.
                        pos--;
                    }
                    if (packPath != null)     {
                        Intent intent = new Intent(activity, EmojiPreviewActivity.class);
                        intent.putExtra("position", pos);
                        intent.putExtra("images", ePaths);
                        intent.putExtra("isFromFav", false);
                        // Request code 105 makes onActivityResult clean up and reload the grid
                        // when the preview closes.
                        startActivityForResult(intent, 105);
                    }
                }
            }
        });
    }

    @Override
    public void initToolbar() {

    }

    @Override
    public Activity getHostActivity() {
        return this;
    }

    @Override
    public void setupListeners() {
        // ActionClickListener forwards to handleActionClick, which reads mode at click time, so a
        // mode change in initData needs no rewiring.
        actionLayout.setOnClickListener(new ActionClickListener(this));
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void initViews() {
        backButton = (ImageView) findViewById(ResourceIds.iv_back);
        packIconView = findViewById(ResourceIds.iv_pack_icon);
        cardView = findViewById(ResourceIds.card_view);
        actionLayout = findViewById(ResourceIds.ll_action);
        // thumbnailView and actionIcon are looked up by the same id, as are titleText and
        // actionText, so each pair refers to one view.
        thumbnailView = findViewById(ResourceIds.iv_action);
        titleText = findViewById(ResourceIds.tv_action);
        stickerRecyclerView = findViewById(ResourceIds.rv_stickers);
        packNameInput = findViewById(ResourceIds.et_pack_name);
        descriptionInput = findViewById(ResourceIds.et_pack_description);
        actionIcon = findViewById(ResourceIds.iv_action);
        actionText = findViewById(ResourceIds.tv_action);
        // Three columns per row; the adapter's cell 0 is the top left one.
        stickerRecyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
    }

    @Override
    protected void onDestroy() {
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


    // request codes: 101 gallery, 102 crop, 103 eraser, 104 WhatsApp, 105 preview
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            Log.w("msg", "dfdfdf onActivityResult intent -- " + data);
            Log.w("msg", "dfdfdf onActivityResult i, -- " + requestCode);
            Log.w("msg", "dfdfdf onActivityResult i2 -- " + resultCode);
            // Each step passes the image on to the next screen only on RESULT_OK; a cancel deletes
            // the pack folder if it is still empty, and any other result also shows a failure
            // toast.
            if (requestCode == 101) {

                if (resultCode == RESULT_OK) {
                    // The path of the Uri returned by the gallery is treated as a file path and
                    // handed to the crop screen under the "selected_phone_image" key.
                    File file = new File(data.getData().getPath());
                    Log.i(tag, "onActivityResult: " + file);
                    Intent intent2 = new Intent(activity, ImageCropActivity.class);
                    intent2.putExtra("selected_phone_image", file.getPath());
                    startActivityForResult(intent2, 102);

                    return;
                } else if (resultCode == RESULT_CANCELED) {
                    deleteEmptyPack();
                    return;
                } else {
                    try {
                        deleteEmptyPack();
                    } catch (Exception e) {
                    }
                    try {
                        Toast.makeText(activity, StringIds2.add_stickers_failed, Toast.LENGTH_SHORT).show();
                    } catch (Resources.NotFoundException unused) {
                    } catch (Exception e2) {
                    }
                    return;
                }
            } if (requestCode == 102) {
                if (resultCode == RESULT_OK) {
                    // The crop result's data is not read here; the eraser screen is started with
                    // no extras.
                    Intent intent2 = new Intent(activity, EraserErrorActivity.class);
                    startActivityForResult(intent2, 103);
                    return;
                } else if (resultCode == RESULT_CANCELED) {
                    deleteEmptyPack();
                    return;
                } else {
                    try {
                        deleteEmptyPack();
                    } catch (Exception e) {
                    }
                    try {
                        Toast.makeText(activity, StringIds2.add_stickers_failed, Toast.LENGTH_SHORT).show();
                    } catch (Resources.NotFoundException unused) {
                    } catch (Exception e2) {
                    }
      return;
                }
            } if(requestCode==103) {
                if(resultCode==RESULT_OK){
                    try {
                        // The eraser leaves the result in shared state, and SaveStickerTask writes
                        // it into the pack folder under a random identifier. The list is rebuilt
                        // only when the write succeeds.
                        new SaveStickerTask(activity, new File(packPath), WAFileUtils.generateRandomIdentifier(), new SaveStickerTask.SaveListener() {
                            @Override
                            public void onSaved(boolean b) {
                                if (b){
                                    Toast.makeText(activity, "Sticker Added successfully..", Toast.LENGTH_SHORT).show();
                                    // Re-running initData lists the folder again so the new
                                    // sticker appears in the grid.
                                    initData();
                                }else {
                                    Toast.makeText(activity, "Failed..", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }).execute();
                    } catch (Exception e) {
                        try {
                            Toast.makeText(activity, "Failed..", Toast.LENGTH_SHORT).show();
                        } catch (Resources.NotFoundException unused) {

                        } catch (Exception e2) {

                        }
                    }
                }else if (resultCode == RESULT_CANCELED) {
                    deleteEmptyPack();
                    return;
                } else {
                    try {
                        Toast.makeText(activity, StringIds2.add_stickers_failed, Toast.LENGTH_SHORT).show();
                    } catch (Resources.NotFoundException unused) {

                    } catch (Exception e) {

                    }
                    return;
                }
            } if(requestCode==104){
                TouchA.logInfoTag("onActivityResult: " , resultCode, tag);
                // A cancel whose data carries validation_error shows the validation toast; a
                // cancel with data but no such extra returns silently, and a cancel with no data
                // shows the not-added toast.
                if (resultCode == RESULT_CANCELED) {
                    if (data != null) {
                        Log.w("msg", "whastapp onActiv ---- ");
                        String stringExtra = data.getStringExtra("validation_error");
                        if (stringExtra != null) {
                            Toast.makeText(WAStickersActivity.this, StringIds2.validation_failed, Toast.LENGTH_SHORT).show();
                            Log.e(tag, "Validation failed:" + stringExtra);
                        }
                        return;
                    }
                    Toast.makeText(WAStickersActivity.this, StringIds2.sticker_pack_not_added, Toast.LENGTH_SHORT).show();
                } else if (resultCode == RESULT_OK) {
                    Log.w("msg", "i2 == -1");
                    // Recording the name makes the next initData pass find it through
                    // containsWaPack and switch to delete mode.
                    packDatabase.insertWaPack(packNameInput.getText().toString());
                    initData();
                } else return;
            } else if (requestCode == 105) {
                    // Runs on any preview result: the folder is removed only if no stickers remain
                    // in it, then the grid is rebuilt.
                    deleteEmptyPack();
                    initData();
            }
        } catch (Resources.NotFoundException unused2) {
        } catch (Exception e2) {
        }
    }

    /**
     * Asks for storage permissions through Dexter and opens the gallery with request code 101 only
     * when all are granted; a permanent denial opens the app settings screen, and any other denial
     * just shows a toast.
     */
    public void checkPermissionsAndPickImage() {
        Dexter.withActivity(activity)
                .withPermissions(PermissionHelper.storagePermissions())
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            Intent intent = new Intent(activity, GalleryActivity.class);
                            startActivityForResult(intent, 101);
                        } else if (report.isAnyPermissionPermanentlyDenied()) {
                            PermissionHelper.openAppSettings(activity);
                        } else {
                            Toast.makeText(activity, "Storage Permission not granted..", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(
                            List<PermissionRequest> list,
                            PermissionToken token) {
                        // Continuing the request lets the system dialog appear again without a
                        // custom rationale.
                        token.continuePermissionRequest();
                    }
                })
                .check();
    }

    /**
     * Lists the entries under the packs root and compares each file name with the given one, both
     * trimmed and ignoring case, so " Cats " matches a folder named "cats"; an empty root gives
     * false.
     */
    public boolean isPackAlreadyExist(String str) {
        ArrayList<String> listStickerPaths = WhatsAppFileListing.listStickerPaths(PackStorage.getMyPacksPath(activity));
        Log.w("msg", "whastapp loadFiles  loadFiles isPackAlreadyExist---- " + PackStorage.getMyPacksPath(activity));
        for (int i = 0; i < listStickerPaths.size(); i++) {
            String name = new File(listStickerPaths.get(i)).getName();
            Log.i(tag, TouchA.newBuilderOf("isPackAlreadyExist: ").append(name.trim()).append("=").append(str.trim()).toString());
            if (name.trim().equalsIgnoreCase(str.trim())) {
                return true;
            }
        }
        return false;
    }


    /**
     * Works from a fresh listing of packPath rather than stickerPaths, so the add tile marker
     * never reaches WhatsApp.
     */
    private void addPack() {
        List<Uri> uriList = new ArrayList<>();
        ArrayList<String> listStickerPaths = WhatsAppFileListing.listStickerPaths(packPath);
        Log.w("msg", "whastapp loadFiles 1 ---- " + packPath);
        // Fewer than three files stops here, before any dialog or thread is started.
        if (listStickerPaths.size() < 3) {
            Toast.makeText(activity, "Pack must have at least 3 stickers to add on WhatsApp", Toast.LENGTH_SHORT).show();
            return;
        }

        // Either of the two app packages being launchable is enough to continue.
        if (getPackageManager().getLaunchIntentForPackage("com.whatsapp") == null &&
                getPackageManager().getLaunchIntentForPackage("com.whatsapp.w4b") == null) {
            Toast.makeText(activity, "WhatsApp have not been installed...", Toast.LENGTH_SHORT).show();
            return;
        }
        for (int i = 0; i < listStickerPaths.size(); i++) {

            Uri parse;
            Log.w("msg", "whastapp add 1 ---- " + listStickerPaths.get(i));
            Log.w("msg", "whastapp add size ---- " + listStickerPaths.size());
            try {
                // A path that cannot be turned into a Uri leaves a null entry, so the list keeps
                // one slot per listed file.
                parse = Uri.fromFile(new File(listStickerPaths.get(i).toString()));
            } catch (Exception e) {
                parse = null;
            }
            Log.w("msg", "whastapp add ---- " + parse);
            uriList.add(parse);
            Log.i("TAGGGG", "onActivityResult: " + parse);
        }
        String name = packNameInput.getText().toString();
        // The third argument is the name, an underscore and the current time in milliseconds,
        // which saveStickerPack passes on as the publisher; e.g. "Cats" becomes "Cats_" followed
        // by the digits.
        saveStickerPack(uriList, name, TouchA.newBuilderOfPair(name, "_").append(System.currentTimeMillis()).toString());
    }

    /**
     * Shows a non-cancelable spinner and hands the work to a new thread; buildStickerPack
     * dismisses the dialog when it finishes, whether or not it succeeded.
     */
    private void saveStickerPack(List list, String str, String str2) {

        Log.w("msg", "whastapp saveStickerPack ---- " + list);
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Wait TouchA moment while we process your stickers...");
        progressDialog.setTitle("Processing images");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        progressDialog.setCancelable(false);
        SaveStickerPackRunnable saveStickerPackRunnable = new SaveStickerPackRunnable(this, str, str2, list, progressDialog);
        new Thread(saveStickerPackRunnable).start();
    }

    /**
     * The extra keys here are the ones initData reads; packpath is read there only when both flags
     * are false.
     */
    public static Intent newIntent(Context context, Boolean isNewStickerPack, Boolean isNewPack, String packPath) {
        Intent intent = new Intent(context, WAStickersActivity.class);
        intent.putExtra("packpath", packPath);
        intent.putExtra("isnewstickerpack", isNewStickerPack);
        intent.putExtra("isnewpack", isNewPack);
        return intent;
    }

    /**
     * Runs on the thread started by saveStickerPack. The steps go in order: copy the sticker
     * files, write the tray icon from the first Uri, add the pack to the shared container, save
     * that container as JSON, insert the pack into the content provider, then ask WhatsApp to
     * enable it; an exception at any step skips all later ones.
     */
    public void buildStickerPack(String packName, String publisher, List stickerUris, ProgressDialog progressDialog) {

        try {
            // A dot followed by a random identifier; the same string names the directory under
            // STICKERS_DIRECTORY_PATH that receives the tray icon.
            String packIdentifier = "." + WAFileUtils.generateRandomIdentifier();

            Object[] objArr = stickerUris.toArray();
            objArr.getClass();
            // The first Uri's text is passed as the fourth constructor argument; trayImageFile is
            // overwritten below once the icon file is written.
            StickerPack stickerPack = new StickerPack(packIdentifier, packName, publisher, objArr[0].toString(), "", "", "", "");

            stickerPack.setStickers(StickerPacksManager.saveStickerPackFilesLocally(stickerPack.identifier, stickerUris, activity));
            StringBuilder sb6 = new StringBuilder();
            sb6.append(WAConstants.STICKERS_DIRECTORY_PATH);
            sb6.append(packIdentifier);

            Log.w("msg", " whatsapp web file aa--------" + sb6);

            String sb7 = sb6.toString();
            // The tray icon gets its own random .png name inside the pack directory, joined to the
            // directory path with a slash.
            String str4 = WAFileUtils.generateRandomIdentifier() + ".png";
            StickerPacksManager.createStickerPackTrayIconFile((Uri) stickerUris.get(0), Uri.parse(sb7 + "/" + str4), activity);
            stickerPack.trayImageFile = str4;
            Log.w("msg", "stickerPack : " + stickerPack);
            Log.w("msg", "sb6 : " + str4);
            // The container is a static field shared through StickerPacksManager, so saving it as
            // JSON right after keeps the stored copy in step with memory.
            StickerPacksManager.stickerPacksContainer.addStickerPack(stickerPack);
            StickerPacksManager.saveStickerPacksToJson(WAStickersActivity.this, StickerPacksManager.stickerPacksContainer);
            insertStickerPackInContentProvider(stickerPack);
            addStickerPackToWhatsApp(packIdentifier, stickerPack.name);
        } catch (Exception e) {

        }
        progressDialog.dismiss();
    }


    /**
     * The whole pack is serialised with Gson under the "stickerPack" key and inserted at the
     * provider's authority Uri.
     */
    private void insertStickerPackInContentProvider(StickerPack stickerPack) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("stickerPack", new Gson().toJson(stickerPack));
        getContentResolver().insert(StickerContentProvider.AUTHORITY_URI, contentValues);
    }

    private void hideView() {
        // The remote config flag decides whether navigation is hidden; when it is false the bar
        // stays visible.
        if (AdsConfig.remoteConfig.getBoolean(AdsConfig.hide_navigation_view_enabled)) {
            hidenavView();
        }
    }

    private void hidenavView() {

        // Sticky immersive mode hides the navigation bar and lets a swipe show it briefly before
        // it hides again.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    /**
     * Save action for mode 0: refuses a blank name, a name already recorded in EmojiStore, or a
     * folder that already exists, then writes the eraser's bitmap into a new folder named after
     * the pack.
     */
    private void createPack() {


        String name = packNameInput.getText().toString();
        descriptionInput.getText().toString();
        if (name.trim().isEmpty()) {
            Toast.makeText(this, "Please write pack name...", Toast.LENGTH_SHORT).show();
            return;
        }

        if (packDatabase.containsWaPack(name)) {
            Toast.makeText(this, "Pack name already exist", Toast.LENGTH_SHORT).show();
            return;
        }
        File newFile = new File(PackStorage.getMyPacksPath(activity), name);
        Log.w("msg", "whastapp loadFiles  loadFiles mypack11111---- " + PackStorage.getMyPacksPath(activity));
        Log.i(tag, TouchA.newBuilderOf("createPack: ").append(newFile.getPath()).toString());
        if (newFile.exists()) {
            Toast.makeText(this, "Pack Already Exists..", Toast.LENGTH_SHORT).show();
            return;
        }
        if (EraseCanvasView.getSticker() != null) {
            // The pack name is also passed as the identifier for this first sticker file.
            new SaveStickerTask(activity, newFile, name, new SaveStickerTask.SaveListener() {
                @Override
                public void onSaved(boolean b) {
                    if (b) {
                        packNameInput.setEnabled(false);
                        Log.e("----->", "onSuccess: ");
                        Toast.makeText(activity, "Sticker Added successfully..", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(activity, "Failed..", Toast.LENGTH_SHORT).show();
                    }
                    // Whether the save succeeded or failed, the screen closes and returns to the
                    // home activity.
                    Intent intent = new Intent(activity, Nav_ZenneZaActivity.class);
                    activity.startActivity(intent);
                    finish();
                }
            }).execute();
        } else {
            Toast.makeText(activity, "You don't have stickers", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Uses the current text of the name field, not packPath, to find the folder under the packs
     * root; the folder is deleted only when its listing is non-null and empty, so a pack holding
     * stickers is left alone.
     */
    private void deleteEmptyPack() {
        File newFile = new File(PackStorage.getMyPacksPath(activity), packNameInput.getText().toString());
        Log.w("msg", "whastapp loadFiles  loadFiles deleteEmptyPack---- " + PackStorage.getMyPacksPath(activity));
        Log.i(tag, TouchA.newBuilderOf("createPack: ").append(newFile.getPath()).toString());
        ArrayList<String> listStickerPaths = WhatsAppFileListing.listStickerPaths(newFile.getPath());

        if (listStickerPaths != null && listStickerPaths.isEmpty()) {
            packIconView.setImageResource(DrawableIds.ic_pack_placeholder);
            packIconView.getLayoutParams().height = 120;
            packIconView.getLayoutParams().width = 120;
            WhatsAppFileListing.deleteStickerFolder(newFile.getPath());
        }

    }

    private void deletePack() {
        // Deletion starts only after the user confirms in the dialog.
        DialogUtils.showDeleteConfirm(activity, new DialogUtils.DeleteListener() {
            @Override
            public void onDelete() {
                new DeletePackTask().execute();
            }
        });
    }

    /**
     * Values of mode other than 0, 1 and 2 do nothing.
     */
    public void handleActionClick(View view) {
        if (mode == 0) {
            createPack();
        } else if (mode == 1) {
            addPack();
        } else if (mode == 2) {
            deletePack();
        }
    }


    @Override
    public void onBackPressed() {
        try {
            // A pack folder with no stickers is removed on the way out, so an abandoned new pack
            // leaves no empty folder behind.
            if (packPath != null) {
                ArrayList<String> listStickerPaths = WhatsAppFileListing.listStickerPaths(packPath);
                if (listStickerPaths.size() <= 0) {
                    new File(packPath).delete();
                }
            }
        } catch (Exception e) {
        }
        // When this screen is the only one in its task, the home activity is started so leaving
        // does not close the app.
        if (isTaskRoot()) {
            Intent intent = new Intent(activity, Nav_ZenneZaActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(LayoutIds.activity_wa_stickers);
        hideView();
        // The shared container is built once from the stored packs and reused afterwards, since
        // buildStickerPack adds to it.
        if ((StickerPacksManager.stickerPacksContainer == null)) {
            StickerPacksManager.stickerPacksContainer = new StickerPacksContainer("", "", StickerPacksManager.getStickerPacks(this));
        }
    }





    /**
     * The result comes back to onActivityResult with request code 104; if no activity handles the
     * action, an error toast is shown instead.
     */
    public void addStickerPackToWhatsApp(String identifier, String stickerPackName) {
        Intent intent = new Intent();
        intent.setAction("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
        intent.putExtra("sticker_pack_id", identifier);
        intent.putExtra("sticker_pack_authority", "font.keyboard.fonts.Keyboard.fonts.text.stickercontentprovider");
        intent.putExtra("sticker_pack_name", stickerPackName);
        try {
            Log.w("msg", "dfdfdf addStickerPackToWhatsApp intent -- " + intent);
            startActivityForResult(intent, 104);
        } catch (ActivityNotFoundException unused) {
            Toast.makeText(this, StringIds2.add_pack_error, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Carries the arguments of saveStickerPack onto the worker thread, where run calls
     * buildStickerPack with them.
     */
    public final class SaveStickerPackRunnable implements Runnable {
        private final WAStickersActivity activity;
        private final String packName;
        private final String publisher;
        private final List stickerUris;
        private final ProgressDialog progressDialog;

        public SaveStickerPackRunnable(WAStickersActivity activity, String packName, String publisher, List stickerUris, ProgressDialog progressDialog) {
            this.activity = activity;
            this.packName = packName;
            this.publisher = publisher;
            this.stickerUris = stickerUris;
            this.progressDialog = progressDialog;
        }

        @Override
        public void run() {
            activity.buildStickerPack(packName, publisher, stickerUris, progressDialog);
        }
    }

    public final class ActionClickListener implements View.OnClickListener {
        private final WAStickersActivity activity;

        public ActionClickListener(WAStickersActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            activity.handleActionClick(view);
        }
    }


    /**
     * Removes the listed sticker files off the main thread, then clears the pack's records and
     * leaves the screen.
     */
    public class DeletePackTask extends AsyncTask<Void, Void, Void> {

    /**
     * In delete mode no branch of initData keeps the add tile marker at index 0, so every entry
     * passed to deleteStickerFolder is a listed sticker path.
     */
    public Void deleteStickerFiles() {
        for (int i = 0; i < stickerPaths.size(); i++) {
            WhatsAppFileListing.deleteStickerFolder((String) stickerPaths.get(i));
        }
        return null;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        return deleteStickerFiles();
    }

    @Override
    public void onPostExecute(Void result) {
        super.onPostExecute(result);
        Toast.makeText(WAStickersActivity.this, "Pack deleted successfully..", Toast.LENGTH_SHORT).show();
        // The pack record is keyed by folder path while the WhatsApp record is keyed by the typed
        // name, so the two are cleared separately.
        if (packPath != null && packDatabase.containsPack(packPath))
            packDatabase.deletePack(packPath);
        // Removes the folder itself once its files are gone, then returns to the home activity.
        if (packPath != null && new File(packPath).exists()) {
            new File(packPath).delete();
        }
        packDatabase.deleteWaPack(packNameInput.getText().toString());
        Intent intent = new Intent(activity, Nav_ZenneZaActivity.class);
        activity.startActivity(intent);
        finish();

    }
}
}
