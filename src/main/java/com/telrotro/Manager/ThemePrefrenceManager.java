/*
 * Keeps the current keyboard theme in preferences through PreferenceManager and mirrors several
 * values into static fields on Utils. setDefaultTheme and setTheme write the same keys that
 * getCurrantTheme reads back into a ThemeSaveModel. setDefaultTheme ends by caching that rebuilt
 * model in Utils.themeSaveModel, while setTheme leaves the cached model as it was. addTheme and
 * deleteTheme work on a separate database adapter held in a static field, opening and closing it
 * around each call.
 */
package com.telrotro.Manager;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;

import com.telrotro.Model.ThemeSaveModel;
import com.telrotro.Utility.Utils;
import com.telrotro.database.ThemeDBAdapter;
import com.telrotro.preference.PreferenceManager;

public class ThemePrefrenceManager {
    /**
     * Shared by both database methods, which open it before use and close it afterward.
     */
    static ThemeDBAdapter Theme_Db;

    public static void addTheme(String ThemeName, String bgPath, String fontpath) {
        // Any exception is ignored, so a failing step skips the rest, close included, and the
        // caller gets no signal.
        try {
            Theme_Db.open();
            // Stored themes are cleared before the new one is added, and the fourth argument to
            // addtheme is always an empty string.
            Theme_Db.deletetheme();
            Theme_Db.addtheme(ThemeName, bgPath, fontpath, "");
            Theme_Db.close();
        } catch (Exception unused) {
        }
    }

    public static void deleteTheme() {
        try {
            Theme_Db.open();
            // If the table lacks a "font_style" column, it is dropped and recreated before the
            // themes are cleared.
            if (!Theme_Db.isColumnExists("font_style")) {
                Theme_Db.deleteTable();
                Theme_Db.recreateDb();
            }
            Theme_Db.deletetheme();
            Theme_Db.close();
        } catch (Exception unused) {
        }
    }

    /**
     * Each value falls back to a default when its key is unset: -1 for the colors, 255 for
     * "KeyTrans", 50 for suggestion size, 14 for key text size and Utils.KeyboardHeight for
     * height. The model always gets the literals true and "diy", whatever is stored.
     */
    public static ThemeSaveModel getCurrantTheme(Context context) {
        return new ThemeSaveModel(context, PreferenceManager.getStringData(context, "themeName"), PreferenceManager.getStringData(context, "keyboard_bg_path"), true, "diy", PreferenceManager.getStringData(context, "onlineTheme"), PreferenceManager.getIntData(context, "text_color", -1), PreferenceManager.getIntData(context, "hintColorCode", -1), PreferenceManager.getStringData(context, "font_path"), PreferenceManager.getBooleanData(context, "image_preview_color", false), PreferenceManager.getBooleanData(context, "menu_color_check_save", false), PreferenceManager.getBooleanData(context, "text_shadow_main", false), PreferenceManager.getBooleanData(context, "effect_on", false), PreferenceManager.getBooleanData(context, "touch_effect_on", false), PreferenceManager.getBooleanData(context, "prevEnable", true), PreferenceManager.getIntData(context, "live_preview_color", -1), PreferenceManager.getIntData(context, "menu_color_final", -1), PreferenceManager.getIntData(context, "KeyTrans", 255), PreferenceManager.getIntData(context, "selectedSountID", 0), PreferenceManager.getIntData(context, "effect_pos", 0), PreferenceManager.getIntData(context, "touch_effect_pos", 0), PreferenceManager.getIntData(context, "suggestion_size", 50), PreferenceManager.getIntData(context, "keypadtextSize", 14), PreferenceManager.getIntData(context, "text_shadow_value", 0), PreferenceManager.getStringData(context, "keyboard_gif_bigPreview"), PreferenceManager.getStringData(context, "keyboard_gif_smallPreview"), PreferenceManager.getStringData(context, "gif_bg_image"), PreferenceManager.getStringData(context, "effect_path"), PreferenceManager.getStringData(context, "touch_effect_path"), PreferenceManager.getIntData(context, "height", Utils.KeyboardHeight));
    }


    public static void setDefaultTheme(Context context) {
        Log.w("msg", "setDefaultTheme");
        Log.e("dev", "setDefaultTheme: ");
        // The background path is built from the app's private files directory, for example
        // "<filesDir>/keyboard_image.png".
        PreferenceManager.saveData(context, "keyboard_bg_path", context.getFilesDir().getAbsolutePath() + "/keyboard_image.png");
        Utils.textColorCode = Color.parseColor("#30424b");
        PreferenceManager.saveData(context, "themeName", "Default Theme");
        PreferenceManager.saveData(context, "text_color", Color.parseColor("#30424b"));
        PreferenceManager.saveData(context, "textColorCode", Color.parseColor("#30424b"));
        PreferenceManager.saveData(context, "hintColorCode", Color.parseColor("#30424b"));
        PreferenceManager.saveData(context, "font_path", "Default");
        PreferenceManager.saveData(context, "image_preview_color", false);
        PreferenceManager.saveData(context, "menu_color_check_save", false);
        PreferenceManager.saveData(context, "text_shadow_main", false);
        // Sound, effect-on and preview-enabled settings are read and saved back, keeping what the
        // user chose. They are written with a default only when never set: effect_on unset becomes
        // false, and prevEnable unset becomes true.
        PreferenceManager.saveData(context, "effect_on", PreferenceManager.getBooleanData(context, "effect_on", false));
        PreferenceManager.saveData(context, "prevEnable", PreferenceManager.getBooleanData(context, "prevEnable", true));
        PreferenceManager.saveData(context, "prevEnable", PreferenceManager.getBooleanData(context, "prevEnable", true));
        Utils.isPreviewEnabled = true;
        PreferenceManager.saveData(context, "live_preview_color", -1);
        PreferenceManager.saveData(context, "menu_color_final", -1);
        PreferenceManager.saveData(context, "KeyTrans", 255);
        PreferenceManager.saveData(context, "selectedSountID", PreferenceManager.getIntData(context, "selectedSountID", 0));
        Utils.selectedSountID = PreferenceManager.getIntData(context, "selectedSountID", 0);
        PreferenceManager.saveData(context, "effect_pos", 0);
        PreferenceManager.saveData(context, "touch_effect_pos", 0);
        PreferenceManager.saveData(context, "suggestion_size", 50);
        PreferenceManager.saveData(context, "keypadtextSize", 14);
        Utils.keypadtextSize = 14;
        // Saves -1, while getCurrantTheme falls back to 0 for this key only when it is unset.
        PreferenceManager.saveData(context, "text_shadow_value", -1);
        PreferenceManager.saveData(context, "keyboard_gif_bigPreview", "");
        PreferenceManager.saveData(context, "keyboard_gif_smallPreview", "");
        PreferenceManager.saveData(context, "gif_bg_image", "");
        PreferenceManager.saveData(context, "effect_path", "");
        PreferenceManager.saveData(context, "touch_effect_path", "");
        PreferenceManager.saveData(context, "height", Utils.KeyboardHeight);
        Utils.DynamicKeyboardHeight = Utils.KeyboardHeight;
        // Online theme selection is cleared, but the "onlineTheme" string that getCurrantTheme
        // reads is left untouched.
        PreferenceManager.saveData(context, "onlineThemeSelected", false);
        // Must stay last so that the cached model is built from the values saved above.
        Utils.themeSaveModel = getCurrantTheme(context);
    }

    /**
     * The boolean argument is not read. The "onlineTheme", "effect_on", "touch_effect_on" and
     * "prevEnable" keys are not written here, so getCurrantTheme keeps their earlier values.
     */
    public static void setTheme(Context context,ThemeSaveModel themeSaveModel, boolean z) {
        PreferenceManager.saveData(context, "keyboard_bg_path", themeSaveModel.bgPath);
        Utils.textColorCode = themeSaveModel.textColor;
        PreferenceManager.saveData(context, "themeName", themeSaveModel.themeName);
        PreferenceManager.saveData(context, "text_color", themeSaveModel.textColor);
        PreferenceManager.saveData(context, "textColorCode", themeSaveModel.textColor);
        PreferenceManager.saveData(context, "hintColorCode", themeSaveModel.hintColor);
        PreferenceManager.saveData(context, "font_path", themeSaveModel.fontPath);
        PreferenceManager.saveData(context, "image_preview_color", themeSaveModel.isPreviewColorChange);
        PreferenceManager.saveData(context, "menu_color_check_save", themeSaveModel.menu_color_check_save);
        PreferenceManager.saveData(context, "text_shadow_main", themeSaveModel.text_shadow);
        // Only the in-memory flag changes; the stored "prevEnable" value stays as it was.
        Utils.isPreviewEnabled = themeSaveModel.prevEnable;
        PreferenceManager.saveData(context, "live_preview_color", themeSaveModel.live_preview_color);
        PreferenceManager.saveData(context, "menu_color_final", themeSaveModel.menu_color_final);
        Log.w("msg", "setTheme KeyTrans " + themeSaveModel.KeyTrans);
        PreferenceManager.saveData(context, "KeyTrans", themeSaveModel.KeyTrans);
        PreferenceManager.saveData(context, "selectedSountID", themeSaveModel.selectedSountID);
        Utils.selectedSountID = themeSaveModel.selectedSountID;
        PreferenceManager.saveData(context, "effect_pos", themeSaveModel.effect_pos);
        PreferenceManager.saveData(context, "touch_effect_pos", themeSaveModel.touch_effect_pos);
        PreferenceManager.saveData(context, "suggestion_size", themeSaveModel.suggestiontextsize);
        // The suggestion size is saved a second time under "suggetiontextsize", alongside the
        // "suggestion_size" key that getCurrantTheme reads.
        PreferenceManager.saveData(context, "suggetiontextsize", themeSaveModel.suggestiontextsize);
        PreferenceManager.saveData(context, "keypadtextSize", themeSaveModel.textsize);
        Utils.keypadtextSize = themeSaveModel.textsize;
        Log.w("msg", "model.effect_path-=- " + themeSaveModel.effect_path);
        Log.w("msg", "model.touch_effect_path-=- " + themeSaveModel.touch_effect_path);
        PreferenceManager.saveData(context, "text_shadow_value", themeSaveModel.text_shadow_value);
        PreferenceManager.saveData(context, "keyboard_gif_bigPreview", themeSaveModel.keyboard_gif_bigPreview);
        PreferenceManager.saveData(context, "keyboard_gif_smallPreview", themeSaveModel.keyboard_gif_smallPreview);
        // Saved under "keyboardGif_bg_image" and under "gif_bg_image", the key getCurrantTheme
        // reads, so readers of either key see the same value.
        PreferenceManager.saveData(context, "keyboardGif_bg_image", themeSaveModel.gif_bg_image);
        PreferenceManager.saveData(context, "gif_bg_image", themeSaveModel.gif_bg_image);
        PreferenceManager.saveData(context, "effect_path", themeSaveModel.effect_path);
        PreferenceManager.saveData(context, "touch_effect_path", themeSaveModel.touch_effect_path);
        // Height goes to both the preference and Utils.DynamicKeyboardHeight, so the current value
        // and the stored value match.
        PreferenceManager.saveData(context, "height", themeSaveModel.keyboardHeight);
        Utils.DynamicKeyboardHeight = themeSaveModel.keyboardHeight;
    }
}
