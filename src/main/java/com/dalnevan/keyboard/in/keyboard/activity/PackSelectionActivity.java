/*
 * Lets the user choose which sticker pack a sticker goes into, or start a new one. initData lists
 * the pack folders under PackStorage's path, puts a "New Pack" entry in front, drops names the
 * EmojiStore already holds, and shows the rest in a three-column grid. The intent extra "path"
 * selects the mode. Without it, the first entry opens WAStickersActivity and other entries add a
 * sticker through SaveStickerTask. With it, the source is copied by CopyPackTask into a new folder
 * named in a dialog or into the chosen pack, and success opens WAStickersActivity on that pack.
 */
package com.dalnevan.keyboard.in.keyboard.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnevan.keyboard.in.keyboard.BaseActivity;
import com.dalnevan.keyboard.in.keyboard.whatsapp_api.utils.WAFileUtils;
import com.telrotro.activity.Nav_ZenneZaActivity;
import com.telrotro.adapters.StickerAdapter;
import com.telrotro.util.WhatsAppFileListing;
import com.telrotro.resources.ResourceIds;
import com.telrotro.resources.StyleIds;
import com.telrotro.resources.StyleIds2;
import com.telrotro.staticData.AdsConfig;
import com.telrotro.pack.SaveStickerTask;
import com.telrotro.pack.DialogUtils;
import com.telrotro.pack.EmojiStore;
import com.telrotro.pack.ItemSelectListener;
import com.telrotro.pack.PackStorage;
import com.telrotro.view.CustomTextViewSubTitle;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

@SuppressLint("WrongConstant")
public class PackSelectionActivity extends BaseActivity {

    /**
     * Holds the filtered paths; adapter.paths at a clicked position is the pack folder used for
     * that click.
     */
    public StickerAdapter adapter;

    /**
     * Value of the "path" extra; null switches the screen to its no-source mode.
     */
    public String sourcePath;

    public String TAG = PackSelectionActivity.class.getSimpleName();

    public RecyclerView packRecycler;

    public ImageView backButton;


    /**
     * Used only to filter out pack names it already contains.
     */
    public EmojiStore packStore;

    @Override
    public void setupListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PackSelectionActivity.this.onBackPressed();
            }
        });
    }

    @Override
    public void initData() {
        Log.i("Event_Log", TAG);
        sourcePath = getIntent().getStringExtra("path");
        packStore = new EmojiStore(activity);
        ArrayList arrayList = WhatsAppFileListing.listFiles(PackStorage.getMyPacksPath(activity));
        // Inserted at index 0, so the listener treats position 0 as the New Pack entry.
        arrayList.add(0, "New Pack");
        Log.i(TAG, "initData: "+arrayList.size());

        adapter = new StickerAdapter(activity,false,true,new ItemSelectListener() {
            @Override
            public void onItemSelected(int pos) {
                if (pos == 0) {
                    if (sourcePath==null) {
                        Log.e("------>", "onPostExecute: 2");
                            // With no source, the New Pack entry opens WAStickersActivity directly
                            // and closes this screen.
                            activity.startActivity(WAStickersActivity.newIntent(activity,true,false,"null"));
                            finish();
                    }else {
                        showCreatePackDialog(activity, new DialogUtils.NameListener() {
                            @Override
                            public void onNameEntered(String name) {
                                // The entered name becomes a direct child folder of the packs
                                // path; an existing folder is refused, so no pack is overwritten.
                                File packFolder = new File(PackStorage.getMyPacksPath(activity), name);
                                Log.i(TAG, "createPack: " + packFolder.getPath());

                                if (packFolder.exists()) {
                                    Toast.makeText(activity, "Pack Already Exists..", Toast.LENGTH_SHORT).show();
                                } else {
                                    packFolder.mkdir();
                                    // The copy keeps the source's own name inside the new pack
                                    // folder: a source ending in a.png into pack Cats gives
                                    // <packs>/Cats/a.png.
                                    String pathDir = packFolder.getPath() + File.separator + new File(sourcePath).getName();
                                    new CopyPackTask(sourcePath, pathDir).execute();
                                }
                            }
                        });
                    }


                }
                else{
                    // A pack whose folder lists exactly 10 files is refused with a toast; any
                    // other count goes ahead.
                    ArrayList arrayList1 = WhatsAppFileListing.listFiles((String) adapter.paths.get(pos));
                    if (arrayList1.size() == 10) {
                        Toast.makeText(PackSelectionActivity.this, "This pack already has 10 stickers, Choose another pack or create new.", Toast.LENGTH_SHORT).show();
                    } else {
                        if (sourcePath==null) {
                            // Without a source path, SaveStickerTask saves into the chosen pack
                            // folder under a fresh random identifier.
                            new SaveStickerTask(PackSelectionActivity.this.activity, new File((String) adapter.paths.get(pos)), WAFileUtils.generateRandomIdentifier(), new SaveStickerTask.SaveListener() {
                                @Override
                                public void onSaved(boolean result) {
                                    if (result) {
                                        Toast.makeText(PackSelectionActivity.this.activity, "Sticker Added successfully..", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(PackSelectionActivity.this.activity, "Failed..", Toast.LENGTH_SHORT).show();
                                    }
                                    // The editor starts fresh with the back stack cleared,
                                    // whether or not the add worked.
                                    PackSelectionActivity.this.activity.startActivity(new Intent(PackSelectionActivity.this.activity, Nav_ZenneZaActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));

                                }
                            }).execute(new Void[0]);
                        } else {
                            // Same naming rule as the new-pack case: the chosen folder plus the
                            // source's file name.
                            String destPath = (String) adapter.paths.get(pos)+File.separator+new File(sourcePath).getName();
                            new CopyPackTask(sourcePath, destPath).execute();
                        }
                    }
                }
            }
        });
        adapter.setPaths(filterExistingPacks(arrayList));
        packRecycler.setAdapter(adapter);
    }

    // Keeps only the packs that are not yet stored
    private ArrayList filterExistingPacks(ArrayList filePaths) {
        // Only the last path segment of each entry is checked against the store, and input order
        // is kept. For ".../packs/Cats", the name checked is "Cats".
        ArrayList filteredList = new ArrayList();
        for (int i = 0; i < filePaths.size(); i++) {
            String packName = new File((String) filePaths.get(i)).getName();
            if (!packStore.containsWaPack(packName)) {
                Log.i(TAG, "filterPacks: "+packName+" not exist");
                filteredList.add((String) filePaths.get(i));
            } else {
                Log.i(TAG, "filterPacks: "+packName+" exist");
            }

        }
        return filteredList;
    }


    @Override
    public Activity getHostActivity() {
        return PackSelectionActivity.this;
    }

    @Override
    public void initToolbar() {

    }

    @Override
    public void initViews() {
        backButton = (ImageView) findViewById(ResourceIds.activity_pack_selection_back);
        packRecycler = findViewById(ResourceIds.pack_rv);
        // Packs are shown three per row.
        packRecycler.setLayoutManager(new GridLayoutManager(activity, 3));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(StyleIds.activity_pack_selection);
        hideView();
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

    private void hideView() {
        // Navigation bar hiding follows the same remote config flag as MaskingActivity.
        if (AdsConfig.remoteConfig.getBoolean(AdsConfig.hide_navigation_view_enabled)) {
            hidenavView();
        }
    }

    private void hidenavView() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }



    @Override
    public void onClick(View v) {

    }

    /**
     * context must be an Activity, since it is cast to one to get the inflater; the dialog itself
     * is built on this activity with the dialog theme. It is not cancelable, so back presses and
     * outside taps do not close it.
     */
    public void showCreatePackDialog(final Context context, final DialogUtils.NameListener nameCallback) {
        View inflate = ((Activity) context).getLayoutInflater().inflate(StyleIds.dialog_create_pack, null);
        CustomTextViewSubTitle customTextViewSubTitle = (CustomTextViewSubTitle) inflate.findViewById(ResourceIds.dialog_title);
        final EditText editText = (EditText) inflate.findViewById(ResourceIds.pack_name_input);
        RelativeLayout relativeLayout = (RelativeLayout) inflate.findViewById(ResourceIds.create_button);
        RelativeLayout relativeLayout2 = (RelativeLayout) inflate.findViewById(ResourceIds.cancel_button);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, StyleIds2.dialog_theme);
        builder.setView(inflate);
        builder.setCancelable(false);
        final AlertDialog create = builder.create();
        create.show();
        // Create is handled by DialogUtils.submitPackName, which receives the dialog and the callback that
        // creates the folder.
        relativeLayout.setOnClickListener(new PackSelectionActivity.CreatePackClickListener(editText, context, create, nameCallback));
        // Cancel only dismisses the dialog; the name callback is not called.
        relativeLayout2.setOnClickListener(new PackSelectionActivity.CancelDialogClickListener(create));
    }

    /**
     * Holds the dialog so the cancel button can dismiss it.
     */
    public final class CancelDialogClickListener implements View.OnClickListener {
        private final AlertDialog dialog;

        public CancelDialogClickListener(AlertDialog alertDialog) {
            this.dialog = alertDialog;
        }

        @Override
        public void onClick(View view) {
            this.dialog.dismiss();
        }
    }

    /**
     * Keeps the input field, context, dialog and callback so the create button can pass them, with
     * the clicked view, to DialogUtils.submitPackName.
     */
    public final class CreatePackClickListener implements View.OnClickListener {
        private final AlertDialog dialog;
        private final EditText editText;
        private final DialogUtils.NameListener listener;
        private final Context context;

        public CreatePackClickListener(EditText editText, Context context, AlertDialog alertDialog, DialogUtils.NameListener listener) {
            this.editText = editText;
            this.context = context;
            this.dialog = alertDialog;
            this.listener = listener;
        }

        @Override
        public void onClick(View view) {
            DialogUtils.submitPackName(this.editText, this.context, this.dialog, this.listener, view);
        }
    }

    /**
     * Copies sourcePath to destinationPath on a background thread behind a non-cancelable progress
     * dialog. On success it opens WAStickersActivity for the destination's parent folder and
     * finishes this screen.
     */
    public class CopyPackTask extends AsyncTask<Void, Void, Boolean> {
        public String sourcePath;
        public String destinationPath;
        public ProgressDialog progressDialog;

        public CopyPackTask(String sourcePath, String destinationPath) {
            this.sourcePath = sourcePath;
            this.destinationPath = destinationPath;
        }

         @Override
         public void onPreExecute() {
                    super.onPreExecute();
            progressDialog = new ProgressDialog(PackSelectionActivity.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

       @Override
       protected Boolean doInBackground(Void... voidArr) {
                    try {
                        // Both paths are passed unchanged; an IOException logs them with the error
                        // and reports failure.
                        WhatsAppFileListing.copyFolder(sourcePath,destinationPath);
                    } catch (IOException e) {
                        Log.i(TAG,"doInBackground: Source path: " + sourcePath);
                        Log.i(TAG,"doInBackground: Destination path: " + destinationPath);
                        Log.e(TAG,"doInBackground: Error: " + e);

                        return false;
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                    return true;
                }

       @Override
       public void onPostExecute(Boolean success) {
                    super.onPostExecute(success);
            // The dialog from onPreExecute is dismissed before either outcome is handled.
            progressDialog.dismiss();
            if (success) {
                Activity activity = PackSelectionActivity.this.activity;
                Log.e("------>", "onPostExecute: 1");
                // The parent of destinationPath is the pack folder: <packs>/Cats/a.png gives
                // <packs>/Cats.
                activity.startActivity(WAStickersActivity.newIntent(activity,false,false,new File(destinationPath).getParent()));
                finish();
            }
            else {
                // On failure this screen stays open, so another pack can be chosen.
                Toast.makeText(PackSelectionActivity.this, "Something went wrong...", Toast.LENGTH_SHORT).show();
            }
        }


    }
}
