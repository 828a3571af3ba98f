package com.telrotro.activity;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.example.admob.adLoader.BannerLoader;
import com.telrotro.Model.StaticThemeModel;
import com.telrotro.Utility.Utils;
import com.telrotro.preference.PreferenceKeys;
import com.telrotro.preference.PreferenceManager;
import com.telrotro.staticData.AdsConfig;
import com.telrotro.view.NonSwipeableViewPager;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import font.keyboard.fonts.Keyboard.fonts.text.R;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("All")
public class DiyActivity extends FragmentActivity implements ViewPager.OnPageChangeListener, View.OnTouchListener {

    public TextView show_diy_hint;
    ImageView closeButton, del, q, w, keyE, r, u, keyT, y, keyI, o, p, keyA, s, keyD, keyF, g,
            keyH, j, keyK, l, z, x, keyC, v, keyB, n, m, IconShift, IconDel, IconEnter, IconSpace,
            emoji, ic_themeLay, ic_voice_keybord, shift, num, enter, space, dot, comma, menu, ivImage;
    TextView txtq, txtw, txte, txtr, txtt, txty, txtu, txti, txto, txtp, txta, txts, txtd, txtf, txtg, txth, txtj, txtk;
    TextView txtl, txtz, txtx, txtc, txtv, txtb, txtn, txtm, txtnum, txtdot, txtcomma;
    public static LinearLayout relativehint;
    public static LinearLayout menu_diy;
    RelativeLayout keyboard;

    RelativeLayout content_framelayout;
    LinearLayout diy_setting;
    RecyclerView setting_title;
    GridView setting;
    LinearLayout close_keyboard;
    DiscreteScrollView discreteScrollView;
    NonSwipeableViewPager viewpager;
    ViewPager pager;
    ProgressBar pb;
    SharedPreferences prefs1;
    private SharedPreferences.Editor edit1;

    StaticThemeModel customThemeModel;

    private Typeface diy_font;

    private FrameLayout admobBannerView;

    /**
     * Builds the config JSON for a new DIY theme from the saved background path and
     * Utils.themeSaveModel. The package name is the app package plus folderName. It returns null
     * when a JSONException is thrown and also marks the DIY background theme as selected in
     * prefs1.
     */
    public String createJsonFile(String folderName) {
        String jsonString = null;
        try {
            String mydir = prefs1.getString("iv_img_bg", "");
            File file = new File(mydir);
            // Splitting on "." and taking the last piece gives the extension, e.g. "sunset.bg.png"
            // becomes ".png". A name with no dot yields the whole name, so the extension becomes
            // "." plus the full name.
            String[] arrofStr = file.getName().split("\\.");
            String extension1 = "." + arrofStr[arrofStr.length - 1];
            JSONObject obj = new JSONObject();
            obj.put("id", "1");
            // Every occurrence of the extension is removed, not just the trailing one, so
            // "a.png.png" becomes "a". An empty stored path gives an empty name.
            obj.put("name", new File(prefs1.getString("iv_img_bg", "")).getName().replace(extension1, ""));
            obj.put("pkg_name", getPackageName() + "." + folderName);
            // The preferences are committed before the remaining fields are added, so a later
            // JSONException leaves them saved while this method returns null.
            edit1.putString("folderName", getPackageName() + "." + folderName);
            edit1.putBoolean("onlineThemeSelected", true);
            edit1.putBoolean("diy_bg", true);
            // commit() writes synchronously, so the flags are on disk before the theme JSON is
            // built or returned.
            edit1.commit();
            obj.put("text_color", Utils.themeSaveModel.textColor);
            obj.put("hint_color", Utils.themeSaveModel.hintColor);
            obj.put("font_path", Utils.themeSaveModel.fontPath);
            obj.put("isPreviewColorChange", Utils.themeSaveModel.isPreviewColorChange);
            obj.put("live_preview_color", Utils.themeSaveModel.live_preview_color);
            obj.put("menu_color_check_save", Utils.themeSaveModel.menu_color_check_save);
            obj.put("menu_color_final", Utils.themeSaveModel.menu_color_final);
            obj.put("text_shadow_value", Utils.themeSaveModel.text_shadow_value);
            obj.put("text_shadow", Utils.themeSaveModel.text_shadow);
            obj.put("KeyTrans", Utils.themeSaveModel.KeyTrans);
            obj.put("effect_on", Utils.themeSaveModel.effect_on);
            obj.put("touch_effect_on", Utils.themeSaveModel.touch_effect_on);
            obj.put("effect_path", Utils.themeSaveModel.effect_path);
            obj.put("touch_effect_path", Utils.themeSaveModel.touch_effect_path);
            obj.put("keyboard_gif_bigPreview", Utils.themeSaveModel.keyboard_gif_bigPreview);
            obj.put("keyboard_gif_smallPreview", Utils.themeSaveModel.keyboard_gif_smallPreview);
            obj.put("gif_bg_image", Utils.themeSaveModel.gif_bg_image);
            obj.put("selectedSountID", Utils.themeSaveModel.selectedSountID);
            obj.put("effect_pos", Utils.themeSaveModel.effect_pos);
            obj.put("touch_effect_pos", Utils.themeSaveModel.touch_effect_pos);
            obj.put("suggestiontextsize", Utils.themeSaveModel.suggestiontextsize);
            obj.put("textsize", Utils.themeSaveModel.textsize);
            obj.put("prevEnable", Utils.themeSaveModel.prevEnable);
            obj.put("keyboardHeight", Utils.themeSaveModel.keyboardHeight);
            jsonString = obj.toString();
        } catch (JSONException e) {
            Log.w("msg", "Error in createJsonFile== " + e.getMessage());
        }

        return jsonString;
    }


    /**
     * Depth-first delete: children are removed before their parent, because File.delete() fails on
     * a non-empty directory. The results of delete() are ignored.
     */
    void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                deleteRecursive(child);

        fileOrDirectory.delete();
    }


    /**
     * Builds the config JSON for an existing theme, taking its name and package from
     * customThemeModel instead of the background path. Unlike createJsonFile it leaves the folder
     * and selection preferences unchanged and mirrors the two preview-color fields into DIY
     * preferences. It returns null on a JSONException.
     */
    public String editJsonFile() {
        String jsonString = null;
        try {

            JSONObject obj = new JSONObject();
            obj.put("id", "1");
            obj.put("name", customThemeModel.name);
            obj.put("pkg_name", customThemeModel.packName);
            obj.put("text_color", Utils.themeSaveModel.textColor);
            obj.put("hint_color", Utils.themeSaveModel.hintColor);
            obj.put("font_path", Utils.themeSaveModel.fontPath);
            obj.put("isPreviewColorChange", Utils.themeSaveModel.isPreviewColorChange);
            // The preference key "image_preview_color" differs from the JSON key
            // "isPreviewColorChange". Readers must use the preference name.
            setDiyPrefrenceBoolean("image_preview_color", Utils.themeSaveModel.isPreviewColorChange);
            obj.put("live_preview_color", Utils.themeSaveModel.live_preview_color);
            setDiyPrefrenceInt("live_preview_color", Utils.themeSaveModel.live_preview_color);

            obj.put("menu_color_check_save", Utils.themeSaveModel.menu_color_check_save);
            obj.put("menu_color_final", Utils.themeSaveModel.menu_color_final);
            obj.put("text_shadow_value", Utils.themeSaveModel.text_shadow_value);
            obj.put("text_shadow", Utils.themeSaveModel.text_shadow);
            obj.put("keyboard_gif_bigPreview", Utils.themeSaveModel.keyboard_gif_bigPreview);
            obj.put("keyboard_gif_smallPreview", Utils.themeSaveModel.keyboard_gif_smallPreview);
            obj.put("gif_bg_image", Utils.themeSaveModel.gif_bg_image);
            obj.put("KeyTrans", Utils.themeSaveModel.KeyTrans);
            obj.put("effect_on", Utils.themeSaveModel.effect_on);
            obj.put("touch_effect_on", Utils.themeSaveModel.touch_effect_on);
            obj.put("effect_path", Utils.themeSaveModel.effect_path);
            obj.put("touch_effect_path", Utils.themeSaveModel.touch_effect_path);
            obj.put("selectedSountID", Utils.themeSaveModel.selectedSountID);
            obj.put("effect_pos", Utils.themeSaveModel.effect_pos);
            obj.put("touch_effect_pos", Utils.themeSaveModel.touch_effect_pos);
            obj.put("suggestiontextsize", Utils.themeSaveModel.suggestiontextsize);
            obj.put("textsize", Utils.themeSaveModel.textsize);
            obj.put("prevEnable", Utils.themeSaveModel.prevEnable);
            obj.put("keyboardHeight", Utils.themeSaveModel.keyboardHeight);
            jsonString = obj.toString();
        } catch (JSONException e) {
            Log.w("msg", "Error in editjsonFile== " + e.getMessage());
        }

        return jsonString;
    }


    /**
     * Binds every keyboard-preview view and the settings widgets, then decides whether to show the
     * banner. diy_font must be set before this call because it is applied to the title here.
     */
    public void findViewByIdAll() {
        keyboard = findViewById(R.id.keyboard);
        content_framelayout = findViewById(R.id.content_framelayout);
        diy_setting = findViewById(R.id.diy_setting);
        close_keyboard = findViewById(R.id.close_keyboard);
        closeButton = findViewById(R.id.closeButton);
        setting_title = findViewById(R.id.setting_title);
        setting = findViewById(R.id.setting);

        // If the layout has no diy_title view, this is null and setTypeface throws.
        TextView textView = (TextView) findViewById(R.id.diy_title);
        textView.setTypeface(diy_font);

        q = findViewById(R.id.buttonq);
        w = findViewById(R.id.buttonw);
        keyE = findViewById(R.id.buttone);
        r = findViewById(R.id.buttonr);
        keyT = findViewById(R.id.buttont);
        y = findViewById(R.id.buttony);
        u = findViewById(R.id.buttonu);
        keyI = findViewById(R.id.buttoni);
        o = findViewById(R.id.buttono);
        p = findViewById(R.id.buttonp);



        keyA = findViewById(R.id.buttona);
        s = findViewById(R.id.buttons);
        keyD = findViewById(R.id.buttond);
        keyF = findViewById(R.id.buttonf);
        g = findViewById(R.id.buttong);
        keyH = findViewById(R.id.buttonh);
        j = findViewById(R.id.buttonj);
        keyK = findViewById(R.id.buttonk);
        l = findViewById(R.id.buttonl);

        z = findViewById(R.id.buttonz);
        x = findViewById(R.id.buttonx);
        keyC = findViewById(R.id.buttonc);
        v = findViewById(R.id.buttonv);
        keyB = findViewById(R.id.buttonb);
        n = findViewById(R.id.buttonn);
        m = findViewById(R.id.buttonm);

        dot = findViewById(R.id.buttondot);
        comma = findViewById(R.id.buttoncomma);

        shift = findViewById(R.id.buttonshift);
        del = findViewById(R.id.buttonDel);
        enter = findViewById(R.id.buttonENter);
        num = findViewById(R.id.buttonnum);
        menu = findViewById(R.id.MenuButton);
        ic_themeLay = findViewById(R.id.ic_themeLay);
        ic_voice_keybord = findViewById(R.id.ic_voice_keybord);
        emoji = findViewById(R.id.emojiButton);
        space = findViewById(R.id.buttonSpace1);


        txtq = findViewById(R.id.textViewq);
        txtw = findViewById(R.id.textVieww);
        txte = findViewById(R.id.textViewe);
        txtr = findViewById(R.id.textViewr);
        txtt = findViewById(R.id.textViewt);
        txty = findViewById(R.id.textViewy);
        txtu = findViewById(R.id.textViewu);
        txti = findViewById(R.id.textViewi);
        txto = findViewById(R.id.textViewo);
        txtp = findViewById(R.id.textViewp);


        txta = findViewById(R.id.textViewa);
        txts = findViewById(R.id.textViews);
        txtd = findViewById(R.id.textViewd);
        txtf = findViewById(R.id.textViewf);
        txtg = findViewById(R.id.textViewg);
        txth = findViewById(R.id.textViewh);
        txtj = findViewById(R.id.textViewj);
        txtk = findViewById(R.id.textViewk);
        txtl = findViewById(R.id.textViewl);

        txtz = findViewById(R.id.textViewz);
        txtx = findViewById(R.id.textViewx);
        txtc = findViewById(R.id.textViewc);
        txtv = findViewById(R.id.textViewv);
        txtb = findViewById(R.id.textViewb);
        txtn = findViewById(R.id.textViewn);
        txtm = findViewById(R.id.textViewm);
        txtdot = findViewById(R.id.textViewdot);

        txtcomma = findViewById(R.id.textViewcomma);
        txtnum = findViewById(R.id.textViewnum);


        IconDel = findViewById(R.id.delIcon);
        IconShift = findViewById(R.id.shiftIcon);
        IconSpace = findViewById(R.id.spaceIcon);
        IconEnter = findViewById(R.id.enterIcon);
        ivImage = findViewById(R.id.iv_image);
        // relativehint and menu_diy are static, so they keep referring to this activity's views
        // after it is destroyed until they are rebound.
        relativehint = findViewById(R.id.relativehint);
        menu_diy = findViewById(R.id.menu_diy);
        show_diy_hint = (TextView) findViewById(R.id.show_diy_hint);
        discreteScrollView = findViewById(R.id.discreteScrollView);
        viewpager = findViewById(R.id.viewpager);
        pager = findViewById(R.id.viewPager);
        pb = findViewById(R.id.progressBar1);

        admobBannerView = findViewById(R.id.admobBannerView);

        // The banner is shown only on large devices, when enabled remotely and ads are not removed
        if (PreferenceManager.getIntData(this, "device_size") > 1200) {
            Log.e("diy", "onCreate: diy ");
            // The remote value must be exactly the string "true"; any other value hides the
            // banner. Both this check and the removed-ads flag must pass before loading.
            if (AdsConfig.remoteConfig.getString(AdsConfig.is_Enbale_DIY_Banner).equals("true") && !PreferenceManager.getBooleanData(DiyActivity.this, PreferenceKeys.is_remove_ads)) {
                Log.e("diy", "onCreate: diy 1");
                BannerLoader.loadBanner(this, AdsConfig.is_Enbale_DIY_Banner, admobBannerView);
            } else {
                Log.e("diy", "onCreate: diy 3");
                admobBannerView.setVisibility(View.GONE);
            }
        } else {
            Log.e("diy", "onCreate: diy2 ");
            admobBannerView.setVisibility(View.GONE);
        }
    }


    /**
     * Writes sBody to "config.json" inside the directory sFileName, replacing any existing file.
     * The directory must already exist, because FileWriter does not create parent folders.
     */
    public void generateNoteOnSD(String sFileName, String sBody) {

        try {

            File gpxfile = new File(sFileName, "config" + ".json");
            // If FileWriter fails to open the file, no writer exists and nothing is written. If
            // append or flush throws, close() is skipped and the writer stays open.
            FileWriter writer = new FileWriter(gpxfile);
            writer.append(sBody);
            writer.flush();
            writer.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Reads a float from prefs1. If the key holds another type, SharedPreferences throws
     * ClassCastException.
     */
    public float getDiyPrefrenceFloat(String key, float defaultValue) {
        return prefs1.getFloat(key, defaultValue);
    }

}
