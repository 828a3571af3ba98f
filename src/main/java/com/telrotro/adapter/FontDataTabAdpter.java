/*
 * Lists downloadable fancy fonts in a RecyclerView and applies the tapped one to the app's
 * keyboard service. Binding highlights the font whose name matches the saved selection and shows a
 * lock on items with no cached text file. A tap checks the network, VIP status and whether the
 * keyboard is enabled and selected, and prompts the user when it is not. setTelroTro then either
 * resets to the default font at position 0, or records the font in the database and reads the
 * cached file or downloads it in an AsyncTask. Both paths end in setFancyFont, which stores the
 * lines in the static stringarr, maps letter codes to them in myValues, saves both to preferences,
 * refreshes the keyboard and opens the test screen.
 */
package com.telrotro.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.telrotro.Model.FontFreeModel;
import com.telrotro.Utility.ObjectSerializer;
import com.telrotro.Utility.Utils;
import com.telrotro.activity.KeyboardOpenTestActivity;
import com.telrotro.activity.ListOnlineThemeActivity;
import com.telrotro.admodule.StringIds;
import com.telrotro.app.AdManagerHolder;
import com.telrotro.app.AdsHelper;
import com.telrotro.db.DBManager;
import com.telrotro.dialog.CustomDialogBuilder;
import com.telrotro.dialog.EnableKeyboardDialog;
import com.telrotro.helpers.ContextHandler;
import com.telrotro.helpers.ImeEnabledChecker;
import com.telrotro.preference.PreferenceKeys;
import com.telrotro.preference.PreferenceManager;
import com.telrotro.resources.DrawableIds;
import com.telrotro.resources.ResourceIds;
import com.telrotro.resources.StyleIds;
import com.telrotro.service.SimpleIME;
import com.telrotro.staticData.AdsConfig;
import com.telrotro.staticData.Data;
import com.telrotro.staticData.StaticPath;
import com.telrotro.view.DonutProgress;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Each row is one FontFreeModel. The static stringarr and myValues are shared by every instance
 * and read by code outside the adapter, so applying a font here changes them globally.
 */
public class FontDataTabAdpter extends RecyclerView.Adapter<FontDataTabAdpter.FontViewHolder> {
    private final Activity activity;
    /**
     * Holds the lines of the last applied font as a one-element list, replaced whole by
     * setFancyFont. SelectFancyFonts reads element 0.
     */
    public static ArrayList<String[]> stringarr = new ArrayList();
    /**
     * Maps character codes to the applied font's replacement strings. It is null until an adapter
     * is built, and each constructor swaps in a fresh empty map.
     */
    public static HashMap<Integer, String> myValues = null;
    LayoutInflater inflater;
    Context con;
    ArrayList<FontFreeModel> fontitems;
    File file;
    File file_exist;
    /**
     * THEME_PREFS store. The single editor in edit is kept for the adapter's lifetime, so values
     * put in one method are written by whichever later commit runs.
     */
    SharedPreferences prefs;
    private final SharedPreferences.Editor edit;
    /**
     * Opened and closed inside setTelroTro on each non-default apply. Nothing else holds it open.
     */
    private DBManager dbManager;

    /**
     * Polls the system until this IME appears among the enabled input methods, then brings the
     * theme list back. It uses the outer adapter's activity.
     */
    public final class SettingsPoolingHandler extends ContextHandler {
        private static final int MSG_POLLING_IME_SETTINGS = 0;

        /**
         * Delay in milliseconds between checks. With 200 ms the check runs about five times a
         * second while the settings screen is open.
         */
        private static final long IME_SETTINGS_POLLING_INTERVAL = 200;
        private final InputMethodManager mImmInHandler;

        public SettingsPoolingHandler(Context context, InputMethodManager mImmInHandler) {
            super(context);
            this.mImmInHandler = mImmInHandler;
        }

        /**
         * Posts one delayed message. handleMessage posts the next one, so a single call keeps
         * polling until the IME is enabled or the activity is gone.
         */
        public void startPollingImeSettings() {
            sendMessageDelayed(obtainMessage(MSG_POLLING_IME_SETTINGS),
                    IME_SETTINGS_POLLING_INTERVAL);
        }

        /**
         * Drops any pending check, which ends the polling loop because only a handled message
         * schedules the next one.
         */
        public void cancelPollingImeSettings() {
            removeMessages(MSG_POLLING_IME_SETTINGS);
        }

        @Override
        public void handleMessage(Message msg) {
            // Once the activity is finishing or destroyed, polling stops, because no new message
            // is posted.
            if (FontDataTabAdpter.this.activity == null || FontDataTabAdpter.this.activity.isFinishing() || FontDataTabAdpter.this.activity.isDestroyed()) {
                return;
            }
            switch (msg.what) {
                case MSG_POLLING_IME_SETTINGS:
                    // When the IME is enabled, the method returns without reposting, which ends
                    // polling, and the theme list is opened. Otherwise the same check is queued
                    // again 200 ms later.
                    if (ImeEnabledChecker.isEnabledInputMethod(FontDataTabAdpter.this.activity, mImmInHandler)) {
                        invokeSetupWizardOfThisIme();
                        return;
                    }
                    startPollingImeSettings();
                    break;
            }
        }
    }

    private static final int CONTENT_TYPE = 2;
    private static final int AD_TYPE = 1;

    /**
     * The holder shows or hides the VIP badge before setViewDetails fills in the name, image, lock
     * and click handling for this position.
     */
    @Override
    public void onBindViewHolder(@NonNull FontViewHolder holder, int position) {
        Log.w("msg", "Show Font position --- " + position);
        Log.w("msg", "Show Font NAme --- " + String.valueOf(fontitems.get(position).getFont_name()));
        // The native ad area in the item layout is hidden for every row, so rows only ever show
        // fonts.
        holder.admob_native_main_layout.setVisibility(View.GONE);
        if(is_vip(position))
        {
            holder.vip_lable.setVisibility(View.VISIBLE);
        }else
        {
            holder.vip_lable.setVisibility(View.GONE);
        }
        holder.setViewDetails(fontitems.get(position), position);
    }

    @NonNull
    @Override
    public FontViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type inflates the same item layout, so the viewType argument is ignored.
        View v = LayoutInflater.from(parent.getContext()).inflate(StyleIds.font_tab_item, parent, false);
        return new FontViewHolder(v);
    }


    /**
     * activity must be non-null, because its preferences are opened here. Building an adapter also
     * replaces the static myValues with an empty map, which drops any mapping made by an earlier
     * instance until a font is applied again.
     */
    public FontDataTabAdpter(Context con, Activity activity, ArrayList<FontFreeModel> fontitems) {
        this.con = con;
        this.activity = activity;
        this.fontitems = fontitems;
        this.prefs = activity.getSharedPreferences(PreferenceKeys.THEME_PREFS, Context.MODE_PRIVATE);
        this.edit = this.prefs.edit();
        inflater = LayoutInflater.from(con);
        myValues = new HashMap<Integer, String>();
    }

    /**
     * Returning the position makes every row its own view type. RecyclerView then only reuses a
     * holder for the same position, so a captured position always matches its row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * The ID equals the position, so it changes if items are inserted or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor is used directly, so changes the caller makes to it
        // show up here after a notify call.
        return fontitems.size();
    }

    /**
     * An item counts as VIP only when the app is not ad-free, its isvip value is "1", and the
     * remote config flag is on. Any exception, such as a null isvip, leaves it counted as free.
     */
    private boolean is_vip(int position) {
        boolean is_vip = false;
        if (!Data.getIsAppAdFree(con)) {
            try {
                if (fontitems.get(position).getIsvip().equals("1") && AdsConfig.remoteConfig.getBoolean(AdsConfig.is_vip_enabled)) {
                    is_vip = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return is_vip;
    }


    /**
     * Holds the views of one font row. Several fields, such as layoutad and contentFrame, are only
     * looked up in the constructor.
     */
    class FontViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_checkbox, vip_lable;
        RelativeLayout liner, masking_aly, diy_image_lock,admob_native_main_layout;
        RoundedImageView font_image;
        TextView font_txt;
        public FrameLayout contentFrame;
        LinearLayout layoutad;

        public FontViewHolder(@NonNull View itemView) {
            super(itemView);
            diy_image_lock = itemView.findViewById(ResourceIds.diy_image_lock);
            font_image = itemView.findViewById(ResourceIds.font_image);
            masking_aly = itemView.findViewById(ResourceIds.masking_aly);

            iv_checkbox = itemView.findViewById(ResourceIds.iv_checkbox);
            vip_lable = itemView.findViewById(ResourceIds.vip_lable);
            font_txt = itemView.findViewById(ResourceIds.font_txt);
            liner = itemView.findViewById(ResourceIds.liner);

            layoutad = itemView.findViewById(ResourceIds.layoutad);
            admob_native_main_layout = itemView.findViewById(ResourceIds.admob_native_main_layout);
            contentFrame = itemView.findViewById(ResourceIds.content_frame);
        }



        /**
         * Fills one row and attaches its click handler. It also overwrites the adapter's file and
         * file_exist fields, which later steps read.
         */
        public void setViewDetails(FontFreeModel sticker, int position) {
            Log.w("msg", "Show Fancy firstTimeDownload name----------------" + sticker.getFont_name());
            Log.w("msg", "Show Fancy firstTimeDownload name----------------" + prefs.getString("selected_name", "Default"));
            // The saved name defaults to "Default" before any font is applied, so at first the
            // mask goes to whichever item has the font name "Default".
            if (sticker.getFont_name().equals(prefs.getString("selected_name", "Default"))) {
                masking_aly.setVisibility(View.VISIBLE);
                Log.w("msg", "Show Fancy firstTimeDownload default----------------");
            } else {
                Log.w("msg", "Show Fancy firstTimeDownload extra----------------");
                masking_aly.setVisibility(View.GONE);
            }
            // Position 0 always shows the "Default" label and crown image, whatever that model
            // holds. Other rows load the preview URL through Glide.
            if (position == 0) {
                font_txt.setText("Default");
                Log.w("msg", "Show Fancy firstTimeDownload default image----------------");
                font_image.setImageResource(DrawableIds.crown_label);
            } else {
                Log.w("msg", "Show Fancy firstTimeDownload  extra image----------------");
                Glide.with(con).load(fontitems.get(position).getPreview_img()).into(font_image);
                font_txt.setText(sticker.getFont_name());
            }
            liner.setVisibility(View.VISIBLE);
            // file and file_exist are adapter fields rewritten on every bind. setTelroTro and
            // the download task read them later, so they point at the folder and the last item
            // bound, not necessarily the clicked one.
            file = new File(StaticPath.file_path + "Fancy_Font");
            file_exist = new File(file + "/" + sticker.getName() + ".txt");
            Log.w("msg", "Show Fancy firstTimeDownload file_exist----------------" + file_exist);
            // A lock appears on every non-default row whose cached text file is missing. Position
            // 0 never shows one, because it needs no download.
            if (!file_exist.exists()) {
                if (position == 0) {
                    diy_image_lock.setVisibility(View.GONE);
                } else {
                    diy_image_lock.setVisibility(View.VISIBLE);
                }
            } else {
                diy_image_lock.setVisibility(View.GONE);
            }

            // position is the bind-time value. It stays valid because each position has its own
            // view type.
            liner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The network check applies to every row, including the default at position 0,
                    // even when a cached file would be enough.
                    if (Utils.isNetworkAvailable(activity)) {
                        if (is_vip(position)) {
                            Utils.startSubscriptionActivity(con);
                            return;
                        }

                        // Only when both keyboard checks pass does the tap apply the font.
                        // Otherwise a dialog leads the user to switch to or enable the keyboard,
                        // and nothing is applied on this tap.
                        if (Utils.keyboardIsEnabled(activity) && Utils.keyboardIsSet(con)) {
                            Log.w("msg", "permission check---");
                            setTelroTro(position);
                            return;
                        } else {
                            // The keyboard is enabled but is not the current input method.
                            // isFirstSetup is stored as false before offering the system picker.
                            if (Utils.keyboardIsEnabled(activity)) {
                                PreferenceManager.saveData(activity, "isFirstSetup", false);

                                CustomDialogBuilder.KeyboardPromptClickListener onClickListener = new CustomDialogBuilder.KeyboardPromptClickListener() {
                                    @Override
                                    public void onClick(CustomDialogBuilder dialog) {

                                        dialog.dismiss();

                                        // The picker opens 500 ms after the dialog is dismissed,
                                        // so the dialog has time to close first. If the service is
                                        // missing, a toast is shown instead.
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                InputMethodManager imeManager = (InputMethodManager) con
                                                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                                                if (imeManager != null) {
                                                    imeManager.showInputMethodPicker();
                                                } else {
                                                    Toast.makeText(con, "Error", Toast.LENGTH_LONG).show();
                                                }
                                            }
                                        }, 500);
                                    }
                                };
                                CustomDialogBuilder dialog = new CustomDialogBuilder(activity)
                                        .setDialogType(3)
                                        .setCancelableDialog(true)
                                        .setTitleText("Switch Font Keyboard \uD83C\uDF1F \uD83C\uDF1F \uD83C\uDF1F ")
                                        .setMessage("")
                                        .setMessageWithListener("Go to Switch", onClickListener);
                                dialog.show();
                            } else {

                                // The keyboard is not enabled at all. isFirstSetup is stored as
                                // true, and the dialog leads to the system input method settings.
                                InputMethodManager imeManager = (InputMethodManager) activity
                                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                                // A new polling handler is built on each such tap and stays bound
                                // to the current activity.
                                SettingsPoolingHandler mHandler = new SettingsPoolingHandler(activity, imeManager);
                                PreferenceManager.saveData(activity, "isFirstSetup", true);
                                EnableKeyboardDialog.OnEnableClickListener clickListener = new EnableKeyboardDialog.OnEnableClickListener() {
                                    @Override
                                    public void onClick(EnableKeyboardDialog dialog) {
                                        dialog.dismiss();
                                        Log.w("msg", "invokeLanguageAndInputSettings== ");
                                        Intent intent = new Intent();
                                        intent.setAction(Settings.ACTION_INPUT_METHOD_SETTINGS);
                                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                                        activity.startActivity(intent);
                                        // Polling starts right after the settings screen is
                                        // launched. It ends once the IME is enabled or this
                                        // activity is finishing or destroyed.
                                        mHandler.startPollingImeSettings();
                                    }
                                };
                                EnableKeyboardDialog dialog = new EnableKeyboardDialog(activity)
                                        .setDialogType(3)
                                        .setCancelableDialog(true)
                                        .setTitleText("Enable Font Keyboard \uD83C\uDF1F \uD83C\uDF1F \uD83C\uDF1F ")
                                        .setMessage("")
                                        .setMessageWithListener("Go to Enable", clickListener);
                                dialog.show();
                            }
                        }
                    } else {
                        Toast.makeText(con, "No Internet Please Connect Internet", Toast.LENGTH_SHORT).show();

                    }
                }
            });
        }
    }

    /**
     * Downloads the font text for pos on a background thread, saves it under the Fancy_Font
     * folder, and decodes it into up to 54 lines. On success it applies them through setFancyFont
     * with the ad path. Exceptions from building or starting the task are swallowed.
     */
    private void firstTimeDownload(int pos) {
        try {
            @SuppressLint("StaticFieldLeak") AsyncTask<Integer, Integer, Boolean> mFirstLoadTask = new AsyncTask<Integer, Integer, Boolean>() {
                Dialog dialog;
                DonutProgress donutProgress;
                // Allocated in onPreExecute and filled in doInBackground. onPostExecute passes the
                // array on, so it has to survive from one step to the next.
                String[] fontLines;

                @SuppressLint("StaticFieldLeak")
                @Override
                protected Boolean doInBackground(Integer... integers) {
                    HttpURLConnection urlConnection = null;
                    InputStream input = null;
                    // Creates the Fancy_Font folder from the file field if it is missing. mkdir
                    // makes only the last level, so the parent folder must already exist.
                    if (!file.exists()) {
                        file.mkdir();
                    }
                    try {
                        URL url = new URL(fontitems.get(pos).getFont_file());
                        Log.w("msg", "Fancy store fonts pos url get -- " + url);
                        urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                        // Requesting an uncompressed body keeps getContentLength in the same units
                        // as the bytes read below, which keeps the percentage accurate.
                        urlConnection.setRequestProperty("Accept-Encoding", "identity");
                        urlConnection.connect();
                        // Any status other than 200 ends the task with false before anything is
                        // written.
                        if (urlConnection.getResponseCode() != 200) {
                            return false;
                        }
                        int file_length = urlConnection.getContentLength();
                        input = urlConnection.getInputStream();
                        FontFreeModel sticker = fontitems.get(pos);
                        File target = new File(file + "/"+sticker.getName()+".txt");
                        // Rejects a model name that would resolve outside the Fancy_Font folder,
                        // for example one containing "../", before a file is opened.
                        if (!isInsideFolder(file, target)) {
                            return false;
                        }
                        // Opened with append false, so an older or partial copy of this font is
                        // overwritten.
                        OutputStream output = new FileOutputStream(target, false);

                        Log.w("msg", "Show Fancy firstTimeDownload output----------------" + output);
                        byte data[] = new byte[4096];
                        int count;
                        long total = 0;
                        int sublineIndex = 0;
                        ByteArrayOutputStream received = new ByteArrayOutputStream();
                        // Each chunk goes both to the file and to an in-memory copy, so the lines
                        // can be parsed without reading the file again. Cancelling stops the loop
                        // and returns false.
                        while ((count = input.read(data)) != -1) {

                            if (isCancelled()) {
                                Log.w("msg", "Fancy store fonts download task -- ");
                                input.close();
                                return false;
                            }
                            // Progress is published only when the server sends a length. For
                            // example, with 8192 bytes expected and 2048 read, the value is 2048 *
                            // 100 / 8192 = 25. A missing length of -1 publishes nothing.
                            total += count;
                            // publishing the progress....
                            if (file_length > 0) // only if total length is known
                                publishProgress((int) (total * 100 / file_length));
                            output.write(data, 0, count);
                            received.write(data, 0, count);
                        }
                        // Lines are decoded with the platform default charset and stored in order.
                        // A malformed escape or a file longer than 54 lines throws, is caught
                        // below, and makes the task return false even though the file was already
                        // saved.
                        ByteArrayInputStream bai = new ByteArrayInputStream(received.toByteArray());
                        InputStreamReader reader = new InputStreamReader(bai);
                        BufferedReader br = new BufferedReader(reader);

                        String line;

                        while ((line = br.readLine()) != null) {
                            line = decodeUnicode(line);
                            fontLines[sublineIndex] = line;
                            sublineIndex++;
                        }
                        return true;
                    } catch (MalformedURLException e1) {
                        Log.w("msg", "Fancy store fonts download task e1 -- " + e1.getMessage());
                        return false;
                    } catch (IOException e2) {
                        Log.w("msg", "Fancy store fonts download task e2 -- " + e2.getMessage());
                        return false;
                    } catch (Exception e3) {
                        Log.w("msg", "Fancy store fonts download task e3 -- " + e3.getMessage());
                        return false;
                    } finally {
                        // Closes the stream and the connection on every exit path, including the
                        // early returns above.
                        try {
                            if (input != null)
                                input.close();
                        } catch (IOException e4) {
                            return false;
                        }
                        if (urlConnection != null)
                            urlConnection.disconnect();
                    }

                }

                @Override
                protected void onProgressUpdate(Integer... values) {

                    // The bar only moves while file_exist is still missing, which is the same
                    // condition onPreExecute used to create it. donutProgress is null otherwise.
                    if (!file_exist.exists()) {
                        Log.w("msg", "Fancy store fonts file not  exist ");
                        try {
                            if (donutProgress != null) {
                                donutProgress.setProgress(values[0]);
                            }
                        } catch (Exception ex) {

                        }
                    }
                    super.onProgressUpdate(values);
                }

                @Override
                protected void onPostExecute(Boolean aBoolean) {
                    // The dialog is dismissed whether or not the download worked, so a failure
                    // leaves no progress screen behind.
                    if (dialog != null && dialog.isShowing()) {
                        try {
                            dialog.dismiss();
                        } catch (Exception ex) {

                        }
                    }
                    // Only a successful download applies the font. Passing false for
                    // fromAlreadDown sends it through the interstitial ad before the test screen.
                    if (aBoolean) {
                        Log.w("msg", "Fancy store fonts file  exist " + aBoolean);
                        try {
                            setFancyFont(fontLines, pos, fontitems.get(pos).getFont_name(), false);

                        } catch (Exception ex) {

                        }
                    }
                    super.onPostExecute(aBoolean);

                }

                @Override
                protected void onPreExecute() {
                    // Holds up to 54 lines per font. Entries past the last line read stay null.
                    fontLines = new String[54];
                    // The full-screen progress dialog is shown only when the cached file is
                    // missing. It cannot be cancelled, so the user waits for onPostExecute.
                    if (!file_exist.exists()) {
                        dialog = new Dialog(con, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                        dialog.setCancelable(false);
                        View view = activity.getLayoutInflater().inflate(StyleIds.progress_dialog, null);
                        donutProgress = (DonutProgress) view.findViewById(ResourceIds.donut_progress);
                        dialog.setContentView(view);
                        dialog.show();
                    }
                    super.onPreExecute();
                }
            };
            // execute runs on AsyncTask's shared serial executor, so tasks started by quick
            // repeated taps run one after another.
            mFirstLoadTask.execute(pos);
        } catch (Exception e) {

        }
    }

    /**
     * Compares canonical paths, which resolves ".." and links, to decide whether child lies inside
     * folder. Any IOException counts as outside.
     */
    private static boolean isInsideFolder(File folder, File child) {
        try {
            // Adding the separator prevents a sibling with a shared prefix from passing. For
            // folder /x/Fancy_Font, the path /x/Fancy_Font/a.txt passes, but /x/Fancy_Font2/a.txt
            // does not.
            return child.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    // Decodes backslash escapes (four-digit hex sequences and t, r, n, f) in a font line.
    private static String decodeUnicode(String theString) {
        char aChar;
        int len = theString.length();
        StringBuffer outBuffer = new StringBuffer(len);
        // The line is copied one character at a time. For example, a backslash followed by u0041
        // is read as the hex digits 0, 0, 4, 1, giving 65, and becomes 'A'.
        for (int x = 0; x < len; ) {
            aChar = theString.charAt(x++);
            if (aChar == '\\') {
                // The character after a backslash is read without a bounds check. A backslash at
                // the end of the line, or fewer than four characters after u, makes charAt throw
                // StringIndexOutOfBoundsException.
                aChar = theString.charAt(x++);
                if (aChar == 'u') {
                    int value = 0;
                    for (int i = 0; i < 4; i++) {
                        aChar = theString.charAt(x++);
                        switch (aChar) {
                            case '0':
                            case '1':
                            case '2':
                            case '3':
                            case '4':
                            case '5':
                            case '6':
                            case '7':
                            case '8':
                            case '9':
                                // Each hex digit shifts the running value left by four bits and
                                // adds the digit. Lower and upper case letters give the same
                                // result, so a and A both add 10.
                                value = (value << 4) + aChar - '0';
                                break;
                            case 'a':
                            case 'b':
                            case 'c':
                            case 'd':
                            case 'e':
                            case 'f':
                                value = (value << 4) + 10 + aChar - 'a';
                                break;
                            case 'A':
                            case 'B':
                            case 'C':
                            case 'D':
                            case 'E':
                            case 'F':
                                value = (value << 4) + 10 + aChar - 'A';
                                break;
                            default:
                                // Any character that is not a hex digit inside the four-character
                                // group aborts the whole line with an IllegalArgumentException.
                                throw new IllegalArgumentException(
                                        "Malformed   \\uxxxx   encoding.");
                        }

                    }
                    outBuffer.append((char) value);
                } else {
                    // Any other escaped character is kept as it is, so an escaped backslash
                    // becomes a single backslash.
                    if (aChar == 't') aChar = '\t';
                    else if (aChar == 'r') aChar = '\r';
                    else if (aChar == 'n') aChar = '\n';
                    else if (aChar == 'f') aChar = '\f';
                    outBuffer.append(aChar);
                }
            } else
                outBuffer.append(aChar);
        }
        return outBuffer.toString();
    }

    /**
     * Applies a font whose text file is already cached. It copies the file to FONT_DEF_PATH,
     * overwriting it, then decodes the lines and calls setFancyFont with true, so no ad is shown.
     */
    private void alreadyDownloadFont(File file_exist, int pos, String fontName) {

        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            inputStream = new FileInputStream(file_exist);
            // Only this cached path writes FONT_DEF_PATH. A fresh download in firstTimeDownload
            // leaves that file unchanged.
            outputStream = new FileOutputStream(StaticPath.FONT_DEF_PATH, false);
            Log.w("msg", "Show Fancy store output--------" + outputStream);
            byte buffer[] = new byte[4096];
            int count;
            int sublineIndex = 0;
            String[] fontLines = new String[54];
            ByteArrayOutputStream received = new ByteArrayOutputStream();
            while ((count = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, count);
                received.write(buffer, 0, count);
            }
            ByteArrayInputStream bai = new ByteArrayInputStream(received.toByteArray());
            InputStreamReader reader = new InputStreamReader(bai);
            BufferedReader br = new BufferedReader(reader);
            String line;
            while ((line = br.readLine()) != null) {
                // A line that fails to decode is kept raw instead of aborting the font, unlike the
                // download path, which gives up on the first bad line.
                try {
                    line = decodeUnicode(line);
                } catch (Exception ex) {

                }
                fontLines[sublineIndex] = line;
                sublineIndex++;

            }
            try {
                // The font is applied once, after the whole file has been read.
                setFancyFont(fontLines, pos, fontName, true);
            } catch (Exception ex) {

            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * context must be an AppCompatActivity, because it is cast to one to reach its window. Only a
     * NullPointerException is caught.
     */
    public void hideKeyboard(Context context) {
        try {
            //Find the currently focused view, so we can grab the correct window token from it.
            View view = ((AppCompatActivity)context).getWindow().getCurrentFocus();
            // With no focused view or no window token there is nothing to hide, so the call does
            // nothing.
            if(view != null && view.getWindowToken()!=null){
                IBinder token = view.getWindowToken();
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(token, 0);
            }

        }catch (NullPointerException npe){
            npe.printStackTrace();
        }
    }


    /**
     * Opens the keyboard test screen one second later. SINGLE_TOP reuses an instance already on
     * top instead of stacking another.
     */
    private void moveToTestKeyboardAvtivity() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(con, KeyboardOpenTestActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                con.startActivity(intent);
            }
        }, 1000);
    }
    /**
     * Applies the font at pos. Position 0 resets to the default font and goes straight to the test
     * screen. Other positions are recorded in the database and loaded from cache or downloaded.
     */
    private void setTelroTro(int pos) {

        hideKeyboard(con);

        // Reset for the default font: the static language and font indexes go to 0, fancy display
        // is turned off, and the saved name becomes "Default", so the default row is highlighted
        // after the notify.
        if (pos == 0) {
            Utils.CurrentLang = 0;
            Utils.SelectedFancyFont = 0;
            SimpleIME.isFancyFontDisplay = false;
            edit.putBoolean("isapply_fancy", false);
            // The first commit writes only isapply_fancy. The second adds selected_pos and
            // selected_name.
            edit.commit();
            edit.putInt("selected_pos", pos);
            edit.putString("selected_name", "Default");
            edit.commit();
            notifyDataSetChanged();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(con, KeyboardOpenTestActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    // The test screen gets from_font_applied = 1 in this path, but not in
                    // moveToTestKeyboardAvtivity.
                    intent.putExtra("from_font_applied", 1);
                    con.startActivity(intent);
                }
            }, 1000);

        } else {
            StaticPath.checkFolderisEmpty(StaticPath.file_path + "Fancy_Font");
            // These two values are only put into the shared editor here. They are saved by the
            // next commit, which runs in SelectFancyFonts or setFancyFont.
            edit.putString("from_font", "online");
            edit.putString("font_style", "online");
            if (!new File(StaticPath.file_path).exists()) {
                new File(StaticPath.file_path).mkdir();
            }
            Log.w("msg", "Show Font Path --- " + StaticPath.file_path);

            try {
                dbManager = new DBManager(con);
                dbManager.open();
                FontFreeModel sticker = fontitems.get(pos);
                // A row is inserted only when none exists for this model name, so applying the
                // same font again adds no duplicate. Insert failures are ignored.
                if (dbManager.GetUserByUserId(sticker.getName()).size() > 0) {
                } else {
                    try {
                        dbManager.insert(sticker.getName(), sticker.getFont_name(), sticker.getFont_file(), sticker.getPreview_img());
                    } catch (Exception ex) {

                    }
                }
                dbManager.close();
            } catch (SQLException ex) {

            }

            // Built from the adapter's file field, which holds the Fancy_Font folder from the last
            // bind. isInsideFolder must also pass, or the font is downloaded instead.
            File file_exist = new File(file + "/"+fontitems.get(pos).getName()+".txt");
            if (file_exist.exists() && isInsideFolder(file, file_exist)) {
                Log.w("msg","Show Fancy store file file_exist----------------"+file_exist);
                alreadyDownloadFont(file_exist, pos, fontitems.get(pos).getFont_name());
            } else {
                firstTimeDownload(pos);
            }
        }

    }


    /**
     * Turns fancy display on, saves font_name as the selection, and rebuilds myValues from
     * stringarr element 0. The map is then saved as JSON through saveMap.
     */
    public void SelectFancyFonts(int pos, String font_name) {
        Log.w("msg", "Fancy store fonts file SelectFancyFonts " + pos);
        // The map is cleared first, so keys from a previously applied font never remain.
        myValues.clear();
        Utils.CurrentLang = 0;
        Utils.SelectedFancyFont = 0;
        SimpleIME.isFancyFontDisplay = true;
        edit.putBoolean("isapply_fancy", true);
        edit.putString("selected_name", font_name);
        edit.commit();
        try {
            if (stringarr != null) {
                String[] arr_str = stringarr.get(0);
                int m = 0;

                // Codes 97 to 122 ('a' to 'z') take entries 0 to 25, and codes 65 to 90 ('A' to
                // 'Z') take entries 26 to 51. For example, 'c' (99) maps to entry 2.
                for (int i = 97; i <= 122; i++) {
                    Log.w("msg","Fancy store fonts file value first "+arr_str[m]);
                    myValues.put(i, arr_str[m]);
                    m++;
                }
                for (int i = 65; i <= 90; i++) {
                    Log.w("msg","Fancy store fonts file value second "+arr_str[m]);
                    myValues.put(i, arr_str[m]);
                    m++;
                }
                // Only when pos is 0 are the digit codes 48 to 57 ('0' to '9') mapped, to entries
                // 52 to 61.
                if (pos == 0) {
                    for (int i = 48; i <= 57; i++) {
                        Log.w("msg","Fancy store fonts file value third "+arr_str[m]);
                        myValues.put(i, arr_str[m]);
                        m++;
                    }
                }
            }
            // If any step above throws, the catch skips this call, and myValues keeps only the
            // keys added before the exception.
            saveMap(myValues);

        } catch (Exception e) {
            Log.w("msg", "Fancy store fonts file value error " + e.getMessage());
        }

    }

    // put a hashmap into SharedPreferences as a String
    private void saveMap(HashMap<Integer, String> inputMap) {
        Log.w("msg","Fancy store fonts inputMap-- "+inputMap);
        Gson gson = new Gson();
        // Gson writes the integer keys as JSON strings, for example {"97":"x"}, so a reader must
        // convert them back to integers.
        String hashMapString = gson.toJson(inputMap);
        Log.w("msg","Fancy store fonts hashMapString-- "+hashMapString);
        //save in shared prefs
        SharedPreferences prefs = con.getSharedPreferences(PreferenceKeys.THEME_PREFS, Context.MODE_PRIVATE);
        prefs.edit().putString("hashString", hashMapString).apply();
        prefs.edit().commit();
    }




    /**
     * Stores the decoded lines and applies them. fromAlreadDown chooses between going straight to
     * the test screen and showing an interstitial ad first.
     */
    private void setFancyFont(String[] fontLines, int pos, String fontName, Boolean fromAlreadDown) {
        // Replaces the static list with a new one that has just this font, so earlier fonts never
        // stay at element 0.
        FontDataTabAdpter.stringarr = new ArrayList<>();
        FontDataTabAdpter.stringarr.add(fontLines);
        try {
            Log.w("msg", "Fancy store fonts file stringarr size " + FontDataTabAdpter.stringarr.size());
            // If serialization throws, SelectFancyFonts is skipped, so the map is not rebuilt for
            // this font.
            edit.putString("FancyList", ObjectSerializer.serialize(FontDataTabAdpter.stringarr));
            SelectFancyFonts(pos, fontName);
        } catch (IOException e) {
        }
        // This commit saves FancyList along with any values still pending in the shared editor,
        // such as from_font and font_style.
        edit.commit();
        // The notify redraws the selection mask. The static keyboard service instance is then
        // asked to refresh, so it must be running when a font is applied.
        notifyDataSetChanged();
        ((SimpleIME) SimpleIME.ims).refreshKeyboard();
        // Cached fonts go straight to the test screen. Fresh downloads show an interstitial first.
        if (fromAlreadDown) {
            moveToTestKeyboardAvtivity();
        } else {

            // Each of the three callbacks opens the test screen, so the user reaches it whichever
            // callback the ads helper invokes.
            AdsHelper.showInterstitialAd(activity, FontDataTabAdpter.class.getSimpleName(), con.getResources().getString(StringIds.interstitial_ad_id), false,
                    true, AdManagerHolder.Companion.getInstance().getAdsConfig(con).getEnable_interstitial_all_screen(),
                    () -> {
                moveToTestKeyboardAvtivity();
                return null;
            }, () -> {
                moveToTestKeyboardAvtivity();
                return null;
            }, () -> {
                moveToTestKeyboardAvtivity();
                return null;
            });
        }
    }

    // Brings the online theme list back once this IME has been enabled.
    void invokeSetupWizardOfThisIme() {
        final Intent intent = new Intent();
        intent.setClass(activity, ListOnlineThemeActivity.class);
        // With CLEAR_TOP and SINGLE_TOP, an existing ListOnlineThemeActivity in the task is
        // brought forward, and the activities above it are closed instead of a new copy being
        // stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
