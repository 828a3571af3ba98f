/*
 * Shows a grid of downloadable key styles and applies the chosen one to the DIY keyboard screen.
 * Each bound row marks the style saved under key_name_tmp with a check, and locks rows whose
 * folder under StaticPath.file_path is absent, except the first row. A tap passes a network check
 * and a 700 ms debounce, then saves the name. It then either applies an existing folder at once,
 * or downloads a zip, shows an interstitial ad, unzips it, copies default icon images into the
 * folder and applies it. The image-path fields are shared state: each path sets them, and setKEy
 * writes them to the theme preferences and hands them to DiyActivity.
 */
package com.telrotro.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.telrotro.Model.MainKeyModel;
import com.telrotro.Utility.Utils;
import com.telrotro.activity.DiyActivity;
import com.telrotro.download.Downloader;
import com.telrotro.preference.PreferenceKeys;
import com.telrotro.download.Priority;
import com.telrotro.resources.DrawableIds;
import com.telrotro.resources.ResourceIds;
import com.telrotro.resources.StyleIds;
import com.telrotro.download.DownloadError;
import com.telrotro.io.StreamUtils;
import com.telrotro.staticData.StaticPath;
import com.telrotro.staticData.allURL;
import com.telrotro.util.WhatsAppFileListing;
import com.telrotro.download.DownloadListener;
import com.telrotro.download.DownloadProgressListener;
import com.telrotro.app.AdManagerHolder;
import com.telrotro.app.AdsHelper;
import com.telrotro.admodule.StringIds;
import com.squareup.picasso.Picasso;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class DIYSimpleKeyAdpter extends BaseAdapter
{
    /**
     * Size of the read buffer that unzip allocates per call; each read copies at most this many
     * bytes into the output file.
     */
    private static final int BUFFER_SIZE = 8192;
    /**
     * Reassigned for every row that getView binds, so it holds only the row most recently bound,
     * not the row that was tapped.
     */
    private MainKeyModel itemName;
    /**
     * Editor and preferences for PreferenceKeys.THEME_PREFS, opened once in the constructor; the
     * selected row name and the applied key's image paths are both written through this one
     * editor.
     */
    SharedPreferences.Editor edit;
    SharedPreferences prefs;
    private LayoutInflater infalter;
    private Random rand;
    Context context;
    Activity activity;
    /**
     * Backing rows. Positions passed to getView and captured by click and download callbacks index
     * into this list, so it must not shrink while a download for a row is in flight.
     */
    ArrayList<MainKeyModel> simpleKeyList;
    /**
     * Absolute image paths for the style being applied, each built as folder + "/" + a fixed file
     * name. setKEy reads them at the moment it runs, so every caller must assign them first.
     */
    String key_unpresed_imagefile;
    String key_presed_imagefile;
    String del_imagefile;
    String delkey_presed_imagefile;
    String dot_imagefile;
    String dotkey_presed_imagefile;
    String spacekey_imagefile;
    String spacekey_presed_imagefile;
    String popup_bg_imagefile;

    /**
     * Menu and zoom icon paths inside the style folder; dowloadnKeyClick fills them with copies of
     * the default images.
     */
    String menu_imagefile;
    String zoom_imagefile;

    //Icon Key
    String ic_user_imagefile;
    String ic_glf_imagefile;
    String ic_theme_imagefile;
    String ic_fancy_imagefile;
    String ic_setting_imagefile;
    String ic_voice_imagefile;
    String ic_emoji_imagefile;
    String ic_art_imagefile;
    String ic_volume_imagefile;
    String ic_keyboard_imagefile;


    /**
     * Gets the inflater from the activity and falls back to the context if that lookup throws; the
     * activity is kept for showing ads. Errors while opening preferences are swallowed, which
     * leaves prefs and edit unset.
     */
    public DIYSimpleKeyAdpter(Context context, ArrayList<MainKeyModel> simpleKeyList, Activity activity) {
        this.context = context;
        this.simpleKeyList = simpleKeyList;
        try {
            this.infalter = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        } catch (Exception ignored) {

            if (context != null) {
                try {
                    this.infalter = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                } catch (Exception ignored1) {
                }
            }
        }

        this.activity = activity;

        try {
            this.prefs = context.getSharedPreferences(PreferenceKeys.THEME_PREFS, Context.MODE_PRIVATE);
            this.edit = prefs.edit();
        } catch (Exception ignored) {
        }

    }


    @Override
    public int getCount() {
        return simpleKeyList.size();
    }

    @Override
    public Object getItem(int i) {
        return simpleKeyList.get(i);
    }

    /**
     * Every row reports id 0.
     */
    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Binds one row: reuses the ViewHolder stored in the view's tag, loads the preview through
     * Picasso, sets check-mark and lock visibility, and installs a fresh click listener that
     * captures this position. Any exception thrown while binding is swallowed, and the view is
     * returned as it stands.
     */
    @Override
    public View getView(int postion, View convertView, ViewGroup viewGroup) {
        try {
            DIYSimpleKeyAdpter.ViewHolder holder = null;
            // A recycled view already carries its ViewHolder in the tag, so only new views are
            // inflated and tagged.
            if (convertView == null) {
                convertView = this.infalter.inflate(StyleIds.diy_key_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The progress bar is looked up on every bind rather than held in the ViewHolder; the
            // click callbacks capture this instance to report download progress.
            CircleProgressBar progressBar_download = (CircleProgressBar) convertView.findViewById(ResourceIds.pb);
            itemName = simpleKeyList.get(postion);
            rand = new Random();

            // The placeholder shows until Picasso delivers the preview image into the row.
            Picasso.get().load(itemName.preview_image).placeholder(DrawableIds.key_placeholder).into(holder.image);

            // mkdir creates only the last path level, so the parent of StaticPath.file_path must
            // already exist.
            if (!new File(StaticPath.file_path).exists()) {
                new File(StaticPath.file_path).mkdir();
            }

            // StaticPath.file_path is joined without a separator, so it must end with one. For
            // example, a base of /x/keys/ and the name red give the folder /x/keys/red, which is
            // also where the zip's contents are extracted.
            String unencryptedPath = new File(StaticPath.file_path + simpleKeyList.get(postion).name).toString();
            File nFile = new File(unencryptedPath);
            Log.w("msg", "nFile key---" + nFile);

            // The style last tapped is stored under key_name_tmp; only the row whose name matches
            // shows the check mark.
            String getKEyName = prefs.getString("key_name_tmp", "");

            if (getKEyName.equals(simpleKeyList.get(postion).name)) {
                holder.imageView2.setVisibility(View.VISIBLE);
            } else {
                holder.imageView2.setVisibility(View.GONE);
            }

            // The lock shows while the style's folder is absent, except at position 0, which stays
            // unlocked either way.
            if (!nFile.exists()) {
                if (postion == 0) {
                    holder.diy_image_lock.setVisibility(View.GONE);
                } else {
                    holder.diy_image_lock.setVisibility(View.VISIBLE);
                }
            } else {
                holder.diy_image_lock.setVisibility(View.GONE);
            }

            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The network check runs before the debounce, so taps made while offline only
                    // show a toast and do not update lastTimeClicked.
                    if (Utils.isNetworkAvailable(context)) {
                        // Taps less than 700 ms apart are dropped across all rows, because
                        // lastTimeClicked is a single field. For example, after a tap at 10000 ms
                        // a tap at 10500 ms is ignored, while one at 10800 ms passes.
                        if (SystemClock.elapsedRealtime() - lastTimeClicked < 700) {
                            return;
                        }
                        lastTimeClicked = SystemClock.elapsedRealtime();

                        // The chosen name is saved before downloading, so the check mark moves to
                        // this row at once; a failed download restores the previous name.
                        String previousKeyName = prefs.getString("key_name_tmp", "");
                        edit.putString("key_name_tmp", simpleKeyList.get(postion).name);
                        edit.commit();

                        notifyDataSetChanged();

                        // nFile was captured at bind time, but exists() is checked now, so a
                        // folder extracted since the bind sends the tap to the apply branch.
                        if (!nFile.exists()) {
                            // The zip is saved beside the folder it will be extracted to, as base
                            // path + name + .zip; dowloadnKeyClick later reads that file and
                            // deletes it.
                            Downloader.createRequest(allURL.URL_PREFIX + simpleKeyList.get(postion).key_data, StaticPath.file_path, simpleKeyList.get(postion).name + ".zip")
                                    .setTag("downloadTest")
                                    .setPriority(Priority.IMMEDIATE)
                                    .build()
                                    .setOnProgressListener(new DownloadProgressListener() {
                                        @Override
                                        public void onProgress(long currentProgress, long totalProgress) {
                                            // Progress shows only when the total size is known.
                                            // For example, 350000 of 1400000 bytes gives 35000000
                                            // / 1400000 = 25 percent.
                                            if (totalProgress > 0) {
                                                progressBar_download.setVisibility(View.VISIBLE);
                                                long pr = (currentProgress * 100) / totalProgress;
                                                progressBar_download.setProgress((int) pr);
                                            }
                                        }
                                    }).start(new DownloadListener() {
                                        @Override
                                        public void onDownloadComplete() {
                                            // Extraction waits for the ad flow, because
                                            // loadDataWithAds calls dowloadnKeyClick from its
                                            // callbacks.
                                            loadDataWithAds(progressBar_download, postion);
                                        }

                                        @Override
                                        public void onError(DownloadError error) {
                                            progressBar_download.setVisibility(View.GONE);
                                            // The name is restored only if it still belongs to
                                            // this row, so a different row tapped during the
                                            // download keeps its selection.
                                            if (prefs.getString("key_name_tmp", "").equals(simpleKeyList.get(postion).name)) {
                                                edit.putString("key_name_tmp", previousKeyName);
                                                edit.commit();
                                            }
                                            notifyDataSetChanged();
                                            Toast.makeText(context, "Download failed", Toast.LENGTH_LONG).show();
                                        }
                                    });
                        } else {
                            // The folder already exists, so the key and popup image paths are
                            // pointed into it and the style is applied without downloading.
                            Log.w("msg", "data other key--");
                            key_unpresed_imagefile = StaticPath.file_path + simpleKeyList.get(postion).name + "/key_unpresed.png";
                            key_presed_imagefile = StaticPath.file_path + simpleKeyList.get(postion).name + "/key_presed.png";
                            del_imagefile = StaticPath.file_path + simpleKeyList.get(postion).name + "/delkey_unpresed.png";
                            delkey_presed_imagefile = StaticPath.file_path + simpleKeyList.get(postion).name + "/delkey_presed.png";
                            dot_imagefile = StaticPath.file_path + simpleKeyList.get(postion).name + "/dotkey_unpresed.png";
                            dotkey_presed_imagefile = StaticPath.file_path + simpleKeyList.get(postion).name + "/dotkey_presed.png";
                            spacekey_imagefile = StaticPath.file_path + simpleKeyList.get(postion).name + "/spacekey_unpresed.png";
                            spacekey_presed_imagefile = StaticPath.file_path + simpleKeyList.get(postion).name + "/spacekey_presed.png";
                            popup_bg_imagefile = StaticPath.file_path + simpleKeyList.get(postion).name + "/popup_bg.png";
                            setKEy(StaticPath.file_path + simpleKeyList.get(postion).name);
                        }
                        // Commits any pending edits and redraws the rows so the check mark follows
                        // key_name_tmp.
                        edit.commit();
                        notifyDataSetChanged();
                    } else {

                        Toast.makeText(context, "No Internet Connection", Toast.LENGTH_LONG).show();

                    }

                }
            });
        } catch (Exception ignored) {
        }
        return convertView;
    }

    /**
     * Elapsed-realtime of the last accepted tap, shared by every row's listener.
     */
    private long lastTimeClicked = 0;

    /**
     * Runs after a download finishes: extracts the zip into the style folder, deletes the zip,
     * copies the default icons in, checks the eight key images and applies the style. The row's
     * progress bar is hidden on both the failure and success paths.
     */
    private void dowloadnKeyClick(int postion, CircleProgressBar progressBar_download) {

        String fileToUnzip = StaticPath.file_path + simpleKeyList.get(postion).name + ".zip";
        String unencryptedPath = StaticPath.file_path + simpleKeyList.get(postion).name;

        File nFile = new File(fileToUnzip);
        boolean unzipped;
        // The finally deletes the zip even if unzip throws something other than IOException, which
        // unzip does not catch.
        try {
            unzipped = unzip(fileToUnzip, unencryptedPath);
        } finally {
            nFile.delete();
        }
        // A failed extraction removes the partly written folder. The row then shows as locked
        // again, and a later tap downloads the style afresh.
        if (!unzipped) {
            WhatsAppFileListing.deleteStickerFolder(unencryptedPath);
            progressBar_download.setVisibility(View.GONE);
            Toast.makeText(context, "Theme could not be extracted", Toast.LENGTH_LONG).show();
            notifyDataSetChanged();
            return;
        }
        key_unpresed_imagefile = StaticPath.file_path + simpleKeyList.get(postion).name + "/key_unpresed.png";
        key_presed_imagefile = StaticPath.file_path + simpleKeyList.get(postion).name + "/key_presed.png";
        del_imagefile = StaticPath.file_path + simpleKeyList.get(postion).name + "/delkey_unpresed.png";
        delkey_presed_imagefile = StaticPath.file_path + simpleKeyList.get(postion).name + "/delkey_presed.png";
        dot_imagefile = StaticPath.file_path + simpleKeyList.get(postion).name + "/dotkey_unpresed.png";
        dotkey_presed_imagefile = StaticPath.file_path + simpleKeyList.get(postion).name + "/dotkey_presed.png";
        spacekey_imagefile = StaticPath.file_path + simpleKeyList.get(postion).name + "/spacekey_unpresed.png";
        spacekey_presed_imagefile = StaticPath.file_path + simpleKeyList.get(postion).name + "/spacekey_presed.png";

        // Each default icon in StaticPath.Diy_Default_Key_Path is copied into the style folder
        // under the same name, replacing any file of that name from the zip. copyFile logs
        // failures instead of throwing, so a missing default leaves that icon absent.
        menu_imagefile = StaticPath.file_path + simpleKeyList.get(postion).name + "/ic_menu.png";
        File menu_new = new File(StaticPath.Diy_Default_Key_Path + "ic_menu.png");
        File menu_old = new File(menu_imagefile);
        copyFile(menu_new, menu_old);

        zoom_imagefile = StaticPath.file_path + simpleKeyList.get(postion).name + "/ic_zoom.png";
        File zoom_new = new File(StaticPath.Diy_Default_Key_Path + "ic_zoom.png");
        File zoom_old = new File(zoom_imagefile);
        copyFile(zoom_new, zoom_old);

        ic_user_imagefile = StaticPath.file_path + simpleKeyList.get(postion).name + "/ic_user.png";
        File User_new = new File(StaticPath.Diy_Default_Key_Path + "ic_user.png");
        File User_old = new File(ic_user_imagefile);
        copyFile(User_new, User_old);

        ic_glf_imagefile = StaticPath.file_path + simpleKeyList.get(postion).name + "/ic_glf.png";
        File Glf_new = new File(StaticPath.Diy_Default_Key_Path + "ic_glf.png");
        File Glf_old = new File(ic_glf_imagefile);
        copyFile(Glf_new, Glf_old);

        try {
            ic_theme_imagefile = StaticPath.file_path + simpleKeyList.get(postion).name + "/ic_theme.png";
            File Theme_new = new File(StaticPath.Diy_Default_Key_Path + "ic_theme.png");
            File Theme_old = new File(ic_theme_imagefile);
            copyFile(Theme_new, Theme_old);
        } catch (Exception e) {
        }


        try {
            ic_fancy_imagefile = StaticPath.file_path + simpleKeyList.get(postion).name + "/ic_fancy.png";
            File Fancy_new = new File(StaticPath.Diy_Default_Key_Path + "ic_fancy.png");
            File Fancy_old = new File(ic_fancy_imagefile);
            copyFile(Fancy_new, Fancy_old);
        } catch (Exception e) {
        }


        try {
            ic_setting_imagefile = StaticPath.file_path + simpleKeyList.get(postion).name + "/ic_setting.png";
            File Setting_new = new File(StaticPath.Diy_Default_Key_Path + "ic_setting.png");
            File Setting_old = new File(ic_setting_imagefile);
            copyFile(Setting_new, Setting_old);
        } catch (Exception e) {
        }

        try {
            ic_voice_imagefile = StaticPath.file_path + simpleKeyList.get(postion).name + "/ic_voice.png";
            File Voice_new = new File(StaticPath.Diy_Default_Key_Path + "ic_voice.png");
            File Voice_old = new File(ic_voice_imagefile);
            copyFile(Voice_new, Voice_old);
        } catch (Exception e) {
        }


        try {
            ic_emoji_imagefile = StaticPath.file_path + simpleKeyList.get(postion).name + "/ic_emoji.png";
            File Emoji_new = new File(StaticPath.Diy_Default_Key_Path + "ic_emoji.png");
            File Emoji_old = new File(ic_emoji_imagefile);
            copyFile(Emoji_new, Emoji_old);
        } catch (Exception e) {
        }


        try {
            ic_art_imagefile = StaticPath.file_path + simpleKeyList.get(postion).name + "/ic_art.png";
            File Art_new = new File(StaticPath.Diy_Default_Key_Path + "ic_art.png");
            File Art_old = new File(ic_art_imagefile);
            copyFile(Art_new, Art_old);
        } catch (Exception e) {
        }

        try {
            ic_volume_imagefile = StaticPath.file_path + simpleKeyList.get(postion).name + "/ic_volume.png";
            File Volume_new = new File(StaticPath.Diy_Default_Key_Path + "ic_volume.png");
            File Volume_old = new File(ic_volume_imagefile);
            copyFile(Volume_new, Volume_old);
        } catch (Exception e) {
        }


        try {
            ic_keyboard_imagefile = StaticPath.file_path + simpleKeyList.get(postion).name + "/ic_keyboard.png";
            File keyboard_new = new File(StaticPath.Diy_Default_Key_Path + "ic_keyboard.png");
            File keyboard_old = new File(ic_keyboard_imagefile);
            copyFile(keyboard_new, keyboard_old);
        } catch (Exception e) {
        }
        popup_bg_imagefile = StaticPath.file_path + simpleKeyList.get(postion).name + "/popup_bg.png";

        // These eight are the images passed on to DiyActivity.key; popup_bg and the icons are not
        // part of the check.
        boolean file1 = new File(key_unpresed_imagefile).exists();
        boolean file2 = new File(key_presed_imagefile).exists();
        boolean file3 = new File(del_imagefile).exists();
        boolean file4 = new File(delkey_presed_imagefile).exists();
        boolean file5 = new File(dot_imagefile).exists();
        boolean file6 = new File(dotkey_presed_imagefile).exists();
        boolean file7 = new File(spacekey_imagefile).exists();
        boolean file8 = new File(spacekey_presed_imagefile).exists();

        // setKEy is called on both branches. The second branch waits 1000 ms and then applies the
        // style whether or not the images have appeared, reading the path fields as they are at
        // that time.
        if (file1 && file2 && file3 && file4 && file5 && file6 && file7 && file8) {
            setKEy(StaticPath.file_path + simpleKeyList.get(postion).name);
            Log.w("msg", "key_unpresed_imagefile==");
        } else {
            // Not all key images are present yet; apply the key after a short delay
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.w("msg", "key_unpresed_imagefile_else==");
                    setKEy(StaticPath.file_path + simpleKeyList.get(postion).name);
                }
            }, 1000);
        }
        // This runs right after the delayed apply is posted, so the bar hides before that second
        // has passed.
        progressBar_download.setVisibility(View.GONE);
        notifyDataSetChanged();
    }

    /**
     * Shows an interstitial before extraction. Each of the three callbacks clears
     * DiyActivity.isCappingShow and runs dowloadnKeyClick, so the downloaded zip is processed
     * however the ad flow ends.
     */
    private void loadDataWithAds(CircleProgressBar progressBar_download, int postion) {
        AdsHelper.showInterstitialAd(activity, DIYSimpleKeyAdpter.class.getSimpleName(), context.getResources().getString(StringIds.interstitial_ad_id),
                false,
                true,
                AdManagerHolder.Companion.getInstance().getConfig(activity).getEnable_interstitial_all_screen(),
                () ->
                {
                    DiyActivity.isCappingShow = false;
                    dowloadnKeyClick(postion, progressBar_download);
                    return null;
                },
                () ->
                {
                    DiyActivity.isCappingShow = false;
                    dowloadnKeyClick(postion, progressBar_download);
                    return null;
                }, () ->
                {
                    DiyActivity.isCappingShow = false;
                    dowloadnKeyClick(postion, progressBar_download);
                    return null;
                });
    }

    /**
     * Saves the nine image paths, key_select true and from_key "sdcard" to the theme preferences
     * in one commit, then passes key_name and eight paths to DiyActivity.key. The context given to
     * the constructor must be a DiyActivity, or the cast throws. key_name is the style's folder
     * path, not the bare name.
     */
    private void setKEy(String key_name) {
        edit.putString("key_presed_bitmap_tmp", key_presed_imagefile);
        edit.putString("key_unpresed_bitmap_tmp", key_unpresed_imagefile);
        Log.w("msg", "Simple key DiySimple Key A " + key_unpresed_imagefile);
        edit.putString("del_unpresed_bitmap_tmp", del_imagefile);
        edit.putString("delkey_presed_bitmap_tmp", delkey_presed_imagefile);
        edit.putString("dot_unpresed_bitmap_tmp", dot_imagefile);
        edit.putString("dotkey_presed_bitmap_tmp", dotkey_presed_imagefile);
        edit.putString("spacekey_unpresed_tmp", spacekey_imagefile);
        edit.putString("spacekey_presed_tmp", spacekey_presed_imagefile);
        edit.putString("popup_bg_tmp", popup_bg_imagefile);

        edit.putBoolean("key_select", true);
        edit.putString("from_key", "sdcard");
        edit.commit();

        Context context1 = context;


        ((DiyActivity) context).key(context1, key_name, key_unpresed_imagefile, key_presed_imagefile, del_imagefile, delkey_presed_imagefile, dot_imagefile, dotkey_presed_imagefile, spacekey_imagefile, spacekey_presed_imagefile);

    }

    /**
     * Extracts the zip at path into the directory zipFilePath, whatever the names suggest. Returns
     * true once every entry is written, or false on any IOException, leaving files already written
     * in place. Each entry's first path segment is dropped before the entry is resolved.
     */
    public static Boolean unzip(String path, String zipFilePath) {
        ZipInputStream zin = null;
        try {
            zin = new ZipInputStream(new BufferedInputStream(new FileInputStream(path)));
            byte[] buffer = new byte[BUFFER_SIZE];
            String baseDir = new File(zipFilePath).getCanonicalPath();
            ZipEntry ze;
            while ((ze = zin.getNextEntry()) != null) {

                // Drop the top-level folder of the entry path
                String pathString = ze.getName();
                // indexOf returns -1 when there is no slash, so the whole name is kept.
                // red/key_presed.png becomes key_presed.png, and the directory entry red/ becomes
                // the empty string, which resolves to the target itself.
                pathString = pathString.substring(pathString.indexOf("/") + 1);

                File unzipFile = new File(zipFilePath, pathString);
                // Canonical paths resolve .. segments, so an entry such as red/../../x, reduced to
                // ../../x, lands outside baseDir and aborts the whole extraction with false.
                // Comparing against baseDir plus a separator keeps a sibling such as keys/red2
                // from passing as inside keys/red.
                String unzipPath = unzipFile.getCanonicalPath();
                if (!unzipPath.equals(baseDir) && !unzipPath.startsWith(baseDir + File.separator))
                    throw new IOException("Entry outside target directory: " + ze.getName());

                // A directory entry creates itself, and a file entry creates its parent. If mkdirs
                // fails on a path that is not already a directory, the extraction is aborted.
                File dir = ze.isDirectory() ? unzipFile : unzipFile.getParentFile();
                if (!dir.isDirectory() && !dir.mkdirs())
                    throw new FileNotFoundException("Invalid path: " + dir.getAbsolutePath());

                if (ze.isDirectory()) continue;

                FileOutputStream out = new FileOutputStream(unzipFile);
                try {
                    int r;
                    // zin.read returns -1 at the end of the current entry, not of the archive, so
                    // each file receives only its own bytes.
                    while ((r = zin.read(buffer)) != -1)
                        out.write(buffer, 0, r);
                } finally {
                    out.close();
                }
            }
            return true;
        } catch (IOException ioe) {
            return false;
        } finally {
            // Closing zin also closes the buffered and file streams beneath it; a close error is
            // ignored because the result is already decided.
            if (zin != null) try {
                zin.close();
            } catch (IOException ignored) {

            }
        }
    }

    /**
     * Copies source over destination through StreamUtils.copy. Errors are logged and not rethrown,
     * so callers carry on after a failed copy.
     */
    public void copyFile(File source, File destination) {
        try {
            FileInputStream inStream = new FileInputStream(source);
            FileOutputStream outStream = new FileOutputStream(destination);
            StreamUtils.copy(inStream, outStream);
        } catch (IOException e) {
            Log.e("msg", "IOException occurred.", e);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds a row's three image views (the preview, the check mark and the lock) so a recycled
     * view skips the lookups.
     */
    class ViewHolder {
        ImageView image, imageView2, diy_image_lock;
        ViewHolder(View v) {
            image = (ImageView) v.findViewById(ResourceIds.diy_key_image);
            imageView2 = (ImageView) v.findViewById(ResourceIds.diy_key_check);
            diy_image_lock = (ImageView) v.findViewById(ResourceIds.diy_image_lock);
        }
    }
}
