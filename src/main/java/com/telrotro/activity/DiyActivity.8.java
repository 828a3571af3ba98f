package com.telrotro.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.telrotro.Fragment.MyThemeFragment;
import com.telrotro.Model.StaticThemeModel;
import com.telrotro.Model.ThemeSaveTmpModel;
import com.telrotro.Utility.Utils;
import com.telrotro.preference.PreferenceKeys;
import com.telrotro.preference.PreferenceManager;
import com.telrotro.staticData.AdsConfig;
import com.telrotro.staticData.StaticPath;
import androidx.recyclerview.widget.DividerItemDecoration;
import com.telrotro.view.EffectView;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import java.io.File;
import java.io.FileInputStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.util.Objects;

@SuppressLint("All")
public class DiyActivity extends FragmentActivity implements ViewPager.OnPageChangeListener, View.OnTouchListener {
    ViewPager pager;
    public DiyActivity act;

    ImageView keyJ;
    ImageView keyL;

    LayoutInflater inflater_setting;
    ThemePagerAdapter adapter;
    RecyclerView setting_title;

    SharedPreferences prefs1;

    LinearLayout diy_setting;

    RelativeLayout keyboard;
    RelativeLayout content_framelayout;

    int bottomSettingheight;

    private int[] diyimageArray;
    private int[] editimageArray;
    private int[] editpressimageArray;
    private int[] diypressimageArray;

    DiscreteScrollView discreteScrollView;

    public static int crop_weight = 780;
    public int de_h;
    private DisplayMetrics metrics;
    int menu_color_final;
    int text_shadow_value;

    boolean text_shadow;
    boolean menu_color_check_save;

    boolean checkThemeEdit;
    boolean fromDiyList;
    boolean isLoadedStaticTheme;
    int themePos;

    String folderName;
    String fontPath;
    String fromTheme;
    String keyPath;
    String packName;

    StaticThemeModel customThemeModel;
    StaticThemeModel staticThemeModel;

    Context mContext;
    private Typeface diy_font;
    private EffectView eff;

    public TextView show_diy_hint;
    TextView txtnum;

    public int soundID;
    public static boolean isSoundLoaded = false;
    public SoundPool spool;

    private SharedPreferences.Editor edit1;

    /**
     * Sets the editor state from the launching intent and seeds the temporary theme preferences.
     * The view fields must already be bound, because they are used at once.
     */
    public void initValue() {

        prefs1 = getSharedPreferences(
                PreferenceKeys.THEME_PREFS,
                0);
        edit1 = prefs1.edit();
        txtnum.setText("?123");

        discreteScrollView.setItemTransitionTimeMillis(50);

        LinearLayoutManager layoutManager = new LinearLayoutManager(
                this,
                LinearLayoutManager.HORIZONTAL,
                true);
        layoutManager.setReverseLayout(false);
        layoutManager.setStackFromEnd(false);
        setting_title.addItemDecoration(new DividerItemDecoration(
                this,
                0));
        setting_title.setLayoutManager(layoutManager);
        setting_title.setNestedScrollingEnabled(false);
        inflater_setting = getLayoutInflater();

        show_diy_hint.setText("  \" Hell \"  |  Hello  |  Help ");
        setDiyPrefrenceString(
                "bg_name_tmp",
                "");
        setDiyPrefrenceString(
                "key_name_tmp",
                "");

        try {
            fromDiyList = getIntent().getBooleanExtra("fromDiyList", false);
        } catch (Exception e) {
            fromDiyList = false;
        }
        // If the intent has no "thmeEdit" extra, this defaults to true, so such a launch is
        // treated as editing an existing theme, not creating a new one.
        checkThemeEdit = getIntent().getBooleanExtra("thmeEdit", true);

        themePos = getIntent().getIntExtra("position", 0);
        keyPath = getIntent().getStringExtra("keyPath");
        folderName = getIntent().getStringExtra("folderName");
        packName = getIntent().getStringExtra("packName");
        fontPath = getIntent().getStringExtra("fontPath");

        // The bounds check keeps get() from throwing. When opened from the DIY list, when the
        // asset list is empty, or when the position is past its end, staticThemeModel stays null,
        // and the static-theme branch below skips its setup.
        if (!fromDiyList && MyThemeFragment.assetThemeData.size()>0 && themePos<MyThemeFragment.assetThemeData.size()) {
            staticThemeModel = MyThemeFragment.assetThemeData.get(themePos);
        }

        if (checkThemeEdit) {
            fromTheme = getIntent().getStringExtra("fromTheme");
        } else {
            // A new theme always starts fully opaque (255). Utils.transparentKeytmp is static, so
            // a value left over from an earlier edit must be overwritten here.
            fromTheme = "new";
            Utils.transparentKeytmp = 255;
        }

        // Editing with no "fromTheme" extra falls through to the new-theme branch, so every
        // temporary preference is reset to defaults.
        if (checkThemeEdit && fromTheme != null) {
            if (fromTheme.equals("diy")) {
                menu_color_check_save = getIntent().getBooleanExtra("menu_color_check_save", false);
                menu_color_final = getIntent().getIntExtra("menu_color_final", 0);
                text_shadow_value = getIntent().getIntExtra("text_shadow_value", 0);
                try{
                    // If themePos is out of range for the custom list, the first custom theme is
                    // loaded instead of aborting the screen.
                    customThemeModel = MyThemeFragment.CustomThemeData.get(themePos);
                }catch (Exception e){
                    Log.e("msg", "Exception: " + e.getMessage());
                    customThemeModel = MyThemeFragment.CustomThemeData.get(0);
                }
                setDiyPrefrenceInt(
                        "sound_pos",
                        customThemeModel.selectedSountID);
                setDiyPrefrenceInt(
                        "effect_pos_tmp",
                        customThemeModel.effect_pos);
                Log.w("msg", "customThemeModel.effect_on== "+customThemeModel.effect_on);
                setDiyPrefrenceBoolean(
                        "effect_on_tmp",
                        customThemeModel.effect_on);
                setDiyPrefrenceBoolean(
                        "touch_effect_on_tmp",
                        customThemeModel.touch_effect_on);
                setDiyPrefrenceString(
                        "effect_path_tmp",
                        customThemeModel.effect_path);
                setDiyPrefrenceString(
                        "touch_effect_path_tmp",
                        customThemeModel.touch_effect_path);
                setDiyPrefrenceBoolean(
                        "menu_color_check",
                        customThemeModel.menu_color_check_save);
                setDiyPrefrenceInt(
                        "suggestion_size",
                        customThemeModel.suggestiontextsize);
                Log.w("msg", "popup_key== "+customThemeModel.prevEnable);
                try {
                    // Only the part of the font path after the shared font directory is stored.
                    // For example, file_path + font_file_path + "a.ttf" is saved as "a.ttf". A
                    // null fontPath throws here, and "Default" is stored instead.
                    setDiyPrefrenceString(
                            "font_path_tmp",
                            customThemeModel.fontPath.replace(StaticPath.file_path + StaticPath.font_file_path, ""));
                } catch (Exception e) {
                    Log.e("msg", "Exception: " + e.getMessage());
                    Log.e("msg", "Exception: " + e.getMessage());
                    setDiyPrefrenceString("font_path_tmp", "Default");
                }
                setDiyPrefrenceBoolean(
                        "prevEnable",
                        customThemeModel.prevEnable);
                setTransparncy(customThemeModel.KeyTrans);
                setDiyPrefrenceInt(
                        "keyboardfonttext_size_tmp",
                        customThemeModel.textsize);
                // The stored slider value is 30 times the shadow value, so a text_shadow_value of
                // 2 is saved as 60.
                setDiyPrefrenceInt(
                        "shadow_progress",
                        customThemeModel.text_shadow_value * 30);


                // This copy of the custom theme is kept in a static field, so the edited values
                // outlive this activity until something replaces them. It leaves the third
                // argument empty, where the static-theme branch passes packName.
                Utils.themeSaveTmpModel = new ThemeSaveTmpModel(
                        DiyActivity.this,
                        customThemeModel.name,
                        customThemeModel.itemPath,
                        "",
                        customThemeModel.textColor,
                        customThemeModel.hintColor,
                        customThemeModel.fontPath,
                        customThemeModel.isPreviewColorChange,
                        customThemeModel.menu_color_check_save,
                        customThemeModel.text_shadow,
                        customThemeModel.effect_on,
                        customThemeModel.touch_effect_on,
                        customThemeModel.prevEnable,
                        customThemeModel.live_preview_color,
                        customThemeModel.menu_color_final,
                        customThemeModel.KeyTrans,
                        customThemeModel.selectedSountID,
                        customThemeModel.effect_pos,
                        customThemeModel.touch_effect_pos,
                        customThemeModel.suggestiontextsize,
                        customThemeModel.textsize,
                        customThemeModel.text_shadow_value,
                        customThemeModel.keyboard_gif_bigPreview,
                        customThemeModel.keyboard_gif_smallPreview,
                        customThemeModel.gif_bg_image,
                        customThemeModel.effect_path,
                        customThemeModel.touch_effect_path, customThemeModel.keyboardHeight);


                setKey_size(customThemeModel.textsize);
                try {
                    setDiyHintColor(customThemeModel.hintColor);
                } catch (Exception e) {
                    Log.e("msg", "Exception: " + e.getMessage());
                    Log.e("msg", "Exception: " + e.getMessage());
                    Log.e("msg", "Exception: " + e.getMessage());
                }
                if (text_shadow) {
                    showDiyTextShadow(text_shadow_value);
                }
                if (menu_color_check_save) {
                    setMenu_Color(menu_color_final);
                }
            } else {

                // staticThemeModel may be null here, and the exception is swallowed. The null
                // check below then skips the rest of the static setup.
                try {
                    setTransparncy(staticThemeModel.KeyTrans);

                } catch (Exception e) {
                    Log.e("msg", "Exception: " + e.getMessage());
                }

                if (staticThemeModel!=null){
                    setDiyPrefrenceInt(
                            "sound_pos",
                            staticThemeModel.selectedSountID);
                    setDiyPrefrenceInt(
                            "effect_pos_tmp",
                            staticThemeModel.effect_pos);
                    setDiyPrefrenceString(
                            "effect_path_tmp",
                            staticThemeModel.effect_path);
                    setDiyPrefrenceString(
                            "touch_effect_path_tmp",
                            staticThemeModel.touch_effect_path);
                    setDiyPrefrenceBoolean(
                            "effect_on_tmp",
                            staticThemeModel.effect_on);
                    setDiyPrefrenceBoolean(
                            "touch_effect_on_tmp",
                            staticThemeModel.touch_effect_on);
                    Log.w("msg", "effect_on_tmp-0 "+staticThemeModel.effect_on);
                    setDiyPrefrenceBoolean(
                            "menu_color_check",
                            staticThemeModel.menu_color_check_save);
                    // Static themes always start the editor with a text size of 15, no shadow and
                    // a suggestion size of 50, whatever the theme itself holds.
                    setDiyPrefrenceInt(
                            "keyboardfonttext_size_tmp",
                            15);
                    setDiyPrefrenceInt(
                            "shadow_progress",
                            0);
                    setDiyPrefrenceInt(
                            "suggestion_size",
                            50);
                    // Unlike the custom branch, a null fontPath here is not caught, so it would
                    // end initValue early.
                    setDiyPrefrenceString("font_path_tmp", staticThemeModel.fontPath.replace(StaticPath.file_path + StaticPath.font_file_path, ""));
                    Log.w("msg", "itemPath0-0 "+staticThemeModel.effect_path);
                    try{
                        Utils.themeSaveTmpModel = new ThemeSaveTmpModel(
                                DiyActivity.this,
                                staticThemeModel.name,
                                staticThemeModel.itemPath,
                                staticThemeModel.packName,
                                staticThemeModel.textColor,
                                staticThemeModel.hintColor,
                                staticThemeModel.fontPath,
                                staticThemeModel.isPreviewColorChange,
                                staticThemeModel.menu_color_check_save,
                                staticThemeModel.text_shadow,
                                staticThemeModel.effect_on,
                                staticThemeModel.touch_effect_on,
                                staticThemeModel.prevEnable,
                                staticThemeModel.live_preview_color,
                                staticThemeModel.menu_color_final,
                                staticThemeModel.KeyTrans,
                                staticThemeModel.selectedSountID,
                                staticThemeModel.effect_pos,
                                staticThemeModel.touch_effect_pos,
                                staticThemeModel.suggestiontextsize,
                                staticThemeModel.textsize,
                                staticThemeModel.text_shadow_value,
                                staticThemeModel.keyboard_gif_bigPreview,
                                staticThemeModel.keyboard_gif_smallPreview,
                                staticThemeModel.gif_bg_image,
                                staticThemeModel.effect_path,
                                staticThemeModel.touch_effect_path,
                                staticThemeModel.keyboardHeight);

                    }catch (Exception e){
                        Log.e("msg", "Exception: " + e.getMessage());
                    }


                    setKey_size(14);
                }
            }

        } else {

            // New theme: start with an empty model, then write every temporary preference the
            // editor reads, so nothing carries over from a previous session.
            Utils.themeSaveTmpModel = new ThemeSaveTmpModel();
            setTransparncy(255);
            setKey_size(14);
            setDiyHintColor(Color.WHITE);

            Utils.transparentKeytmp = 255;

            PreferenceManager.saveData(
                    DiyActivity.this,
                    "font_pos",
                    0);
            PreferenceManager.saveData(
                    DiyActivity.this,
                    "gif_name_tmp",
                    "");
            PreferenceManager.saveData(
                    DiyActivity.this,
                    "bg_bitmap_tmp",
                    StaticPath.Diy_Default_Bg_Path);
            PreferenceManager.saveData(
                    DiyActivity.this,
                    "ColorCode",
                    Color.WHITE);
            PreferenceManager.saveData(
                    DiyActivity.this,
                    "preview_color",
                    Color.WHITE);
            PreferenceManager.saveData(
                    DiyActivity.this,
                    "font_path_tmp",
                    "Default");
            PreferenceManager.saveData(
                    DiyActivity.this,
                    "preview_color_change",
                    false);
            PreferenceManager.saveData(
                    DiyActivity.this,
                    "menu_color_check",
                    false);
            PreferenceManager.saveData(
                    DiyActivity.this,
                    "text_shadow",
                    false);
            setDiyPrefrenceBoolean(
                    "effect_on_tmp",
                    true);
            setDiyPrefrenceBoolean(
                    "touch_effect_on_tmp",
                    true);
            PreferenceManager.saveData(
                    DiyActivity.this,
                    "live_preview_color_tmp",
                    Color.WHITE);
            PreferenceManager.saveData(
                    DiyActivity.this,
                    "menu_color_final_tmp",
                    Color.WHITE);

            PreferenceManager.saveData(
                    DiyActivity.this,
                    "sound_pos",
                    0);
            PreferenceManager.saveData(
                    DiyActivity.this,
                    "effect_pos_tmp",
                    0);
            PreferenceManager.saveData(
                    DiyActivity.this,
                    "touch_effect_pos_tmp",
                    0);
            // The suggestion size is copied from the "suggetiontextsize" preference, or 10 when
            // that preference is unset.
            PreferenceManager.saveData(
                    DiyActivity.this,
                    "suggestion_size",
                    getDiyPrefrenceInt(
                            "suggetiontextsize",
                            10));
            PreferenceManager.saveData(
                    DiyActivity.this,
                    "key_size",
                    14);
            PreferenceManager.saveData(
                    DiyActivity.this,
                    "text_shadow_value_tmp",
                    0f);
            PreferenceManager.saveData(
                    DiyActivity.this,
                    "keyboard_gif_bigPreview",
                    "");
            PreferenceManager.saveData(
                    DiyActivity.this,
                    "gif_bg_image",
                    "");
            PreferenceManager.saveData(
                    DiyActivity.this,
                    "effect_path_tmp",
                    "");
            PreferenceManager.saveData(
                    DiyActivity.this,
                    "touch_effect_path_tmp",
                    "");
            PreferenceManager.saveData(
                    DiyActivity.this,
                    "height_tmp",
                    Utils.DynamicKeyboardHeight);
            PreferenceManager.saveData(
                    DiyActivity.this,
                    "sugg_first",
                    true);
            PreferenceManager.saveData(
                    DiyActivity.this,
                    "colorBarTextPosition",
                    15);
            PreferenceManager.saveData(
                    DiyActivity.this,
                    "colorBarHintPosition",
                    15);
            PreferenceManager.saveData(
                    DiyActivity.this,
                    "colorBarMenuPosition",
                    15);
            PreferenceManager.saveData(
                    DiyActivity.this,
                    "colorBarBgPosition",
                    15);
            // The height slider starts at the "progressDefault" preference, or 50 when it is
            // unset.
            PreferenceManager.saveData(
                    DiyActivity.this,
                    "height_progress",
                    getDiyPrefrenceInt(
                            "progressDefault",
                            50));
            PreferenceManager.saveData(
                    DiyActivity.this,
                    "keyboardfonttext_size_tmp",
                    15);
            PreferenceManager.saveData(
                    DiyActivity.this,
                    "shadow_progress",
                    0);
            PreferenceManager.saveData(
                    DiyActivity.this,
                    "blur_progress",
                    0);
            PreferenceManager.saveData(
                    DiyActivity.this,
                    "blur_progress_per",
                    0);
            PreferenceManager.saveData(
                    DiyActivity.this,
                    "key_size_per",
                    15);
            // This repeats the writes to "keyboardfonttext_size_tmp" and "shadow_progress" made
            // just above, with the same values.
            PreferenceManager.saveData(
                    DiyActivity.this,
                    "keyboardfonttext_size_tmp",
                    15);
            PreferenceManager.saveData(
                    DiyActivity.this,
                    "shadow_progress",
                    0);
            PreferenceManager.saveData(
                    DiyActivity.this,
                    "bg_select",
                    false);
            PreferenceManager.saveData(
                    DiyActivity.this,
                    "gif_select",
                    false);
            PreferenceManager.saveData(
                    DiyActivity.this,
                    "soundProgress",
                    10f);

            PreferenceManager.saveData(
                    DiyActivity.this,
                    "height",
                    Utils.KeyboardHeight);

        }

        metrics = new DisplayMetrics();
        ((WindowManager) getApplicationContext().getSystemService(
                Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getMetrics(metrics);

        // crop_weight is static, so the latest screen width is seen by every user of this class,
        // not only this instance.
        crop_weight = metrics.widthPixels;
        de_h = metrics.heightPixels;
        adapter = new ThemePagerAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(this);

        initMagicIndicator7(
                diyimageArray,
                editimageArray,
                diypressimageArray,
                editpressimageArray);

        // The bottom settings bar is 65dp, converted to pixels for this display's density.
        bottomSettingheight = (int) Utils.dp2px(getResources(), 65);

        // The touch effect overlay is added only when the remote config flag enables it. Otherwise
        // eff stays null.
        if (AdsConfig.remoteConfig.getBoolean(AdsConfig.is_enabled_touch_effect)) {
            eff = new EffectView(
                    this,
                    true,
                    checkdensity(this));
            content_framelayout.addView(eff);
        }
    }

    /**
     * Sets the context fields and loads the preview font from assets. It also clears the static
     * GIF-selected flag, so a selection from an earlier session is not kept.
     */
    public void initVar() {
        mContext = this;
        diy_font = Typeface.createFromAsset(
                getAssets(),
                "VERDANA.TTF");
        AdsConfig.diyGfSelected = false;
        act = this;
        StaticPath.checkAPILevel();
    }

    /**
     * CLEAR_TOP together with SINGLE_TOP brings an existing DiyActivity to the front and delivers
     * the intent to it, instead of stacking a second copy.
     */
    void invokeSetupWizardOfThisIme() {
        Intent intent = new Intent();
        intent.setClass(this, DiyActivity.class);
        intent.setFlags(
                Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        startActivity(intent);
    }

    /**
     * Makes the keyboard preview visible if it was hidden, records taskName as the selected key
     * theme, then applies the key assets after a short delay.
     */
    public void key(Context context,
                    String taskName,
                    String KeyPath,
                    String previewcolor,
                    String hint,
                    String MenuColor,
                    String bg_image,
                    String font_path,
                    String effect_path,
                    String touch_effect_path) {
        // The settings panel is shown again only if it was open before the keyboard was hidden.
        if (keyboard.getVisibility() == View.GONE) {
            AdsConfig.checkMenuColor = false;
            keyboard.setVisibility(View.VISIBLE);
            if (AdsConfig.fragSettingvisible) {
                diy_setting.setVisibility(View.VISIBLE);
            } else {
                diy_setting.setVisibility(View.GONE);
            }
        }

        edit1.putString("keyPath", taskName);
        // commit() writes synchronously, so the new keyPath is stored before the delayed apply
        // runs.
        edit1.commit();
        // The change is applied 200 ms later on the main thread, after the visibility change
        // above.
        new Handler().postDelayed(() -> applyKeyChange(
                KeyPath,
                context,
                previewcolor,
                bg_image,
                font_path,
                hint,
                MenuColor,
                effect_path,
                touch_effect_path), 200);

    }

    /**
     * Shows the bundled default theme when both default folders exist. Otherwise it creates the
     * theme folder and copies the defaults in the background.
     */
    public void loadDefaultTheme() {
        isLoadedStaticTheme = true;
        File directory = new File(StaticPath.DiyDefaultThemeFile);
        File directory2 = new File(StaticPath.DiyDefaultFile);
        if (directory.exists() && directory2.exists()) {
            File[] files = directory.listFiles();
            // listFiles() returns null when the path is not a readable directory. This check
            // throws before the try block, so that failure is not caught below.
            Objects.requireNonNull(files);
            try {
                Log.w("msg", "check permission onPostExecute  2-- ");
                showDefaultTheme();
            } catch (Exception e) {
                Log.e("msg", "Exception: " + e.getMessage());
            }


        } else {
            directory.mkdir();
            new CopyDefaultThemesTask().execute();
        }
    }

    /**
     * Reads "<themePath>/config.json" through a read-only memory map and decodes it with the
     * platform default charset. Returns null if the file is missing or cannot be read.
     */
    public String loadJSONFromAsset(String themePath) {
        String json = null;
        String fullPath = themePath + "/config.json";
        File myFile = new File(fullPath);
        try (FileInputStream myInstream = new FileInputStream(myFile)) {
            FileChannel fc = myInstream.getChannel();
            MappedByteBuffer bb = fc.map(FileChannel.MapMode.READ_ONLY, 0, fc.size());
            json = Charset.defaultCharset().decode(bb).toString();
        } catch (Exception fnfe) {
            Log.e("msg", "Exception: " + fnfe.getMessage());
        }
        return json;
    }

    /**
     * Each call builds a new SoundPool with up to 15 simultaneous streams and loads one sound at
     * priority 1.
     */
    public void loadSound(String path) {
        Log.w("msg", "Diy loadSound path : " + path);

        spool = new SoundPool(
                15,
                AudioManager.STREAM_MUSIC,
                0);
        soundID = spool.load(
                path,
                1);
        Log.w("msg", "Diy soundID : " + soundID);

        // isSoundLoaded is static and is set to true whatever the load status is, so it marks only
        // that a load finished, not that it succeeded.
        spool.setOnLoadCompleteListener((soundPool, sampleId, status) -> isSoundLoaded = true);
    }

}
