/*
 * Lists installed keyboard themes, drawing each row's preview and marking the row whose name
 * matches the theme in Utils.themeSaveModel. A tap first checks that this keyboard is enabled and
 * selected; if not, it prompts to enable it or to switch to it, otherwise it opens an options
 * dialog that applies, edits in DiyActivity, shares or deletes the theme. Applying writes
 * preference keys pointing at files under StaticPath.Theme_Download_Path, finishes in an AsyncTask
 * and then opens KeyboardOpenTestActivity after 200 ms. Rows come from the static staticThemeData
 * list, which deletions shrink in place, and most click handlers share one lastTimeClicked
 * timestamp that drops taps within 700 ms.
 */
package com.telrotro.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.base_module.RcAdmobManager;
import com.telrotro.Fragment.MyThemeFragment;
import com.telrotro.Manager.ThemePrefrenceManager;
import com.telrotro.Model.StaticThemeModel;
import com.telrotro.Model.ThemeSaveModel;
import com.telrotro.Utility.Utils;
import com.telrotro.activity.DiyActivity;
import com.telrotro.activity.KeyboardOpenTestActivity;
import com.telrotro.activity.ListOnlineThemeActivity;
import com.telrotro.admodule.StringIds;
import com.telrotro.app.AdsHelper;
import com.telrotro.dialog.CustomDialogBuilder;
import com.telrotro.dialog.EnableKeyboardDialog;
import com.telrotro.dialog.ThemeOptionsDialog;
import com.telrotro.files.FileExtensions;
import com.telrotro.imageloader.GifRequestBuilder;
import com.telrotro.inputpicker.ImeSwitchHelper;
import com.telrotro.helpers.ContextHandler;
import com.telrotro.helpers.ImeEnabledChecker;
import com.telrotro.preference.PreferenceKeys;
import com.telrotro.preference.PreferenceManager;
import com.telrotro.resources.DrawableIds;
import com.telrotro.resources.ResourceIds;
import com.telrotro.resources.StringIds2;
import com.telrotro.resources.StyleIds;
import com.telrotro.resources.StyleIds2;
import com.telrotro.staticData.Data;
import com.telrotro.staticData.FabricLogKey;
import com.telrotro.staticData.StaticPath;
import com.telrotro.staticData.allURL;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyThemeAdapter extends BaseAdapter {
    private final int tmpPos = 0;
    /**
     * One progress dialog bound to the activity, reused by setTheme and setDownloadTheme; the
     * tasks they start dismiss it in onPostExecute, and onDestroy dismisses it if it is still up.
     */
    private final ProgressDialog progressDialog;
    /**
     * Static, so every instance reads the list passed to the most recent constructor call; it
     * holds the caller's list by reference, so removals here also change the list the caller sees.
     */
    public static ArrayList<StaticThemeModel> staticThemeData;
    LayoutInflater inflater;
    private final Activity activity;
    /**
     * Private THEME_PREFS store; checkbg_alert writes it through the single edit Editor below,
     * both on the main thread and inside its background task.
     */
    private final SharedPreferences prefs;
    private final SharedPreferences.Editor edit;
    private final ArrayList<String> defaultThemeName = new ArrayList<>();
    /**
     * Running counter for rows whose theme name starts with a digit, used in the label "Download
     * Theme N"; it is incremented on each such bind and not reset here.
     */
    private int downloadPos = 0;
    /**
     * Debounce timestamp shared by the row listeners, most dialog buttons and
     * deleteThemeFromStore, so a tap on one control also blocks the others for 700 ms. Example: a
     * row tapped at elapsed time 10000 ms makes an Apply tap at 10500 ms return early, since 500 <
     * 700.
     */
    private long lastTimeClicked = 0;
    /**
     * Supplies the interstitial enable flag that uninstallAppData passes to AdsHelper.
     */
    private RcAdmobManager rcAdmobManager;

    /**
     * Needs the host activity: the preferences, the layout inflater and the progress dialog all
     * come from it, and it later starts every screen and dialog this adapter opens.
     */
    public MyThemeAdapter(Activity activity, ArrayList<StaticThemeModel> static_theme_data, RcAdmobManager rcAdmobManager) {


        this.activity = activity;


        staticThemeData = static_theme_data;
        prefs = activity.getSharedPreferences(PreferenceKeys.THEME_PREFS, Context.MODE_PRIVATE);
        edit = prefs.edit();
        progressDialog = new ProgressDialog(activity);

        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.rcAdmobManager = rcAdmobManager;
    }

    /**
     * Resets theme preferences so built-in theme number pos is current with no custom background
     * or key images, then clears the background photo off the main thread. Its task's
     * onPostExecute dismisses the progress dialog that setTheme shows and opens
     * KeyboardOpenTestActivity 200 ms later.
     */
    private void checkbg_alert(int pos) {
        // Records the online theme folder name from ListOnlineThemeActivity's static field while
        // marking the online theme as not selected.
        edit.putString("folderName", ListOnlineThemeActivity.folderName);
        edit.putBoolean("onlineThemeSelected", false);
        edit.putString("packName", activity.getPackageName());
        Utils.onlineThemeSelected = false;
        edit.putBoolean("DiyActivity.key", false);
        edit.putBoolean("key_select", false);
        edit.putBoolean("color_select", false);
        // The adapter position doubles as the built-in theme number.
        edit.putInt("theme_no", pos);

        edit.putString("bg_name_tmp", "");
        edit.putString("bg_name", "");
        edit.putString("key_name", "");
        edit.putString("key_name_tmp", "");
        edit.putInt("selected_pos", 0);
        // commit writes synchronously, so these values are stored before the background task
        // commits through the same Editor.
        edit.commit();
        class ClearBackgroundTask extends AsyncTask<Void, Void, Void> {

            protected Void doInBackground(Void[] params) {
                try {
                    edit.putBoolean("bg_select", false);
                    edit.commit();
                    // Any exception here is swallowed, so onPostExecute still runs and the dialog
                    // still closes.
                    Utils.setPhoto(activity.getApplicationContext(), 0);
                } catch (Exception localException) {
                }

                return null;
            }

            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                try {
                    if ((progressDialog != null) && (progressDialog.isShowing())) {
                        progressDialog.dismiss();
                    }
                    // Created in onPostExecute, which runs on the main thread, so this Handler
                    // posts to the main looper.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            Intent intent = new Intent(activity, KeyboardOpenTestActivity.class);
                            activity.startActivity(intent);
                        }
                    }, 200L);
                } catch (Exception localException) {
                }
            }
        }
        // execute runs the task on AsyncTask's serial executor, after any earlier tasks queued
        // there.
        new ClearBackgroundTask().execute(new Void[0]);
    }

    /**
     * Removes the theme at pos: a "plugintheme" type asks the system to uninstall its package, any
     * other type deletes its folder from storage. In both branches the current theme falls back to
     * the default when its name matches the removed one, and the row leaves staticThemeData. Calls
     * within 700 ms of the last recorded tap return without deleting anything, and this includes
     * calls made from the ad callbacks in uninstallAppData.
     */
    private void deleteThemeFromStore(String type, int pos) {
        if (SystemClock.elapsedRealtime() - lastTimeClicked < 700) {
            return;
        }
        lastTimeClicked = SystemClock.elapsedRealtime();
        // matches treats its argument as a regular expression over the whole string, so only the
        // exact text "plugintheme" takes this branch; the delete button in setTemplateTheme passes
        // "downloadedTheme", which goes to the folder branch.
        if (type.matches("plugintheme")) {
            if (Utils.themeSaveModel.getThemeName().equals(staticThemeData.get(pos).getName())) {
                Utils.setPhoto(activity, 0);
                ThemePrefrenceManager.setDefaultTheme(activity);
                PreferenceManager.saveData(activity, "onlineThemeSelected", false);
                PreferenceManager.saveData(activity, "diy_bg", false);
                notifyDataSetChanged();
            }
            // Ask the system to uninstall the theme's plugin package
            Intent intent = new Intent("android.intent.action.DELETE");
            // The DELETE action takes the target as a "package:" URI built from the entry's
            // package name.
            intent.setData(Uri.parse("package:" + staticThemeData.get(pos).getPackName()));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);

            // The row is removed at once, without waiting for the result of the uninstall screen.
            staticThemeData.remove(pos);
            notifyDataSetChanged();
        } else {
            // The folder is deleted before the name check; the check reads only the list entry, so
            // it still works afterwards.
            deleteRecursive(new File(staticThemeData.get(pos).folderName));
            // A null Utils.themeSaveModel throws inside this try and is ignored, so the row is
            // still removed below.
            try {
                if (Utils.themeSaveModel.getThemeName().equals(staticThemeData.get(pos).getName())) {
                    Utils.setPhoto(activity, 0);
                    ThemePrefrenceManager.setDefaultTheme(activity);
                    PreferenceManager.saveData(activity, "onlineThemeSelected", false);
                    PreferenceManager.saveData(activity, "diy_bg", false);
                    PreferenceManager.saveData(activity, "DiyActivity.key", false);
                    PreferenceManager.saveData(activity, "ic_menu", "");

                }
            } catch (Exception e) {
            }
            staticThemeData.remove(pos);
            notifyDataSetChanged();
        }
    }

    /**
     * Applies the downloaded theme at pos. On the main thread it resets theme flags, finds the
     * theme's folder to record its config, font and background paths, and builds
     * Utils.themeSaveModel either from the list entry (when a Key folder exists) or from the
     * folder's config.json. A background task then writes the key and icon paths, and its
     * onPostExecute closes the progress dialog, refreshes the list and opens
     * KeyboardOpenTestActivity 200 ms later. isGifTheme picks between the GIF and still-image
     * background keys.
     */
    private void setDownloadTheme(ThemeOptionsDialog dialog, int pos, Boolean isGifTheme) {
        dialog.dismiss();
        progressDialog.setTitle("Set Photo");
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        // Refreshes the other theme list held statically by MyThemeFragment; this call sits
        // outside the try below, so a null customThemeAdapter throws out of the method.
        MyThemeFragment.customThemeAdapter.notifyDataSetChanged();
        // Holds the config path found in the folder scan; if no folder name matches it stays null,
        // loadJSONFromAsset then looks for "null.json", and when that can't be opened
        // addDataTODataModel gets null and returns without change.
        String[] downloadJsonPath = new String[1];
        progressDialog.setTitle("Set Photo");
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        try {

            // Marks the theme as an online custom theme and clears DIY and manual background and
            // key selections left by an earlier theme.
            PreferenceManager.saveData(activity, PreferenceKeys.IMAGE_PREVIEW_COLOR, false);
            PreferenceManager.saveData(activity, "onlineThemeSelected", true);
            PreferenceManager.saveData(activity, "diy_bg", false);
            PreferenceManager.saveData(activity, "DiyActivity.key", false);
            PreferenceManager.saveData(activity, "custom_theme", true);
            PreferenceManager.saveData(activity, "bg_name_tmp", "");
            PreferenceManager.saveData(activity, "bg_name", "");
            PreferenceManager.saveData(activity, "key_name_tmp", "");
            PreferenceManager.saveData(activity, "key_name", "");
            File f = new File(StaticPath.Theme_Download_Path);
            File[] models = f.listFiles();
            // If the download directory is missing, listFiles returns null and the resulting
            // exception ends the method in the outer catch before the theme model is built.
            if (f.listFiles().length > 0) {
                for (int i = 0; i < models.length; i++) {
                    File[] childFiles = models[i].listFiles();
                    // A folder belongs to the theme when its name equals the theme name exactly.
                    if (staticThemeData.get(pos).getName().equals(models[i].getName())) {
                        downloadJsonPath[0] = StaticPath.Theme_Download_Path + models[i].getName() + "/config";
                        PreferenceManager.saveData(activity, "custom_theme_path", StaticPath.Theme_Download_Path + models[i].getName());

                        for (int j = 0; j < childFiles.length; j++) {
                            File childFile = childFiles[j];
                            // Only all-lowercase or all-uppercase font extensions match, so
                            // "Font.Ttf" is skipped; with several fonts the last one listed wins.
                            if (childFile.getName().endsWith(".ttf") || childFile.getName().endsWith(".otf") || childFile.getName().endsWith(".TTF") || childFile.getName().endsWith(".OTF")) {
                                PreferenceManager.saveData(activity, "font_path", StaticPath.Theme_Download_Path + models[i].getName() + "/" + childFile.getName());
                            }
                        }
                    }
                }
            }

            // Still image: keyboard_image.webp is preferred over DiyPreview.jpg, and if neither
            // exists iv_img_bg keeps its previous value.
            if (!isGifTheme.equals(true)) {
                if (new File(StaticPath.Theme_Download_Path + staticThemeData.get(pos).getName() + "/keyboard_image.webp").exists()) {
                    PreferenceManager.saveData(activity, "iv_img_bg", StaticPath.Theme_Download_Path + staticThemeData.get(pos).getName() + "/keyboard_image.webp");
                } else if (new File(StaticPath.Theme_Download_Path + staticThemeData.get(pos).getName() + "/DiyPreview.jpg").exists()) {
                    PreferenceManager.saveData(activity, "iv_img_bg", StaticPath.Theme_Download_Path + staticThemeData.get(pos).getName() + "/DiyPreview.jpg");
                }
            } else {
                // GIF themes take their animated background and preview from fixed file names in
                // the theme folder, without checking that they exist.
                PreferenceManager.saveData(activity, "keyboardGif_bg_image", StaticPath.Theme_Download_Path + staticThemeData.get(pos).getName() + "/DiyGifBg.gif");
                PreferenceManager.saveData(activity, "keyboard_bg_path", StaticPath.Theme_Download_Path + staticThemeData.get(pos).getName() + "/DiyPreview.gif");
            }
            // Gravity and touch effects are pointed at the theme folder and switched on for each
            // theme applied through this method.
            PreferenceManager.saveData(activity, "effect_path", StaticPath.Theme_Download_Path + staticThemeData.get(pos).getName() + "/gravity_object");
            PreferenceManager.saveData(activity, "touch_effect_path", StaticPath.Theme_Download_Path + staticThemeData.get(pos).getName() + "/Effect");
            PreferenceManager.saveData(activity, "effect_on", true);
            PreferenceManager.saveData(activity, "touch_effect_on", true);
            // A Key folder means the list entry already carries the full model; otherwise the
            // config JSON supplies colors, font and package name.
            if (new File(StaticPath.Theme_Download_Path + staticThemeData.get(pos).getName() + "/Key").exists()) {
                addDataTODataModelDownload(pos);
            } else {
                addDataTODataModel(loadJSONFromAsset(downloadJsonPath[0]), pos);
            }

            // Writes key bitmap and icon paths off the main thread: a Top_Icons folder selects
            // setTemplate's layout, otherwise a Key folder selects setTemplateDownload's, and with
            // neither no key paths are written.
            class ApplyThemeTask extends AsyncTask<Void, Void, Void> {
                protected Void doInBackground(Void[] params) {
                    try {
                        if (staticThemeData != null) {

                            if (new File(StaticPath.Theme_Download_Path + staticThemeData.get(pos).getName() + "/Top_Icons").exists()) {
                                setTemplate(staticThemeData.get(pos).getName());
                            } else if (new File(StaticPath.Theme_Download_Path + staticThemeData.get(pos).getName() + "/Key").exists()) {
                                setTemplateDownload(staticThemeData.get(pos).getName());
                            }
                        }

                        if ((staticThemeData != null) && (pos <= staticThemeData.size())) {

                            // When either still image exists this overwrites keyboard_bg_path,
                            // including a value set for a GIF theme before the task started.
                            if (new File(StaticPath.Theme_Download_Path + staticThemeData.get(pos).getName() + "/keyboard_image.webp").exists()) {
                                PreferenceManager.saveData(activity, "keyboard_bg_path", StaticPath.Theme_Download_Path + staticThemeData.get(pos).getName() + "/keyboard_image.webp");
                            } else if (new File(StaticPath.Theme_Download_Path + staticThemeData.get(pos).getName() + "/DiyPreview.jpg").exists()) {
                                PreferenceManager.saveData(activity, "keyboard_bg_path", StaticPath.Theme_Download_Path + staticThemeData.get(pos).getName() + "/DiyPreview.jpg");
                            }

                        }
                    } catch (Exception e) {
                        // Any failure while writing paths, such as pos no longer indexing the
                        // list, resets to the default theme; onPostExecute still runs.
                        ThemePrefrenceManager.setDefaultTheme(activity);
                    }
                    return null;
                }


                protected void onPostExecute(Void result) {
                    super.onPostExecute(result);
                    if ((progressDialog != null) && (progressDialog.isShowing())) {
                        progressDialog.dismiss();
                    }
                    // Redraws the rows so the check mark moves to the newly applied theme.
                    notifyDataSetChanged();
                    Handler mHandler = new Handler();

                    Data.AddUserHit(staticThemeData.get(pos).getThemeTag());
                    mHandler.postDelayed(new Runnable() {
                        public void run() {

                            Intent intent = new Intent(activity, KeyboardOpenTestActivity.class);
                            activity.startActivity(intent);
                        }
                    }, 200L);
                }
            }

            new ApplyThemeTask().execute(new Void[0]);
        } catch (Exception localException) {
        }
    }

    private void loadDataWithAds(int pos) {
    }

    /**
     * Drops the entry at index 1 only when the list holds at least two entries; with fewer it does
     * nothing.
     */
    private void removePos() {
        try {
            if (staticThemeData.size() >= 2) {
                staticThemeData.remove(1);
                notifyDataSetChanged();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Applies the built-in theme at pos: checkbg_alert stores its number and queues the background
     * reset, then the saved theme model is reset to the default on the main thread, which can
     * finish before that task runs. The progress dialog shown here is closed by checkbg_alert's
     * task.
     */
    private void setTheme(int pos) {
        progressDialog.setTitle("Set Photo");
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        MyThemeFragment.customThemeAdapter.notifyDataSetChanged();
        checkbg_alert(pos);
        ThemePrefrenceManager.setDefaultTheme(activity);
        notifyDataSetChanged();
    }

    /**
     * Parses the config JSON and saves a theme model for each entry in "Themes". Each entry
     * overwrites the previous one, so the last entry is the one that stays set. A null or empty
     * string returns at once.
     */
    public void addDataTODataModel(String str, int pos) {
        String Line = str;

        // Also covers loadJSONFromAsset's null result when the config file can't be read.
        if (Line == null || Line.length() == 0) return;
        try {
            JSONObject obj = new JSONObject(Line);

            JSONArray themeArray = obj.getJSONArray("Themes");
            for (int i = 0; i < themeArray.length(); i++) {
                JSONObject listITem = themeArray.getJSONObject(i);

                try {
                    // Only a NullPointerException is caught here; a missing "pkg_name" throws
                    // JSONException, which reaches the outer catch and stops the loop.
                    PreferenceManager.saveData(activity, "folderName", listITem.getString("pkg_name"));
                    PreferenceManager.saveData(activity, "onlineTheme", listITem.getString("pkg_name"));

                } catch (NullPointerException e) {
                }

                // A keyboard_image.gif in the theme folder selects the GIF background path;
                // otherwise keyboard_image.webp is used without checking it exists. Colors come
                // from Color.parseColor, so a bad color string throws into the outer catch,
                // leaving the earlier model in place.
                if (!new File(StaticPath.Theme_Download_Path + staticThemeData.get(pos).getName() + "/keyboard_image.gif").exists()) {
                    Utils.themeSaveModel = new ThemeSaveModel(activity, staticThemeData.get(pos).getName(), StaticPath.Theme_Download_Path + staticThemeData.get(pos).getName() + "/keyboard_image.webp", false, "sd_card", listITem.getString("pkg_name"), Color.parseColor(listITem.getString("text_color")), Color.parseColor(listITem.getString("hint_color")), StaticPath.Theme_Download_Path + staticThemeData.get(pos).getName() + "/" + listITem.getString("font_file"), false, false, false, false, false, PreferenceManager.getBooleanData(activity, "prevEnable", true), -1, -1, 255, PreferenceManager.getIntData(activity, "selectedSountID", 0), 0, 0, 50, 14, -1, "", "", "", "", "", 0);
                } else {
                    Utils.themeSaveModel = new ThemeSaveModel(activity, staticThemeData.get(pos).getName(), StaticPath.Theme_Download_Path + staticThemeData.get(pos).getName() + "/keyboard_image.gif", false, "sd_card", listITem.getString("pkg_name"), Color.parseColor(listITem.getString("text_color")), Color.parseColor(listITem.getString("hint_color")), StaticPath.Theme_Download_Path + staticThemeData.get(pos).getName() + "/" + listITem.getString("font_file"), false, false, false, false, false, PreferenceManager.getBooleanData(activity, "prevEnable", true), -1, -1, 255, PreferenceManager.getIntData(activity, "selectedSountID", 0), 0, 0, 50, 14, -1, "", "", "", "", "", 0);
                }

                // Persists the model built in this iteration before the next entry replaces it.
                ThemePrefrenceManager.setTheme(activity, Utils.themeSaveModel, false);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds and saves Utils.themeSaveModel straight from the list entry's fields, with no JSON
     * read, and records its package as folderName and onlineTheme. When FileExtensions reports
     * "gif" (any case) for itemPath, the background is itemPath and the small preview and GIF
     * background are built from folderName; otherwise bgPath and the entry's stored preview paths
     * are used. Example: folderName "/x/T1" with a GIF itemPath gives a GIF background of
     * "/x/T1/DiyGifBg.gif".
     */
    public void addDataTODataModelDownload(int pos) {
        PreferenceManager.saveData(activity, "folderName", staticThemeData.get(pos).packName);
        PreferenceManager.saveData(activity, "onlineTheme", staticThemeData.get(pos).packName);
        String ext = FileExtensions.getExtension(staticThemeData.get(pos).itemPath);
        Utils.themeSaveModel = new ThemeSaveModel(activity,
                staticThemeData.get(pos).name,
                ext.equalsIgnoreCase("gif") ? staticThemeData.get(pos).itemPath : staticThemeData.get(pos).bgPath,
                false, "sd_card", staticThemeData.get(pos).packName,
                staticThemeData.get(pos).textColor, staticThemeData.get(pos).hintColor, staticThemeData.get(pos).fontPath,
                staticThemeData.get(pos).isPreviewColorChange, staticThemeData.get(pos).menu_color_check_save, staticThemeData.get(pos).text_shadow,
                false, false, staticThemeData.get(pos).prevEnable, staticThemeData.get(pos).live_preview_color,
                staticThemeData.get(pos).menu_color_final, staticThemeData.get(pos).KeyTrans,
                staticThemeData.get(pos).selectedSountID, 0, 0,
                staticThemeData.get(pos).suggestiontextsize, staticThemeData.get(pos).textsize,
                staticThemeData.get(pos).text_shadow_value, staticThemeData.get(pos).keyboard_gif_bigPreview,
                ext.equalsIgnoreCase("gif") ? staticThemeData.get(pos).folderName + "/" + "DiySmallPreview.gif" : staticThemeData.get(pos).keyboard_gif_smallPreview,
                ext.equalsIgnoreCase("gif") ? staticThemeData.get(pos).folderName + "/" + "DiyGifBg.gif" : staticThemeData.get(pos).gif_bg_image,
                "", "", Utils.DynamicKeyboardHeight);
        ThemePrefrenceManager.setTheme(activity, Utils.themeSaveModel, false);
    }

    /**
     * Deletes depth-first because File.delete fails on a non-empty directory; each delete result
     * is ignored, and listFiles returning null on a read error throws NullPointerException to the
     * caller.
     */
    void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                deleteRecursive(child);
        fileOrDirectory.delete();
    }

    @Override
    public int getCount() {

        // Counts the static list, so all instances report the same size.
        return staticThemeData.size();
    }

    // Reads the theme config, puts its colors into the intent and returns its package name
    public String getDirectThemePackName(String Line, Intent intent) {
        if ((Line == null) || (Line.length() == 0)) {
            return null;
        }
        try {
            JSONObject obj = new JSONObject(Line);
            String packName = null;
            JSONArray themeArray = obj.getJSONArray("Themes");
            // Only the first entry of "Themes" is read; an empty array returns null.
            if (themeArray.length() > 0) {
                JSONObject listITem = themeArray.getJSONObject(0);
                // Colors are added before pkg_name is read, so a missing pkg_name leaves the
                // colors in the intent while the method returns null; a bad color string throws
                // and is caught the same way.
                intent.putExtra("textColor", Color.parseColor(listITem.getString("text_color")));
                intent.putExtra("hintColor", Color.parseColor(listITem.getString("hint_color")));
                return listITem.getString("pkg_name");
            }
            return packName;
        } catch (Exception localException) {
        }
        return null;
    }

    @Override
    public Object getItem(int position) {
        return staticThemeData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids shift when an earlier entry is removed.
        return position;
    }

    @Override
    public int getItemViewType(int pos) {
        return pos;
    }

    public CharSequence getSpannableString(Typeface typeface, int id) {
        // Wraps the string resource in a spannable and returns subSequence over its full length, a
        // copy holding the same text.
        SpannableStringBuilder spanBuilder = (new SpannableStringBuilder()).append(new SpannableString(activity.getResources().getString(id)));
        return spanBuilder.subSequence(0, spanBuilder.length());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewholder = null;
        if (convertView == null) {
            convertView = inflater.inflate(StyleIds.myThemeItem, null);
            viewholder = new ViewHolder(convertView);
            convertView.setTag(viewholder);
        } else
            viewholder = (ViewHolder) convertView.getTag();

        // INVISIBLE hides the ad container but keeps its space in the layout, and the theme card
        // is forced back to visible.
        viewholder.admob_native_main_layout.setVisibility(View.INVISIBLE);
        viewholder.cardviewTheme.setVisibility(View.VISIBLE);
        boolean flag = false;
        try {
            // A null saved model or name makes this throw, and the row is then drawn as not
            // current.
            flag = Utils.themeSaveModel.getThemeName().equals(staticThemeData.get(position).getName());
        } catch (Exception e) {
            flag = false;
        }

        StaticThemeModel strItemPath = (StaticThemeModel) getItem(position);
        // Rows from "template" or "Diy" are drawn from files in their theme folder; anything else
        // is drawn as a static theme.
        if (staticThemeData.get(position).from.equals("template") || staticThemeData.get(position).from.equals("Diy")) {
            handleDiractThemeView(viewholder, strItemPath, position, flag);
            // An empty itemPath skips the animated layer; a GIF itemPath is loaded into the
            // separate imagePreviewBg view with Glide's resource disk cache.
            if (!staticThemeData.get(position).itemPath.equals("")) {
                if (FileExtensions.getExtension(staticThemeData.get(position).itemPath).equalsIgnoreCase("gif")) {
                    try {
                        Glide.with(activity)
                                .asGif()
                                .load(Uri.fromFile(new File(strItemPath.getItemPath())))
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .into(viewholder.imagePreviewBg);
                    } catch (Exception e) {
                    }
                }
            }
        } else
            handleStaticThemeView(viewholder, strItemPath, position, flag);
        // Final copy so the anonymous listeners can capture it; they also capture position and
        // strItemPath from this bind.
        final ViewHolder finalViewholder = viewholder;
        // Each click listener ignores taps repeated within 700 ms
        viewholder.set_layout_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (SystemClock.elapsedRealtime() - lastTimeClicked < 700) {
                    return;
                }
                lastTimeClicked = SystemClock.elapsedRealtime();
                setKeyboardClick(finalViewholder, position, strItemPath);
            }
        });
        viewholder.cardviewTheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (SystemClock.elapsedRealtime() - lastTimeClicked < 700) {
                    return;
                }
                lastTimeClicked = SystemClock.elapsedRealtime();
                setKeyboardClick(finalViewholder, position, strItemPath);
            }
        });
        viewholder.optionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (SystemClock.elapsedRealtime() - lastTimeClicked < 700) {
                    return;
                }
                lastTimeClicked = SystemClock.elapsedRealtime();
                setKeyboardClick(finalViewholder, position, strItemPath);
            }
        });
        return convertView;
    }

    /**
     * Labels rows whose name starts with a digit as numbered downloads and others by name; an
     * empty name makes charAt(0) throw. A bgPath ending in lowercase ".gif" is played with
     * GifRequestBuilder from the file, and anything else goes to Glide with the placeholder.
     */
    public void handleDiractThemeView(ViewHolder viewHolder, StaticThemeModel strItemPath, int position, boolean isSelected) {
        if (Character.isDigit(strItemPath.getName().charAt(0))) {
            downloadPos++;
            viewHolder.textView1.setText("Download Theme " + downloadPos);
        } else
            viewHolder.textView1.setText(strItemPath.getName());
        if (!staticThemeData.get(position).getBgPath().endsWith(".gif")) {
            Glide.with(activity).load(staticThemeData.get(position).getBgPath()).placeholder(DrawableIds.themePlaceholder).into(viewHolder.image);
        } else {
            GifRequestBuilder.forView(viewHolder.image).loadFile(new File(staticThemeData.get(position).getBgPath())).start();
        }
        // Both states are set because the view may be recycled from a row that showed the check
        // mark.
        try {
            if (isSelected) {
                viewHolder.iv_checkbox.setVisibility(View.VISIBLE);
                viewHolder.vMask.setVisibility(View.VISIBLE);
            } else {
                viewHolder.iv_checkbox.setVisibility(View.GONE);
                viewHolder.vMask.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Takes the text after the last dot of itemPath as the type, e.g. "theme3.JPG" gives "JPG",
     * which matches "jpg" ignoring case; a path with no dot yields the whole path and matches
     * neither branch, so no image is loaded.
     */
    public void handleStaticThemeView(ViewHolder viewHolder, StaticThemeModel strItemPath, int position, boolean isSelected) {

        String[] split = strItemPath.getItemPath().split("\\.");
        String str = split[split.length - 1];

        viewHolder.textView1.setText(strItemPath.getName());
        if (str.equalsIgnoreCase("jpg")) {
            try {
                // JPG paths are parsed as URIs for Glide; load errors thrown here are ignored.
                Glide.with(activity).load(Uri.parse(strItemPath.getItemPath())).placeholder(DrawableIds.themePlaceholder).into(viewHolder.image);
            } catch (Exception e) {
            }
        } else if (str.equalsIgnoreCase("gif")) {
            GifRequestBuilder.forView(viewHolder.image).loadPath(strItemPath.getItemPath()).start();
        }

        if (isSelected) {
            viewHolder.iv_checkbox.setVisibility(View.VISIBLE);
            viewHolder.vMask.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iv_checkbox.setVisibility(View.GONE);
            viewHolder.vMask.setVisibility(View.GONE);
        }
        viewHolder.textView1.setText(strItemPath.getName());
    }

    /**
     * Brings ListOnlineThemeActivity forward: CLEAR_TOP finishes activities above an existing
     * instance, and SINGLE_TOP delivers the intent to that instance instead of creating another.
     */
    void invokeSetupWizardOfThisIme() {
        final Intent intent = new Intent();
        intent.setClass(activity, ListOnlineThemeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    /**
     * Reads a file from storage, not from assets: ".json" is appended to the path, so
     * ".../Theme1/config" is read as ".../Theme1/config.json". The file is memory-mapped read-only
     * and decoded with the platform default charset. It returns null when the file can't be opened
     * or closed, and also when mapping or decoding fails, since json then stays null.
     */
    public String loadJSONFromAsset(String imgpath) {
        String json = null;
        String imgPath = imgpath;
        String filePath = ".json";

        try {
            // A null argument becomes "null.json" through string concatenation.
            String filepath = imgPath + filePath;
            File file = new File(filepath);
            FileInputStream fis = new FileInputStream(file);
            try {
                FileChannel fc = fis.getChannel();
                MappedByteBuffer bb = fc.map(FileChannel.MapMode.READ_ONLY, 0, fc.size());
                json = Charset.defaultCharset().decode(bb).toString();
            } catch (Exception e) { //ignore
            } finally {
                fis.close();
            }
        } catch (IOException ex) {
            return null;
        }
        return json;

    }

    /**
     * Dismisses the shared progress dialog if it is showing, since it is attached to the
     * activity's window.
     */
    public void onDestroy() {
        if ((progressDialog != null) && (progressDialog.isShowing())) {
            progressDialog.dismiss();
        }
    }

    /**
     * Records the paths for a theme folder laid out with key images at its root and toolbar icons
     * as .webp files under Top_Icons; the preference keys come from FabricLogKey. Only paths are
     * saved, and nothing here checks that the files exist.
     */
    private void setTemplate(String name) {
        PreferenceManager.saveData(activity, FabricLogKey.from_key, "sdcard");
        PreferenceManager.saveData(activity, FabricLogKey.from_bg, "sdcard");

        PreferenceManager.saveData(activity, FabricLogKey.key_unpresed_bitmap, StaticPath.Theme_Download_Path + name + "/" + "key_unpresed.png");
        PreferenceManager.saveData(activity, FabricLogKey.key_presed_bitmap, StaticPath.Theme_Download_Path + name + "/" + "key_presed.png");

        PreferenceManager.saveData(activity, FabricLogKey.del_unpresed_bitmap, StaticPath.Theme_Download_Path + name + "/" + "delkey_unpresed.png");
        PreferenceManager.saveData(activity, FabricLogKey.delkey_presed_bitmap, StaticPath.Theme_Download_Path + name + "/" + "delkey_presed.png");
        PreferenceManager.saveData(activity, FabricLogKey.dot_unpresed_bitmap, StaticPath.Theme_Download_Path + name + "/" + "dotkey_unpresed.png");
        PreferenceManager.saveData(activity, FabricLogKey.dotkey_presed_bitmap, StaticPath.Theme_Download_Path + name + "/" + "dotkey_presed.png");
        PreferenceManager.saveData(activity, FabricLogKey.spacekey_presed, StaticPath.Theme_Download_Path + name + "/" + "spacekey_presed.png");
        PreferenceManager.saveData(activity, FabricLogKey.spacekey_unpresed, StaticPath.Theme_Download_Path + name + "/" + "spacekey_unpresed.png");
        PreferenceManager.saveData(activity, FabricLogKey.ic_menu, StaticPath.Theme_Download_Path + name + "/" + "Top_Icons/ic_setting11.webp");
        PreferenceManager.saveData(activity, FabricLogKey.ic_theme, StaticPath.Theme_Download_Path + name + "/" + "Top_Icons/ic_theme11.webp");
        PreferenceManager.saveData(activity, FabricLogKey.ic_fancy, StaticPath.Theme_Download_Path + name + "/" + "Top_Icons/ic_fancy11.webp");
        PreferenceManager.saveData(activity, FabricLogKey.ic_emoji, StaticPath.Theme_Download_Path + name + "/" + "Top_Icons/ic_emoji11.webp");
        PreferenceManager.saveData(activity, FabricLogKey.ic_voice, StaticPath.Theme_Download_Path + name + "/" + "Top_Icons/ic_voice11.webp");
        PreferenceManager.saveData(activity, FabricLogKey.ic_keyboard, StaticPath.Theme_Download_Path + name + "/" + "Top_Icons/ic_keyboard11.webp");

        PreferenceManager.saveData(activity, FabricLogKey.popup_bg, StaticPath.Theme_Download_Path + name + "/" + "popup_bg.png");

    }

    /**
     * Same role as setTemplate for folders whose key images and icons sit under Key as .png files,
     * with more toolbar icons and literal key strings; popup_bg.png stays at the folder root. No
     * file existence is checked.
     */
    private void setTemplateDownload(String name) {
        PreferenceManager.saveData(activity, FabricLogKey.from_key, "sdcard");
        PreferenceManager.saveData(activity, FabricLogKey.from_bg, "sdcard");

        PreferenceManager.saveData(activity, "key_unpresed_bitmap", StaticPath.Theme_Download_Path + name + "/Key" + "/" + "key_unpresed.png");
        PreferenceManager.saveData(activity, "key_presed_bitmap", StaticPath.Theme_Download_Path + name + "/Key" + "/" + "key_presed.png");
        PreferenceManager.saveData(activity, "del_unpresed_bitmap", StaticPath.Theme_Download_Path + name + "/Key" + "/" + "delkey_unpresed.png");
        PreferenceManager.saveData(activity, "delkey_presed_bitmap", StaticPath.Theme_Download_Path + name + "/Key" + "/" + "delkey_presed.png");
        PreferenceManager.saveData(activity, "dot_unpresed_bitmap", StaticPath.Theme_Download_Path + name + "/Key" + "/" + "dotkey_unpresed.png");
        PreferenceManager.saveData(activity, "dotkey_presed_bitmap", StaticPath.Theme_Download_Path + name + "/Key" + "/" + "dotkey_presed.png");
        PreferenceManager.saveData(activity, "spacekey_unpresed", StaticPath.Theme_Download_Path + name + "/Key" + "/" + "spacekey_unpresed.png");
        PreferenceManager.saveData(activity, "spacekey_presed", StaticPath.Theme_Download_Path + name + "/Key" + "/" + "spacekey_presed.png");

        PreferenceManager.saveData(activity, "ic_menu", StaticPath.Theme_Download_Path + name + "/" + "Key" + "/ic_menu.png");
        PreferenceManager.saveData(activity, "ic_zoom", StaticPath.Theme_Download_Path + name + "/" + "Key" + "/ic_zoom.png");
        PreferenceManager.saveData(activity, "ic_user", StaticPath.Theme_Download_Path + name + "/" + "Key" + "/ic_user.png");
        PreferenceManager.saveData(activity, "ic_glf", StaticPath.Theme_Download_Path + name + "/" + "Key" + "/ic_glf.png");
        PreferenceManager.saveData(activity, "ic_theme", StaticPath.Theme_Download_Path + name + "/" + "Key" + "/ic_theme.png");
        PreferenceManager.saveData(activity, "ic_fancy", StaticPath.Theme_Download_Path + name + "/" + "Key" + "/ic_fancy.png");

        PreferenceManager.saveData(activity, "ic_setting", StaticPath.Theme_Download_Path + name + "/" + "Key" + "/ic_setting.png");
        PreferenceManager.saveData(activity, "ic_emoji", StaticPath.Theme_Download_Path + name + "/" + "Key" + "/ic_emoji.png");
        PreferenceManager.saveData(activity, "ic_art", StaticPath.Theme_Download_Path + name + "/" + "Key" + "/ic_art.png");
        PreferenceManager.saveData(activity, "ic_volume", StaticPath.Theme_Download_Path + name + "/" + "Key" + "/ic_volume.png");
        PreferenceManager.saveData(activity, "ic_voice", StaticPath.Theme_Download_Path + name + "/" + "Key" + "/ic_voice.png");
        PreferenceManager.saveData(activity, "ic_keyboard", StaticPath.Theme_Download_Path + name + "/" + "Key" + "/ic_keyboard.png");

        PreferenceManager.saveData(activity, "popup_bg", StaticPath.Theme_Download_Path + name + "/" + "popup_bg.png");

    }

    /**
     * Chooses by keyboard state: enabled and current opens the theme options dialog, enabled but
     * not current prompts to switch via the input method picker, and not enabled prompts to open
     * input method settings and then polls until it is enabled. isFirstSetup records which prompt
     * was used.
     */
    private void setKeyboardClick(ViewHolder viewholder, final int pos, StaticThemeModel strItem) {


        if (Utils.keyboardIsEnabled(activity) && Utils.keyboardIsSet(activity)) {


            // Rows whose source is neither "template" nor "Diy" use the static dialog; all others,
            // and any pos past the end of the list, go to setTemplateTheme.
            if (pos < staticThemeData.size() && !staticThemeData.get(pos).from.equals("template") && !staticThemeData.get(pos).from.equals("Diy")) {
                try {
                    // Exceptions, such as a null saved model, are swallowed, so the tap then opens
                    // nothing.
                    setStaticTheme(viewholder, pos);
                } catch (Exception e) {
                }
            } else {
                try {
                    setTemplateTheme(pos);
                } catch (Exception e) {
                }
            }

        } else if (Utils.keyboardIsEnabled(activity)) {
            PreferenceManager.saveData(activity, "isFirstSetup", false);
            new CustomDialogBuilder(activity).setDialogType(3)
                    .setCancelableDialog(true)
                    .setTitleText("Switch Font Keyboard 🌟 🌟 🌟 ")
                    .setMessage("")
                    .setMessageWithListener("Go to Switch", new CustomDialogBuilder.KeyboardPromptClickListener() {
                        @Override
                        public void onClick(CustomDialogBuilder dialog) {
                            dialog.dismiss();
                            ImeSwitchHelper.openInputMethodPicker(activity);

                        }
                    })
                    .show();

        } else {

            // The poller is created before the dialog so the Enable button's listener can start it
            // after opening settings.
            InputMethodManager mImm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            ImeSettingsPoller mHandler = new ImeSettingsPoller(activity, mImm);
            PreferenceManager.saveData(activity, "isFirstSetup", true);
            new EnableKeyboardDialog(activity)
                    .setDialogType(3)
                    .setCancelableDialog(true)
                    .setTitleText("Enable Font Keyboard 🌟 🌟 🌟 ")
                    .setMessage("")
                    .setMessageWithListener("Go to Enable", new EnableKeyboardDialog.OnEnableClickListener() {
                        @Override
                        public void onClick(EnableKeyboardDialog dialog) {
                            dialog.dismiss();
                            Log.w("msg", "invokeLanguageAndInputSettings== ");
                            Intent myIntent = new Intent();
                            myIntent.setAction("android.settings.INPUT_METHOD_SETTINGS");
                            myIntent.addCategory(Intent.CATEGORY_DEFAULT);
                            activity.startActivity(myIntent);
                            // Polling runs every 200 ms until the keyboard is enabled or the
                            // activity is finishing or destroyed.
                            mHandler.startPollingImeSettings();
                        }
                    })
                    .show();
        }
    }

    /**
     * Opens the options dialog for a static theme, which cannot be deleted. flag, passed to
     * setCurrentTheme, is true when the saved theme name equals this row's name; a name of a
     * single space on either side counts as not current.
     */
    void setStaticTheme(ViewHolder viewholder, int pos) {
        boolean flag = false;
        if (Utils.themeSaveModel.getThemeName().equals(null) || Utils.themeSaveModel.getThemeName().equals(" ") || staticThemeData.get(pos).getName().equals(" ")) {
            flag = false;
        } else {
            flag = Utils.themeSaveModel.getThemeName().equals(staticThemeData.get(pos).getName());
        }

        // The title strips every "Keyboard" from the name, e.g. "Neon Keyboard" becomes "Neon ";
        // names in defaultThemeName also get " (Default)".
        String title = !defaultThemeName.contains(staticThemeData.get(pos).name) ? staticThemeData.get(pos).getName().replace("Keyboard", "") : staticThemeData.get(pos).getName().replace("Keyboard", "") + " (Default)";
        // The large preview swaps every "staticTheme" in itemPath for "staticThemeBigPreview",
        // e.g. ".../staticTheme/t1.jpg" becomes ".../staticThemeBigPreview/t1.jpg". Apply, Edit
        // and Share each dismiss the dialog; Apply and Edit first pass the shared 700 ms check,
        // while Share does not.
        Dialog optionsDialog = new ThemeOptionsDialog(activity)
                .setCancelableDialog(true)
                .setCurrentTheme(flag)
                .setDeletable(false)
                .setTitleText(title)
                .setPreview(staticThemeData.get(pos).getItemPath().replace("staticTheme", "staticThemeBigPreview"), DrawableIds.themePlaceholder)
                .setOnApplyClickListener(new ThemeOptionsDialog.OnApplyClickListener() {
                    @Override
                    public void onClick(ThemeOptionsDialog dialog) {
                        if (SystemClock.elapsedRealtime() - lastTimeClicked < 700) {
                            return;
                        }
                        lastTimeClicked = SystemClock.elapsedRealtime();
                        dialog.dismiss();
                        // Applies through setTheme, which shows the progress dialog and resets
                        // preferences.
                        setTheme(pos);

                    }
                })
                .setOnEditClickListener(new ThemeOptionsDialog.OnEditClickListener() {
                    @Override
                    public void onClick(ThemeOptionsDialog dialog) {
                        if (SystemClock.elapsedRealtime() - lastTimeClicked < 700) {
                            return;
                        }
                        lastTimeClicked = SystemClock.elapsedRealtime();
                        dialog.dismiss();
                        // Opens the editor for this static position with white text and hint
                        // colors.
                        Intent intent = new Intent(activity, DiyActivity.class);
                        intent.putExtra("thmeEdit", true);
                        intent.putExtra("position", pos);
                        intent.putExtra("fromTheme", "static");
                        intent.putExtra("fromDiyList", false);
                        intent.putExtra("textColor", Color.parseColor("#ffffff"));
                        intent.putExtra("hintColor", Color.parseColor("#ffffff"));
                        activity.startActivity(intent);
                    }
                })
                .setOnShareClickListener(new ThemeOptionsDialog.OnShareClickListener() {
                    @Override
                    public void onClick(ThemeOptionsDialog dialog) {


                        dialog.dismiss();
                        shareApp(activity, staticThemeData.get(pos).getName(), activity.getPackageName(), pos, "static");


                    }
                });

        optionsDialog.show();


        optionsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
    }

    /**
     * Opens the options dialog for a downloaded or DIY theme. The preview is the first existing
     * file of album_icon.gif, ThemePreview.webp and DiyBg.jpg in the theme folder, falling back to
     * album_icon.webp without checking it. These themes can be deleted unless their name is in
     * defaultThemeName, and sharing is turned off in the dialog.
     */
    private void setTemplateTheme(int pos) {
        // Throws when no theme is saved; setKeyboardClick swallows it, so no dialog opens.
        boolean flag = Utils.themeSaveModel.getThemeName().equals(staticThemeData.get(pos).getName());
        String imagePath = "";
        if (new File(staticThemeData.get(pos).folderName + "/album_icon.gif").exists()) {
            imagePath = staticThemeData.get(pos).folderName + "/album_icon.gif";
        } else if (new File(staticThemeData.get(pos).folderName + "/ThemePreview.webp").exists()) {
            imagePath = staticThemeData.get(pos).folderName + "/ThemePreview.webp";
        } else {
            if (new File(staticThemeData.get(pos).folderName + "/DiyBg.jpg").exists()) {
                imagePath = staticThemeData.get(pos).folderName + "/DiyBg.jpg";
            } else {
                imagePath = staticThemeData.get(pos).folderName + "/album_icon.webp";
            }
        }
        boolean isDeletable = true;
        String title;
        if (!defaultThemeName.contains(staticThemeData.get(pos).name)) {
            title = staticThemeData.get(pos).getName().replace("Keyboard", "");
        } else {
            title = staticThemeData.get(pos).getName().replace("Keyboard", "") + " (Default)";
            isDeletable = false;
        }
        String previewUri = "";
        Boolean isGifTheme = false;
        // An itemPath with a GIF extension makes the dialog show it as an animated preview and
        // makes Apply store the GIF background keys.
        if (!staticThemeData.get(pos).itemPath.equals("")) {
            if (FileExtensions.getExtension(staticThemeData.get(pos).itemPath).equalsIgnoreCase("gif")) {
                previewUri = staticThemeData.get(pos).itemPath;
                isGifTheme = true;
            }
        }

        // Final copy so the Apply listener can pass it to setDownloadTheme.
        final Boolean finalIsGifTheme = isGifTheme;
        Dialog optionsDialog = new ThemeOptionsDialog(activity)
                .setCancelableDialog(true)
                .setCurrentTheme(flag)
                .setDeletable(isDeletable)
                .setShareable(false)
                .setGifPreview(isGifTheme, previewUri)
                .setTitleText(title)
                .setPreview(imagePath, DrawableIds.themePlaceholder)
                .setOnApplyClickListener(new ThemeOptionsDialog.OnApplyClickListener() {
                    @Override
                    public void onClick(ThemeOptionsDialog dialog) {
                        if (SystemClock.elapsedRealtime() - lastTimeClicked < 700) {
                            return;
                        }
                        lastTimeClicked = SystemClock.elapsedRealtime();
                        // setDownloadTheme dismisses the dialog itself before showing progress.
                        setDownloadTheme(dialog, pos, finalIsGifTheme);

                    }
                })
                .setOnEditClickListener(new ThemeOptionsDialog.OnEditClickListener() {
                    @Override
                    public void onClick(ThemeOptionsDialog dialog) {
                        if (SystemClock.elapsedRealtime() - lastTimeClicked < 700) {
                            return;
                        }
                        lastTimeClicked = SystemClock.elapsedRealtime();
                        dialog.dismiss();
                        // Fills the DiyActivity intent with the theme's paths, the font found in
                        // its folder and the package name and colors from its config; any
                        // exception here ends quietly without opening the editor.
                        try {
                            final String[] downloadJsonPath = new String[1];
                            Intent intent = new Intent(activity, DiyActivity.class);
                            intent.putExtra("thmeEdit", true);
                            intent.putExtra("position", pos);
                            intent.putExtra("fromTheme", "sdcard");
                            intent.putExtra("fromDiyList", false);
                            intent.putExtra("keyPath", StaticPath.Theme_Download_Path + staticThemeData.get(pos).getName());
                            intent.putExtra("folderName", staticThemeData.get(pos).folderName);


                            File f = new File(StaticPath.Theme_Download_Path);
                            File[] models = f.listFiles();
                            // Same folder scan as setDownloadTheme, matching the folder whose name
                            // equals the theme name exactly.
                            if (f.listFiles().length > 0) {
                                for (int i = 0; i < models.length; i++) {
                                    File[] childFiles = models[i].listFiles();
                                    if (staticThemeData.get(pos).getName().equals(models[i].getName())) {
                                        downloadJsonPath[0] = StaticPath.Theme_Download_Path + models[i].getName() + "/config";

                                        for (int j = 0; j < childFiles.length; j++) {
                                            File childFile = childFiles[j];
                                            if (childFile.getName().endsWith(".ttf") || childFile.getName().endsWith(".otf") || childFile.getName().endsWith(".TTF") || childFile.getName().endsWith(".OTF")) {
                                                intent.putExtra("fontPath", StaticPath.Theme_Download_Path + models[i].getName() + "/" + childFile.getName());
                                                String fontPath = StaticPath.Theme_Download_Path + models[i].getName() + "/" + childFile.getName();
                                                // When the font path does not exist,
                                                // FontDownloadTask fetches the file by name; the
                                                // intent is started without waiting for it.
                                                if (!new File(fontPath).exists()) {
                                                    new FontDownloadTask(childFile.getName()).execute();
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // getDirectThemePackName also adds textColor and hintColor extras from
                            // the config; packName is null when no config was found or it could
                            // not be parsed.
                            intent.putExtra("packName", getDirectThemePackName(loadJSONFromAsset(downloadJsonPath[0]), intent));
                            activity.startActivity(intent);
                        } catch (Exception e) {
                        }

                    }
                })
                .setOnShareClickListener(new ThemeOptionsDialog.OnShareClickListener() {
                    @Override
                    public void onClick(ThemeOptionsDialog dialog) {
                        if (SystemClock.elapsedRealtime() - lastTimeClicked < 700) {
                            return;
                        }
                        lastTimeClicked = SystemClock.elapsedRealtime();
                        dialog.dismiss();
                        shareApp(activity, staticThemeData.get(pos).getName(), staticThemeData.get(pos).packName, pos, "static");
                    }
                })
                .setOnDeleteClickListener(dialog -> {

                    if (SystemClock.elapsedRealtime() - lastTimeClicked < 700) {
                        return;
                    }
                    lastTimeClicked = SystemClock.elapsedRealtime();
                    dialog.dismiss();
                    // "downloadedTheme" sends deleteThemeFromStore to its folder-deleting branch,
                    // after the confirmation dialog.
                    uninstallAppData(pos, "downloadedTheme");
                });

        optionsDialog.show();

    }

    /**
     * Only acts when from is exactly "static" (a whole-string regex match); any other value, or
     * null, does nothing. It starts a plain-text send intent whose text is the share string
     * followed by a store link built from the application's own package name.
     */
    @SuppressLint("WrongConstant")
    public void shareApp(final Activity activity, String s, String packageNmae, int pos, String from) {
        if (from != null && from.matches("static")) {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Keyboard Theme");
            String str = activity.getApplicationContext().getResources().getString(StringIds2.shareThemeText) + "\n\nhttps://play.google.com/store/apps/details?id=" + activity.getApplicationContext().getPackageName();
            sendIntent.putExtra(Intent.EXTRA_TEXT, str);
            activity.startActivity(sendIntent);
        }
    }

    /**
     * Asks for confirmation before deleting the theme at pos. Cancel passes the shared 700 ms
     * check before closing; Delete shows an interstitial gated by rcAdmobManager's enable flag,
     * and deleteThemeFromStore applies its own 700 ms check when the callback runs, so a callback
     * within 700 ms of the last tap deletes nothing.
     */
    public void uninstallAppData(int pos, String str) {
        new AlertDialog.Builder(activity, StyleIds2.alertDialogStyle).setMessage(StringIds2.deleteThemeMessage).setNegativeButton(getSpannableString(Typeface.DEFAULT, StringIds2.cancelLabel), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int id) {
                if (SystemClock.elapsedRealtime() - lastTimeClicked < 700) {
                    return;
                }
                lastTimeClicked = SystemClock.elapsedRealtime();
                dialog.dismiss();
            }
        }).setPositiveButton(getSpannableString(Typeface.DEFAULT, StringIds2.deleteLabel), new AlertDialog.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                // The theme is deleted once the interstitial flow finishes, whatever its outcome
                AdsHelper.showInterstitial(activity, MyThemeFragment.class.getSimpleName(), activity.getString(StringIds.interstitialAdId), false, true, rcAdmobManager.getEnable_interstitial_all_screen(), () -> {
                    deleteThemeFromStore(str, pos);
                    return null;
                }, () -> {
                    deleteThemeFromStore(str, pos);
                    return null;
                }, () -> {
                    deleteThemeFromStore(str, pos);
                    return null;
                });


            }
        }).create().show();

    }

    /**
     * Removes the theme at pos like deleteThemeFromStore's folder branch, but with no 700 ms check
     * and each step in its own try, so a failed folder delete or name check still lets the row be
     * removed.
     */
    public void uninstallSelectedThemeData(int pos) {
        try {
            deleteRecursive(new File(staticThemeData.get(pos).folderName));
        } catch (Exception e) {
        }
        try {
            if (Utils.themeSaveModel.getThemeName().equals(staticThemeData.get(pos).getName())) {
                Utils.setPhoto(activity, 0);
                ThemePrefrenceManager.setDefaultTheme(activity);
                PreferenceManager.saveData(activity, "onlineThemeSelected", false);
                PreferenceManager.saveData(activity, "diy_bg", false);
                PreferenceManager.saveData(activity, "DiyActivity.key", false);
                PreferenceManager.saveData(activity, "ic_menu", "");

            }
        } catch (Exception e) {
        }
        try {
            staticThemeData.remove(pos);
            notifyDataSetChanged();
        } catch (Exception e) {
        }

    }

    /**
     * Caches the row's child views once per inflated row; getView stores it as the view's tag and
     * reads it back for recycled rows. It extends RecyclerView.ViewHolder, but here it is used
     * through that tag.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image, imagePreviewBg, vMask, iv_checkbox;
        TextView textView1;
        RelativeLayout liner1;
        View v;
        FrameLayout admobnativeView;
        RelativeLayout admob_native_main_layout;
        CardView cardviewTheme;
        MaterialRippleLayout set_layout_click;
        LinearLayout optionLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            v = itemView;

            image = v.findViewById(ResourceIds.image);
            imagePreviewBg = v.findViewById(ResourceIds.imagePreviewBg);
            textView1 = v.findViewById(ResourceIds.textView1);
            liner1 = v.findViewById(ResourceIds.liner1);
            vMask = v.findViewById(ResourceIds.vMask);
            iv_checkbox = v.findViewById(ResourceIds.iv_checkbox);
            optionLayout = v.findViewById(ResourceIds.optionLayout);
            cardviewTheme = v.findViewById(ResourceIds.cardviewTheme);
            admobnativeView = v.findViewById(ResourceIds.admobnativeView);
            admob_native_main_layout = v.findViewById(ResourceIds.admob_native_main_layout);
            set_layout_click = v.findViewById(ResourceIds.set_layout_click);
        }
    }

    // Polls until this keyboard is enabled in the system settings, then opens the setup screen
    private final class ImeSettingsPoller extends ContextHandler {
        private static final int MSG_POLLING_IME_SETTINGS = 0;
        private static final long IME_SETTINGS_POLLING_INTERVAL = 200;
        private final InputMethodManager mImmInHandler;

        public ImeSettingsPoller(Context context, InputMethodManager imm) {
            super(context);
            mImmInHandler = imm;
        }

        /**
         * Queues one message 200 ms ahead; handleMessage queues the next while the keyboard is
         * still disabled, so a single call starts a self-renewing chain.
         */
        public void startPollingImeSettings() {
            sendMessageDelayed(obtainMessage(MSG_POLLING_IME_SETTINGS), IME_SETTINGS_POLLING_INTERVAL);
        }

        /**
         * Removing the pending message ends the chain, since each step is scheduled by the one
         * before.
         */
        public void cancelPollingImeSettings() {
            removeMessages(MSG_POLLING_IME_SETTINGS);
        }

        @Override
        public void handleMessage(Message message) {
            // Polling stops without rescheduling once the activity is finishing or destroyed.
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            if (message.what == MSG_POLLING_IME_SETTINGS) {
                // Once enabled, opens the setup screen and returns without queuing another check.
                if (ImeEnabledChecker.isEnabledInputMethod(activity, mImmInHandler)) {
                    invokeSetupWizardOfThisIme();
                    return;
                }
                startPollingImeSettings();
            }
        }
    }

    /**
     * Shares this app's store link as plain text. doInBackground returns the bitmapUri field as it
     * stands; onPostExecute builds and starts the send intent on con, and any failure, including
     * OutOfMemoryError, shows a "Share File Failed" toast.
     */
    public class Share_Static_Theme extends AsyncTask<Void, Void, Uri> {
        Uri bitmapUri;
        int themeNo;
        Context con;
        String type;

        public Share_Static_Theme(Context con, int pos, String str) {
            this.type = str;
            this.themeNo = pos;
            this.con = con;

        }

        protected Uri doInBackground(Void[] params) {
            con.getAssets();
            return bitmapUri;
        }

        protected void onPostExecute(Uri result) {
            super.onPostExecute(result);
            try {
                Intent localIntent = new Intent(Intent.ACTION_SEND);
                localIntent.setType("text/plain");
                localIntent.putExtra(Intent.EXTRA_SUBJECT, "Keyboard Theme");
                String str = con.getApplicationContext().getResources().getString(StringIds2.shareThemeText) + "\n\nhttps://play.google.com/store/apps/details?id=" + con.getApplicationContext().getPackageName();
                localIntent.putExtra(Intent.EXTRA_TEXT, str);
                // Starting an activity from a non-activity context without FLAG_ACTIVITY_NEW_TASK
                // throws, which lands in a catch below and shows the toast.
                con.startActivity(localIntent);
            } catch (Resources.NotFoundException localNotFoundException) {
                localNotFoundException.printStackTrace();
                Toast.makeText(con, "Share File Failed", Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(con, "Share File Failed", Toast.LENGTH_LONG).show();
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                Toast.makeText(con, "Share File Failed", Toast.LENGTH_LONG).show();
            }
        }

        protected void onPreExecute() {
            super.onPreExecute();
            Intent sharingIntent = new Intent("android.intent.action.SEND");
            // "all" means no target app; any other value is used as the package name.
            if (!(type.matches("all"))) {
                sharingIntent.setPackage(type);
            }
        }
    }

    /**
     * Downloads one font by file name from allURL.Download_Font into StaticPath.file_path +
     * StaticPath.font_file_path, reading an 8 KB buffered stream in 1 KB chunks. Any exception is
     * swallowed, and the task returns null in every case.
     */
    private class FontDownloadTask extends AsyncTask<Integer, String, String> {
        /**
         * Holds the byte count of the most recent read.
         */
        private int count;
        String font_path;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        public FontDownloadTask(String font_path) {
            this.font_path = font_path;
        }

        @Override
        protected String doInBackground(Integer... params) {
            try {
                Log.w("msg", "Download_Font url== " + allURL.Download_Font + font_path);
                URL url = new URL(allURL.Download_Font + font_path);
                URLConnection conection = (URLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                conection.connect();
                // The length comes from this connection, while the bytes are read from a second
                // stream that openStream opens on the same URL; getContentLength returns -1 when
                // the server sends no length.
                int lenghtOfFile = conection.getContentLength();
                InputStream input = new BufferedInputStream(FirebasePerfUrlConnection.openStream(url), 8192);
                // Overwrites any file already at that path.
                OutputStream output = new FileOutputStream(StaticPath.file_path + StaticPath.font_file_path + font_path);
                byte data[] = new byte[1024];
                long total = 0;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // The percentage is computed in long and then cast, e.g. 512 KB of 2048 KB
                    // gives 25; an unknown length of -1 gives negative values, and a length of 0
                    // throws ArithmeticException into the catch.
                    publishProgress(String.valueOf((int) ((total * 100) / lenghtOfFile)));
                    output.write(data, 0, count);
                }
                output.flush();
                output.close();
                input.close();
            } catch (Exception e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(String file_url) {
            super.onPostExecute(file_url);
        }
    }

}
