/*
 * Builds a layered emoji from stacked EmojiView images inside emojiContainer and saves the
 * composed result as a PNG. onCreate creates the category lists and starts EmojiListTask, which
 * POSTs to the data URL, sorts the returned JSON items into the lists by category, and then builds
 * the tabbed pager of part grids. initViews finds the static layer views, fills emojiViews and,
 * after a 2000 ms delay, loads seven face images. Move, flip and delete act on the static
 * selectedView, which this class reads but never assigns. Done increments SAVE_COUNT, asks for
 * storage permission, then SaveEmojiTask writes a bitmap of emojiContainer to disk and opens
 * MyCreationActivity.
 */
package com.dalnevan.keyboard.in.keyboard.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.dalnevan.keyboard.in.keyboard.BaseActivity;
import com.dalnevan.keyboard.in.keyboard.my_creation.MyCreationActivity;
import com.dalnevan.keyboard.in.keyboard.whatsapp_api.StickerPacksManager;
import com.dalnevan.keyboard.in.keyboard.whatsapp_api.identities.StickerPacksContainer;
import com.dalnevan.keyboard.in.keyboard.whatsapp_api.utils.WAFileUtils;
import com.dalnevan.keyboard.in.keyboard.widget.EmojiView;
import com.telrotro.emoji.EmojiGridFragment;
import com.telrotro.emoji.EmojiItem;
import com.telrotro.r4.EmojiImageLoader;
import com.telrotro.permissions.PermissionHelper;
import com.telrotro.preference.PreferenceKeys;
import com.telrotro.prefs.PrefUtils;
import com.telrotro.resources.DrawableIds;
import com.telrotro.resources.ResourceIds;
import com.telrotro.resources.StringIds2;
import com.telrotro.resources.StyleIds;
import com.telrotro.staticData.AdsConfig;
import com.telrotro.staticData.StaticPath;
import com.telrotro.staticData.allURL;
import com.telrotro.pack.EmojiStore;
import com.telrotro.pack.ImageUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.perf.network.FirebasePerfHttpClient;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({"WrongConstant"})
public class ZenneZaActivity extends BaseActivity {
    // The view fields are public static, so static methods such as clearEmojiViews and any other
    // class can reach them without an instance; each new instance overwrites them in initViews.
    public static ImageView maskedImageView;
    public static ImageView upButton;
    public static ImageView myCreationButton;
    public static ImageView extraButton;
    public static EmojiView face02View;
    public static EmojiView face03View;
    public static EmojiView noseEmojiView;
    public static EmojiView hairEmojiView;
    public static EmojiView face01View;
    public static EmojiView mainFaceView;
    public static EmojiView face06View;
    public static EmojiView eyeEmojiView;
    public static EmojiView eyebrowEmojiView;
    public static EmojiView face04View;
    public static EmojiView face05View;
    public static EmojiView beardEmojiView;
    public static EmojiView earEmojiView;
    // The layer that move up, move down, flip, delete and updateDeleteVisibility act on; each of
    // those paths dereferences it, so it must be non-null before they run.
    public static EmojiView selectedView;
    public static String TAG = "ZenneZaActivity";
    // Set true in onStart and false in onStop, so it follows whether some instance is between
    // those two callbacks.
    public static boolean isVisible;
    public static int visibilityState;
    public static ImageView deleteButton;
    public static ImageView maskButton;
    public static AppCompatImageView doneButton;
    public static ImageView downButton;
    public static ImageView flipButton;
    // Holds the 13 layer views in a fixed order, with the main face at index 0; clearEmojiViews
    // relies on that index to keep the face.
    public static ArrayList emojiViews = new ArrayList<>();
    public AppCompatImageView backButton;
    public EmojiStore emojiStore;
    public Handler handler;
    public ProgressDialog progressDialog;
    public LinearLayout bottomLayout;
    public RelativeLayout containerLayout;
    // Non-null while a save is running; the permission callback starts a new task only when this
    // is null, and onPostExecute sets it back to null, so repeated Done taps during one save do
    // not start a second task.
    public SaveEmojiTask saveTask;
    public RelativeLayout emojiContainer;
    public TextView titleView;
    // Theme preferences; onCreate uses the editor to reset the stored face position.
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    // One list per category, created in onCreate, filled by EmojiListTask and passed to a fragment
    // by setPagerAdapter; the list order matches tabIcons and the tab positions.
    public ArrayList faceList;
    public ArrayList eyeList;
    public ArrayList noseList;
    public ArrayList beardList;
    public ArrayList capList;
    public ArrayList eyebrowList;
    public ArrayList hairList;
    public ArrayList handList;
    public ArrayList lipList;
    public ArrayList mustacheList;
    // Receives the items whose category is "Goggles", not "Google".
    public ArrayList googleList;
    public ArrayList earList;
    public ArrayList stickerList;
    public ArrayList pendingItems = new ArrayList<>();
    // Set to the path returned by SaveEmojiTask, and only when the window was still shown at the
    // end of the save.
    public String savedPath = null;
    // Read from the "isFromHome" intent extra in initData, defaulting to false when the extra is
    // absent.
    public Boolean isFromHome = Boolean.FALSE;
    public boolean resumePending = false;
    // elapsedRealtime of the last click that passed the throttle in onClick; starting at 0 lets
    // the first click through.
    public long lastClickTime = 0L;
    // Reposts itself before doing its work, so the 2000 ms loop keeps going even if
    // updateDeleteVisibility throws; handler must already be set by initData when it runs.
    public Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            handler.postDelayed(this, 2000L);
            ZenneZaActivity.this.updateDeleteVisibility();
        }
    };
    // Indexed by tab position in onTabUnselected, so it needs one entry per fragment added in
    // setPagerAdapter (13), in the same order.
    private final int[] tabIcons = {DrawableIds.icFace, DrawableIds.icEye, DrawableIds.icNose, DrawableIds.icBeard, DrawableIds.icCap, DrawableIds.icEyebrow, DrawableIds.icHair, DrawableIds.icHand, DrawableIds.icLip, DrawableIds.icMustache, DrawableIds.icGoggles, DrawableIds.icEar, DrawableIds.icSticker};

    // Moves selectedView one step up or down in emojiContainer's child order; children added later
    // are drawn over earlier ones, so moving up brings the layer in front of its neighbour.
    public class MoveChildTask extends AsyncTask<Void, Void, Void> {
        public int index;
        public EmojiView child;
        public boolean up;

        public MoveChildTask(boolean value) {
            this.up = value;
        }

        @Override
        public Void doInBackground(Void... arg0) {
            Log.w("msg", "emoji makerr myy FrontDownTask--" + ZenneZaActivity.selectedView);
            // The background step only captures selectedView; all view changes happen in
            // onPostExecute, which runs on the main thread.
            this.child = ZenneZaActivity.selectedView;
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Example for moving up with 4 children and the child at index 1: after removal there
            // are 3 children, index becomes 2, and the child is inserted above the one that was at
            // index 2.
            this.index = ZenneZaActivity.this.emojiContainer.indexOfChild(this.child);
            ZenneZaActivity.this.emojiContainer.removeViewAt(this.index);
            if (this.up) {
                this.index++;
                // Clamp for the top layer: with 4 children and the child at 3, removal leaves 3
                // children, index 4 drops back to 3, and addView at the child count appends, so
                // the layer stays on top.
                if (this.index > ZenneZaActivity.this.emojiContainer.getChildCount()) {
                    this.index--;
                }
            } else {
                this.index--;
                // At the bottom, index -1 is clamped to 0, so the layer goes back into the lowest
                // position.
                if (this.index < 0) {
                    this.index = 0;
                }
            }
            // If addView rejects the index, the exception is only logged and the child stays out
            // of the container.
            try {
                ZenneZaActivity.this.emojiContainer.addView(this.child, this.index);
            } catch (IndexOutOfBoundsException e) {
                Log.d("INDEXXXXX", "onPostExecute: catch " + this.index);
            }
            Log.d("INDEXXXXX", "onPostExecute: " + this.index);
        }
    }

    // Pager adapter backed by a list; page positions follow the order of addFragment calls, so
    // every fragment must be added before the adapter is set on the pager.
    public class FragmentListAdapter extends FragmentStatePagerAdapter {
        private final List fragmentList;

        public FragmentListAdapter(FragmentManager fm) {
            super(fm);
            this.fragmentList = new ArrayList();
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return (Fragment) fragmentList.get(position);
        }

        public void addFragment(Fragment fragment) {
            fragmentList.add(fragment);
        }
    }

    // Renders and writes the image off the main thread, then on the main thread clears saveTask
    // and, if the screen is still visible, records the path and moves to MyCreationActivity.
    public class SaveEmojiTask extends AsyncTask<Void, Void, String> {
        @Override
        public String doInBackground(Void... arg0) {
            return saveEmojiToDisk();
        }

        @Override
        public void onPostExecute(String emojiPath) {
            super.onPostExecute(emojiPath);
            saveTask = null;
            // This local isVisible hides the static field; if the window is no longer shown, the
            // file stays saved but there is no navigation.
            boolean isVisible = getWindow().getDecorView().getRootView().isShown();
            if (isVisible) {
                savedPath = emojiPath;
                Log.d("TAGEmojis", "EmojiPath======= : " + savedPath);
                StringBuilder emojiData = new StringBuilder();
                emojiData.append("onPostExecute: ");
                emojiData.append(PrefUtils.getInt(activity, "SAVE_COUNT"));
                openMyCreations();
            }
        }

        /**
         * Builds the path from StaticPath.file_path_without, then the folder name string, then
         * "MyCreationActivity", creating each missing directory in turn because mkdir makes only
         * one level. The file name is the folder name plus "_" plus the current millis, e.g.
         * "X_123.png" when the name is "X" and the clock reads 123.
         */
        public String saveEmojiToDisk() {
            StringBuilder emojiFolder = new StringBuilder();
            emojiFolder.append(StaticPath.file_path_without);
            String separator = File.separator;
            emojiFolder.append(separator);
            emojiFolder.append(activity.getString(StringIds2.emojiFolderName));
            String strPath = emojiFolder.toString();
            File folder = new File(strPath);
            if (!folder.exists()) {
                File folderObj = new File(strPath);
                folderObj.mkdir();
            }

            Log.w("TAGEmojis", "Emoji path save --" + emojiFolder);

            String path = strPath + separator + "MyCreationActivity";
            Log.d("TAGEmojis", "SavePath:: " + path);

            folder = new File(path);
            if (!folder.exists()) {
                folder = new File(path);
                folder.mkdir();
            }

            StringBuilder fileNameBuilder = new StringBuilder();
            fileNameBuilder.append(activity.getString(StringIds2.emojiFolderName));
            fileNameBuilder.append("_");
            fileNameBuilder.append(System.currentTimeMillis());
            fileNameBuilder.append(".png");
            String fileName = fileNameBuilder.toString();
            Log.w("msg", "Emoji path save --" + fileNameBuilder);

            // The bitmap is taken from emojiContainer as it is now, so it keeps the current layer
            // order and flips; the method returns whatever path ImageUtils.saveBitmap gives back.
            String imagePath = ImageUtils.saveBitmap(
                    activity,
                    ImageUtils.getViewBitmap2(emojiContainer),
                    path,
                    fileName);

            return imagePath;
        }
    }

    // Each loadFaceNN method loads one fixed face image from the server prefix into its own layer
    // view, passing the shared progressDialog created in showLoadingAndLoadFaces.
    private void loadFace02() {
        new EmojiImageLoader().loadImageWithDialog(
                this,
                allURL.preFix_url + "EmojiFaces/02F.png",
                this.progressDialog,
                face02View
        );
    }

    private void loadFace03() {
        new EmojiImageLoader().loadImageWithDialog(
                this,
                allURL.preFix_url + "EmojiFaces/03F.png",
                this.progressDialog,
                face03View
        );
    }

    // Runs the Dexter storage permission check. A rationale request is continued at once with no
    // extra UI. Full grant starts the save, a permanent denial opens the settings dialog, and any
    // other denial shows a toast.
    private void requestStoragePermission() {
        Log.w("TAGEmojis", "checkReadWritePermission");
        MultiplePermissionsListener listener = new MultiplePermissionsListener() {
            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken token) {
                Log.w("TAGEmojis", "continuePermissionRequest");
                token.continuePermissionRequest();
            }

            @Override
            public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                Log.w("TAGEmojis", "onPermissionsChecked check");

                if (multiplePermissionsReport.areAllPermissionsGranted()) {
                    Log.w("TAGEmojis", "onPermissionsChecked");
                    // Creates the sticker pack container only if it is missing, the same guard
                    // initData uses, so a container that already exists is kept.
                    if (StickerPacksManager.stickerPacksContainer == null) {
                        StickerPacksManager.stickerPacksContainer = new StickerPacksContainer(
                                "",
                                "",
                                StickerPacksManager.getStickerPacks(activity)
                        );
                    }
                    WAFileUtils.initializeDirectories(activity);
                    // The flag is written only while it is false, so once set it stays true.
                    if (!PrefUtils.getBoolean(ZenneZaActivity.this.activity, "IS_FIRST_TIME")) {
                        PrefUtils.putBoolean(ZenneZaActivity.this.activity, "IS_FIRST_TIME", true);
                    }
                    // Starts the save only when no earlier save is running; it uses the thread
                    // pool executor, so it does not wait behind other tasks on the serial
                    // executor.
                    if (saveTask == null) {
                        ZenneZaActivity.this.saveTask = new SaveEmojiTask();
                        ZenneZaActivity.this.saveTask.executeOnExecutor(
                                AsyncTask.THREAD_POOL_EXECUTOR,
                                new Void[0]
                        );
                    }
                } else if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
                    PermissionHelper.showSettingsDialog(activity);
                } else {
                    Toast.makeText(activity, "Storage Permission not granted..", Toast.LENGTH_SHORT).show();
                }
            }
        };

        Dexter.withContext(this).withPermissions(PermissionHelper.storagePermissions())
                .withListener(listener).check();
    }

    private void onDone() {
        Log.w("msg", "Zenneza done");
        saveEmoji();
    }

    // On each call, SAVE_COUNT goes up and the success toast shows before the face check and
    // before permission is asked; the file is written later by SaveEmojiTask. For example, a
    // stored count of 4 becomes 5 and is logged as "iv_done: b=5".
    private void saveEmoji() {
        try {
            StringBuilder emojiClickData = new StringBuilder();
            emojiClickData.append("iv_done: TouchA=");
            emojiClickData.append(PrefUtils.getInt(activity, "SAVE_COUNT"));
            String s3 = emojiClickData.toString();
            Log.i(TAG, s3);
            int SAVE_COUNT = PrefUtils.getInt(activity, "SAVE_COUNT");
            PrefUtils.putInt(activity, "SAVE_COUNT", SAVE_COUNT + 1);
            SAVE_COUNT = PrefUtils.getInt(activity, "SAVE_COUNT");
            emojiClickData = new StringBuilder();
            emojiClickData.append("iv_done: b=");
            emojiClickData.append(SAVE_COUNT);
            s3 = emojiClickData.toString();
            Log.i(TAG, s3);
            Toast.makeText(this, "Emoji Saved Successfully", Toast.LENGTH_SHORT).show();
            Log.d(TAG, "doneClick====: SAVE_COUNT====" + PrefUtils.getInt(this.activity, "SAVE_COUNT"));
            // A main face without a drawable means no face was added; in that case there is no
            // permission request and no save.
            if (mainFaceView.getDrawable() == null) {
                Toast.makeText(activity, "Face not found, Kindly add face of emoji..", Toast.LENGTH_SHORT).show();
            } else {
                requestStoragePermission();
            }
        } catch (Exception e) {
            Log.w("msg", "Zenneza done e : " + e.getMessage());
        }
    }

    private void loadFace01() {
        new EmojiImageLoader().loadImageWithDialog(
                this,
                allURL.preFix_url + "EmojiFaces/01F.png",
                this.progressDialog,
                face01View
        );
    }

    private void loadFace00() {
        new EmojiImageLoader().loadImageWithDialog(
                this,
                allURL.preFix_url + "EmojiFaces/00F.png",
                this.progressDialog,
                mainFaceView
        );
    }

    // Mirrors the selected layer around its vertical axis: exactly 0 goes to 180, and any other
    // value, such as 180 or 90, goes back to 0.
    private void flipSquare() {
        if (selectedView.getRotationY() == 0.0f) {
            selectedView.setRotationY(180.0f);
        } else {
            selectedView.setRotationY(0.0f);
        }
    }

    private void loadFace06() {
        new EmojiImageLoader().loadImageWithDialog(
                this,
                allURL.preFix_url + "EmojiFaces/06F.png",
                this.progressDialog,
                face06View
        );
    }

    private void loadFace04() {
        new EmojiImageLoader().loadImageWithDialog(
                this,
                allURL.preFix_url + "EmojiFaces/04F.png",
                this.progressDialog,
                face04View
        );
    }

    // Shows a non-cancelable dialog, then after 2000 ms loads the seven face layers with the same
    // dialog. The Handler is bound to the looper of the calling thread, so the loads run on that
    // thread.
    private void showLoadingAndLoadFaces() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Please wait");
        progressDialog.setMessage("Loading Emoji...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ZenneZaActivity.this.loadFace00();
                ZenneZaActivity.this.loadFace01();
                ZenneZaActivity.this.loadFace02();
                ZenneZaActivity.this.loadFace03();
                ZenneZaActivity.this.loadFace04();
                ZenneZaActivity.this.loadFace05();
                ZenneZaActivity.this.loadFace06();
            }
        }, 2000L);
    }

    private void loadFace05() {
        new EmojiImageLoader().loadImageWithDialog(
                this,
                allURL.preFix_url + "EmojiFaces/05F.png",
                this.progressDialog,
                face05View
        );
    }

    // Finishes this activity after the save, so pressing back from MyCreationActivity does not
    // return to the editor.
    private void openMyCreations() {
        startActivity(new Intent(this, MyCreationActivity.class));
        finish();
    }

    // Hides the delete button when the selected layer reports isCleared and shows it otherwise;
    // selectedView must be non-null here.
    public void updateDeleteVisibility() {
        StringBuilder deleteVisiData = new StringBuilder();
        deleteVisiData.append("checkDeleteVisibility: ");
        deleteVisiData.append(visibilityState);
        String s = deleteVisiData.toString();
        Log.i("TAG", s);
        if (selectedView.isCleared()) {
            deleteButton.setVisibility(View.GONE);
        } else {
            deleteButton.setVisibility(View.VISIBLE);
        }
    }

    // Called once the category lists are filled. The adapter is set before setupWithViewPager so
    // that tabs are created from its pages, and the icons come after so that getTabAt finds those
    // tabs.
    private void setupViewPager() {
        viewPager = findViewById(ResourceIds.viewPager);
        setPagerAdapter(viewPager);
        tabLayout = findViewById(ResourceIds.tabLayout);
        tabLayout.setupWithViewPager(viewPager);
        setupTabIcons();
    }

    // Resets and empties every layer in emojiViews except index 0, so the main face survives; with
    // 13 views, 12 are cleared.
    public static void clearEmojiViews() {
        deleteButton.setVisibility(View.GONE);
        for (int index = 0; index < emojiViews.size(); index++) {
            if (index != 0) {
                ((EmojiView) emojiViews.get(index)).reset();
                ((EmojiView) emojiViews.get(index)).setImageDrawable(null);
            }
        }
    }

    // Prepares shared state that later steps use: the sticker pack container, the isFromHome flag,
    // the handler that updateRunnable posts to, and the EmojiStore.
    @Override
    public void initData() {
        if (StickerPacksManager.stickerPacksContainer == null) {
            StickerPacksManager.stickerPacksContainer = new StickerPacksContainer(
                    "",
                    "",
                    StickerPacksManager.getStickerPacks(activity)
            );
        }
        Log.i("Event_Log", ZenneZaActivity.TAG);
        isFromHome = getIntent().getBooleanExtra("isFromHome", false);
        handler = new Handler();
        emojiStore = new EmojiStore(activity);
    }

    // The activity itself handles every click and onClick tells them apart by view id; each button
    // field is dereferenced, so initViews must already have found the views.
    @Override
    public void setupListeners() {
        backButton.setOnClickListener(this);
        upButton.setOnClickListener(this);
        maskButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        flipButton.setOnClickListener(this);
        extraButton.setOnClickListener(this);
        downButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        maskedImageView.setOnClickListener(this);
        myCreationButton.setOnClickListener(this);
    }

    @Override
    public void initToolbar() {
    }

    // Looks up all views and assigns the static fields. The face loading is started before
    // emojiViews is rebuilt, and the empty catch means an exception partway through leaves
    // emojiViews only partly filled.
    @Override
    public void initViews() {
        backButton = findViewById(ResourceIds.ivBack);
        upButton = findViewById(ResourceIds.ivUp);
        maskButton = findViewById(ResourceIds.ivMask);
        mainFaceView = findViewById(ResourceIds.mainFace);
        face01View = findViewById(ResourceIds.face01);
        beardEmojiView = findViewById(ResourceIds.beard);
        face02View = findViewById(ResourceIds.face02);
        face03View = findViewById(ResourceIds.face03);
        hairEmojiView = findViewById(ResourceIds.hair);
        eyeEmojiView = findViewById(ResourceIds.eye);
        eyebrowEmojiView = findViewById(ResourceIds.eyebrow);
        face04View = findViewById(ResourceIds.face04);
        face05View = findViewById(ResourceIds.face05);
        face06View = findViewById(ResourceIds.face06);
        noseEmojiView = findViewById(ResourceIds.nose);
        earEmojiView = findViewById(ResourceIds.ear);
        doneButton = findViewById(ResourceIds.ivDone);
        flipButton = findViewById(ResourceIds.ivFlip);
        extraButton = findViewById(ResourceIds.ivExtra);
        downButton = findViewById(ResourceIds.ivDown);
        containerLayout = findViewById(ResourceIds.containerLayout);
        titleView = findViewById(ResourceIds.titleText);
        deleteButton = findViewById(ResourceIds.ivDelete);
        emojiContainer = findViewById(ResourceIds.emojiContainer);
        maskedImageView = findViewById(ResourceIds.ivMaskedImage);
        myCreationButton = findViewById(ResourceIds.ivMyCreation);
        bottomLayout = findViewById(ResourceIds.bottomLayout);
        try {
            showLoadingAndLoadFaces();
            // emojiViews is static: a new instance of this activity replaces the views of the last.
            emojiViews.clear();
            emojiViews.add(mainFaceView);
            emojiViews.add(face01View);
            emojiViews.add(beardEmojiView);
            emojiViews.add(face02View);
            emojiViews.add(face03View);
            emojiViews.add(hairEmojiView);
            emojiViews.add(eyeEmojiView);
            emojiViews.add(eyebrowEmojiView);
            emojiViews.add(face04View);
            emojiViews.add(face05View);
            emojiViews.add(face06View);
            emojiViews.add(noseEmojiView);
            emojiViews.add(earEmojiView);
            mainFaceView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        } catch (Exception e) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 101 is shared by MaskingActivity and MaskedImageActivity. A cancel is
        // ignored without a message.
        if (requestCode == 101) {
            // On success, the returned URI is turned into a bitmap for onBitmapReady and also
            // loaded by Glide into the main face layer.
            if (resultCode == RESULT_OK) {
                Log.w("msg", "masking------------");
                Log.w("msg", "emoji 2 onAct-------");
                Uri fileUri = data.getData();
                onBitmapReady(ImageUtils.loadBitmapFromUri(activity, fileUri));
                Log.w("msg", "emoji 3 data-------" + fileUri);
                Glide.with(activity).load("file://" + fileUri).into(mainFaceView);
            } else if (resultCode != RESULT_CANCELED) {
                Toast.makeText(activity, "Something went wrong..", Toast.LENGTH_SHORT).show();
            }
        }
    }

    // The first block handles down, flip, extra and up without any debounce. Extra clears the
    // layers, and any other id falls through to the move-up branch in that block when a view is
    // selected. The block after it is throttled
    // to one action per 2000 ms.
    @Override
    public void onClick(View v) {
        // Move down runs with no debounce; a click with nothing selected shows a toast and starts
        // no task.
        if (v.getId() == ResourceIds.ivDown) {
            try {
                if (ZenneZaActivity.selectedView != null) {
                    Log.w("msg", "square iv_down");
                    new MoveChildTask(false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                } else {
                    Toast.makeText(this, "First Select Other Objects.", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
            }
        } else if (v.getId() == ResourceIds.ivFlip) {
            try {
                if (ZenneZaActivity.selectedView != null) {
                    flipSquare();
                } else {
                    Toast.makeText(this, "First Select Other Objects.", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e2) {
            }
        } else {
            try {
                // Extra clears every layer except the main face, whether or not a view is
                // selected.
                if (v.getId() == ResourceIds.ivExtra) {
                    clearEmojiViews();
                } else if (ZenneZaActivity.selectedView != null) {
                    Log.w("msg", "square iv_up");
                    new MoveChildTask(true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                } else {
                    Toast.makeText(this, "First Select Other Objects.", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e3) {
            }
        }
        // Throttle for the second group: a click at 10,000 ms passes and sets lastClickTime, a
        // click at 11,500 ms (1,500 ms later) is ignored, and a click at 12,000 ms passes again.
        if (SystemClock.elapsedRealtime() - this.lastClickTime >= 2000) {
            this.lastClickTime = SystemClock.elapsedRealtime();
            if (v.getId() == ResourceIds.ivMask) {
                startActivityForResult(new Intent(activity, MaskingActivity.class), 101);
            } else if (v.getId() == ResourceIds.ivBack) {
                StringBuilder onClickData = new StringBuilder();
                onClickData.append("onClick:");
                onClickData.append("BackClick ");
                String s3 = onClickData.toString();
                Log.e("TAGEmoji", s3);
                onBackPressed();
            } else if (v.getId() == ResourceIds.ivDelete) {
                // Empties and resets the selected layer; the delete button is set visible again
                // afterwards.
                selectedView.setImageDrawable(null);
                selectedView.reset();
                deleteButton.setVisibility(View.VISIBLE);
            } else if (v.getId() == ResourceIds.ivDone) {
                onDone();
            } else if (v.getId() == ResourceIds.ivMaskedImage) {
                startActivityForResult(new Intent(activity, MaskedImageActivity.class), 101);
            } else if (v.getId() == ResourceIds.ivMyCreation) {
                // Opens MyCreationActivity in a new task without finishing this editor, unlike
                // openMyCreations after a save.
                startActivity(new Intent(activity, MyCreationActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }
    }

    // Sets the fullscreen window, loads the layout, may reset the saved face position, creates
    // empty category lists, and then starts fetching the part list.
    @SuppressLint({"WrongConstant"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(StyleIds.activityZenneZa);
        prefs = getSharedPreferences(PreferenceKeys.THEME_PREFS, MODE_PRIVATE);
        prefsEditor = prefs.edit();
        Bundle globeExtras = getIntent().getExtras();
        if (globeExtras != null) {
            // getInt returns 0 when the key is absent, so any non-null extras bundle without
            // "emoji_val" also resets selected_pos_face; commit writes the change synchronously.
            int face = globeExtras.getInt("emoji_val");
            if (face == 0) {
                Log.w("msg", "Emoji edit-----------");
                prefsEditor.putInt("selected_pos_face", 0).commit();
            }
        }

        hideView();
        // The lists must exist before EmojiListTask finishes, since its onPostExecute adds items
        // to them.
        this.faceList = new ArrayList();
        this.eyeList = new ArrayList();
        this.noseList = new ArrayList();
        this.beardList = new ArrayList();
        this.capList = new ArrayList();
        this.eyebrowList = new ArrayList();
        this.hairList = new ArrayList();
        this.handList = new ArrayList();
        this.lipList = new ArrayList();
        this.mustacheList = new ArrayList();
        this.googleList = new ArrayList();
        this.earList = new ArrayList();
        this.stickerList = new ArrayList();
        // Runs on the default serial executor; if the request fails or returns nothing,
        // onPostExecute returns early and the pager and tabs are never set up.
        new EmojiListTask().execute(new String[]{allURL.data_url});
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.gc();
        // Clears Glide's memory cache when the activity is destroyed, so the images it loaded here
        // do not stay cached in memory.
        Glide.get(activity).clearMemory();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the flag is true it is only logged and cleared.
        if (resumePending) {
            Log.i(TAG, "RandomTask: onResume inside");
            resumePending = false;
        }
    }

    @Override
    public void onStart() {
        isVisible = true;
        super.onStart();
    }

    @Override
    public void onStop() {
        isVisible = false;
        super.onStop();
    }

    // Adds 13 grid fragments, each given a title, its position and its category list; the position
    // passed matches the page position, and the "Google" page shows the goggles list.
    private void setPagerAdapter(ViewPager viewPager) {
        FragmentListAdapter adapter = new FragmentListAdapter(getSupportFragmentManager());
        adapter.addFragment(EmojiGridFragment.newInstance("Face", 0, this.faceList));
        adapter.addFragment(EmojiGridFragment.newInstance("Eye", 1, this.eyeList));
        adapter.addFragment(EmojiGridFragment.newInstance("Nose", 2, this.noseList));
        adapter.addFragment(EmojiGridFragment.newInstance("Beard", 3, this.beardList));
        adapter.addFragment(EmojiGridFragment.newInstance("Cap", 4, this.capList));
        adapter.addFragment(EmojiGridFragment.newInstance("Eyebrow", 5, this.eyebrowList));
        adapter.addFragment(EmojiGridFragment.newInstance("Hair", 6, this.hairList));
        adapter.addFragment(EmojiGridFragment.newInstance("Hand", 7, this.handList));
        adapter.addFragment(EmojiGridFragment.newInstance("Lip", 8, this.lipList));
        adapter.addFragment(EmojiGridFragment.newInstance("Mustache", 9, this.mustacheList));
        adapter.addFragment(EmojiGridFragment.newInstance("Google", 10, this.googleList));
        adapter.addFragment(EmojiGridFragment.newInstance("Ear", 11, this.earList));
        adapter.addFragment(EmojiGridFragment.newInstance("Sticker", 12, this.stickerList));
        viewPager.setAdapter(adapter);
    }

    // Needs all 13 tabs from setupWithViewPager; getTabAt returns null for a missing position, so
    // the matching setIcon call would throw.
    private void setupTabIcons() {
        this.tabLayout.getTabAt(0).setIcon(this.tabIcons[0]);
        this.tabLayout.getTabAt(1).setIcon(this.tabIcons[1]);

        this.tabLayout.getTabAt(2).setIcon(this.tabIcons[2]);
        this.tabLayout.getTabAt(3).setIcon(this.tabIcons[3]);
        this.tabLayout.getTabAt(4).setIcon(this.tabIcons[4]);

        this.tabLayout.getTabAt(5).setIcon(this.tabIcons[5]);
        this.tabLayout.getTabAt(6).setIcon(this.tabIcons[6]);
        this.tabLayout.getTabAt(7).setIcon(this.tabIcons[7]);

        this.tabLayout.getTabAt(8).setIcon(this.tabIcons[8]);
        this.tabLayout.getTabAt(9).setIcon(this.tabIcons[9]);
        this.tabLayout.getTabAt(10).setIcon(this.tabIcons[10]);
        this.tabLayout.getTabAt(11).setIcon(this.tabIcons[11]);
        this.tabLayout.getTabAt(12).setIcon(this.tabIcons[12]);

        // Selecting a tab moves the pager to the same position, and an unselected tab gets its
        // icon from tabIcons again.
        this.tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ZenneZaActivity.this.viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.setIcon(ZenneZaActivity.this.tabIcons[tab.getPosition()]);
            }
        });
    }

    @Override
    public Activity getHostActivity() {
        return this;
    }

    // A remote config flag decides whether the navigation bar is hidden in immersive sticky mode.
    private void hideView() {
        if (AdsConfig.remoteConfig.getBoolean(AdsConfig.hide_navigation_view_enabled)) {
            hidenavView();
        }
    }

    private void hidenavView() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    // Fetches the part catalogue: an HTTP POST with an empty form body and 5000 ms connect and
    // read timeouts, returning the trimmed body, or null when there is no entity or an IOException
    // occurs.
    private class EmojiListTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... strings) {
            String url = strings[0];
            try {
                HttpPost httppost = new HttpPost(url);
                HttpClient httpclient = new DefaultHttpClient();
                HttpParams httpParameters = httpclient.getParams();
                HttpConnectionParams.setSoTimeout(httpParameters, 5000);
                HttpConnectionParams.setConnectionTimeout(httpParameters, 5000);
                List<NameValuePair> nameValuePairs = new ArrayList();
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse response = FirebasePerfHttpClient.execute(httpclient, httppost);
                HttpEntity entity = response.getEntity();
                if (entity != null) {
                    return EntityUtils.toString(entity).trim();
                }
                return null;
            } catch (IOException e23) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String s0) {
            super.onPostExecute(s0);
            // matches needs the whole body to equal this text (each "." matches any character); a
            // null body or that server error page ends the task without building the pager.
            if (s0 == null || s0.matches("The page cannot be displayed because an internal server error has occurred.")) {
                return;
            }

            try {
                // Expects {"emoji_list":[...]} where each item has id, category, preview_imge and
                // main_image. For example,
                // {"id":"7","category":"Eye","preview_imge":"p.png","main_image":"m.png"} becomes
                // an EmojiItem in eyeList with the URL prefix put in front of both image paths.
                JSONObject json = new JSONObject(s0);
                JSONArray emojilist = json.getJSONArray("emoji_list");
                for (int i = 0; i < emojilist.length(); i++) {
                    JSONObject ob = emojilist.getJSONObject(i);
                    String emoji_id = ob.getString("id");
                    String emoji_category = ob.getString("category");
                    String emoji_preview_imge = ob.getString("preview_imge");
                    String emoji_main_imge = ob.getString("main_image");

                    Log.w("msg", "beard emoji_preview_imge==" + emoji_preview_imge);
                    Log.w("msg", "emoji_category==" + emoji_category);
                    // Categories are compared exactly and case-sensitively; an item whose category
                    // matches none of these branches is dropped.
                    if (emoji_category.equals("Face")) {
                        ZenneZaActivity.this.faceList.add(new EmojiItem(emoji_id, emoji_category, allURL.preFix_url + emoji_preview_imge, allURL.preFix_url + emoji_main_imge));
                    } else if (emoji_category.equals("Eye")) {
                        ZenneZaActivity.this.eyeList.add(new EmojiItem(emoji_id, emoji_category, allURL.preFix_url + emoji_preview_imge, allURL.preFix_url + emoji_main_imge));
                    } else if (emoji_category.equals("Nose")) {
                        ZenneZaActivity.this.noseList.add(new EmojiItem(emoji_id, emoji_category, allURL.preFix_url + emoji_preview_imge, allURL.preFix_url + emoji_main_imge));
                    } else if (emoji_category.equals("Beard")) {
                        ZenneZaActivity.this.beardList.add(new EmojiItem(emoji_id, emoji_category, allURL.preFix_url + emoji_preview_imge, allURL.preFix_url + emoji_main_imge));
                    } else if (emoji_category.equals("Cap")) {
                        ZenneZaActivity.this.capList.add(new EmojiItem(emoji_id, emoji_category, allURL.preFix_url + emoji_preview_imge, allURL.preFix_url + emoji_main_imge));
                    } else if (emoji_category.equals("Eyebrow")) {
                        ZenneZaActivity.this.eyebrowList.add(new EmojiItem(emoji_id, emoji_category, allURL.preFix_url + emoji_preview_imge, allURL.preFix_url + emoji_main_imge));
                    } else if (emoji_category.equals("Hair")) {
                        ZenneZaActivity.this.hairList.add(new EmojiItem(emoji_id, emoji_category, allURL.preFix_url + emoji_preview_imge, allURL.preFix_url + emoji_main_imge));
                    } else if (emoji_category.equals("Hand")) {
                        ZenneZaActivity.this.handList.add(new EmojiItem(emoji_id, emoji_category, allURL.preFix_url + emoji_preview_imge, allURL.preFix_url + emoji_main_imge));
                    } else if (emoji_category.equals("Lip")) {
                        ZenneZaActivity.this.lipList.add(new EmojiItem(emoji_id, emoji_category, allURL.preFix_url + emoji_preview_imge, allURL.preFix_url + emoji_main_imge));
                    } else if (emoji_category.equals("Mustache")) {
                        ZenneZaActivity.this.mustacheList.add(new EmojiItem(emoji_id, emoji_category, allURL.preFix_url + emoji_preview_imge, allURL.preFix_url + emoji_main_imge));
                    } else if (emoji_category.equals("Goggles")) {
                        ZenneZaActivity.this.googleList.add(new EmojiItem(emoji_id, emoji_category, allURL.preFix_url + emoji_preview_imge, allURL.preFix_url + emoji_main_imge));
                    } else if (emoji_category.equals("Ear")) {
                        ZenneZaActivity.this.earList.add(new EmojiItem(emoji_id, emoji_category, allURL.preFix_url + emoji_preview_imge, allURL.preFix_url + emoji_main_imge));
                    } else if (emoji_category.equals("Sticker")) {
                        ZenneZaActivity.this.stickerList.add(new EmojiItem(emoji_id, emoji_category, allURL.preFix_url + emoji_preview_imge, allURL.preFix_url + emoji_main_imge));
                    }
                }
                ZenneZaActivity.this.setupViewPager();

            } catch (JSONException e) {
                Log.e(TAG, "onPostExecute: " + e.getCause());
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }
}
