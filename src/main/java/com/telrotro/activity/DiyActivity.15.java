package com.telrotro.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.r;
import androidx.viewpager.widget.ViewPager;

import com.balysv.materialripple.MaterialRippleLayout;
import com.telrotro.Fragment.BackgroundThemeFragment;
import com.telrotro.Fragment.DIYKeyThemeFragment;
import com.telrotro.Fragment.EffectThemeFragment;
import com.telrotro.Fragment.GifBackgroundThemeFragment;
import com.telrotro.Fragment.SoundThemeFragment;
import com.telrotro.imageloader.ImageLoader;
import com.telrotro.imagetarget.BitmapTarget;
import com.telrotro.imagetransition.ImageTransition;
import com.telrotro.imesetup.ActivityWeakHandler;
import com.telrotro.helpers.ImeEnabledChecker;
import com.telrotro.staticData.AdsConfig;
import com.telrotro.staticData.StaticPath;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

@SuppressLint("All")
public class DiyActivity extends FragmentActivity implements ViewPager.OnPageChangeListener ,View.OnTouchListener {
    public Bitmap bitmapBlur;
    boolean checkThemeEdit;

    ImageView keyW, keyX, keyS, keyG, keyO, keyL, keyJ, keyM, keyR;

    public static int crop_weight = 780;
    SharedPreferences prefs1;
    Handler handler;
    Context mContext;
    ProgressBar pb;
    MaterialRippleLayout save_rel;

    String[] diyThemePath;
    String[] DiyTabName;
    String[] tabEdit;

    private DisplayMetrics metrics;

    /**
     * Pager for the DIY screen. Page count and page content both depend on the remote touch-effect
     * flag and on edit mode, so getCount and getItem must be changed together.
     */
    private class ThemePagerAdapter extends r {

        public ThemePagerAdapter(FragmentManager fm) {

            super(fm);
        }

        /**
         * Flag on: 5 pages (background, GIF, keys, effect, sound), or 2 in edit mode (effect,
         * sound). Flag off: 4 pages without the effect page, or 1 in edit mode (sound). Each tab
         * name array must hold at least this many entries.
         */
        @Override
        public int getCount() {
            if (AdsConfig.remoteConfig.getBoolean(AdsConfig.is_enabled_touch_effect)) {
                if (checkThemeEdit) {
                    return 2;
                }
                return 5;
            }else{
                if (checkThemeEdit) {
                    return 1;
                }
                return 4;
            }
        }

        /**
         * Edit mode takes titles from tabEdit and otherwise from DiyTabName. Both are indexed by
         * position, so their order must match the order of pages built in getItem.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            if (checkThemeEdit) {
                return tabEdit[position].toUpperCase();
            } else {
                return DiyTabName[position].toUpperCase();
            }
        }

        @Override
        public Fragment getItem(int position) {
            // Positions here must stay in step with getCount. The effect page exists only when the
            // flag is on.
            if (AdsConfig.remoteConfig.getBoolean(AdsConfig.is_enabled_touch_effect)) {
                if (checkThemeEdit) {
                    // Edit mode has only two pages, so any position other than 0 gives the sound
                    // page.
                    if (position == 0) {
                        return new EffectThemeFragment(mContext, () -> changeEffectTouch());
                    }else{
                        return new SoundThemeFragment(DiyActivity.this);
                    }
                }

                switch (position) {
                    case 0:
                        return new BackgroundThemeFragment(mContext);
                    case 1:
                        return new GifBackgroundThemeFragment(mContext, new gifDialogInterface() {
                            @Override
                            public void show() {
                                showProgressDialog();
                            }

                            @Override
                            public void dismiss() {
                                dismissProgressDialog();
                            }
                        });
                    case 2:
                        // If the key page cannot be built, slot 2 shows the next case's page
                        // instead. The page count stays the same, so that page then appears twice.
                        try{
                            return DIYKeyThemeFragment.newInstance(mContext);
                        }catch (Exception ignored){

                        }
                        // falls through to the touch effect page on failure
                    case 3:
                        // Touch effect changes made on this page are passed back to the activity
                        // through changeEffectTouch.
                        return new EffectThemeFragment(mContext, new touchEffectCallback() {
                            @Override
                            public void changetouchEffect() {
                                changeEffectTouch();
                            }
                        });
                    case 4:
                        return new SoundThemeFragment(DiyActivity.this);

                    default:
                        return new BackgroundThemeFragment(mContext);
                }

            }else {
                // With the flag off, edit mode has a single page, so every position gives the
                // sound page.
                if (checkThemeEdit) {
                    return new SoundThemeFragment(DiyActivity.this);
                }

                switch (position) {
                    case 0:
                        return new BackgroundThemeFragment(mContext);
                    case 1:
                        return new GifBackgroundThemeFragment(mContext, new gifDialogInterface() {
                            @Override
                            public void show() {
                                showProgressDialog();
                            }

                            @Override
                            public void dismiss() {
                                dismissProgressDialog();
                            }
                        });
                    case 2:
                        try {
                            DIYKeyThemeFragment key = new DIYKeyThemeFragment(mContext);
                            return DIYKeyThemeFragment.newInstance(mContext);
                        } catch (Exception e) {
                            Log.e("msg", "Exception: " + e.getMessage());
                        }
                        // falls through to the sound page on failure
                    case 3:
                        return new SoundThemeFragment(DiyActivity.this);
                    default:
                        return new BackgroundThemeFragment(mContext);
                }
            }
        }

    }

    /**
     * Lets the GIF background page show and hide the activity's progress dialog while it works.
     */
    public interface gifDialogInterface {
        void show();

        void dismiss();
    }

    /**
     * Lets the effect page tell the activity that the touch effect was changed.
     */
    public interface touchEffectCallback {
        void changetouchEffect();
    }

    // Copy Default Themes Async

    private class CopyDefaultThemesTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
        }

        /**
         * Runs off the main thread. It copies every zip in the DiyDefaultTheme asset folder into
         * DiyDefaultThemeFile under StaticPath.file_path. An IOException for one entry skips only
         * that entry.
         */
        @Override
        protected Void doInBackground(Void... voids) {

            AssetManager assetManager = getAssets();
            try {
                diyThemePath = assetManager.list("DiyDefaultTheme");
            } catch (IOException ignored) {
            }

            for (int i = 0; i < diyThemePath.length; i++) {

                try {
                    // mkdir creates only one directory level, so the base folder must exist before
                    // its DiyDefaultThemeFile subfolder is made.
                    if (!new File(StaticPath.file_path).exists()) {
                        boolean make = new File(StaticPath.file_path).mkdir();
                    }

                    if (!new File(StaticPath.file_path + "DiyDefaultThemeFile/").exists()) {
                        boolean makedir = new File(StaticPath.file_path + "DiyDefaultThemeFile/").mkdir();
                    }

                    InputStream defaultThemeInputStream = assetManager.open("DiyDefaultTheme/" + diyThemePath[i]);

                    // The asset name without ".zip" is the theme folder name, so "blue.zip"
                    // becomes "blue".
                    String format = diyThemePath[i].replace(".zip", "");

                    // The copy is skipped when a folder with that theme name already exists
                    // directly under file_path, so repeated runs do not copy again.
                    if (!new File(StaticPath.file_path + format).exists()) {

                        FileOutputStream fileOutputStream = new FileOutputStream(StaticPath.file_path + "DiyDefaultThemeFile/" + diyThemePath[i]);
                        // The output stream and its target path are passed on together with the
                        // extract folder path, which is the zip path without ".zip".
                        copyAssetFiles(defaultThemeInputStream, fileOutputStream, StaticPath.file_path + "DiyDefaultThemeFile/" + diyThemePath[i], StaticPath.file_path + "DiyDefaultThemeFile/" + format);
                    }
                } catch (IOException ignored) {
                }
            }
            return null;
        }


        /**
         * This always runs after the loop, even when some copies failed, so the default themes are
         * shown with whatever is on disk.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            showDefaultTheme();
            Log.w("msg", "check permission onPostExecute -- ");
        }
    }

    // Crop And Save Bitmap Async

    private class SaveCropTask extends AsyncTask<String, Void, String> {

        File file;
        FileOutputStream fos;
        Uri resultUri;

        public SaveCropTask(Uri resultUri) {
            this.resultUri = resultUri;
        }

        /**
         * Hides the save button while the task runs so it cannot be pressed a second time.
         */
        @Override
        protected void onPreExecute() {
            pb.setVisibility(View.VISIBLE);
            save_rel.setVisibility(View.GONE);
        }

        @TargetApi(19)
        @Override
        protected String doInBackground(String... params) {
            file = new File(Objects.requireNonNull(getPathFromUri(DiyActivity.this, resultUri)));
            try {

                BitmapFactory.Options btmapOptions = new BitmapFactory.Options();
                btmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;

                // A stored height of 0 means no keyboard height has been saved yet. One third of
                // the screen height is used instead, so a 1920 px tall screen gives 640. The width
                // is always crop_weight, 780 by default.
                if (prefs1.getInt("height", 0) == 0) {
                    Log.w("msg", "Ucrop DiyAc--- " + getPathFromUri(DiyActivity.this, resultUri));
                    Log.w("msg", "Ucrop crop_weight--- " + crop_weight);
                    int diyHeight = metrics.heightPixels / 3;
                    Log.w("msg", "Ucrop crop_weight1--- " + diyHeight);
                    bitmapBlur = createBitmap(getPathFromUri(DiyActivity.this, resultUri), crop_weight, metrics.heightPixels / 3);
                } else {
                    Log.w("msg", "Ucrop DiyAc else--- " + getPathFromUri(DiyActivity.this, resultUri));
                    Log.w("msg", "Ucrop crop_weight els1e--- " + crop_weight);
                    Log.w("msg", "Ucrop crop_weight else 1--- " + getDiyPrefrenceInt("height", 0));
                    bitmapBlur = createBitmap(getPathFromUri(DiyActivity.this, resultUri), crop_weight, getDiyPrefrenceInt("height", 0));
                }

                // The output path is stored as "bg_bitmap_tmp" before the JPEG is written, so that
                // key holds the path even if encoding fails below.
                setDiyPrefrenceString("bg_bitmap_tmp", prefs1.getString("crop_path", ""));

                try {
                    fos = new FileOutputStream(prefs1.getString("crop_path", ""));
                } catch (FileNotFoundException e1) {

                }

                // Quality 100 is the highest JPEG quality, at the cost of a larger file.
                bitmapBlur.compress(Bitmap.CompressFormat.JPEG, 100, fos);

            } catch (Exception | OutOfMemoryError exception) {

            }

            return null;
        }

        /**
         * Restores the save button and then loads the cropped file as the keyboard background.
         */
        @Override
        protected void onPostExecute(String s) {
            pb.setVisibility(View.GONE);
            save_rel.setVisibility(View.VISIBLE);
            try {

                if (file.exists()) {
                    ImageLoader.with(DiyActivity.this)
                            .load(file).asBitmap()
                            .into(new BitmapTarget<Bitmap>() {
                                @Override
                                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                    Toast.makeText(DiyActivity.this, "Error Cropiing Image", Toast.LENGTH_SHORT).show();
                                    super.onLoadFailed(e, errorDrawable);
                                }

                                @Override
                                public void onResourceReady(Bitmap resource,
                                                            ImageTransition<? super Bitmap> glideAnimation) {
                                    setKeyboardBackgrounds(resource);

                                }

                            });
                } else {

                    // If the file is not there yet, the load is tried once more after 1000 ms. A
                    // second failure ends in the loader's error toast.
                    handler.postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {

                                    ImageLoader.with(DiyActivity.this)
                                            .load(file).asBitmap()
                                            .into(new BitmapTarget<Bitmap>() {
                                                @Override
                                                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                                    Toast.makeText(DiyActivity.this, "Error Cropiing Image", Toast.LENGTH_SHORT).show();
                                                    super.onLoadFailed(e, errorDrawable);
                                                }

                                                @Override
                                                public void onResourceReady(Bitmap resource,
                                                                            ImageTransition<? super Bitmap> glideAnimation) {
                                                    setKeyboardBackgrounds(resource);
                                                }

                                            });
                                }
                            }

                            , 1000);

                }

            } catch (Exception | OutOfMemoryError e) {
                // Any failure here falls back to a null background.
                setKeyboardBackgrounds(null);
            }
        }
    }

    /**
     * Polls the input method settings every 200 ms until this keyboard is enabled and then starts
     * its setup wizard. Because the activity is held weakly, polling stops by itself once the
     * activity is gone.
     */
    private final class ImeSettingsPollingHandler extends ActivityWeakHandler<DiyActivity> {
        private static final int MSG_POLLING_IME_SETTINGS = 0;
        private static final long IME_SETTINGS_POLLING_INTERVAL = 200;  // msec
        private final InputMethodManager mImmInHandler;

        public ImeSettingsPollingHandler(DiyActivity owner,
                                         InputMethodManager imm) {
            super(owner);
            mImmInHandler = imm;
        }

        @Override
        public void handleMessage(Message msg) {
            final DiyActivity owner = getOwnerInstance();
            if (owner == null) {
                return;
            }

            // Polling stops as soon as the IME is enabled. Otherwise the next check is queued, so
            // at most one poll message is pending at a time.
            switch (msg.what) {
                case MSG_POLLING_IME_SETTINGS:
                    if (ImeEnabledChecker.isImeEnabled(owner, mImmInHandler)) {
                        invokeSetupWizardOfThisIme();
                        return;
                    }
                    startPollingImeSettings();
                    break;
            }
        }

        public void startPollingImeSettings() {
            sendMessageDelayed(obtainMessage(MSG_POLLING_IME_SETTINGS),
                    IME_SETTINGS_POLLING_INTERVAL);
        }
    }


}
