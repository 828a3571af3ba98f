/*
 * Builds the keyboard theme list screen, with a grid of ready themes and a grid of user-made DIY
 * themes. Once the view exists, a background Runnable configures the views through the main
 * Handler and starts ThemeLoadTask. On a worker thread that task adds a bundled asset theme, then
 * scans the download folder and the DIY folder, turning each folder's config.json into
 * StaticThemeModel entries. The entries land in the static lists assetThemeData and
 * CustomThemeData, which onPostExecute hands to new adapters. The static flag
 * AdsConfig.isMyThemeRefreshNeeded, checked in onResume and when the page becomes visible,
 * triggers a full reload, and isLoading keeps a second load from starting while one runs.
 */
package com.telrotro.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.example.base_module.RcAdmobManager;
import com.telrotro.Model.StaticThemeModel;
import com.telrotro.Utility.Utils;
import com.telrotro.adapter.CustomThemeAdapter;
import com.telrotro.activity.DiyActivity;
import com.telrotro.adapter.MyThemeAdapter;
import com.telrotro.crashLog.LogException;
import com.telrotro.preference.PreferenceManager;
import com.telrotro.resources.ResourceIds;
import com.telrotro.resources.StringIds2;
import com.telrotro.resources.StyleIds;
import com.telrotro.resources.StyleIds2;
import com.telrotro.staticData.AdsConfig;
import com.telrotro.staticData.StaticPath;
import com.telrotro.view.CustomTextViewSubTitle;
import com.telrotro.view.ExpandableHeightGridView;
import com.telrotro.app.AdManagerHolder;
import com.telrotro.app.AdsHelper;
import com.telrotro.admodule.StringIds;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds view references and load state for one screen. The theme lists, adapters and pack/folder
 * values are static, so every instance shares them and they survive recreation of the fragment.
 */
public class MyThemeFragment extends Fragment {
    CustomTextViewSubTitle titleThemeCustom;
    /**
     * Set by ThemeLoadTask when at least one DIY folder entry is found, and read by onPostExecute
     * to show or hide the custom section. It is reset to false only when the DIY folder exists but
     * yields no entries.
     */
    boolean checkCustomThemeExist = false;
    Activity activity;
    public Context mContext;
    MaterialRippleLayout imgcustomize_layout_click;
    public static String packName;
    public static String folderName;
    public static int folderPosition;
    public static MyThemeAdapter adapter;
    public static CustomThemeAdapter customThemeAdapter;
    /**
     * Static lists filled by ThemeLoadTask. Each load assigns fresh ArrayList objects, so an
     * adapter built earlier keeps pointing at the old list until onPostExecute builds new
     * adapters.
     */
    public static ArrayList<StaticThemeModel> assetThemeData = new ArrayList<>();
    public static ArrayList<StaticThemeModel> CustomThemeData = new ArrayList<>();
    /**
     * Set in loadInterAd and passed to both adapters in onPostExecute.
     */
    RcAdmobManager rcAdmobManager;
    private AssetManager assetManager;
    View rootView;
    RecyclerView diy_customRecyler;
    private ExpandableHeightGridView defaulttheme_gridView;
    RelativeLayout diy_customizeLayout;
    /**
     * Path of the downloaded theme folder currently being scanned. The scan loop sets it before
     * calling loadJSONFromAsset and addDataTODataModel, and addDataTODataModel builds its paths
     * from this field, not from a parameter.
     */
    private String folder_name;
    /**
     * Turns true once a load task's background work starts. VisibilityRefreshTask uses it together
     * with isDefThemeInit to decide on a reload.
     */
    public boolean isInit = false;
    /**
     * True from onPreExecute until onPostExecute of ThemeLoadTask, and checked before a load is
     * started so that only one task runs at a time.
     */
    public boolean isLoading = false;
    public boolean isDefThemeInit = false;

    ProgressBar static_progress;
    /**
     * The no-argument Handler constructor binds to the looper of the thread that constructs the
     * fragment. The background Runnables rely on that being the main thread when they post view
     * work.
     */
    Handler mainHandler = new Handler();



    /**
     * Fetches the shared ad manager for the host activity and requests an interstitial keyed by
     * this class's simple name. It needs activity to be set first, and the manager it stores is
     * later handed to both adapters.
     */
    private void loadInterAd() {
        rcAdmobManager = AdManagerHolder.Companion.getInstance().getAdmobManager(activity);
        AdsHelper.loadInterstitial(requireActivity(), MyThemeFragment.class.getSimpleName(), getResources().getString(StringIds.interstitial_ad_id), false, true, rcAdmobManager.getEnable_interstitial_all_screen());

    }


    /**
     * Reads themePath/filename and joins its lines with no separator, so lines "a" and "b" give
     * "ab". A missing or unreadable file is only printed, and the method returns whatever text was
     * read before the failure.
     */
    public static String readThemeTagwithId(String filename, String themePath) {
        String strLine = "";
        try {
            File file = new File(themePath + "/" + filename);
            Log.w("msg", "TXT FILE NAME------------" + file);
            FileInputStream fstream = new FileInputStream(file);
            BufferedReader br = new BufferedReader(new InputStreamReader(fstream));

            String line;
            while ((line = br.readLine()) != null) {
                strLine += line;
            }
            br.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.w("msg", "TAG NAME------------" + strLine);
        return strLine;


    }


    /**
     * Treats a downloaded theme as complete only if all 16 listed image files exist under
     * Theme_Download_Path plus app_name. The loop returns false at the first missing file, so a
     * partly extracted theme is left out of the list.
     */
    public boolean CheckZIPisReady(String app_name) {
        String[] zipData = new String[]{
                "/keyboard_image.webp", "/key_unpresed.png", "/key_presed.png", "/delkey_unpresed.png", "/delkey_presed.png", "/dotkey_unpresed.png", "/dotkey_presed.png", "/spacekey_unpresed.png", "/spacekey_presed.png", "/Top_Icons/ic_theme11.webp", "/Top_Icons/ic_fancy11.webp", "/Top_Icons/ic_setting11.webp", "/Top_Icons/ic_emoji11.webp", "/Top_Icons/ic_voice11.webp", "/Top_Icons/ic_keyboard11.webp", "/popup_bg.png"};
        for (int i = 0; i < zipData.length; i++) {
            File file = new File(StaticPath.Theme_Download_Path + app_name + zipData[i]);
            if (!file.exists()) {
                return false;
            }
        }
        return true;
    }


    /**
     * Parses a downloaded theme's config and adds it to assetThemeData; returns the theme's package name.
     */
    public String addDataTODataModel(String bodyData, String app_name, String path) {
        // Null or empty text, which loadJSONFromAsset returns for a missing config.json, adds
        // nothing and returns null.
        if (bodyData == null || bodyData.length() == 0) return null;
        try {
            JSONObject json = new JSONObject(bodyData);
            String themeTag = "";
            // Two config layouts are accepted: a "Themes" array describing a template, or a flat
            // object of saved settings.
            if (json.has("Themes")) {
                Log.w("msg", "addDataTODataModel Themes : ");
                JSONArray themeData = json.getJSONArray("Themes");
                if (themeData.length() > 0) {
                    // Only the first element of the array is used. An empty array falls through to
                    // return null.
                    JSONObject themeObj = themeData.getJSONObject(0);
                    String bgName = folder_name + "/keyboard_image.webp";
                    // Colors here are strings such as "#30424b" that Color.parseColor converts. A
                    // malformed value throws, and the catch below returns the app package name
                    // without adding an entry.
                    int textColor = Color.parseColor(themeObj.getString("text_color"));
                    int hintColor = Color.parseColor(themeObj.getString("hint_color"));
                    String keyPack = themeObj.getString("pkg_name");
                    String font_file = themeObj.getString("font_file");
                    Log.w("msg", "handle direct view----------" + path);

                    // Reading tags.txt from the current theme folder happens only when the
                    // download folder lists at least one entry. Otherwise themeTag stays empty.
                    File handle = new File(StaticPath.Theme_Download_Path);
                    if (handle.listFiles().length > 0) {
                        themeTag = MyThemeFragment.readThemeTagwithId("tags.txt", folder_name);
                        Log.w("msg", "my theme fragment theme tag " + themeTag);
                    }

                    // The font, gravity object and effect paths are built from folder_name, so the
                    // caller must have set it to this theme's folder. The sound and effect
                    // positions come from saved preferences, not from the config.
                    assetThemeData.add(new StaticThemeModel(getActivity(), app_name, folder_name, bgName, path, keyPack, textColor, hintColor, folder_name + "/" + font_file, false, false, false, true, true, PreferenceManager.getBooleanData(mContext, "prevEnable", true), -1, -1, 255, PreferenceManager.getIntData(mContext, "selectedSountID", 0), PreferenceManager.getIntData(mContext, "effect_pos", 0), PreferenceManager.getIntData(mContext, "touch_effect_pos", 0), 50, 14, -1, "", "", "", folder_name + "/gravity_object", folder_name + "/Effect", Utils.KeyboardHeight, true, "template", themeTag));
                    return themeObj.getString("pkg_name");
                }

            } else {
                Log.w("msg", "addDataTODataModel Themes else : ");
                if (json.length() > 0) {
                    // In this layout colors are stored as decimal ints, so Integer.parseInt is
                    // used instead of Color.parseColor; for example "-1" yields -1.
                    int textColor = Integer.parseInt(json.get("text_color").toString());
                    int hintColor = Integer.parseInt(json.get("hint_color").toString());
                    String keyPack = json.get("pkg_name").toString();
                    String font_path = json.get("font_path").toString();
                    String bgName = "";
                    //to load static preview /live preview
                    if (new File(folder_name + "/DiyPreview.jpg").exists()) {
                        bgName = folder_name + "/DiyPreview.jpg";
                    } else if (new File(folder_name + "/DiyPreview.gif").exists()) {
                        bgName = folder_name + "/DiyPreview.gif";
                    }

                    // Every key read here must be present, because a missing key makes json.get
                    // throw. The catch then returns the app package name and no entry is added.
                    // The saved selectedSountID is passed only as the default of the preference
                    // lookup.
                    assetThemeData.add(new StaticThemeModel(getActivity(), app_name, folder_name, bgName, path, keyPack, textColor, hintColor, font_path, Boolean.parseBoolean(json.get("isPreviewColorChange").toString()), Boolean.parseBoolean(json.get("menu_color_check_save").toString()), Boolean.parseBoolean(json.get("text_shadow").toString()), false, false, Boolean.parseBoolean(json.get("prevEnable").toString()), Integer.parseInt(json.get("live_preview_color").toString()), Integer.parseInt(json.get("menu_color_final").toString()), Integer.parseInt(json.get("KeyTrans").toString()), PreferenceManager.getIntData(mContext, "selectedSountID", Integer.parseInt(json.get("selectedSountID").toString())), PreferenceManager.getIntData(mContext, "effect_pos", 0), PreferenceManager.getIntData(mContext, "touch_effect_pos", 0), Integer.parseInt(json.get("suggestiontextsize").toString()), Integer.parseInt(json.get("textsize").toString()), Integer.parseInt(json.get("text_shadow_value").toString()), json.get("keyboard_gif_bigPreview").toString(), json.get("keyboard_gif_smallPreview").toString(), json.get("gif_bg_image").toString(), "", "", Integer.parseInt(json.get("keyboardHeight").toString()), true, "template", json.get("themeTag").toString()));
                    return keyPack;
                }
            }

        } catch (JSONException e) {
            // A failed parse returns the host package name rather than null, and the list is left
            // unchanged because add runs only after every argument has been parsed.
            return getActivity().getPackageName();
        } catch (Exception ex) {
            return getActivity().getPackageName();
        }
        return null;

    }

    /**
     * Copies settings from a DIY config.json onto an existing model in place. Null or empty text
     * leaves the model unchanged.
     */
    public void addDataTODataModelDiy(StaticThemeModel customThemeModel, String bodyData) {
        if (bodyData == null || bodyData.length() == 0) return;

        try {
            JSONObject json = new JSONObject(bodyData);
            String keyPack = "";
            // pkg_name is read on its own, so a missing name leaves packName empty without
            // stopping the other settings.
            try {
                keyPack = json.getString("pkg_name");
            } catch (Exception ex) {

            }
            // Every value up to textsize is read before any field is assigned, so a missing or
            // mistyped one among them leaves the model untouched. prevEnable and keyboardHeight
            // are read during assignment, so a missing prevEnable changes only the three fields
            // set before it.
            try {
                int textColor = json.getInt("text_color");
                int hintColor = json.getInt("hint_color");
                int livePreview = json.getInt("live_preview_color");
                String fontPath = json.getString("font_path");
                String gifBigPreview = json.getString("keyboard_gif_bigPreview");
                String gifSmallPreview = json.getString("keyboard_gif_smallPreview");
                String gifBgImage = json.getString("gif_bg_image");
                boolean previewColorChange = json.getBoolean("isPreviewColorChange");
                boolean menuColorSave = json.getBoolean("menu_color_check_save");
                boolean isTextShadow = json.getBoolean("text_shadow");
                int menuColor = json.getInt("menu_color_final");
                int textShadowValue = json.getInt("text_shadow_value");
                int keyTrans = json.getInt("KeyTrans");
                int selectedSountID = json.getInt("selectedSountID");
                int suggestionTextSize = json.getInt("suggestiontextsize");
                int textSize = json.getInt("textsize");


                customThemeModel.textColor = textColor;
                customThemeModel.hintColor = hintColor;
                customThemeModel.fontPath = fontPath;
                customThemeModel.prevEnable = json.getBoolean("prevEnable");
                customThemeModel.packName = keyPack;
                customThemeModel.isPreviewColorChange = previewColorChange;
                customThemeModel.live_preview_color = livePreview;
                customThemeModel.menu_color_check_save = menuColorSave;
                customThemeModel.menu_color_final = menuColor;
                customThemeModel.KeyTrans = keyTrans;
                customThemeModel.selectedSountID = selectedSountID;
                customThemeModel.text_shadow = isTextShadow;
                customThemeModel.text_shadow_value = textShadowValue;
                customThemeModel.keyboard_gif_bigPreview = gifBigPreview;
                customThemeModel.keyboard_gif_smallPreview = gifSmallPreview;
                customThemeModel.gif_bg_image = gifBgImage;
                customThemeModel.suggestiontextsize = suggestionTextSize;
                customThemeModel.textsize = textSize;
                customThemeModel.keyboardHeight = json.getInt("keyboardHeight");

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the text of string resource id as a CharSequence. subSequence(0, length) spans the
     * whole text.
     */
    public CharSequence getSpannableString(Typeface myTypeface, int id) {
        SpannableStringBuilder string = new SpannableStringBuilder().append(new SpannableString(activity.getResources().getString(id)));
        return string.subSequence(0, string.length());
    }

    /**
     * Starts a theme reload unless one is already running. AsyncTask runs onPreExecute
     * synchronously inside execute, so isLoading is already true for any later call on the main
     * thread.
     */
    public void getThemeListData() {

        Log.w("msg", "getThemeListData ");
        if (!isLoading){

            ThemeLoadTask themeLoadTask = new ThemeLoadTask();
            themeLoadTask.execute();
        }


    }

    /**
     * Hides the DIY section. The null check covers calls made before onViewCreated has bound the
     * layout.
     */
    public void hideCustomThemeTitle() {
        if (diy_customizeLayout != null) {
            diy_customizeLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Despite its name, reads paths/config.json from the file system, not from assets. It
     * memory-maps the whole file and decodes it with the platform default charset. It returns null
     * if the file cannot be opened or mapped, and both model builders treat null as no data.
     */
    public String loadJSONFromAsset(String paths) {
        String result = null;
        String json = null;
        File file = new File(paths + "/config.json");
        try {
            FileInputStream fis = new FileInputStream(file);
            try {
                FileChannel fc = fis.getChannel();
                MappedByteBuffer bb = fc.map(FileChannel.MapMode.READ_ONLY, 0, fc.size());
                result = Charset.defaultCharset().decode(bb).toString();

            } catch (Exception e) {
                return result;
            } finally {
                // The stream is closed in finally, whether or not mapping succeeded.
                fis.close();
            }
            json = result;

        } catch (IOException ex) {
            return json;
        }
        return json;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(StyleIds.fragment_my_theme, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        static_progress = view.findViewById(ResourceIds.static_progress);
        diy_customizeLayout = view.findViewById(ResourceIds.diy_customizeLayout);
        defaulttheme_gridView = view.findViewById(ResourceIds.defaulttheme_gridView);
        diy_customRecyler = view.findViewById(ResourceIds.diy_customRecyler);
        imgcustomize_layout_click = view.findViewById(ResourceIds.imgcustomize_layout_click);
        titleThemeCustom = view.findViewById(ResourceIds.titleThemeCustom);
        // Opens DiyActivity to create a theme, passing false for both extras.
        imgcustomize_layout_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), DiyActivity.class).putExtra("fromDiyList", false).putExtra("thmeEdit", false));

            }
        });


        // activity and mContext must be set before loadInterAd and InitTask run, because both read
        // them.
        activity = getActivity();
        mContext = getContext();
        loadInterAd();
        // InitTask runs on a plain thread and hands all view work back through mainHandler.
        InitTask initTask = new InitTask();
        Thread s = new Thread(initTask);
        s.start();
    }

    @Override
    public void onResume() {
        Log.w("msg", "MyTheme onresume== " + AdsConfig.isMyThemeRefreshNeeded);
        // A pending refresh clears both lists and reloads them. Otherwise the adapters are only
        // told to redraw, which picks up changes made to the current lists in place.
        if (AdsConfig.isMyThemeRefreshNeeded) {
            if (!isLoading) {
                assetThemeData.clear();
                CustomThemeData.clear();
                assetThemeData = new ArrayList<>();
                CustomThemeData = new ArrayList<>();
                ThemeLoadTask themeLoadTask = new ThemeLoadTask();
                themeLoadTask.execute();
            }

        } else {
            // The try swallows the NullPointerException thrown when onResume runs before the first
            // load has created the adapters.
            try {
                adapter.notifyDataSetChanged();
                customThemeAdapter.notifyDataSetChanged();
                // An empty DIY list hides the custom section.
                if (CustomThemeData != null && CustomThemeData.size() == 0) {
                    hideCustomThemeTitle();
                }
            } catch (Exception ex) {
            }
        }

        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    public void themedeleteDialog() {
        // Builds a confirmation dialog with the dialog style, the delete message and
        // resource-based button labels. Each button ends by dismissing the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, StyleIds2.dialog_theme);
        builder.setMessage(StringIds2.delete_theme_message);
        builder.setNegativeButton(getSpannableString(Typeface.DEFAULT, StringIds2.delete_dialog_negative), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.setPositiveButton(getSpannableString(Typeface.DEFAULT, StringIds2.delete_dialog_positive), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                for (int i = 0; i < CustomThemeData.size(); i++) {
                }

                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }


    /**
     * Rebuilds both theme lists. onPreExecute resets state on the main thread, doInBackground
     * scans assets and storage on a worker thread, and onPostExecute binds the results.
     * doInBackground returns assetThemeData and fills CustomThemeData as a side effect, which
     * onPostExecute reads from the static field.
     */
    private class ThemeLoadTask extends AsyncTask<String, Void, ArrayList<StaticThemeModel>> {
        private String imgPath[];


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Set first, so getThemeListData, onResume and InitTask skip starting another task.
            isLoading = true;

            // Clearing the flag here marks the pending refresh as handled.
            AdsConfig.isMyThemeRefreshNeeded = false;
            CustomThemeData.clear();
            // New list objects are assigned, so the adapters from the previous load keep their old
            // lists until onPostExecute replaces them.
            assetThemeData = new ArrayList<>();
            CustomThemeData = new ArrayList<>();
            // Both grids stay hidden until onPostExecute shows them.
            diy_customRecyler.setVisibility(View.GONE);
            defaulttheme_gridView.setVisibility(View.GONE);
            assetManager = mContext.getAssets();
        }

        @Override
        protected ArrayList<StaticThemeModel> doInBackground(String... strings) {
            // Records that a load has run, for VisibilityRefreshTask.
            isInit = true;

            try {
                // To load images from Assets Folder
                imgPath = assetManager.list("staticTheme");
                String app_name = null;
                try {
                    // The display name is the file name before its first dot; for example
                    // "default.webp" gives "default". A failure leaves it null.
                    app_name = imgPath[0].split("\\.")[0];
                } catch (Exception ex) {
                }


                assetThemeData.add(new StaticThemeModel(mContext, app_name, "", "file:///android_asset/staticTheme/" + imgPath[0], "file:///android_asset/staticTheme/" + imgPath[0], "", Color.parseColor("#30424b"), Color.parseColor("#30424b"), "Default", false, false, false, PreferenceManager.getBooleanData(mContext, "effect_on", false), PreferenceManager.getBooleanData(mContext, "touch_effect_on", false), PreferenceManager.getBooleanData(mContext, "prevEnable", true), -1, -1, 255, PreferenceManager.getIntData(mContext, "selectedSountID", 0), PreferenceManager.getIntData(mContext, "effect_pos", 0), PreferenceManager.getIntData(mContext, "touch_effect_pos", 0), 50, 14, -1, "", "", "", "", "", Utils.KeyboardHeight, true, "static", ""));
            } catch (IOException e) {
            }

            try {

                Log.w("msg", "Theme_Download_Path_exists== " + StaticPath.Theme_Download_Path);
                Log.w("msg", "Theme_Download_Path_exists11== " + new File(StaticPath.Theme_Download_Path));

                // The download folder is created on first run, so that listFiles below has a
                // directory to read.
                if (!new File(StaticPath.Theme_Download_Path).exists()) {
                    new File(StaticPath.Theme_Download_Path).mkdir();
                }

                File mainDir = new File(StaticPath.Theme_Download_Path);

                File[] listOfFiles = mainDir.listFiles();

                // listFiles returns null when the path is not a readable directory. That case and
                // an empty folder both skip the scan.
                if ((listOfFiles != null) && (mainDir.listFiles().length > 0)) {
                    for (int i = 0; i < listOfFiles.length; i++) {
                        // folder_name must be set before the calls below, because
                        // addDataTODataModel builds its paths from it.
                        folder_name = StaticPath.Theme_Download_Path + listOfFiles[i].getName();
                        StaticThemeModel imageModel = new StaticThemeModel();
                        // The preview file decides how a folder is treated. The album image is
                        // checked first, then the gif, and each is accepted only when
                        // CheckZIPisReady finds every key image. A folder with only the resized
                        // DIY background is added without that check, and a folder with none of
                        // these files is skipped.
                        if (new File(StaticPath.Theme_Download_Path + listOfFiles[i].getName() + "").exists()) {
                            // Define theme preview gif file....
                            if (new File(StaticPath.Theme_Download_Path + listOfFiles[i].getName() + "/" + StaticPath.DefaultThemeAlbum).exists()) {
                                if (CheckZIPisReady(listOfFiles[i].getName())) {
                                    addDataTODataModel(loadJSONFromAsset(folder_name), listOfFiles[i].getName(), StaticPath.Theme_Download_Path + listOfFiles[i].getName() + "/" + StaticPath.DefaultThemeAlbum);
                                }
                            } else if (new File(StaticPath.Theme_Download_Path + listOfFiles[i].getName() + "/" + StaticPath.DefaultThemeGif).exists()) {
                                if (CheckZIPisReady(listOfFiles[i].getName())) {
                                    addDataTODataModel(loadJSONFromAsset(folder_name), listOfFiles[i].getName(), StaticPath.Theme_Download_Path + listOfFiles[i].getName() + "/" + StaticPath.DefaultThemeGif);
                                }
                            } else if (new File(StaticPath.Theme_Download_Path + listOfFiles[i].getName() + "/" + StaticPath.DiyThemeDiyBgResizeName).exists()) {

                                String previewPath = (new File(StaticPath.Theme_Download_Path + listOfFiles[i].getName() + "/" + StaticPath.DiyThemeDiyBgResizeName).exists()) ? StaticPath.Theme_Download_Path + listOfFiles[i].getName() + "/" + StaticPath.DiyThemeDiyBgResizeName : StaticPath.Theme_Download_Path + listOfFiles[i].getName() + "/DiyGifBg.gif";
                                addDataTODataModel(loadJSONFromAsset(folder_name), listOfFiles[i].getName(), previewPath);
                            }

                        }
                    }
                }

                // DIY themes live in their own folder and go to CustomThemeData rather than
                // assetThemeData.
                File diyDefaultTheme = new File(StaticPath.DiyDefaultTheme);
                if (diyDefaultTheme.exists()) {
                    File defaultDiyDir[] = diyDefaultTheme.listFiles();
                    if (defaultDiyDir != null && defaultDiyDir.length > 1) {
                        // Sorting by name gives a stable order, since listFiles has no defined
                        // order. String.compareTo is case-sensitive, so "B" sorts before "a". The
                        // raw Comparator's Object overload casts both arguments and forwards them
                        // to the File overload.
                        Arrays.sort(defaultDiyDir, new Comparator() {
                            public int compare(Object o1, Object o2) {
                                return compare((File) o1, (File) o2);
                            }

                            public int compare(File o1, File o2) {
                                return o1.getName().compareTo(o2.getName());
                            }
                        });
                    }

                    if (defaultDiyDir != null && defaultDiyDir.length > 0) {

                        for (int i = 0; i < defaultDiyDir.length; i++) {
                            StaticThemeModel imageModel = new StaticThemeModel();
                            if (defaultDiyDir[i] == null) continue;
                            if (defaultDiyDir.length == 0) continue;
                            // Entries that no longer exist are skipped. checkCustomThemeExist
                            // turns true for each entry that is kept.
                            String app_path = StaticPath.DiyDefaultTheme + defaultDiyDir[i].getName() + "/";
                            if (!new File(app_path).exists()) continue;
                            checkCustomThemeExist = true;


                            if (new File(StaticPath.DiyDefaultTheme + defaultDiyDir[i].getName() + "/").exists()) {
                                imageModel.folderName = defaultDiyDir[i].getAbsolutePath();
                                imageModel.name = defaultDiyDir[i].getName();
                            }

                            if (new File(StaticPath.DiyDefaultTheme + defaultDiyDir[i].getName() + "/" + StaticPath.DiyThemeKeyName).exists()) {
                                imageModel.keyPath = StaticPath.DiyDefaultTheme + defaultDiyDir[i].getName() + "/" + StaticPath.DiyThemeKeyName;
                            }
                            // The static preview is preferred over the gif preview. With neither,
                            // itemPath keeps the model's default.
                            if (new File(StaticPath.DiyDefaultTheme + defaultDiyDir[i].getName() + "/" + StaticPath.DiyThemePreviewName).exists()) {
                                imageModel.itemPath = StaticPath.DiyDefaultTheme + defaultDiyDir[i].getName() + "/" + StaticPath.DiyThemePreviewName;
                            } else if (new File(StaticPath.DiyDefaultTheme + defaultDiyDir[i].getName() + "/" + StaticPath.DiyThemeGifPreviewName).exists()) {
                                imageModel.itemPath = StaticPath.DiyDefaultTheme + defaultDiyDir[i].getName() + "/" + StaticPath.DiyThemeGifPreviewName;
                            }
                            if (new File(StaticPath.DiyDefaultTheme + defaultDiyDir[i].getName() + "/" + StaticPath.DiyThemeDiyBgName).exists()) {
                                imageModel.bgPath = StaticPath.DiyDefaultTheme + defaultDiyDir[i].getName() + "/" + StaticPath.DiyThemeDiyBgName;
                            }
                            if (new File(StaticPath.DiyDefaultTheme + defaultDiyDir[i].getName() + "/" + StaticPath.DiyThemeDiyBgResizeName).exists()) {
                                imageModel.resizebgPath = StaticPath.DiyDefaultTheme + defaultDiyDir[i].getName() + "/" + StaticPath.DiyThemeDiyBgResizeName;
                            }
                            imageModel.fromAsset = false;
                            imageModel.from = "Diy";
                            // Settings are applied only when the config file exists. Otherwise the
                            // model keeps its defaults but is still listed.
                            if (new File(StaticPath.DiyDefaultTheme + defaultDiyDir[i].getName() + "/" + StaticPath.DiyThemeDiyConfigName).exists()) {
                                addDataTODataModelDiy(imageModel, loadJSONFromAsset(defaultDiyDir[i].getAbsolutePath()));
                            }

                            CustomThemeData.add(imageModel);
                        }
                    }
                    // An existing DIY folder that yields no entries hides the custom section.
                    if (CustomThemeData.size() == 0) {
                        checkCustomThemeExist = false;
                    }
                }

            } catch (Exception ex) {
                // Any failure stops the scan but keeps the entries already added, and those are
                // still returned and shown. An OutOfMemoryError is likewise swallowed.
                LogException.logError("Error in getThemeData", ex);
            } catch (OutOfMemoryError err) {

            }
            // The returned list is the static assetThemeData itself, so the adapter built from it
            // and the field share one list.
            return assetThemeData;
        }

        @Override
        protected void onPostExecute(ArrayList<StaticThemeModel> arrayListModel) {
            // Runs on the main thread. isLoading is cleared before binding, so a later request can
            // start a new load.
            defaulttheme_gridView.setVisibility(View.VISIBLE);
            static_progress.setVisibility(View.GONE);

            isLoading = false;
            try {

                // New adapters are created on every load because the lists were replaced, and the
                // static fields let onResume notify them later.
                adapter = new MyThemeAdapter(activity, arrayListModel, rcAdmobManager);
                defaulttheme_gridView.setAdapter(adapter);

                customThemeAdapter = new CustomThemeAdapter(activity, CustomThemeData, rcAdmobManager);
                diy_customRecyler.setAdapter(customThemeAdapter);
                diy_customRecyler.setVisibility(View.VISIBLE);

                // checkCustomThemeExist comes from the scan that just finished, or keeps its
                // previous value when the DIY folder does not exist.
                if (checkCustomThemeExist) {
                    diy_customizeLayout.setVisibility(View.VISIBLE);
                    titleThemeCustom.setVisibility(View.VISIBLE);

                } else {

                    diy_customizeLayout.setVisibility(View.GONE);
                    titleThemeCustom.setVisibility(View.GONE);
                }

            } catch (Exception e) {
            }
            super.onPostExecute(arrayListModel);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Runs on its own thread each time the view is created. It sets the static pack and folder
     * values and reads folderPosition from the host activity's intent, defaulting to 0. It then
     * queues view setup and the first load on mainHandler.
     */
    class InitTask implements Runnable {
        @Override
        public void run() {
            packName = "staticTheme";
            // replace finds no ".png" in "staticTheme", so folderName ends up equal to packName.
            folderName = "staticTheme".replace(".png", "");
            folderPosition = getActivity().getIntent().getIntExtra("folderPosition", 0);

            // Posts run in order on one looper, so the grid settings and layout manager are in
            // place before getThemeListData starts the task.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    defaulttheme_gridView.setExpanded(true);
                    defaulttheme_gridView.setFocusable(false);
                    // Two columns for the DIY grid. Disabled nested scrolling leaves scrolling to
                    // the outer layout.
                    diy_customRecyler.setLayoutManager(new GridLayoutManager(mContext, 2));
                    diy_customRecyler.setHasFixedSize(true);
                    diy_customRecyler.setNestedScrollingEnabled(false);
                }
            });

            Log.w("msg", "permsion doPermissionTask-------");
            // isLoading is read here on the worker thread, and getThemeListData checks it again on
            // the main thread before starting.
            if (!isLoading){
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        getThemeListData();
                    }
                });

            }
        }
    }

    /**
     * Decides on a background thread whether the page needs a reload when it becomes visible. Each
     * reload is posted to the main thread through getThemeListData, which does nothing while a
     * load is running.
     */
    class VisibilityRefreshTask implements Runnable {
        @Override
        public void run() {

            // No adapter yet means no load has finished, so a refresh is flagged.
            if (adapter == null) {
                AdsConfig.isMyThemeRefreshNeeded = true;
            } else {
                Log.w("msg", "setUserVisibleHint  " + adapter.getCount());
            }
            // A flagged refresh or an open permission dialog triggers a reload only while the
            // fragment is resumed.
            if (isResumed() && (AdsConfig.isMyThemeRefreshNeeded || AdsConfig.isPermiationDialogOpen))
            {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        getThemeListData();
                    }
                });
            } else {
                // Otherwise a reload happens only if a load has started before (isInit) and
                // isDefThemeInit is still false, and never while the permission dialog is open.
                if (isInit && !isDefThemeInit) {
                    if (!AdsConfig.isPermiationDialogOpen) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                getThemeListData();
                            }
                        });
                    }
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            Log.w("msg", "setUserVisibleHint isMyThemeRefreshNeeded " + AdsConfig.isMyThemeRefreshNeeded);
            VisibilityRefreshTask visibilityRefreshTask = new VisibilityRefreshTask();
            Thread s = new Thread(visibilityRefreshTask);
            s.start();
        }

    }


    /**
     * Callback shape for clicks, giving the clicked view and its position.
     */
    public interface ClickListener {
        void onClick(View view, int position);

    }

}
