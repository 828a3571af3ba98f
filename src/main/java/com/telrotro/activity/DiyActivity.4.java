package com.telrotro.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.balysv.materialripple.MaterialRippleLayout;
import com.telrotro.Manager.ThemePrefrenceManager;
import com.telrotro.Model.ThemeSaveModel;
import com.telrotro.Utility.Utils;
import com.telrotro.crashLog.LogException;
import com.telrotro.preference.PreferenceManager;
import com.telrotro.staticData.AdsConfig;
import com.telrotro.staticData.StaticPath;
import com.telrotro.view.EffectView;
import com.yalantis.ucrop.UCrop;
import font.keyboard.fonts.Keyboard.fonts.text.R;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.Calendar;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("All")
public class DiyActivity extends FragmentActivity implements ViewPager.OnPageChangeListener, View.OnTouchListener {
    private String path;
    private SharedPreferences.Editor edit1;
    /**
     * This field is shared across all instances and can be changed, and it sets the crop width
     * used for every later crop.
     */
    public static int crop_weight = 780;
    RelativeLayout keyboard;
    ImageView enter;
    ImageView space;
    ImageView q, w, keyE, r, keyT, y, u, keyI, o, p, keyA, s, keyD, keyF, g,
            keyH, j, keyK, l, z, x, keyC, v, keyB, n, m;
    ImageView shift, del, comma, dot, num;
    private EffectView eff;
    private Typeface fontstyle;
    MaterialRippleLayout save_rel;
    LinearLayout close_keyboard;
    ImageView closeButton;
    RelativeLayout content_framelayout;
    LinearLayout diy_setting;
    String fromTheme;
    boolean checkThemeEdit;
    private ProgressDialog progressDialog;

    /**
     * Each setter calls commit(), which writes to disk synchronously on every call. A batch of
     * calls, as in saveChanges, does one write per key.
     */
    private void setDiyPrefrenceString(String keyString, String valueString) {
        edit1.putString(keyString, valueString);
        edit1.commit();
    }

    private void setDiyPrefrenceInt(String keyString, int defaultValueString) {
        edit1.putInt(keyString, defaultValueString);
        edit1.commit();
    }

    private void setDiyPrefrenceFloat(String keyString, float defaultValueString) {
        edit1.putFloat(keyString, defaultValueString);
        edit1.commit();
    }

    private void setDiyPrefrenceBoolean(String keyString, boolean defaultValueString) {
        edit1.putBoolean(keyString, defaultValueString);
        edit1.commit();
    }

    private void saveChanges(String theme_name) {
        try {
            AdsConfig.isMyThemeRefreshNeeded = true;
            if (checkThemeEdit) {
                // Editing a built-in "static" theme points its background at the app's own
                // keyboard_image.png in internal storage, so the saved theme no longer depends on
                // the original asset path.
                if (fromTheme.equals("static")) {
                    Utils.themeSaveTmpModel.bgPath = getFilesDir().getAbsolutePath() + "/keyboard_image.png";
                }
                // The working ("_tmp") effect flag and the sound position become the live settings
                // before the model is built. Sound counts as enabled for any position other than
                // 0.
                PreferenceManager.saveData(this, "effect_on", PreferenceManager.getBooleanData(this, "effect_on_tmp", false));
                PreferenceManager.saveData(this, "soundEnable", PreferenceManager.getIntData(this, "sound_pos", 0) != 0);
                Log.w("msg", "tmgfjb " + Utils.themeSaveTmpModel.touch_effect_path);
                // Every field except touch_effect_on comes from the working copy
                // themeSaveTmpModel. touch_effect_on is read from the current themeSaveModel,
                // which this step then replaces.
                ThemeSaveModel themeSaveModel = new ThemeSaveModel(this, Utils.themeSaveTmpModel.getThemeName(),
                        Utils.themeSaveTmpModel.bgPath, true, "diy",
                        Utils.themeSaveTmpModel.packName, Utils.themeSaveTmpModel.textColor,
                        Utils.themeSaveTmpModel.hintColor, Utils.themeSaveTmpModel.fontPath, Utils.themeSaveTmpModel.isPreviewColorChange,
                        Utils.themeSaveTmpModel.menu_color_check_save, Utils.themeSaveTmpModel.text_shadow, Utils.themeSaveTmpModel.effect_on,
                        Utils.themeSaveModel.touch_effect_on, Utils.themeSaveTmpModel.prevEnable, Utils.themeSaveTmpModel.live_preview_color,
                        Utils.themeSaveTmpModel.menu_color_final, Utils.themeSaveTmpModel.KeyTrans, Utils.themeSaveTmpModel.selectedSountID,
                        Utils.themeSaveTmpModel.effect_pos, Utils.themeSaveTmpModel.touch_effect_pos, Utils.themeSaveTmpModel.suggestiontextsize,
                        Utils.themeSaveTmpModel.textsize, Utils.themeSaveTmpModel.text_shadow_value, Utils.themeSaveTmpModel.keyboard_gif_bigPreview,
                        Utils.themeSaveTmpModel.keyboard_gif_smallPreview, Utils.themeSaveTmpModel.gif_bg_image,
                        Utils.themeSaveTmpModel.effect_path, Utils.themeSaveTmpModel.touch_effect_path, Utils.themeSaveTmpModel.keyboardHeight);
                Utils.themeSaveModel = themeSaveModel;
                // The last argument is true only when the edited theme came from "online".
                ThemePrefrenceManager.setTheme(this, themeSaveModel, fromTheme.equals("online"));

            } else {
                // A new theme reads each value from preferences instead of from a model. Missing
                // keys fall back to the defaults given here, such as white for text and preview
                // colors and true for prevEnable.
                PreferenceManager.saveData(this, "effect_on", PreferenceManager.getBooleanData(this, "effect_on_tmp", false));
                PreferenceManager.saveData(this, "soundEnable", PreferenceManager.getIntData(this, "sound_pos", 0) != 0);
                // The stored suggestion_size is an offset added to 13. A stored 2 gives a
                // suggestion text size of 15, and a missing key gives 13.
                Utils.themeSaveModel = new ThemeSaveModel(this, theme_name, PreferenceManager.getStringData(this, "bg_bitmap_tmp"),
                        true, "diy", "",
                        PreferenceManager.getIntData(this, "ColorCode", Color.WHITE), PreferenceManager.getIntData(this, "preview_color", Color.WHITE),
                        StaticPath.file_path + StaticPath.font_file_path + PreferenceManager.getStringData(this, "font_path_tmp"),
                        PreferenceManager.getBooleanData(this, "preview_color_change", false), PreferenceManager.getBooleanData(this, "menu_color_check", false),
                        PreferenceManager.getBooleanData(this, "text_shadow", false), PreferenceManager.getBooleanData(this, "effect_on", false),
                        PreferenceManager.getBooleanData(this, "touch_effect_on", false), PreferenceManager.getBooleanData(this, "prevEnable", true),
                        PreferenceManager.getIntData(this, "live_preview_color_tmp", 0), PreferenceManager.getIntData(this, "menu_color_final_tmp", 0),
                        Utils.transparentKeytmp, PreferenceManager.getIntData(this, "sound_pos", 0), PreferenceManager.getIntData(this, "effect_pos_tmp", 0),
                        PreferenceManager.getIntData(this, "touch_effect_pos_tmp", 0), PreferenceManager.getIntData(this, "suggestion_size", 0) + 13,
                        PreferenceManager.getIntData(this, "key_size", 0),
                        (int) getDiyPrefrenceFloat("text_shadow_value_tmp", 0.0f),
                        getDiyPrefrenceString("keyboard_gif_bigPreview"), getDiyPrefrenceString("keyboard_gif_smallPreview"),
                        PreferenceManager.getStringData(this, "gif_bg_image"), PreferenceManager.getStringData(this, "effect_path_tmp"),
                        PreferenceManager.getStringData(this, "touch_effect_path_tmp"), PreferenceManager.getIntData(this, "height", 0));
                ThemePrefrenceManager.setTheme(this, Utils.themeSaveModel, false);
            }
            Log.w("msg", "Simple key DiyAct key_select " + getDiyPrefrenceBoolean("key_select", false));
            // Only when a key style was chosen are the working key bitmaps copied to their live
            // keys. Otherwise the live key images stay as they were.
            if (getDiyPrefrenceBoolean("key_select", false)) {
                setDiyPrefrenceBoolean("diy_bg", true);
                setDiyPrefrenceBoolean("DiyActivity.key", true);
                setDiyPrefrenceString("key_unpresed_bitmap", getDiyPrefrenceString("key_unpresed_bitmap_tmp"));
                Log.w("msg", "Simple key DiyAct Bm " + getDiyPrefrenceString("key_unpresed_bitmap_tmp"));
                setDiyPrefrenceString("key_presed_bitmap", getDiyPrefrenceString("key_presed_bitmap_tmp"));
                setDiyPrefrenceString("del_unpresed_bitmap", getDiyPrefrenceString("del_unpresed_bitmap_tmp"));
                setDiyPrefrenceString("delkey_presed_bitmap", getDiyPrefrenceString("delkey_presed_bitmap_tmp"));
                setDiyPrefrenceString("dot_unpresed_bitmap", getDiyPrefrenceString("dot_unpresed_bitmap_tmp"));
                setDiyPrefrenceString("dotkey_presed_bitmap", getDiyPrefrenceString("dotkey_presed_bitmap_tmp"));
                setDiyPrefrenceString("spacekey_unpresed", getDiyPrefrenceString("spacekey_unpresed_tmp"));
                setDiyPrefrenceString("spacekey_presed", getDiyPrefrenceString("spacekey_presed_tmp"));
                // The toolbar icons always go back to the DIY default set, each built as
                // Diy_Default_Key_Path plus the icon name plus ".png".
                setDiyPrefrenceString("ic_menu", StaticPath.Diy_Default_Key_Path + "ic_menu" + ".png");
                setDiyPrefrenceString("ic_theme", StaticPath.Diy_Default_Key_Path + "ic_theme" + ".png");
                setDiyPrefrenceString("ic_fancy", StaticPath.Diy_Default_Key_Path + "ic_fancy" + ".png");
                setDiyPrefrenceString("ic_emoji", StaticPath.Diy_Default_Key_Path + "ic_emoji" + ".png");
                setDiyPrefrenceString("ic_voice", StaticPath.Diy_Default_Key_Path + "ic_voice" + ".png");
                setDiyPrefrenceString("ic_keyboard", StaticPath.Diy_Default_Key_Path + "ic_keyboard" + ".png");
                setDiyPrefrenceBoolean("custom_theme", false);
                setDiyPrefrenceString("popup_bg", getDiyPrefrenceString("popup_bg_tmp"));
                setDiyPrefrenceString("key_name", getDiyPrefrenceString("key_name_tmp"));

            }
        } catch (Exception e) {
            // Any failure part way through leaves the preferences written so far in place. It is
            // only logged, and the caller is not told.
            LogException.logError("Error in Save Diy", e);
        }
    }

    /**
     * The scan result is not used. The scan is only requested so the file at path is indexed, and
     * any exception is logged and swallowed.
     */
    private void scanGallery(Context cntx, String path) {
        try {
            MediaScannerConnection.scanFile(cntx, new String[]{path}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });
        } catch (Exception e) {
            Log.e("msg", "Exception: " + e.getMessage());
            Log.i("TAG", "There was an issue scanning gallery.");

        }
    }

    public void PerformOnClick() {

        findViewById(R.id.back).setOnClickListener(v -> onBackClick(v));
        save_rel.setOnClickListener(v -> onSaveClick(v));
        close_keyboard.setOnClickListener(v -> onCloseKeyboardClick(v));
        closeButton.setOnClickListener(v -> onCloseButtonClick(v));
    }

    public void PerformOnTouch() {
        // Every key shares this activity's onTouch handler, so that handler has to tell the keys
        // apart by the view passed in.
        q.setOnTouchListener(this);
        w.setOnTouchListener(this);
        keyE.setOnTouchListener(this);
        r.setOnTouchListener(this);
        keyT.setOnTouchListener(this);
        y.setOnTouchListener(this);
        u.setOnTouchListener(this);
        keyI.setOnTouchListener(this);
        o.setOnTouchListener(this);
        p.setOnTouchListener(this);
        keyA.setOnTouchListener(this);
        s.setOnTouchListener(this);
        keyD.setOnTouchListener(this);
        keyF.setOnTouchListener(this);
        g.setOnTouchListener(this);
        keyH.setOnTouchListener(this);
        j.setOnTouchListener(this);
        keyK.setOnTouchListener(this);
        l.setOnTouchListener(this);
        z.setOnTouchListener(this);
        x.setOnTouchListener(this);
        keyC.setOnTouchListener(this);
        v.setOnTouchListener(this);
        keyB.setOnTouchListener(this);
        n.setOnTouchListener(this);
        m.setOnTouchListener(this);
        dot.setOnTouchListener(this);
        comma.setOnTouchListener(this);
        shift.setOnTouchListener(this);
        del.setOnTouchListener(this);
        space.setOnTouchListener(this);
        enter.setOnTouchListener(this);
        num.setOnTouchListener(this);
    }

    public void ShowDiySetting() {
        // The settings panel opens only while the keyboard preview is visible.
        if (keyboard.getVisibility() == View.VISIBLE) {
            diy_setting.setVisibility(View.VISIBLE);
        }
    }

    private void showProgressDialog() {
        // The dialog is created once and reused on later calls.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setTitle("Downloading Gif Background");
            progressDialog.setMessage("Loading...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        // Showing a dialog while the activity is finishing would fail, so in that case the call
        // does nothing.
        if (!isFinishing()) {
            if (progressDialog != null) {
                progressDialog.show();
            }
        }
    }

    private void startCropActivity(Uri uri) {
        File directory = new File(StaticPath.file_path);
        if (!directory.exists()) {
            directory.mkdirs();
        }
        String mImageName = "image" + Calendar.getInstance().getTimeInMillis() + ".png";
        Log.w("msg", "back mImagename----------" + mImageName);
        // The crop output file gets a random number from 0 to 9999 in its name, so two crops can
        // pick the same file name.
        String fname = "DIYBackground/PreviewImage" + new Random().nextInt(10000) + ".jpg";
        Log.w("msg", "fname==" + fname);
        path = StaticPath.file_path + fname;
        // The destination is stored under "crop_path" so the crop result can be located later by
        // reading that key.
        PreferenceManager.saveData(this, "crop_path", path);
        Log.w("msg", "back path==" + path);
        Uri destinationUri = Uri.parse(path);
        Log.w("msg", "Des_path==" + path);
        UCrop.Options options = new UCrop.Options();
        options.b(100);
        // The crop size is crop_weight (780 by default) by the current dynamic keyboard height.
        options.d(crop_weight, Utils.DynamicKeyboardHeight);
        UCrop.of(uri, destinationUri).withOptions(options).d(this);
    }

    public void changeEffectTouch() {
        Log.w("msg", "changeEffect==");
        // The preview runs only when remote config enables touch effects. Otherwise the frame
        // keeps whatever views it already has.
        if (AdsConfig.remoteConfig.getBoolean(AdsConfig.is_enabled_touch_effect)) {
            // Clearing the frame first keeps exactly one EffectView on screen across repeated
            // calls.
            content_framelayout.removeAllViews();
            eff = new EffectView(this, true, checkdensity(this));
            content_framelayout.addView(eff);
            // Plays a sample of the touch effect at points picked for the screen density
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    int screenDensity = getResources().getDisplayMetrics().densityDpi;
                    // The points are fixed pixel positions for each density bucket. Any density
                    // not listed here uses the default set.
                    switch (screenDensity) {
                        case DisplayMetrics.DENSITY_MEDIUM://mdpi
                            eff.onTouch(162, 262, true);
                            eff.onTouch(360, 381, true);
                            eff.onTouch(569, 175, true);
                            break;
                        case DisplayMetrics.DENSITY_HIGH://hdpi
                            eff.onTouch(109, 190, true);
                            eff.onTouch(239, 266, true);
                            eff.onTouch(375, 110, true);
                            break;
                        case 420://420
                            eff.onTouch(198, 402, true);
                            eff.onTouch(486, 570, true);
                            eff.onTouch(741, 279, true);
                            break;
                        case 440://440
                            eff.onTouch(226, 432, true);
                            eff.onTouch(482, 644, true);
                            eff.onTouch(739, 253, true);
                            break;
                        case 480://xxhdpi
                            eff.onTouch(247, 337, true);
                            eff.onTouch(489, 572, true);
                            eff.onTouch(775, 198, true);
                            break;
                        case 640://xxxhdpi
                            eff.onTouch(214, 448, true);
                            eff.onTouch(488, 626, true);
                            eff.onTouch(758, 284, true);
                            break;
                        default:
                            eff.onTouch(156, 273, true);
                            eff.onTouch(302, 379, true);
                            eff.onTouch(484, 146, true);
                            break;
                    }
                }
            }, 500);
        }

    }

    /**
     * Decodes in two passes. The first pass sets inJustDecodeBounds, so it reads only the image
     * size, and decodeStream returns null for it. The second pass decodes the pixels using the
     * sample size worked out from that size.
     */
    public Bitmap createBitmap(String path, int reqHeight, int reqWidth) {
        File f = new File(path);
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inJustDecodeBounds = true;
        Bitmap bitmap = null;
        try {
            // A missing file is ignored here. The bounds stay unset, and the method returns null.
            bitmap = BitmapFactory.decodeStream(new FileInputStream(f), null, bitmapOptions);
        } catch (FileNotFoundException e1) {
        }

        // Note the argument order: width comes before height here, while this method takes height
        // first.
        bitmapOptions.inSampleSize = calculateInSampleSize(bitmapOptions, reqWidth, reqHeight);
        bitmapOptions.inJustDecodeBounds = false;
        try {
            bitmap = BitmapFactory.decodeStream(new FileInputStream(f), null, bitmapOptions);
        } catch (FileNotFoundException e) {
        }
        Bitmap bitmapFinal = null;
        // Only a bitmap that decoded successfully is copied through an identity Matrix. Otherwise
        // the result is null.
        if (bitmap != null) {
            bitmapFinal = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), new Matrix(), true);
        }
        return bitmapFinal;
    }

    /**
     * Expects JSON with a "font_path" entry pointing to a font file. A null or empty string
     * changes nothing.
     */
    public void addDataTOFontPath(String mResultFont) {
        try {
            if (mResultFont != null) {
                if (mResultFont.length() != 0) {
                    try {
                        JSONObject mainResultTabsFont = new JSONObject(mResultFont);
                        Log.w("msg", "mainResultTabsFont==" + mainResultTabsFont);
                        fontstyle = Typeface.createFromFile(new File(mainResultTabsFont.getString("font_path")));
                        Log.w("msg", "fontStyle=-=" + fontstyle);
                        TextTypeFace(fontstyle);
                    } catch (JSONException e) {
                        // JSON that cannot be parsed, or a missing "font_path", falls back to the
                        // default typeface.
                        TextTypeFace(Typeface.DEFAULT);
                    } catch (Exception e) {
                        Log.e("msg", "Exception: " + e.getMessage());
                        Log.e("msg", "Exception: " + e.getMessage());
                        // A font file that cannot be loaded also falls back to the default
                        // typeface.
                        TextTypeFace(Typeface.DEFAULT);
                        Log.w("msg", "========" + e.getMessage());
                    }
                }
            }
        } catch (Exception e) {
        }
    }


    /**
     * Applies the integer "text_color" from a JSON object. On null, empty or invalid input, the
     * current color is left unchanged.
     */
    public void addDataTOTextCOlor(String mResultTextCOlor) {

        try {
            if (mResultTextCOlor != null) {
                if (mResultTextCOlor.length() != 0) {
                    try {
                        JSONObject mainResultTabs = new JSONObject(mResultTextCOlor);
                        Log.w("msg", "mainResultTabsTxt==" + mainResultTabs);
                        TextColor(mainResultTabs.getInt("text_color"));
                    } catch (JSONException e) {
                    } catch (Exception e) {
                        Log.e("msg", "Exception: " + e.getMessage());
                        Log.e("msg", "Exception: " + e.getMessage());
                        Log.w("msg", "========" + e.getMessage());
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Only parses and logs the JSON, and applies no color.
     */
    public void addDataTOHintCOlor(String mResultTextCOlor) {

        try {
            if (mResultTextCOlor != null) {
                if (mResultTextCOlor.length() != 0) {
                    try {
                        JSONObject mainResultTabs = new JSONObject(mResultTextCOlor);
                        Log.w("msg", "mainResultTabs==" + mainResultTabs);
                    } catch (JSONException e) {
                    } catch (Exception e) {
                        Log.e("msg", "Exception: " + e.getMessage());
                        Log.e("msg", "Exception: " + e.getMessage());
                        Log.w("msg", "========" + e.getMessage());
                    }
                }
            }
        } catch (Exception e) {
        }
    }


    /**
     * Expects a "Themes" array whose entries each have a "text_color" string. The entries are
     * applied in order, so the last valid one stays in effect.
     */
    public void addDataTOSdcardTextColor(String mResultTextCOlor) {
        if (mResultTextCOlor != null) {
            if (mResultTextCOlor.length() != 0) {
                try {
                    JSONObject mainObj = new JSONObject(mResultTextCOlor);
                    JSONArray mainResultTabs = mainObj.getJSONArray("Themes");
                    Log.w("msg", "mainResultTabs==" + mainResultTabs);
                    for (int i = 0; i < mainResultTabs.length(); i++) {
                        String s = mainResultTabs.getJSONObject(i).getString("text_color");
                        // parseColor throws on a string it cannot read. The catch below then stops
                        // the loop, and colors from earlier entries stay applied.
                        TextColor(Color.parseColor(s));

                    }
                } catch (Exception e) {
                    Log.e("msg", "Exception: " + e.getMessage());
                }
            }
        }
    }
}
