/*
 * Lets the user place a photo from the gallery or camera under a decorative border, then cut the
 * composed square to a matching shape and return it as a saved PNG path. The overridden setup
 * methods find the views, size them, load the shape and border asset lists, and attach the
 * listeners. The two asset lists are paired by index, and selectMask keeps the shown border and
 * selectedShapePath in step. Photos arrive through onActivityResult under request codes 101
 * (gallery) and 102 (camera, whose output path is kept in maskPath, also across recreation). Done
 * runs MaskingTask, which captures maskLayout off the main thread, masks and saves it, and
 * finishes with the saved path as this activity's result.
 */
package com.dalnevan.keyboard.in.keyboard.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zenneZa.appcenter.widget.SquareLayout;
import com.zenneZa.library_gallery.GalleryActivity;
import com.dalnevan.keyboard.in.keyboard.BaseActivity;
import com.dalnevan.keyboard.in.keyboard.widget.EmojiView;
import com.telrotro.adapters.ThumbnailAdapter;
import com.telrotro.common.BaseClickListener;
import com.telrotro.permissions.PermissionHelper;
import com.telrotro.resources.ResourceIds;
import com.telrotro.resources.StringIds2;
import com.telrotro.resources.StyleIds;
import com.telrotro.staticData.AdsConfig;
import com.telrotro.staticData.StaticPath;
import com.telrotro.pack.AssetUtils;
import com.telrotro.pack.CameraUtils;
import com.telrotro.pack.ImageUtils;
import com.telrotro.utils.MaskUtils;
import com.telrotro.pack.ViewSizeUtils;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("WrongConstant")
public class MaskingActivity extends BaseActivity {

    public String TAG = MaskingActivity.class.getSimpleName();

    public EmojiView pickedImageView;
    /**
     * Path returned by CameraUtils.startCameraCapture for the pending camera shot. It is read back
     * when request 102 returns, and is saved under "mask_path" so it survives the activity being
     * recreated meanwhile.
     */
    public String maskPath;
    public ImageView borderView;

    public RecyclerView borderRecycler;

    /**
     * Border asset paths from mask/border. selectMask reads this list and shapePaths at the same
     * index, so each border is paired with the shape at its position.
     */
    public ArrayList borderPaths = new ArrayList();

    /**
     * Shape asset paths from mask/shape; each is the cut-out used for the border at the same
     * index.
     */
    public ArrayList shapePaths = new ArrayList();

    public SquareLayout maskSquareLayout;

    public ProgressBar progressBar;

    public SquareLayout maskLayout;

    /**
     * Set on the first done tap and never cleared, so further taps start no second task.
     */
    public MaskingTask maskingTask = null;

    public String savedPath = null;

    /**
     * Shape asset that saveMaskedImage cuts the captured layout with; set only by selectMask.
     */
    public String selectedShapePath = null;

    public RelativeLayout backButtonLayout, doneButtonLayout;

    public ImageView cameraButton;
    public RelativeLayout emptyLayout;
    public ImageView maskedButton;

    public LinearLayout bottomBar;
    public ImageView backgroundView;
    public ImageView galleryButton;
    public ImageView galleryIcon;
    public TextView galleryLabel;
    public TextView cameraLabel;

    @Override
    public void setupListeners() {
        backButtonLayout.setOnClickListener(new BaseClickListener() {
            @Override
            public void onClicked(View v) {
                MaskingActivity.this.onBackPressed();
            }
        });
        doneButtonLayout.setOnClickListener(new BaseClickListener() {
            @Override
            public void onClicked(View v) {
                // Nothing is put into pickedImageView until a gallery or camera result arrives, so
                // a null drawable means no photo has been chosen yet.
                if (pickedImageView.getDrawable() == null) {
                    Toast.makeText(MaskingActivity.this.activity, "Please add image for masking..", Toast.LENGTH_SHORT).show();
                } else if (maskingTask == null) {

                    // An AsyncTask instance can run only once; keeping it in the field also blocks
                    // a second save.
                    maskingTask = new MaskingTask();
                    maskingTask.execute(new Void[0]);

                }
            }

        });
        // The gallery button, icon and label all run the same permission-checked openGallery.
        galleryButton.setOnClickListener(new BaseClickListener() {
            @Override
            public void onClicked(View v) {
                openGallery();
            }
        });
        galleryIcon.setOnClickListener(new BaseClickListener() {
            @Override
            public void onClicked(View v) {
                openGallery();
            }
        });
        galleryLabel.setOnClickListener(new BaseClickListener() {
            @Override
            public void onClicked(View v) {
                openGallery();
            }
        });
        cameraButton.setOnClickListener(new BaseClickListener() {
            @Override
            public void onClicked(View v) {
                openCamera();
            }
        });
        maskedButton.setOnClickListener(new BaseClickListener() {
            @Override
            public void onClicked(View v) {
                Log.w("msg", "maskkkkkkkkkkkkkkkk0: ");
                // The result comes back under request code 103 and is forwarded to this activity's
                // caller.
                MaskingActivity.this.startActivityForResult(new Intent(MaskingActivity.this.activity, MaskedImageActivity.class), 103);
            }
        });
    }
    @Override
    public void initToolbar() {
        // The square containers and the three image layers are all given the same 1080 by 1080
        // size.
        ViewSizeUtils.resizeView(activity, this.maskSquareLayout, 1080, 1080);
        ViewSizeUtils.resizeView(activity, maskLayout, 1080, 1080);
        ViewSizeUtils.resizeView(activity, this.pickedImageView, 1080, 1080);
        ViewSizeUtils.resizeView(activity, this.borderView, 1080, 1080);
        ViewSizeUtils.resizeView(activity, this.backgroundView, 1080, 1080);
    }

    @Override
    public void initData() {
        Log.i("Event_Log", this.TAG);
        // Both lists must be loaded before selectMask(0), which indexes into each of them, so each
        // folder needs at least one entry.
        this.shapePaths = AssetUtils.listAssetFiles(activity, "mask/shape");
        ArrayList listAssets = AssetUtils.listAssetFiles(activity, "mask/border");
        this.borderPaths = listAssets;
        // Shows the first border and selects its shape by default, so done works even if no
        // thumbnail is ever tapped.
        selectMask(0);
        this.borderRecycler.setAdapter(new ThumbnailAdapter(activity, listAssets, new ThumbnailAdapter.OnItemClickListener() {
            @Override
            public void onClick(int i) {
                // Tapping a border shows the photo layer and hides the plain background.
                MaskingActivity.this.pickedImageView.setVisibility(View.VISIBLE);
                MaskingActivity.this.backgroundView.setVisibility(View.GONE);

                String sb = (String) MaskingActivity.this.borderPaths.get(i);
                // Cuts the path from the character after the last slash up to the first dot in the
                // whole path, for the click log. For "mask/border/heart.png", lastIndexOf("/") is
                // 11 and indexOf(".") is 17, giving "heart".
                String substring = sb.substring(sb.lastIndexOf("/") + 1, sb.indexOf("."));
                String str = "Event_Click";
                StringBuilder sb2 = new StringBuilder();
                sb2.append("");
                sb2.append(substring);
                Log.i(str, sb2.toString());
                Activity activity = MaskingActivity.this.activity;
                MaskingActivity.this.selectMask(i);
            }
        }));
    }
    @Override
    public Activity getHostActivity() {
        return MaskingActivity.this;
    }
    @Override
    public void initViews() {
        this.pickedImageView = (EmojiView) findViewById(ResourceIds.take_image);
        this.borderView = (ImageView) findViewById(ResourceIds.masked_image);
        this.backgroundView = (ImageView) findViewById(ResourceIds.backgroundRT155);
        backButtonLayout = (RelativeLayout) findViewById(ResourceIds.activity_preview_back);
        doneButtonLayout = (RelativeLayout) findViewById(ResourceIds.activity_preview_done);
        galleryButton = (ImageView)findViewById(ResourceIds.gallery);
        cameraButton  = (ImageView)findViewById(ResourceIds.camera_image);
        maskedButton = (ImageView) findViewById(ResourceIds.activity_preview_next);
        this.bottomBar = (LinearLayout) findViewById(ResourceIds.bottombar_layout);
        this.borderRecycler = (RecyclerView) findViewById(ResourceIds.background_rv);
        this.maskLayout = (SquareLayout) findViewById(ResourceIds.mask_layout);
        this.maskSquareLayout = (SquareLayout) findViewById(ResourceIds.mask_square_rl);
        this.emptyLayout = (RelativeLayout) findViewById(ResourceIds.empty_layout);
        this.galleryIcon = (ImageView)findViewById(ResourceIds.gallery_icon);
        this.galleryLabel = (TextView) findViewById(ResourceIds.galleryText);
        this.cameraLabel = (TextView) findViewById(ResourceIds.galleryText);
        this.progressBar = (ProgressBar) findViewById(ResourceIds.progress_bar);
        // Thumbnails scroll in one horizontal row; fixed size tells RecyclerView its own size does
        // not change with the adapter's content.
        this.borderRecycler.setHasFixedSize(true);
        this.borderRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        StringBuilder sb = new StringBuilder();
        sb.append("onACt_ i== ");
        sb.append(requestCode);
        Log.w("msg", sb.toString());
        StringBuilder sb2 = new StringBuilder();
        sb2.append("onACt_ i2== ");
        sb2.append(resultCode);
        Log.w("msg", sb2.toString());
        StringBuilder sb3 = new StringBuilder();
        sb3.append("onACt_ path== ");
        sb3.append(this.maskPath);
        Log.w("msg", sb3.toString());
        // 101 is the gallery pick, 102 the camera capture, 103 the masked-image screen. A cancel
        // shows no message.
        if (requestCode == 101) {
            // Intent, data and path are each checked before use; the Uri's path is then used
            // directly as a local file path. A result without data that is not a cancel falls to
            // the error toast.
            if (resultCode == RESULT_OK && intent != null && intent.getData() != null && intent.getData().getPath() != null) {
                showPickedFile(new File(intent.getData().getPath()));
            } else if (resultCode != RESULT_CANCELED) {
                Toast.makeText(this.activity, StringIds2.error_message, Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 102) {
            if (resultCode == RESULT_OK) {
                try {
                    // Decodes the file the camera was told to write; maskPath comes from the
                    // camera launch or from the saved state.
                    showImageFromPath(this.maskPath);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(activity, getString(StringIds2.error_message) + " Please try again...", Toast.LENGTH_SHORT).show();
                }
            } else if (resultCode != RESULT_CANCELED) {
                Toast.makeText(this.activity, StringIds2.error_message, Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 103) {
            if (resultCode == RESULT_OK) {
                Uri data = intent.getData();
                Intent intent2 = new Intent();
                intent2.setData(data);
                setResult(RESULT_OK, intent2);
                finish();
            } else if (resultCode != RESULT_CANCELED) {
                Toast.makeText(this.activity, StringIds2.error_message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Asks for CAMERA through Dexter. Only when it is granted is the capture launched and its
     * output path remembered for request 102. A permanent denial opens the app settings page; any
     * other denial only shows a toast.
     */
    public void openCamera() {
        Dexter.withContext(activity).withPermissions(Manifest.permission.CAMERA).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                if (multiplePermissionsReport.areAllPermissionsGranted()) {
                    MaskingActivity.this.maskPath = CameraUtils.startCameraCapture(activity, 102);
                } else if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
                    PermissionHelper.openAppSettings(activity);
                } else {
                    Toast.makeText(activity, "Permission Failed...", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                // Continues straight to the system permission dialog without showing a rationale
                // first.
                permissionToken.continuePermissionRequest();
            }
        }).check();
    }

    /**
     * Same flow as openCamera, but with the storage permissions from PermissionHelper, and
     * GalleryActivity launched under request code 101.
     */
    public void openGallery() {
        Dexter.withContext(activity).withPermissions(PermissionHelper.storagePermissions()).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                if (multiplePermissionsReport.areAllPermissionsGranted()) {
                    MaskingActivity.this.startActivityForResult(new Intent(activity, GalleryActivity.class), 101);
                } else if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
                    PermissionHelper.openAppSettings(activity);
                } else {
                    Toast.makeText(activity, "Storage Permission not granted..", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                permissionToken.continuePermissionRequest();
            }
        }).check();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The fullscreen window flag is set before super.onCreate and before the content view is
        // set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(bundle);
        if (bundle != null) {
            // Restores the pending camera output path when the system has recreated this screen;
            // the current field value is the fallback if the key is absent.
            this.maskPath = bundle.getString("mask_path", this.maskPath);
        }
        setContentView(StyleIds.activity_masking);
        hideView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate so a camera result can still find its file.
        outState.putString("mask_path", this.maskPath);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void selectMask(int i) {
        // Loads border i through Glide from its asset Uri and takes shape i as the mask; i must be
        // below the size of both lists.
        Glide.with(this.activity).load(AssetUtils.getAssetUri((String) this.borderPaths.get(i))).into(this.borderView);
        this.selectedShapePath = (String) this.shapePaths.get(i);
    }

    private void showPickedFile(File file) {
        // Hides the empty placeholder and shows the border and photo layers; Glide loads the file
        // into pickedImageView asynchronously.
        this.emptyLayout.setVisibility(View.GONE);
        this.borderView.setVisibility(View.VISIBLE);
        this.pickedImageView.setVisibility(View.VISIBLE);
        this.backgroundView.setVisibility(View.GONE);
        Glide.with(this.activity).load(file).into(this.pickedImageView);
    }

    /**
     * Same visibility switch as showPickedFile, but logs whether the file exists, then decodes it
     * synchronously on the main thread. A missing or unreadable file gives BitmapFactory's null
     * bitmap.
     */
    private void showImageFromPath(String str) {
        StringBuilder sb = new StringBuilder();
        sb.append("addImage== ");
        sb.append(new File(str).exists());
        Log.w("msg", sb.toString());
        this.emptyLayout.setVisibility(View.GONE);
        this.borderView.setVisibility(View.VISIBLE);
        this.pickedImageView.setVisibility(View.VISIBLE);
        this.backgroundView.setVisibility(View.GONE);
        this.pickedImageView.setImageBitmap(BitmapFactory.decodeFile(str));
    }
    /**
     * Shows the progress bar, runs the save on a background thread, then hides the bar and hands
     * the resulting path to returnSavedPath.
     */
    public class MaskingTask extends AsyncTask<Void, Void, String> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            MaskingActivity.this.progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(Void... voidArr) {
            return saveMaskedImage();
        }
        @Override
        public void onPostExecute(String str) {
            super.onPostExecute(str);
            MaskingActivity.this.progressBar.setVisibility(View.GONE);
            MaskingActivity.this.returnSavedPath(str);
        }
        // Renders the mask layout, cuts it with the selected shape and saves it as a PNG; returns the file path
        public String saveMaskedImage() {
            // Output goes to <file_path_without>/<app folder name>/Masked. Each level is made with
            // mkdir, which creates only one directory, so the parent is created before the child.
            String sb = StaticPath.file_path_without + File.separator + MaskingActivity.this.activity.getString(StringIds2.app_folder_name);
            File file = new File(sb);
            if (!file.exists()) {
                file.mkdir();
            }
            StringBuilder sb2 = new StringBuilder();
            sb2.append(sb);
            sb2.append(File.separator);
            sb2.append("Masked");
            String sb3 = sb2.toString();
            File file2 = new File(sb3);
            if (!file2.exists()) {
                file2.mkdir();
            }
            StringBuilder sb4 = new StringBuilder();
            sb4.append("mask_");
            // The current time in milliseconds makes each name distinct, in the form
            // mask_<millis>.png.
            sb4.append(System.currentTimeMillis());
            sb4.append(".png");
            String sb5 = sb4.toString();
            // Captures maskLayout as currently drawn, so the saved image holds whatever photo and
            // border are shown.
            Bitmap viewBitmap = ImageUtils.getViewBitmap2(MaskingActivity.this.maskLayout);
            try {
                // The selected shape asset is center-cropped to the captured bitmap's size (height
                // passed before width) and applied as a mask. The result is written into the
                // Masked folder under the timestamped name.
                ImageUtils.saveBitmap(MaskingActivity.this.activity, MaskUtils.applyMask(viewBitmap, ImageUtils.centerCropBitmap(AssetUtils.loadAssetBitmap(MaskingActivity.this.activity, MaskingActivity.this.selectedShapePath), viewBitmap.getHeight(), viewBitmap.getWidth())), sb3, sb5);
            } catch (Throwable th) {
                th.printStackTrace();
            }
            // The returned path joins the same folder and name that were given to saveBitmap.
            StringBuilder sb6 = new StringBuilder();
            sb6.append(sb3);
            sb6.append(File.separator);
            sb6.append(sb5);
            return sb6.toString();
        }

    }

    private void returnSavedPath(String str) {
        Intent intent = new Intent();
        // The result's data is a Uri parsed from a plain file path, so it has no scheme.
        intent.setData(Uri.parse(new File(str).getPath()));
        setResult(RESULT_OK, intent);
        finish();
        this.savedPath = str;
    }

    private void hideView() {
        // Whether the navigation bar is hidden is decided by a remote config flag read through
        // AdsConfig.
        if (AdsConfig.remoteConfig.getBoolean(AdsConfig.hide_navigation_view_enabled)) {
            hidenavView();
        }
    }

    private void hidenavView() {
        // With IMMERSIVE_STICKY, the hidden navigation bar reappears only briefly after a swipe
        // from the edge.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override
    public void onClick(View v) {

    }
}
