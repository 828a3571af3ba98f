/*
 * Shows the user's saved keyboard themes in a RecyclerView and runs the option dialog for each
 * row. The dialog can apply the theme, edit it, share it or delete it. Applying writes the theme's
 * background and key image paths into the THEME_PREFS preferences and builds a new
 * Utils.themeSaveModel from the folder's config JSON and the row's fields. It then opens a
 * keyboard test screen; if the keyboard is not yet enabled or not yet set, it first asks the user
 * to enable or switch to it. Deleting removes the theme folder from disk and drops the row. If
 * that row was the active theme, the default theme is restored. Every row and dialog button shares
 * one click-debounce timestamp, and one editor is shared across all the preference writes.
 */
package com.telrotro.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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
import com.telrotro.inputpicker.ImeSwitchHelper;
import com.telrotro.imageloader.GifRequestBuilder;
import com.telrotro.preference.PreferenceKeys;
import com.telrotro.preference.PreferenceManager;
import com.telrotro.resources.DrawableIds;
import com.telrotro.resources.ResourceIds;
import com.telrotro.resources.StringIds2;
import com.telrotro.resources.StyleIds;
import com.telrotro.resources.StyleIds2;
import com.telrotro.staticData.StaticPath;
import com.telrotro.dialog.CustomDialogBuilder;
import com.telrotro.dialog.EnableKeyboardDialog;
import com.telrotro.dialog.ThemeOptionsDialog;
import com.telrotro.helpers.ContextHandler;
import com.telrotro.helpers.ImeEnabledChecker;
import com.telrotro.app.AdsHelper;
import com.telrotro.admodule.StringIds;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomThemeAdapter extends RecyclerView.Adapter<CustomThemeAdapter.ViewHolder> {
    /**
     * Host screen; used for inflating, starting activities, showing dialogs, and for the liveness
     * checks before applying a theme.
     */
    Activity activity;
    /**
     * Backing list for the rows; deletions remove from it directly, so the caller's list shrinks
     * too.
     */
    ArrayList<StaticThemeModel> staticThemeData;
    /**
     * Holds the same list reference as staticThemeData, not a copy, so it sees every removal.
     */
    ArrayList<StaticThemeModel> staticThemeDataTmp;
    /**
     * Created once in the constructor and reused for every apply.
     */
    private ProgressDialog progressDialog;
    /**
     * The THEME_PREFS preferences, opened in private mode; the apply and uninstall paths both
     * write here.
     */
    private final SharedPreferences prefs1;
    /**
     * Shared editor for prefs1; puts from several methods pile up on it until a commit, and the
     * uninstall paths swap in a fresh editor before writing.
     */
    private SharedPreferences.Editor edit;
    /**
     * Supplies the all-screen interstitial flag passed to AdsHelper after a delete.
     */
    private RcAdmobManager rcAdmobManager;

    /**
     * Caches the views of one item_custom_theme row; clicks are handled by listeners set in
     * onBindViewHolder, not by this holder's own onClick.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {
        View v;
        MaterialRippleLayout set_layout_click;
        TextView textView1;
        ImageView image;
        /**
         * Overlay shown together with iv_checkbox to mark the currently applied theme.
         */
        ImageView vMask;
        RelativeLayout liner1;
        RelativeLayout rel_more;
        RelativeLayout rel_bottom;
        RelativeLayout liner;
        LinearLayout optionLayout;
        CardView cardviewTheme;
        /**
         * imagePreviewBg shows the animated preview for GIF themes, while image shows the static
         * resized background.
         */
        ImageView iv_checkbox, imagePreviewBg;


        public ViewHolder(View v) {
            super(v);
            this.v = v;
            v.setOnClickListener(this);
            // All lookups run once per holder, so rebinding a recycled row does no further
            // findViewById calls.
            image = (ImageView) v.findViewById(ResourceIds.image);
            textView1 = (TextView) v.findViewById(ResourceIds.textView1);
            liner1 = (RelativeLayout) v.findViewById(ResourceIds.liner1);
            rel_more = (RelativeLayout) v.findViewById(ResourceIds.rel_more);
            rel_bottom = (RelativeLayout) v.findViewById(ResourceIds.rel_bottom);
            liner = (RelativeLayout) v.findViewById(ResourceIds.liner);
            vMask = (ImageView) v.findViewById(ResourceIds.vMask);
            optionLayout = (LinearLayout) v.findViewById(ResourceIds.optionLayout);
            iv_checkbox = (ImageView) v.findViewById(ResourceIds.iv_checkbox);
            imagePreviewBg = (ImageView) v.findViewById(ResourceIds.imagePreviewBg);
            cardviewTheme = (CardView) v.findViewById(ResourceIds.cardviewTheme);
            set_layout_click = (MaterialRippleLayout) v.findViewById(ResourceIds.set_layout_click);
        }

        @Override
        public void onClick(View view) {
        }

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Runs on every bind; FLAG_NOT_TOUCH_MODAL lets touches outside the host window reach the
        // windows behind it.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);

        // The more-options area is always hidden in this list.
        holder.rel_more.setVisibility(View.GONE);
        final ViewHolder viewHolder = holder;

        final StaticThemeModel itemName = (StaticThemeModel) getItem(position);
        try {
            // Both branches load the resized background as the static image; a theme whose
            // itemPath ends in ".gif" also starts its small animated preview in imagePreviewBg. A
            // null itemPath throws here before the title is set, and the catch below swallows it.
            if (!staticThemeData.get(position).itemPath.endsWith(".gif")) {
                Glide.with(activity).load(new File(itemName.resizebgPath)).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(DrawableIds.theme_placeholder).into(holder.image);
            } else {
                Glide.with(activity).load(new File(itemName.resizebgPath)).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(DrawableIds.theme_placeholder).into(holder.image);
                GifRequestBuilder.forView(viewHolder.imagePreviewBg)
                        .loadPath(staticThemeData.get(position).keyboard_gif_smallPreview).start();
            }
            holder.textView1.setText(staticThemeData.get(position).name);
        } catch (Exception ignored) {
        }

        try {

            // The row counts as applied when its name equals the name of the global
            // Utils.themeSaveModel; if that model or its name is null, the catch hides the marker.
            if (Utils.themeSaveModel.getThemeName()
                    .equals(staticThemeData.get(position).getName())) {
                holder.iv_checkbox.setVisibility(View.VISIBLE);
                holder.vMask.setVisibility(View.VISIBLE);
            } else {
                holder.iv_checkbox.setVisibility(View.GONE);
                holder.vMask.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            holder.iv_checkbox.setVisibility(View.GONE);
            holder.vMask.setVisibility(View.GONE);
        }

        holder.cardviewTheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Card and option taps share lastTimeClicked with the dialog buttons; a tap at
                // elapsed 5000 ms followed by another at 5600 ms gives 600 < 1000, so the second
                // tap is ignored.
                if (SystemClock.elapsedRealtime() - lastTimeClicked < 1000L) {
                    return;
                }
                lastTimeClicked = SystemClock.elapsedRealtime();

                setKeyboardClick(position, itemName, viewHolder);
            }
        });

        holder.optionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - lastTimeClicked < 1000L) {
                    return;
                }
                lastTimeClicked = SystemClock.elapsedRealtime();

                setKeyboardClick(position, itemName, viewHolder);
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot must be false because RecyclerView attaches the row view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(StyleIds.item_custom_theme, parent, false);

        ViewHolder vh = new ViewHolder(v);

        return vh;
    }

    /**
     * Builds the progress dialog and the shared preferences editor once, up front; the activity
     * must be usable as a dialog context at this point.
     */
    public CustomThemeAdapter(Activity activity, ArrayList<StaticThemeModel> staticThemeData, RcAdmobManager rcAdmobManager) {

        this.activity = activity;
        this.staticThemeData = staticThemeData;
        this.staticThemeDataTmp = staticThemeData;
        this.progressDialog = new ProgressDialog(this.activity);
        prefs1 = activity.getSharedPreferences(PreferenceKeys.THEME_PREFS, Context.MODE_PRIVATE);
        edit = prefs1.edit();
        this.rcAdmobManager = rcAdmobManager;
    }

    /**
     * Skips everything once the activity is finishing or destroyed. If the keyboard is both
     * enabled and set, the theme is applied here; otherwise the user is led to the system screen
     * that is still needed.
     */
    private void completeProceessApply(ThemeOptionsDialog keyboardOptionsDialog, final int position) {

        if (activity!=null && !activity.isFinishing() && !activity.isDestroyed()){

        if (Utils.keyboardIsEnabled(activity) && Utils.keyboardIsSet(activity)) {
            progressDialog.setTitle("Set Photo");
            progressDialog.setMessage("Loading...");
            progressDialog.setCancelable(false);
            // The dialog is shown, all the synchronous preference and JSON work below runs, and
            // the dialog is then dismissed at the end of this branch.
            progressDialog.show();

            setBgPath(this.staticThemeData.get(position).itemPath
                    , this.staticThemeData.get(position).name,
                    this.staticThemeData.get(position).gif_bg_image);
            setKeyPath(this.staticThemeData.get(position).keyPath);

            // These three flags are marked true on apply; uninstalling the active theme sets the
            // same three to false.
            edit.putBoolean("onlineThemeSelected", true);
            edit.putBoolean("DiyActivity.key", true);
            edit.putBoolean("diy_bg", true);
            edit.commit();

            // Both this list and the MyThemeFragment list are refreshed so their applied-theme
            // markers move to the new theme.
            notifyDataSetChanged();
            MyThemeFragment.adapter.notifyDataSetChanged();
            try {
                // Reads folderName + "/config" + ".json" from the file system; a missing file
                // gives null, and json.length() then throws into this catch, leaving
                // Utils.themeSaveModel unchanged.
                addDataTODataModelDiy(loadJSONFromAsset(this.staticThemeData.get(position).folderName + "/config"), position);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The option dialog is dismissed and the test screen opened 200 ms later on the main
            // thread, after the progress dialog below has already closed.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    keyboardOptionsDialog.dismiss();
                    Intent picturespicker = new Intent(activity, KeyboardOpenTestActivity.class);
                    activity.startActivity(picturespicker);
                }
            }, 200);
            progressDialog.dismiss();
        } else {
            // Enabled but not set: isFirstSetup is stored as false and a prompt opens the system
            // input method picker.
            if (Utils.keyboardIsEnabled(activity)) {
                PreferenceManager.saveData(activity, "isFirstSetup", false);
                new CustomDialogBuilder(activity)
                        .setDialogType(3)
                        .setCancelableDialog(true)
                        .setTitleText("Switch Font Keyboard \uD83C\uDF1F \uD83C\uDF1F \uD83C\uDF1F ")
                        .setMessage("")
                        .setMessageWithListener("Go to Switch", new CustomDialogBuilder.KeyboardPromptClickListener() {
                            @Override
                            public void onClick(CustomDialogBuilder keyboardIntroDialog) {
                                keyboardIntroDialog.dismiss();
                                ImeSwitchHelper.openInputMethodPicker(activity);
                            }
                        })
                        .show();
            } else {
                // Not enabled: isFirstSetup is stored as true, the input method settings screen is
                // opened, and the handler then polls every 200 ms until this keyboard shows up as
                // enabled.
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                final ImeSettingsHandler mHandler = new ImeSettingsHandler(activity, imm);
                PreferenceManager.saveData(activity, "isFirstSetup", true);
                new EnableKeyboardDialog(activity)
                        .setDialogType(3)
                        .setCancelableDialog(true)
                        .setTitleText("Enable Font Keyboard \uD83C\uDF1F \uD83C\uDF1F \uD83C\uDF1F ")
                        .setMessage("")
                        .setMessageWithListener("Go to Enable", new EnableKeyboardDialog.OnEnableClickListener() {
                            @Override
                            public void onClick(EnableKeyboardDialog enableKeyboardDialog) {
                                enableKeyboardDialog.dismiss();
                                Log.w("msg", "invokeLanguageAndInputSettings== ");
                                Intent intentt = new Intent();
                                intentt.setAction(android.provider.Settings.ACTION_INPUT_METHOD_SETTINGS);
                                intentt.addCategory(Intent.CATEGORY_DEFAULT);
                                activity.startActivity(intentt);
                                mHandler.startPollingImeSettings();
                            }
                        })
                        .show();
            }
        }
    }

    }

    /**
     * Returns Object, so onBindViewHolder casts the result back to StaticThemeModel.
     */
    private Object getItem(int position) {
        return staticThemeData.get(position);
    }

    /**
     * A non-empty path that does not end in ".gif" is stored only as keyboard_bg_path; an empty or
     * GIF path also stores gif_bg_image. For example, "t/bg.gif" writes both keys. A null path
     * throws on equals, and the catch stores the default DIY background instead.
     */
    private void setBgPath(String path, String name, String gif_bg_image) {
        try {
            if (!path.equals("") && !path.endsWith(".gif")) {
                edit.putString("keyboard_bg_path", path);
            } else {
                edit.putString("keyboardGif_bg_image", gif_bg_image);
                edit.putString("keyboard_bg_path", path);
            }
        } catch (Exception e) {
            edit.putString("keyboard_bg_path", StaticPath.Diy_Default_Bg_Path);
        }
        edit.commit();
    }

    /**
     * Maps each key and icon preference to a fixed PNG name under keyPath; for example, keyPath
     * "t/keys" gives "t/keys/key_presed.png" for key_presed_bitmap. Everything is committed in one
     * write at the end.
     */
    private void setKeyPath(String keyPath) {
        edit.putString("key_presed_bitmap", keyPath + "/key_presed.png");
        edit.putString("key_unpresed_bitmap", keyPath + "/key_unpresed.png");
        edit.putString("del_unpresed_bitmap", keyPath + "/delkey_unpresed.png");
        edit.putString("delkey_presed_bitmap", keyPath + "/delkey_presed.png");

        edit.putString("dot_unpresed_bitmap", keyPath + "/dotkey_unpresed.png");
        edit.putString("dotkey_presed_bitmap", keyPath + "/dotkey_presed.png");
        edit.putString("spacekey_unpresed", keyPath + "/spacekey_unpresed.png");
        edit.putString("spacekey_presed", keyPath + "/spacekey_presed.png");

        edit.putString("ic_menu", keyPath + "/ic_menu.png");
        edit.putString("ic_zoom", keyPath + "/ic_zoom.png");
        edit.putString("ic_user", keyPath + "/ic_user.png");

        edit.putString("ic_glf", keyPath + "/ic_glf.png");
        edit.putString("ic_theme", keyPath + "/ic_theme.png");
        edit.putString("ic_fancy", keyPath + "/ic_fancy.png");
        edit.putString("ic_setting", keyPath + "/ic_setting.png");

        edit.putString("ic_emoji", keyPath + "/ic_emoji.png");
        edit.putString("ic_art", keyPath + "/ic_art.png");
        edit.putString("ic_volume", keyPath + "/ic_volume.png");
        edit.putString("ic_voice", keyPath + "/ic_voice.png");

        edit.putString("ic_keyboard", keyPath + "/ic_keyboard.png");
        edit.putString("popup_bg", keyPath + "/popup_bg.png");

        edit.commit();
    }


    /**
     * One timestamp shared by every row and dialog listener in this adapter, so a tap anywhere
     * delays the next tap everywhere.
     */
    private long lastTimeClicked=0L;

    /**
     * Opens the options dialog for one row. It marks the theme as current when its name matches
     * the applied one, and shows the large GIF preview only when itemPath is non-null and ends in
     * ".gif". The title drops every "Keyboard" substring from the name.
     */
    private void setKeyboardClick(final int position, final StaticThemeModel itemName, final ViewHolder viewHolder) {

        boolean isThemeApplied = Utils.themeSaveModel.getThemeName().equals(staticThemeData.get(position).getName());

        boolean isGifTheme = false;
        String gifUrl = "";
        if (this.staticThemeData.get(position).itemPath != null ) {
            if(this.staticThemeData.get(position).itemPath.endsWith(".gif")){
                isGifTheme = true;
                gifUrl = this.staticThemeData.get(position).keyboard_gif_bigPreview;

            }
        }
        Log.w("msg", "isGifTheme " + isGifTheme);

        new ThemeOptionsDialog(activity)
                .setCancelableDialog(true)
                .setCurrentTheme(isThemeApplied)
                .setEditable(true)
                .setDeletable(true)
                .setGifPreview(isGifTheme, gifUrl)
                .setTitleText(staticThemeData.get(position).name.replace("Keyboard",""))
                .setPreview(this.staticThemeData.get(position).bgPath, DrawableIds.theme_placeholder)
                .setOnApplyClickListener(new ThemeOptionsDialog.OnApplyClickListener() {
                    @Override
                    public void onClick(ThemeOptionsDialog keyboardOptionsDialog) {
                        // Dialog buttons use a 700 ms gap against the same timestamp as the card
                        // tap. A card tap at 5000 ms followed by Apply at 5500 ms is dropped,
                        // because 500 < 700.
                        if (SystemClock.elapsedRealtime() - lastTimeClicked < 700L) {
                            return;
                        }
                        lastTimeClicked = SystemClock.elapsedRealtime();
                        keyboardOptionsDialog.dismiss();
                        // The dialog is dismissed here already; completeProceessApply dismisses it
                        // again in its delayed step.
                        completeProceessApply(keyboardOptionsDialog, position);
                    }
                })
                .setOnEditClickListener(new ThemeOptionsDialog.OnEditClickListener() {
                    @Override
                    public void onClick(ThemeOptionsDialog keyboardOptionsDialog) {

                        if (SystemClock.elapsedRealtime() - lastTimeClicked < 700L) {
                            return;
                        }
                        lastTimeClicked = SystemClock.elapsedRealtime();
                        keyboardOptionsDialog.dismiss();

                        // Flushes any puts still pending on the shared editor before DiyActivity
                        // starts.
                        edit.commit();

                        // Passes the theme's folder, key path, font, colors, menu color and shadow
                        // settings as extras, with thmeEdit true and fromDiyList false.
                        Intent keyBoardIntent = new Intent(activity, DiyActivity.class);
                        keyBoardIntent.putExtra("thmeEdit", true);
                        keyBoardIntent.putExtra("position", position);

                        keyBoardIntent.putExtra("fromTheme", "diy");

                        keyBoardIntent.putExtra("keyPath", staticThemeData.get(position).keyPath);
                        keyBoardIntent.putExtra("folderName", staticThemeData.get(position).folderName);
                        keyBoardIntent.putExtra("packName", staticThemeData.get(position).packName);
                        keyBoardIntent.putExtra("fontPath", staticThemeData.get(position).fontPath);
                        keyBoardIntent.putExtra("textColor", staticThemeData.get(position).textColor);
                        keyBoardIntent.putExtra("hintColor", staticThemeData.get(position).hintColor);

                        keyBoardIntent.putExtra("menu_color_check_save", staticThemeData.get(position).menu_color_check_save);
                        keyBoardIntent.putExtra("menu_color_final", staticThemeData.get(position).menu_color_final);
                        keyBoardIntent.putExtra("text_shadow", staticThemeData.get(position).text_shadow);
                        keyBoardIntent.putExtra("text_shadow_value", staticThemeData.get(position).text_shadow_value);

                        keyBoardIntent.putExtra("fromDiyList", false);
                        Log.w("msg", "name==" + staticThemeData.get(position).itemPath);
                        activity.startActivity(keyBoardIntent);
                    }
                })
                .setOnShareClickListener(new ThemeOptionsDialog.OnShareClickListener() {
                    @Override
                    public void onClick(ThemeOptionsDialog activeThemeDialog) {
                        if (SystemClock.elapsedRealtime() - lastTimeClicked < 700L) {
                            return;
                        }
                        lastTimeClicked = SystemClock.elapsedRealtime();
                        // The SystemDialogOpened flag is stored before the share sheet opens.
                        PreferenceManager.saveData(activity, PreferenceKeys.SystemDialogOpened, true);

                        activeThemeDialog.dismiss();

                        // shareApp always shares with no target package, whatever type string is
                        // passed here.
                        shareApp(activity, itemName.name, activity.getPackageName(), position, "sdcard", viewHolder.imagePreviewBg);

                    }
                })
                .setOnDeleteClickListener(new ThemeOptionsDialog.OnDeleteClickListener() {
                    @Override
                    public void onClick(ThemeOptionsDialog activeThemeDialog) {
                        if (SystemClock.elapsedRealtime() - lastTimeClicked < 700L) {
                            return;
                        }
                        lastTimeClicked = SystemClock.elapsedRealtime();
                        activeThemeDialog.dismiss();

                        // Only opens a confirmation dialog; the actual deletion happens in its
                        // positive button.
                        uninstallAppData(position);

                    }
                })
        .show();
    }






    /**
     * Shows the interstitial through AdsHelper; each of the three callbacks passed in dismisses
     * the given dialog.
     */
    private void showInter(DialogInterface activeRemoveART) {
        AdsHelper.showInterstitial(activity, CustomThemeAdapter.class.getSimpleName(), activity.getResources().getString(StringIds.interstitial_ad_id), false, true,
                rcAdmobManager.getEnable_interstitial_all_screen(),
                () -> {
                    activeRemoveART.dismiss();
                    return null;
                },
                () -> {
                    activeRemoveART.dismiss();
                    return null;
                },
                () -> {
                    activeRemoveART.dismiss();
                    return null;
                }
        );
    }



    /**
     * Does nothing for an empty string; a null json throws on length(), so callers must catch. The
     * package name from pkg_name is committed as both folderName and onlineTheme. The new theme
     * model combines pkg_name, text_color, hint_color and font_path from the JSON with the rest of
     * the row's fields. The model is then persisted through ThemePrefrenceManager.setTheme.
     */
    public void addDataTODataModelDiy(String json, int position) {
        if (json.length() != 0) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(json);
                try {
                    // A missing pkg_name raises JSONException rather than NullPointerException, so
                    // control jumps to the outer catch before the commit.
                    edit.putString("folderName", jsonObject.getString("pkg_name"));
                    edit.putString("onlineTheme", jsonObject.getString("pkg_name"));
                } catch (NullPointerException e) {
                }
                edit.commit();
                Utils.themeSaveModel = new ThemeSaveModel(activity, staticThemeData.get(position).getName(),
                        this.staticThemeData.get(position).itemPath, true, "diy", jsonObject.getString("pkg_name"),
                        jsonObject.getInt("text_color"), jsonObject.getInt("hint_color"),
                        jsonObject.getString("font_path"), this.staticThemeData.get(position).isPreviewColorChange, this.staticThemeData.get(position).menu_color_check_save,
                        this.staticThemeData.get(position).text_shadow, this.staticThemeData.get(position).effect_on, this.staticThemeData.get(position).touch_effect_on,
                        this.staticThemeData.get(position).prevEnable, this.staticThemeData.get(position).live_preview_color, this.staticThemeData.get(position).menu_color_final,
                        this.staticThemeData.get(position).KeyTrans, this.staticThemeData.get(position).selectedSountID,
                        this.staticThemeData.get(position).effect_pos, this.staticThemeData.get(position).touch_effect_pos,
                        this.staticThemeData.get(position).suggestiontextsize, this.staticThemeData.get(position).textsize,
                        this.staticThemeData.get(position).text_shadow_value,
                        this.staticThemeData.get(position).keyboard_gif_bigPreview, this.staticThemeData.get(position).keyboard_gif_smallPreview,
                        this.staticThemeData.get(position).gif_bg_image, this.staticThemeData.get(position).effect_path,
                        this.staticThemeData.get(position).touch_effect_path, this.staticThemeData.get(position).keyboardHeight);

                ThemePrefrenceManager.setTheme(activity, Utils.themeSaveModel, false);
            } catch (JSONException e2) {
                // Only put on the shared editor; it is written by whichever commit next runs on
                // that editor.
                edit.putString("folderName", activity.getPackageName());
            } catch (Exception e3) {
            }
        }
    }


    /**
     * Deletes children depth-first so each directory is empty by the time it is deleted. listFiles
     * can return null for an unreadable directory, so callers wrap this call in try.
     */
    void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                deleteRecursive(child);

        fileOrDirectory.delete();
    }

    @Override
    public int getItemCount() {
        return staticThemeData.size();
    }

    /**
     * Returns the string resource's text as a CharSequence, with no spans added.
     */
    public CharSequence getSpannableString(Typeface tf, int res) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(new SpannableString(this.activity.getResources().getString(res)));
        return builder.subSequence(0, builder.length());
    }


    /**
     * Reads from the file system, not from app assets: "themes/a/config" opens
     * "themes/a/config.json". The file is memory-mapped and decoded with the platform default
     * charset. Any failure leaves the result null.
     */
    public String loadJSONFromAsset(String jsonFileName) {
        String json = null;
        File file = new File(jsonFileName + ".json");
        try {
            FileInputStream is = new FileInputStream(file);
            try {
                FileChannel fc = is.getChannel();
                json = Charset.defaultCharset().decode(fc.map(FileChannel.MapMode.READ_ONLY, 0, fc.size())).toString();

            } catch (Exception exception) {
            } finally {
                is.close();
            }
        } catch (IOException ex) {
        }
        return json;
    }

    @SuppressLint("WrongConstant")
    public void shareApp(Context con, String name, String onLineThemeName, int tmpPos, String type, ImageView imagePreviewBg) {
        new ShareAppTask(con, tmpPos, name, onLineThemeName, "all", imagePreviewBg).execute(new Void[0]);
    }


    /**
     * Asks for confirmation; both buttons are debounced against the shared lastTimeClicked.
     */
    public void uninstallAppData(int position) {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity, StyleIds2.alert_dialog_style)
                .setMessage(StringIds2.delete_theme_message)
                .setNegativeButton(getSpannableString(Typeface.DEFAULT, StringIds2.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface activeRemoveART, int id) {
                        if (SystemClock.elapsedRealtime() - lastTimeClicked < 700L) {
                            return;
                        }
                        lastTimeClicked = SystemClock.elapsedRealtime();
                        activeRemoveART.dismiss();

                    }
                })
                .setPositiveButton(getSpannableString(Typeface.DEFAULT, StringIds2.delete), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface activeRemoveART, int id) {
                        if (SystemClock.elapsedRealtime() - lastTimeClicked < 700L) {
                            return;
                        }
                        lastTimeClicked = SystemClock.elapsedRealtime();

                        File file;
                        try {
                            // Removes the theme folder first; any failure is ignored, so the row
                            // is still removed below.
                            file = new File(staticThemeData.get(position).folderName);
                            deleteRecursive(file);
                        } catch (Exception e) {
                        }

                        try {
                            Log.w("msg", "uninstallAppData getThemeName " + Utils.themeSaveModel.getThemeName());
                            Log.w("msg", "uninstallAppData getThemeName " + staticThemeData.get(position).getName());
                            // Deleting the applied theme restores the default one. A fresh editor
                            // is taken so that puts left pending on the old editor are not
                            // committed with these flags.
                            if (Utils.themeSaveModel.getThemeName().equals(staticThemeData.get(position).getName())) {
                                edit = prefs1.edit();
                                Utils.setPhoto(activity, 0);
                                ThemePrefrenceManager.setDefaultTheme(activity);
                                edit.putBoolean("onlineThemeSelected", false);
                                edit.putBoolean("diy_bg", false);
                                edit.putBoolean("DiyActivity.key", false);
                                edit.commit();
                            }
                            // Runs only if the name check above did not throw; a null applied
                            // model skips the removal too.
                            staticThemeData.remove(position);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try{
                            notifyDataSetChanged();
                            MyThemeFragment.adapter.notifyDataSetChanged();
                        }catch (Exception e){}
                        // The ad flow dismisses the delete dialog through its callbacks.
                        showInter(activeRemoveART);
                    }

                });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Does the same as the delete button, but with no confirmation or ad. Everything sits in one
     * try, so a failure in any step skips all the steps after it, including the row removal and
     * the list refresh.
     */
    public void uninstallSelectedThemeData(int position, ArrayList<StaticThemeModel> list) {
        File file = null;
        try {
            file = new File(staticThemeData.get(position).folderName);
            deleteRecursive(file);
            Log.w("msg", "uninstallAppData getThemeName " + Utils.themeSaveModel.getThemeName());
            Log.w("msg", "uninstallAppData getThemeName " + staticThemeData.get(position).getName());
            if (Utils.themeSaveModel.getThemeName().equals(staticThemeData.get(position).getName())) {
                edit = prefs1.edit();
                Utils.setPhoto(activity, 0);
                ThemePrefrenceManager.setDefaultTheme(activity);
                edit.putBoolean("onlineThemeSelected", false);
                edit.putBoolean("diy_bg", false);
                edit.putBoolean("DiyActivity.key", false);
                edit.commit();
            }
            Log.w("msg", "uninstall position : " + position);
            Log.w("msg", "uninstall staticThemeData : " + staticThemeData.size());
            staticThemeData.remove(position);
            notifyDataSetChanged();
            MyThemeFragment.adapter.notifyDataSetChanged();
        } catch (Exception e) {
            Log.w("msg", "uninstall Exception e : " + e.getMessage());
        }
    }

    // Polls until this keyboard is enabled in the system settings, then opens the theme list.
    private final class ImeSettingsHandler extends ContextHandler {
        /**
         * Delay between two checks of whether this keyboard is enabled.
         */
        private static final long IME_SETTINGS_POLLING_INTERVAL = 200L;
        private static final int MSG_POLLING_IME_SETTINGS = 0;
        private final InputMethodManager mImmInHandler;

        public ImeSettingsHandler(Context context, InputMethodManager mImm) {
            super(context);
            mImmInHandler = mImm;
        }

        @Override
        public void handleMessage(Message msg) {

            // Polling stops without rescheduling once the adapter has no live activity to check
            // against or launch from.
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            // 0 is MSG_POLLING_IME_SETTINGS; once the keyboard is enabled the loop ends without
            // posting another message.
            if (msg.what == 0) {
                if (ImeEnabledChecker.isEnabledInputMethod(activity, mImmInHandler)) {
                    invokeSetupWizardOfThisIme();
                    return;
                }
                // Not enabled yet, so the check is queued again 200 ms later.
                startPollingImeSettings();
            }
        }

        /**
         * Posts a single delayed check; handleMessage keeps the loop going by calling this again.
         */
        public void startPollingImeSettings() {
            sendMessageDelayed(obtainMessage(MSG_POLLING_IME_SETTINGS), IME_SETTINGS_POLLING_INTERVAL);
        }

        /**
         * Drops any queued check, which ends the polling loop.
         */
        public void cancelPollingImeSettings() {
            removeMessages(MSG_POLLING_IME_SETTINGS);
        }
    }

    /**
     * Opens the online theme list. With SINGLE_TOP and CLEAR_TOP, an existing instance in the task
     * is reused and the activities above it are cleared.
     */
    void invokeSetupWizardOfThisIme() {
        final Intent intent = new Intent();
        intent.setClass(activity, ListOnlineThemeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    /**
     * Builds a plain-text share message on the main thread; the Uri passed to onPostExecute is not
     * used to build the intent.
     */
    class ShareAppTask extends AsyncTask<Void, Void, Uri> {
        Uri bitmapUri;
        String type;
        String name;
        Context con;
        int tmpPos;
        String onlineTheme;
        ImageView imagePreviewBg;

        @Override
        protected Uri doInBackground(Void... voids) {
            return this.bitmapUri;
        }

        @Override
        protected void onPostExecute(Uri result) {
            super.onPostExecute(result);
            Intent intent = new Intent("android.intent.action.SEND");
            // "all" skips setPackage, so the system offers every app that handles ACTION_SEND; any
            // other value limits the intent to that package. matches() treats the value as a
            // regular expression.
            if (!this.type.matches("all")) {
                intent.setPackage(this.type);
            }
            try {

                intent.setType("text/plain");
                // The message is the prefix string, the starred name, the suffix string, a blank
                // line, and a store listing link built from the activity's package name.
                intent.putExtra(Intent.EXTRA_TEXT, new StringBuilder(con.getApplicationContext().getResources().getString(StringIds2.share_theme_prefix)).append(this.name).append(con.getResources().getString(StringIds2.share_theme_suffix)).append("\n\n" + "https://play.google.com/store/apps/details?id=" + activity.getPackageName()).toString());

                con.startActivity(intent);
            } catch (OutOfMemoryError outOfMemoryError) {
                Toast.makeText(this.con, "Share File Faild", Toast.LENGTH_LONG).show();
            }catch (Exception e){
                Toast.makeText(this.con, "Share File Faild", Toast.LENGTH_LONG).show();
            }
        }

        public ShareAppTask(Context context, int pos, String newstr, String onlineThemeName, String type, ImageView imageView) {
            this.type = type;
            this.con = context;
            this.onlineTheme = onlineThemeName;
            this.tmpPos = pos;
            this.imagePreviewBg = imageView;
            // The name is wrapped in asterisks, so "Neon" is shared as "*Neon*".
            this.name = "*" + newstr + "*";
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

}
