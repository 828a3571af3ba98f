/*
 * Decodes the file path from the intent into a Bitmap and hands it to a CropImageView that starts
 * in square mode. Every button shares one click listener, which accepts at most one click per
 * second and maps each view id to a crop mode, a rotation or a finish. On done, the cropped bitmap
 * goes into the shared EditorState.sourceBitmap and the screen returns RESULT_OK. onPause and
 * onResume cooperate through reloadPending so the bitmap is decoded again only after a pause.
 */
package com.dalnevan.keyboard.in.keyboard.library_image_crop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.telrotro.editor.EditorState;
import com.telrotro.resources.ResourceIds;
import com.telrotro.resources.StyleIds;
import com.telrotro.staticData.AdsConfig;
import com.isseiaoki.simplecropview.CropImageView;

import java.io.File;

/**
 * Full-screen screen that shows the image file named by the "selected_phone_image" extra in a crop
 * view. Its buttons change the crop shape, rotate the image, close the screen or hand the crop on.
 */
@SuppressLint("WrongConstant")
public class ImageCropActivity extends Activity {
    /**
     * Assigned in initViews; onCreate, onPause, onResume and the click listener all assume it is
     * already set.
     */
    public CropImageView cropView;
    /**
     * Set only by onPause, so the first onResume after onCreate does not decode the file a second
     * time.
     */
    public boolean reloadPending = false;
    public Context context;
    /**
     * Time of the last accepted click in elapsedRealtime milliseconds; ignored clicks leave it
     * unchanged.
     */
    public long lastClickTime = 0;
    public ProgressBar progressBar;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen is requested before setContentView, so the layout is inflated into a window
        // that already has no status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(StyleIds.activityImageCrop);
        // Must run before the bitmap is set below, because cropView is null until initViews looks
        // it up.
        initViews();
        hideNavigationIfEnabled();

        this.context = this;
        Log.w("msg", "set crop Image---" + getIntent().getStringExtra("selected_phone_image"));

        // The extra must be present, since new File(null) throws NullPointerException.
        String imgPath = getIntent().getStringExtra("selected_phone_image");

        // decodeFile decodes at full resolution with no sampling and returns null if the file is
        // missing or cannot be decoded.
        Bitmap b = BitmapFactory.decodeFile(new File(imgPath).getAbsolutePath());

        Log.w("msg", "set bitmap Image---" + b);
        cropView.setImageBitmap(b);
    }


    /**
     * Looks up the crop view, starts it in square mode to match the square button, and wires all
     * fifteen buttons to the one clickListener.
     */
    private void initViews() {
        cropView = findViewById(ResourceIds.cropImageView);

        this.progressBar = findViewById(ResourceIds.progressBar);
        cropView.setCropMode(CropImageView.CropMode.SQUARE);
        findViewById(ResourceIds.closeButton).setOnClickListener(clickListener);
        findViewById(ResourceIds.cropFitImage).setOnClickListener(clickListener);
        findViewById(ResourceIds.cropSquare).setOnClickListener(clickListener);
        findViewById(ResourceIds.cropRatio3x4).setOnClickListener(clickListener);
        findViewById(ResourceIds.cropRatio4x3).setOnClickListener(clickListener);
        findViewById(ResourceIds.cropRatio9x16).setOnClickListener(clickListener);
        findViewById(ResourceIds.cropRatio16x9).setOnClickListener(clickListener);
        findViewById(ResourceIds.cropFree).setOnClickListener(clickListener);
        findViewById(ResourceIds.rotateIcon).setOnClickListener(clickListener);
        findViewById(ResourceIds.rotateButton).setOnClickListener(clickListener);
        findViewById(ResourceIds.cropRatio7x5).setOnClickListener(clickListener);
        findViewById(ResourceIds.cropCircle).setOnClickListener(clickListener);
        findViewById(ResourceIds.cropCircleSquare).setOnClickListener(clickListener);
        findViewById(ResourceIds.backButton).setOnClickListener(clickListener);
        findViewById(ResourceIds.done).setOnClickListener(clickListener);
    }

    private void hideNavigationIfEnabled() {
        // Navigation is hidden only when the remote-config flag is true; otherwise the system bars
        // stay as the window set them.
        if (AdsConfig.remoteConfig.getBoolean(AdsConfig.hide_navigation_view_enabled)) {
            hideNavigationBar();
        }
    }

    private void hideNavigationBar() {
        // With IMMERSIVE_STICKY, a swipe shows the navigation bar only briefly and it then hides
        // again without any further call.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        );
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases the bitmap from the crop view while the screen is not visible; onResume decodes
        // it again from the same file.
        cropView.setImageBitmap(null);
        reloadPending = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (reloadPending) {
            // Decodes from the same intent extra that onCreate used, so the picture comes back as
            // the original file (the crop view gets a new bitmap).
            cropView.setImageBitmap(BitmapFactory.decodeFile(new File(getIntent().getStringExtra("selected_phone_image")).getAbsolutePath()));
        }
        // Cleared on every resume, so the next decode waits for another onPause.
        reloadPending = false;
    }


    public final View.OnClickListener clickListener = new View.OnClickListener() {
        public void onClick(View v) {
            // Debounce example: with the last click at 5000 ms, a tap at 5600 gives 600 < 1000 and
            // returns, while a tap at 6000 gives exactly 1000 and is handled.
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000)
                return;
            lastClickTime = SystemClock.elapsedRealtime();

            int id = v.getId();
            if (id == ResourceIds.cropRatio16x9) {
                cropView.setCropMode(CropImageView.CropMode.RATIO_16_9);

            } else if (id == ResourceIds.cropSquare) {
                cropView.setCropMode(CropImageView.CropMode.SQUARE);

            } else if (id == ResourceIds.cropRatio3x4) {
                cropView.setCropMode(CropImageView.CropMode.RATIO_3_4);

            } else if (id == ResourceIds.cropRatio4x3) {
                cropView.setCropMode(CropImageView.CropMode.RATIO_4_3);

            } else if (id == ResourceIds.cropRatio9x16) {
                cropView.setCropMode(CropImageView.CropMode.RATIO_9_16);


            } else if (id == ResourceIds.cropCircle) {
                cropView.setCropMode(CropImageView.CropMode.CIRCLE);

            } else if (id == ResourceIds.cropRatio7x5) {
                // 7:5 is passed as two integers to setCustomRatio instead of as a CropMode
                // constant.
                cropView.setCustomRatio(7, 5);

            } else if (id == ResourceIds.cropFitImage) {
                cropView.setCropMode(CropImageView.CropMode.FIT_IMAGE);


            } else if (id == ResourceIds.cropFree) {
                cropView.setCropMode(CropImageView.CropMode.FREE);


            } else if (id == ResourceIds.cropCircleSquare) {
                cropView.setCropMode(CropImageView.CropMode.CIRCLE_SQUARE);

            } else if (id == ResourceIds.backButton) {
                // Finishing without setResult leaves the default RESULT_CANCELED for the caller,
                // just like the close button.
                finish();
            } else if (id == ResourceIds.closeButton) {
                finish();
            } else if (id == ResourceIds.done) {
                // The eraser (StickerSelectionFragment's next step) starts from the cropped picture.
                EditorState.sourceBitmap = cropView.getCroppedBitmap();
                // The result must be set before finish() to reach the caller, who can then read
                // EditorState.sourceBitmap.
                setResult(RESULT_OK);
                finish();
            } else if (id == ResourceIds.rotateIcon) {
                // Both rotate controls turn the image by -90 degrees, so four taps bring it back
                // to its starting orientation.
                cropView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
            } else if (id == ResourceIds.rotateButton) {
                cropView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
            }
        }
    };

}
