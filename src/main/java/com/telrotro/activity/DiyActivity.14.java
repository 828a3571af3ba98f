package com.telrotro.activity;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.balysv.materialripple.MaterialRippleLayout;
import com.example.admob.adLoader.AdsInitializer;
import com.telrotro.Fragment.MyThemeFragment;
import com.telrotro.Model.StaticThemeModel;
import com.telrotro.Utility.Utils;
import com.telrotro.adapter.DiySoundThemeAdpter;
import com.telrotro.imesetup.ActivityWeakHandler;
import com.telrotro.helpers.ImeEnabledChecker;
import com.telrotro.staticData.AdsConfig;
import com.telrotro.staticData.StaticPath;
import com.telrotro.view.EffectView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

@SuppressLint("All")
public class DiyActivity extends FragmentActivity implements ViewPager.OnPageChangeListener, View.OnTouchListener {
    public static LinearLayout menu_diy;
    public static LinearLayout relativehint;
    ThemePagerAdapter adapter;
    RelativeLayout keyboard, content_framelayout;
    LinearLayout diy_setting;
    SharedPreferences prefs1;
    private SharedPreferences.Editor edit1;
    public TextView show_diy_hint;
    ImageView keyS, keyG, keyJ, ivImage;
    private EffectView eff;
    TextView txta, txtb, txtc, txtd, txte, txtf, txtg, txth, txti, txtj, txtk, txtl, txtm, txtn, txto, txtp, txtq, txtr, txts, txtt, txtu, txtv, txtw, txtx, txty, txtz, txtnum, txtcomma, txtdot;
    MaterialRippleLayout save_rel;
    String fromTheme;

    StaticThemeModel customThemeModel;
    DiySoundThemeAdpter diySoundThemeAdpter;

    ProgressBar pb;
    boolean checkThemeEdit;
    private FrameLayout admobBannerView;

    /**
     * Re-posts itself every 200 ms until the IME is reported enabled, then starts the setup wizard
     * and stops polling. It keeps the activity only weakly, so a destroyed activity ends the loop.
     */
    private final class ImeSettingsPollingHandler extends ActivityWeakHandler<DiyActivity> {
        private static final int MSG_POLLING_IME_SETTINGS = 0;
        private final InputMethodManager mImmInHandler;
        private static final long IME_SETTINGS_POLLING_INTERVAL = 200;

        public ImeSettingsPollingHandler(
                DiyActivity ownerInstance, InputMethodManager imm) {
            super(ownerInstance);
            mImmInHandler = imm;
        }

        @Override
        public void handleMessage(Message msg) {
            DiyActivity ownerInstance = (DiyActivity) getOwnerInstance();
            // The owner may already be collected; dropping the message here also stops any further
            // polling.
            if (ownerInstance == null) {
                return;
            }
            if (msg.what == MSG_POLLING_IME_SETTINGS) {
                if (ImeEnabledChecker.isThisImeEnabled(ownerInstance, mImmInHandler)) {
                    invokeSetupWizardOfThisIme();
                    return;
                }
                startPollingImeSettings();
            }
        }

        public void startPollingImeSettings() {
            sendMessageDelayed(obtainMessage(MSG_POLLING_IME_SETTINGS), IME_SETTINGS_POLLING_INTERVAL);
        }
    }

    /**
     * Applies shadow radius f with a fixed 0.5 px offset to every preview key and stores it both
     * in the temporary theme model (truncated to int) and in preferences (as float). Below API 21
     * nothing is changed or saved.
     */
    public void showDiyTextShadow(float f) {
        if (Build.VERSION.SDK_INT >= 21) {
            setDiyPrefrenceBoolean("text_shadow", true);
            Utils.themeSaveTmpModel.text_shadow_value = (int) f;
            Utils.themeSaveTmpModel.text_shadow = true;
            setDiyPrefrenceFloat("text_shadow_value_tmp", f);
            float f2 = 0.5f;

            txtq.setShadowLayer(f, f2, f2, getResources().getColor(font.keyboard.fonts.Keyboard.fonts.text.R.color.diy_setting_text_shadow_color));
            txtq.setShadowLayer(f, f2, f2, getResources().getColor(font.keyboard.fonts.Keyboard.fonts.text.R.color.diy_setting_text_shadow_color));
            txtw.setShadowLayer(f, f2, f2, getResources().getColor(font.keyboard.fonts.Keyboard.fonts.text.R.color.diy_setting_text_shadow_color));
            txte.setShadowLayer(f, f2, f2, getResources().getColor(font.keyboard.fonts.Keyboard.fonts.text.R.color.diy_setting_text_shadow_color));
            txtr.setShadowLayer(f, f2, f2, getResources().getColor(font.keyboard.fonts.Keyboard.fonts.text.R.color.diy_setting_text_shadow_color));
            txtt.setShadowLayer(f, f2, f2, getResources().getColor(font.keyboard.fonts.Keyboard.fonts.text.R.color.diy_setting_text_shadow_color));
            txty.setShadowLayer(f, f2, f2, getResources().getColor(font.keyboard.fonts.Keyboard.fonts.text.R.color.diy_setting_text_shadow_color));
            txtu.setShadowLayer(f, f2, f2, getResources().getColor(font.keyboard.fonts.Keyboard.fonts.text.R.color.diy_setting_text_shadow_color));
            txti.setShadowLayer(f, f2, f2, getResources().getColor(font.keyboard.fonts.Keyboard.fonts.text.R.color.diy_setting_text_shadow_color));
            txto.setShadowLayer(f, f2, f2, getResources().getColor(font.keyboard.fonts.Keyboard.fonts.text.R.color.diy_setting_text_shadow_color));
            txtp.setShadowLayer(f, f2, f2, getResources().getColor(font.keyboard.fonts.Keyboard.fonts.text.R.color.diy_setting_text_shadow_color));
            txta.setShadowLayer(f, f2, f2, getResources().getColor(font.keyboard.fonts.Keyboard.fonts.text.R.color.diy_setting_text_shadow_color));
            txts.setShadowLayer(f, f2, f2, getResources().getColor(font.keyboard.fonts.Keyboard.fonts.text.R.color.diy_setting_text_shadow_color));
            txtd.setShadowLayer(f, f2, f2, getResources().getColor(font.keyboard.fonts.Keyboard.fonts.text.R.color.diy_setting_text_shadow_color));
            txtf.setShadowLayer(f, f2, f2, getResources().getColor(font.keyboard.fonts.Keyboard.fonts.text.R.color.diy_setting_text_shadow_color));
            txtg.setShadowLayer(f, f2, f2, getResources().getColor(font.keyboard.fonts.Keyboard.fonts.text.R.color.diy_setting_text_shadow_color));
            txth.setShadowLayer(f, f2, f2, getResources().getColor(font.keyboard.fonts.Keyboard.fonts.text.R.color.diy_setting_text_shadow_color));
            txtj.setShadowLayer(f, f2, f2, getResources().getColor(font.keyboard.fonts.Keyboard.fonts.text.R.color.diy_setting_text_shadow_color));
            txtk.setShadowLayer(f, f2, f2, getResources().getColor(font.keyboard.fonts.Keyboard.fonts.text.R.color.diy_setting_text_shadow_color));
            txtl.setShadowLayer(f, f2, f2, getResources().getColor(font.keyboard.fonts.Keyboard.fonts.text.R.color.diy_setting_text_shadow_color));
            txtz.setShadowLayer(f, f2, f2, getResources().getColor(font.keyboard.fonts.Keyboard.fonts.text.R.color.diy_setting_text_shadow_color));
            txtx.setShadowLayer(f, f2, f2, getResources().getColor(font.keyboard.fonts.Keyboard.fonts.text.R.color.diy_setting_text_shadow_color));
            txtc.setShadowLayer(f, f2, f2, getResources().getColor(font.keyboard.fonts.Keyboard.fonts.text.R.color.diy_setting_text_shadow_color));
            txtv.setShadowLayer(f, f2, f2, getResources().getColor(font.keyboard.fonts.Keyboard.fonts.text.R.color.diy_setting_text_shadow_color));
            txtb.setShadowLayer(f, f2, f2, getResources().getColor(font.keyboard.fonts.Keyboard.fonts.text.R.color.diy_setting_text_shadow_color));
            txtn.setShadowLayer(f, f2, f2, getResources().getColor(font.keyboard.fonts.Keyboard.fonts.text.R.color.diy_setting_text_shadow_color));
            txtm.setShadowLayer(f, f2, f2, getResources().getColor(font.keyboard.fonts.Keyboard.fonts.text.R.color.diy_setting_text_shadow_color));
            txtnum.setShadowLayer(f, f2, f2, getResources().getColor(font.keyboard.fonts.Keyboard.fonts.text.R.color.diy_setting_text_shadow_color));
            txtcomma.setShadowLayer(f, f2, f2, getResources().getColor(font.keyboard.fonts.Keyboard.fonts.text.R.color.diy_setting_text_shadow_color));
            txtdot.setShadowLayer(f, f2, f2, getResources().getColor(font.keyboard.fonts.Keyboard.fonts.text.R.color.diy_setting_text_shadow_color));
        }
    }

    public void showDiyhintText() {
        relativehint.setVisibility(View.VISIBLE);
        menu_diy.setVisibility(View.GONE);
    }

    public void showDiyhintTextsize(int i) {
        show_diy_hint.setVisibility(View.VISIBLE);
        // Maps the setting to a text size: i = 50 gives (50 + 50) * 15 / 100 = 15. Integer
        // division truncates, so i = 0 gives 7, not 7.5.
        show_diy_hint.setTextSize((i + 50) * 15 / 100);
        Utils.themeSaveTmpModel.suggestiontextsize = i;
    }

    /**
     * Touch effect views are rebuilt on every call; removeAllViews keeps repeated previews from
     * stacking EffectViews in the frame.
     */
    public void showPreview() {
        Log.e("msg", "showPreview:---------------------> ");
        AdsConfig.checkMenuColor = false;
        if (keyboard.getVisibility() != View.VISIBLE) {
            keyboard.setVisibility(View.VISIBLE);
            admobBannerView.setVisibility(View.VISIBLE);
            diy_setting.setVisibility(View.VISIBLE);
        }
        if (AdsConfig.remoteConfig.getBoolean(AdsConfig.is_enabled_touch_effect)) {
            content_framelayout.removeAllViews();
            eff = new EffectView(DiyActivity.this, true, checkdensity(DiyActivity.this));
            content_framelayout.addView(eff);
        }
    }

    /**
     * Extracts every entry of zipFile under location, stripping the first path segment of each
     * entry name. Any IOException stops extraction silently, so a partial tree may remain on disk
     * and the caller is never told.
     */
    public void unzip(String zipFile, String location) {
        ZipInputStream is = null;
        try {
            is = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile)));
            ZipEntry ze;
            byte[] buffer = new byte[8192];
            while ((ze = is.getNextEntry()) != null) {
                String fileName1 = ze.getName();
                // drop the archive's top-level folder
                fileName1 = fileName1.substring(fileName1.indexOf("/") + 1);
                File unzipFile = new File(location, fileName1);
                // Entries whose canonical path leaves location (for example through "../") are
                // skipped rather than written, so archive contents cannot land outside the target
                // folder.
                if (!isInsideFolder(new File(location, ""), unzipFile)) {
                    continue;
                }
                File parentDir;
                if (ze.isDirectory()) {
                    parentDir = unzipFile;
                } else {
                    parentDir = unzipFile.getParentFile();
                }

                // A directory entry creates its own folder and a file entry creates its parent; if
                // mkdirs fails the whole extraction stops through the catch below.
                if (!parentDir.isDirectory()) {
                    if (!parentDir.mkdirs()) {
                        throw new FileNotFoundException("Invalid path: " + parentDir.getAbsolutePath());
                    }
                }
                if (ze.isDirectory()) {
                    continue;
                }
                try (FileOutputStream fout = new FileOutputStream(unzipFile)) {
                    int length;
                    // ZipInputStream.read returns -1 at the end of the current entry, not the
                    // archive, so this loop copies exactly one entry.
                    while ((length = is.read(buffer)) != -1) {
                        fout.write(buffer, 0, length);
                    }
                }
            }
        } catch (IOException ioe) {
            // extraction errors are ignored
        } finally {
            try {
                if (is != null) is.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Compares canonical paths so that "..", "." and symbolic links are resolved before the prefix
     * check. The base directory itself counts as inside.
     */
    private static boolean isInsideFolder(File baseDir, File target) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        if (targetPath.equals(basePath)) {
            return true;
        }
        // The separator is appended so that a sibling such as "/data/themes2" does not match the
        // base "/data/themes" by plain string prefix.
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return targetPath.startsWith(prefix);
    }

    public void updateSound() {
        if (diySoundThemeAdpter != null) {
            Utils.progress = DiySoundThemeAdpter.GetProgress();
            // Progress is a 0 to 100 percentage, turned into a 0.0 to 1.0 volume, so 80 becomes
            // 0.8f.
            Utils.mFxVolume = Utils.progress / 100.0f;
            diySoundThemeAdpter.SetPrefData(Utils.mFxVolume);
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Saves the current DIY keyboard as a theme. The preview bitmaps are captured on the UI thread
     * in onPreExecute, before the preview is hidden, because view drawing must happen there and a
     * hidden view would not render.
     */
    private class SaveThemeTask extends AsyncTask<String, Void, String> {
        Bitmap originalBitmap, mBitmap;
        boolean isError = false;
        String themeName;

        @Override
        protected void onPreExecute() {
            pb.setVisibility(View.VISIBLE);
            save_rel.setVisibility(View.GONE);
            hideDiyhintText();
            // When a GIF theme is edited, or a GIF background is selected, the static background
            // is cleared first so the captured bitmap holds the keys without the still frame; the
            // GIF path is kept in preferences instead.
            if (checkThemeEdit) {
                if (fromTheme.equals("diy") && customThemeModel != null && customThemeModel.itemPath != null && customThemeModel.itemPath.endsWith(".gif")) {
                    edit1.putString("keyboard_gif_bigPreview", customThemeModel.itemPath);
                    edit1.commit();
                    keyboard.setBackgroundColor(0);
                    ivImage.setImageResource(0);
                }
                originalBitmap = getOriginalBitmapFromView(keyboard);
                mBitmap = getBitmapFromView(originalBitmap);
            } else {
                if (getDiyPrefrenceBoolean("gif_select", false)) {
                    keyboard.setBackgroundColor(0);
                    edit1.putString("diy_bg_path", prefs1.getString("keyboard_gif_bigPreview", ""));
                    edit1.commit();
                    ivImage.setImageResource(0);
                }
                originalBitmap = getOriginalBitmapFromView(keyboard);
                mBitmap = getBitmapFromView(originalBitmap);

            }
            hidePreview();
            // A null bitmap marks the whole save as failed; doInBackground then writes nothing and
            // onPostExecute shows the error toast.
            if (mBitmap == null || originalBitmap == null) {
                isError = true;
            }
        }

        @Override
        protected String doInBackground(String... Params) {
            if (!isError) {
                updateSound();
                // The theme number comes from the stored counter starting at 1. Only a new theme
                // advances the counter and becomes the selected theme; an edit reuses the computed
                // name.
                int localIndex = getTotalIndex(getDiyPrefrenceInt("customThemeCount", 1));
                themeName = "My Theme " + localIndex;
                if (!checkThemeEdit) {
                    edit1.putInt("customThemeCount", (localIndex + 1));
                    edit1.commit();
                    setDiyPrefrenceString("Customize_Theme", StaticPath.DiyDefaultTheme + themeName);
                }
                saveChanges(themeName);
                // saveBitMap is posted back to the UI thread. Because of this it may still run
                // after onPostExecute has refreshed the list.
                Thread thread = new Thread() {
                    public void run() {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                try {
                                    saveBitMap(outerInstance(), themeName, mBitmap, originalBitmap);
                                } catch (Exception e) {
                                    Log.e("msg", "Exception: " + e.getMessage());
                                }
                            }
                        });
                    }
                };
                thread.start();
            }
            return null;

        }

        @SuppressLint({"WrongThread", "WrongConstant"})
        @Override
        protected void onPostExecute(final String result) {
            if (!isError) {
                if (MyThemeFragment.adapter != null) MyThemeFragment.adapter.notifyDataSetChanged();
                pb.setVisibility(View.VISIBLE);
                // Every ad outcome, whether finished, dismissed or failed, ends in DoneCLick, so
                // the flow always continues past the ad.
                AdsInitializer.showAd(DiyActivity.this, AdsConfig.isDialogueshow, AdsConfig.remoteConfig.getBoolean(AdsConfig.is_Enable_DIY_Done_IntAds), false, new AdsInitializer.AdCallback() {
                    @Override
                    public void adfinished() {
                        DoneCLick();
                    }

                    @Override
                    public void rewareddismiss(boolean isreward) {
                        DoneCLick();
                    }

                    @Override
                    public void rewaredfailed() {
                        DoneCLick();
                    }
                });

            } else {
                Toast.makeText(DiyActivity.this, "Error in save fonts try again !", Toast.LENGTH_LONG).show();
            }
            super.onPostExecute(result);
        }

        final DiyActivity outerInstance() {
            return DiyActivity.this;
        }
    }
}
