/*
 * Applies an installed theme package as the keyboard theme when a broadcast arrives. onReceive
 * stores the context and intent in fields and only then calls gonext, which reads them. gonext
 * resets several theme flags and records the package named by the folderName extra in both
 * preferences and Utils statics. It then looks up that package's app_name through PackageManager
 * and saves a ThemeSaveModel built from the intent's colour and font extras and the stored effect
 * preferences.
 */
package com.telrotro.receivers;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.Log;

import com.telrotro.Manager.ThemePrefrenceManager;
import com.telrotro.Model.ThemeSaveModel;
import com.telrotro.Utility.Utils;
import com.telrotro.preference.PreferenceKeys;
import com.telrotro.staticData.StaticPath;

public class FancyOutThemeChangeReceiver extends BroadcastReceiver {
    Context context;
    SharedPreferences prefs;
    SharedPreferences.Editor edit;
    Intent intent;
    Context mContext;

    private void gonext() {

        prefs = context.getSharedPreferences(PreferenceKeys.THEME_PREFS, Context.MODE_PRIVATE);
        edit = prefs.edit();

        Utils.isFontStyle = false;
        edit.putBoolean("isColorCodeChange", true);
        edit.putBoolean("DiyActivity.key", false);
        edit.putBoolean("menu_color_check_save", false);
        // Used in the font path unless the fontstyle extra passes the check below.
        String fontStyle = "Default";
        edit.putString("from_font", "online");
        edit.putBoolean("custom_theme", false);
        edit.putBoolean(PreferenceKeys.IMAGE_PREVIEW_COLOR, false);
        edit.putBoolean("text_shadow", false);
        edit.putBoolean("menu_color_check", false);
        edit.putBoolean("menu_color_check_save", false);


        mContext = context;
        String folderName = intent.getStringExtra("folderName");
        String temp = null;
        try {

            temp = intent.getStringExtra("fontstyle");
            Log.w("msg", "fontStyle=" + temp);
            // A name with a .. segment, such as fonts/../x, is ignored so the font path can't
            // climb out of the font folder; a missing extra keeps Default.
            if (temp != null && hasNoParentSegment(temp)) fontStyle = temp;
        } catch (Exception e) {
        }
        // This first commit persists the reset flags before the theme keys are written.
        edit.commit();

        edit.putString("onlineTheme", intent.getStringExtra("folderName"));
        Utils.onlineSelectedThemePackageName = intent.getStringExtra("folderName");
        edit.putBoolean("onlineThemeSelected", true);
        edit.putString("packName", folderName);
        edit.putString("folderName", folderName);
        edit.commit();
        // Read back right after the commit, so it equals the folderName extra.
        Utils.onlineSelectedThemePackageName = prefs.getString("folderName", folderName);
        Log.w("msg", "FancyOutThemeChangeReceiver.onlineSelectedThemePackageName" + Utils.onlineSelectedThemePackageName);
        Utils.onlineThemeSelected = true;
        edit.putString("onlineSelectedThemePackageName", Utils.onlineSelectedThemePackageName);
        Utils.setPhotoFromOnlineTheme(mContext, Utils.onlineSelectedThemePackageName);

        edit.commit();

        PackageManager manager = context.getPackageManager();

        try {
            // If no package with that name is installed, getResourcesForApplication throws
            // NameNotFoundException, which is swallowed: the preferences above stay written but no
            // ThemeSaveModel is built or saved.
            Resources res = manager.getResourcesForApplication(Utils.onlineSelectedThemePackageName);
            String initials = res.getString(res.getIdentifier("app_name", "string", Utils.onlineSelectedThemePackageName));

            // Text and hint colours come from colour-string extras; Color.parseColor throws
            // IllegalArgumentException on an unrecognised string, which the catch below does not
            // handle.
            ThemeSaveModel themeSaveModel = new ThemeSaveModel(
                    context,
                    initials,
                    prefs.getString("keyboard_bg_path", ""),
                    false,
                    "online",
                    Utils.onlineSelectedThemePackageName,
                    Color.parseColor(intent.getStringExtra("textColorCode")),
                    Color.parseColor(intent.getStringExtra("hintColorCode")),
                    StaticPath.file_path + StaticPath.font_file_path + fontStyle,
                    false,
                    false,
                    false,
                    prefs.getBoolean("effect_on", false),
                    prefs.getBoolean("touch_effect_on", false),
                    prefs.getBoolean("prevEnable", true),
                    -1,
                    -1,
                    255,
                    prefs.getInt("selectedSountID", 0),
                    prefs.getInt("effect_pos", 0),
                    prefs.getInt("touch_effect_pos", 0),
                    50,
                    14,
                    -1,
                    "",
                    "",
                    "",
                    prefs.getString("effect_path", ""),
                    prefs.getString("touch_effect_path", ""),
                    Utils.KeyboardHeight
            );
            Utils.themeSaveModel = themeSaveModel;
            ThemePrefrenceManager.setTheme(context, themeSaveModel, true);

        } catch (PackageManager.NameNotFoundException e) {
        }

    }

    /**
     * Splits on both forward slashes and backslashes and rejects the name only if some segment is
     * exactly two dots; fonts/x.ttf and a name of three dots pass, fonts/../x fails.
     */
    private static boolean hasNoParentSegment(String name) {
        for (String segment : name.split("[/\\\\]")) {
            if (segment.equals("..")) {
                return false;
            }
        }
        return true;
    }

    @Override
    @TargetApi(9)
    public void onReceive(Context context, Intent intent) {


        this.context = context;
        // Both fields must be set before gonext, which takes the context and extras from them.
        this.intent = intent;

        Log.w("msg", "FancyOutThemeChangeReceiver onReceive");
        gonext();


    }
}
