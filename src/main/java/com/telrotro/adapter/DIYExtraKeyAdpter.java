/*
 * Shows a list of downloadable extra-key themes for the keyboard editor and applies the one the
 * user taps. onBindViewHolder draws each row from extraKeyList and the shared preferences, marking
 * the selected, locked and VIP rows. It also wires a click handler that either applies a folder
 * already on disk or downloads the theme zip. After a download, loadDataWithAds shows an
 * interstitial, then dowloadnKeyClick extracts the zip with unzip, copies default icons into the
 * folder and calls setKEy. setKEy reads the adapter's path fields, so each caller fills them for
 * the chosen key just before calling it.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.telrotro.Model.MainKeyModel;
import com.telrotro.Utility.Utils;
import com.telrotro.activity.DiyActivity;
import com.telrotro.admodule.StringIds;
import com.telrotro.permissions.PermissionHelper;
import com.telrotro.download.DownloadRequest;
import com.telrotro.preference.PreferenceKeys;
import com.telrotro.download.Priority;
import com.telrotro.resources.DrawableIds;
import com.telrotro.resources.ResourceIds;
import com.telrotro.resources.StyleIds;
import com.telrotro.download.DownloadError;
import com.telrotro.io.StreamUtils;
import com.telrotro.staticData.AdsConfig;
import com.telrotro.staticData.Data;
import com.telrotro.staticData.StaticPath;
import com.telrotro.staticData.allURL;
import com.telrotro.util.WhatsAppFileListing;
import com.telrotro.download.DownloadListener;
import com.telrotro.download.DownloadProgressListener;
import com.telrotro.app.AdManagerHolder;
import com.telrotro.app.AdsHelper;
import com.squareup.picasso.Picasso;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * prefs and edit are first assigned in onCreateViewHolder, and every bind and click handler uses
 * them. RecyclerView creates a holder before binding it, so they are set by the time
 * onBindViewHolder runs.
 */
public class DIYExtraKeyAdpter extends RecyclerView.Adapter<DIYExtraKeyAdpter.ExtraKeyViewHolder> {
    SharedPreferences prefs;
    SharedPreferences.Editor edit;
    Context context;
    Activity activity;
    /**
     * Starts empty, so getItemCount returns 0 when the constructor returns early on a null context
     * or activity.
     */
    ArrayList<MainKeyModel> extraKeyList = new ArrayList<>();
    private LayoutInflater inflater;
    private ViewGroup parentView;
    /**
     * These path fields are shared scratch state. The click handler or dowloadnKeyClick fills them
     * for one key folder and setKEy reads them right after, so a later selection overwrites the
     * earlier paths.
     */
    String key_unpresed_imagefile;
    String key_presed_imagefile;
    String delkey_presed_imagefile;

    String del_imagefile;
    String dot_imagefile;
    String dotkey_presed_imagefile;
    String spacekey_imagefile;
    String spacekey_presed_imagefile;
    String popup_bg_imagefile;

    /**
     * The icon paths are set only by dowloadnKeyClick as copy targets; setKEy does not read them.
     */
    String ic_setting_imagefile;
    String ic_voice_imagefile;
    String ic_emoji_imagefile;
    String ic_art_imagefile;
    String ic_theme_imagefile;
    String ic_fancy_imagefile;
    String ic_keyboard_imagefile;
    String ic_volume_imagefile;
    String ic_user_imagefile;
    String ic_glf_imagefile;
    String menu_imagefile;
    String zoom_imagefile;
    /**
     * Overwritten on every bind, so it holds only the most recently bound row.
     */
    private MainKeyModel itemName;

    /**
     * Time of the last accepted tap in SystemClock.elapsedRealtime milliseconds. One value is
     * shared by every row's handler, so the debounce applies across rows as well.
     */
    private long lastTimeClicked = 0;

    @Override
    public void onBindViewHolder(final @NonNull ExtraKeyViewHolder holder, final int position) {
        try {
            // A layout without this view gives a null reference here; the exception is swallowed
            // so the rest of the binding still runs.
            holder.mView_lay.setVisibility(View.VISIBLE);
        } catch (Exception e) {

        }

        if (is_vip(position) == true) {
            holder.vip_lable.setVisibility(View.VISIBLE);
        } else  {
            holder.vip_lable.setVisibility(View.GONE);
        }

        // The ad container is hidden on every row.
        holder.admob_native_main_layout.setVisibility(View.GONE);


        // A position past the end of the list gets the placeholder drawable instead of a preview
        // URL.
        if (extraKeyList.size() != 0 && position < extraKeyList.size()) {
            itemName = extraKeyList.get(position);
            Picasso.get().load(itemName.preview_image).placeholder(DrawableIds.key_placeholder).into(holder.image);
        } else {
            Picasso.get().load(DrawableIds.key_placeholder).placeholder(DrawableIds.key_placeholder).into(holder.image);
        }


        // mkdir creates only the last folder level, so this relies on the parent of
        // StaticPath.file_path existing.
        if (!(new File(StaticPath.file_path).exists())) {
            new File(StaticPath.file_path).mkdir();
        }


        // The key's extracted folder. Whether it exists decides both the lock icon and, on tap,
        // whether a download is needed.
        final File nFile = new File(StaticPath.file_path + extraKeyList.get(position).name);
        Log.w("msg", "nFile key---" + nFile);

        // The check mark follows the name stored under key_name_tmp, so at most one row with that
        // name shows it after notifyDataSetChanged.
        if (prefs.getString("key_name_tmp", "").equals(extraKeyList.get(position).name)) {
            holder.imageView2.setVisibility(View.VISIBLE);
        } else {
            holder.imageView2.setVisibility(View.GONE);
        }

        // The lock shows only for keys not yet on disk, except row 0. Row 0 is never locked, and
        // row 3 is locked until its folder exists.
        if (!nFile.exists()) {
            if (position == 0) {
                holder.diy_image_lock.setVisibility(View.GONE);
            } else {
                holder.diy_image_lock.setVisibility(View.VISIBLE);
            }
        } else {
            holder.diy_image_lock.setVisibility(View.GONE);
        }


        try {
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a network connection nothing happens except a toast, even for a key
                    // already on disk.
                    if (Utils.isNetworkAvailable(context)) {
                        // Ignore rapid repeated clicks
                        if (SystemClock.elapsedRealtime() - lastTimeClicked < 700) {
                            return;
                        }
                        // Example: a tap at 10,000 ms is accepted; one at 10,500 ms is 500 ms
                        // later, below 700, and is dropped; one at 10,800 ms is accepted.
                        lastTimeClicked = SystemClock.elapsedRealtime();

                        // A VIP row opens the subscription screen and leaves the current selection
                        // untouched.
                        if (is_vip(position) == true) {
                            Utils.startSubscriptionActivity(context);
                        } else {
                            // The selection is committed before the download starts, so the row is
                            // marked selected at once; a failed download restores the previous name.
                            String previousKeyName = prefs.getString("key_name_tmp", "");
                            edit.putString("key_name_tmp", extraKeyList.get(position).name);
                            edit.commit();
                            notifyDataSetChanged();

                            // An extracted folder is applied at once. Only the paths setKEy stores
                            // are filled; the icon paths keep their earlier values.
                            if (nFile.exists()) {

                                Log.w("msg", "data other key--");
                                key_unpresed_imagefile = StaticPath.file_path + extraKeyList.get(position).name + "/key_unpresed.png";
                                key_presed_imagefile = StaticPath.file_path + extraKeyList.get(position).name + "/key_presed.png";


                                del_imagefile = StaticPath.file_path + extraKeyList.get(position).name + "/delkey_unpresed.png";
                                delkey_presed_imagefile = StaticPath.file_path + extraKeyList.get(position).name + "/delkey_presed.png";
                                dot_imagefile = StaticPath.file_path + extraKeyList.get(position).name + "/dotkey_unpresed.png";
                                dotkey_presed_imagefile = StaticPath.file_path + extraKeyList.get(position).name + "/dotkey_presed.png";
                                spacekey_imagefile = StaticPath.file_path + extraKeyList.get(position).name + "/spacekey_unpresed.png";
                                spacekey_presed_imagefile = StaticPath.file_path + extraKeyList.get(position).name + "/spacekey_presed.png";
                                popup_bg_imagefile = StaticPath.file_path + extraKeyList.get(position).name + "/popup_bg.png";


                                setKEy(StaticPath.file_path + extraKeyList.get(position).name);
                            } else {
                                String mApiUrl;

                                // The download URL is the fixed prefix followed by the item's
                                // key_data.
                                mApiUrl = allURL.URL_PREFIX + extraKeyList.get(position).key_data;

                                // The zip is saved beside the key folders as <name>.zip, the name
                                // dowloadnKeyClick later opens and deletes.
                                DownloadRequest.download(
                                        mApiUrl,
                                        StaticPath.file_path,
                                        extraKeyList.get(position).name + ".zip"
                                ).setTag("downloadTest").setPriority(Priority.IMMEDIATE).build().setOnProgressListener(new DownloadProgressListener() {
                                    @Override
                                    public void onProgress(long bytesDownload, long totalBytes) {

                                        Log.d("TAG++++", "onProgress: Progress start....");
                                        // A zero or unknown total is skipped, which avoids a
                                        // division by zero. Example: 512 of 2048 bytes gives 512 *
                                        // 100 / 2048 = 25 percent.
                                        if (totalBytes > 0) {
                                            holder.progressBar_download.setVisibility(View.VISIBLE);
                                            long m = bytesDownload * 100 / totalBytes;
                                            holder.progressBar_download.setProgress((int) m);
                                        }
                                    }
                                }).start(new DownloadListener() {
                                    @Override
                                    public void onDownloadComplete() {
                                        Log.d("TAG++++", "onProgress: Progress complete....");
                                        // Extraction does not start here; it waits for the
                                        // interstitial flow in loadDataWithAds.
                                        loadDataWithAds(holder.progressBar_download, position);

                                    }

                                    @Override
                                    public void onError(DownloadError error) {
                                        holder.progressBar_download.setVisibility(View.GONE);
                                        // Removes a partial zip so a retry does not reuse it.
                                        new File(StaticPath.file_path + extraKeyList.get(position).name + ".zip").delete();
                                        // The previous name is restored only if this row is still
                                        // the selection. Example: with A selected, tapping B and
                                        // failing restores A. If C was tapped while B was loading,
                                        // C stays selected.
                                        if (prefs.getString("key_name_tmp", "").equals(extraKeyList.get(position).name)) {
                                            edit.putString("key_name_tmp", previousKeyName);
                                            edit.commit();
                                        }
                                        notifyDataSetChanged();
                                        Toast.makeText(context, "Download failed", Toast.LENGTH_LONG).show();
                                    }
                                });
                            }
                            // Runs as soon as the download is queued, not when it ends, so the row
                            // shows as selected while the file is still loading.
                            edit.commit();
                            notifyDataSetChanged();
                        }
                    } else {
                        Toast.makeText(context, "No Internet Connection", Toast.LENGTH_LONG).show();
                    }
                }
            });
        } catch (Exception e) {

        }


    }

    @NonNull
    @Override
    public ExtraKeyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The preferences and editor are stored on the adapter here and reused by every later
        // bind.
        parentView = parent;
        inflater = LayoutInflater.from(parent.getContext());
        prefs = parent.getContext().getSharedPreferences(PreferenceKeys.THEME_PREFS, Context.MODE_PRIVATE);
        edit = prefs.edit();

        // Inflated with attachToRoot false because RecyclerView attaches the item view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(StyleIds.diy_key_item, parent, false);
        return new ExtraKeyViewHolder(v);
    }

    /**
     * With a null context or activity, every field keeps its default, so the adapter shows no
     * rows.
     */
    public DIYExtraKeyAdpter(Context context, ArrayList<MainKeyModel> extraKeyList, Activity activity) {
        try {
            if (context == null || activity == null) {
                return;
            } else {

                this.context = context;
                this.extraKeyList = extraKeyList;
                this.activity = activity;
            }
        } catch (Exception e) {

        }
    }


    /**
     * Looks up each row view once, so binds reuse the references instead of searching the layout
     * again.
     */
    class ExtraKeyViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        final CircleProgressBar progressBar_download;
        ImageView imageView2;
        ImageView vip_lable;
        ImageView diy_image_lock;
        RelativeLayout admob_native_main_layout;
        RelativeLayout mView_lay;
        FrameLayout frameContainer;

        ExtraKeyViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(ResourceIds.key_image);
            imageView2 = itemView.findViewById(ResourceIds.key_selected_image);
            diy_image_lock = itemView.findViewById(ResourceIds.diy_image_lock);
            vip_lable = itemView.findViewById(ResourceIds.vip_label);
            progressBar_download = itemView.findViewById(ResourceIds.progressBar_download);

            admob_native_main_layout = itemView.findViewById(ResourceIds.admob_native_main_layout);
            mView_lay = itemView.findViewById(ResourceIds.mView_lay);

            frameContainer = itemView.findViewById(ResourceIds.frame_container);
        }
    }

    /**
     * Runs after a zip has finished downloading. It extracts the zip into the key folder, fills in
     * the default icons the theme lacks, and applies the key. The zip is removed in every case.
     */
    private void dowloadnKeyClick(int position, CircleProgressBar progressBar) {
        File file = new File(StaticPath.file_path + extraKeyList.get(position).name + ".zip");
        String keyFolder = StaticPath.file_path + extraKeyList.get(position).name;
        boolean unzipped;
        try {
            unzipped = unzip(StaticPath.file_path + extraKeyList.get(position).name + ".zip", StaticPath.file_path + extraKeyList.get(position).name, activity);
        } finally {
            file.delete();
        }
        // A false result covers both a missing storage permission and a failed extraction. In
        // either case the key folder is passed to WhatsAppFileListing.deleteStickerFolder, and the
        // row is redrawn, so the lock reflects whether the folder still exists.
        if (!unzipped) {
            WhatsAppFileListing.deleteStickerFolder(keyFolder);
            progressBar.setVisibility(View.GONE);
            Toast.makeText(context, "Theme could not be extracted", Toast.LENGTH_LONG).show();
            notifyDataSetChanged();
            return;
        }


        Log.d("TAG", "dowloadnKeyClick====: " + keyFolder);

        key_unpresed_imagefile = StaticPath.file_path + extraKeyList.get(position).name + "/key_unpresed.png";
        key_presed_imagefile = StaticPath.file_path + extraKeyList.get(position).name + "/key_presed.png";


        del_imagefile = StaticPath.file_path + extraKeyList.get(position).name + "/delkey_unpresed.png";
        delkey_presed_imagefile = StaticPath.file_path + extraKeyList.get(position).name + "/delkey_presed.png";
        dot_imagefile = StaticPath.file_path + extraKeyList.get(position).name + "/dotkey_unpresed.png";
        dotkey_presed_imagefile = StaticPath.file_path + extraKeyList.get(position).name + "/dotkey_presed.png";
        spacekey_imagefile = StaticPath.file_path + extraKeyList.get(position).name + "/spacekey_unpresed.png";
        spacekey_presed_imagefile = StaticPath.file_path + extraKeyList.get(position).name + "/spacekey_presed.png";
        // The default icons are copied from StaticPath.Diy_Default_Key_Path into the theme folder.
        // A file of the same name in the folder is overwritten.
        String defaultKeyPath = StaticPath.Diy_Default_Key_Path;
        menu_imagefile = StaticPath.file_path + extraKeyList.get(position).name + "/ic_menu.png";
        copyFile(new File(defaultKeyPath + "ic_menu.png"), new File(menu_imagefile));
        zoom_imagefile = StaticPath.file_path + extraKeyList.get(position).name + "/ic_zoom.png";
        copyFile(new File(StaticPath.Diy_Default_Key_Path + "ic_zoom.png"), new File(zoom_imagefile));
        ic_user_imagefile = StaticPath.file_path + extraKeyList.get(position).name + "/ic_user.png";
        copyFile(new File(StaticPath.Diy_Default_Key_Path + "ic_user.png"), new File(ic_user_imagefile));
        ic_glf_imagefile = StaticPath.file_path + extraKeyList.get(position).name + "/ic_glf.png";
        copyFile(new File(StaticPath.Diy_Default_Key_Path + "ic_glf.png"), new File(ic_glf_imagefile));
        // Each later copy has its own try, so a failure on one icon does not stop the rest.
        // copyFile already catches and logs its own errors.
        try {
            ic_theme_imagefile = StaticPath.file_path + extraKeyList.get(position).name + "/ic_theme.png";
            copyFile(new File(StaticPath.Diy_Default_Key_Path + "ic_theme.png"), new File(ic_theme_imagefile));
        } catch (Exception e) {

        }
        try {
            ic_fancy_imagefile = StaticPath.file_path + extraKeyList.get(position).name + "/ic_fancy.png";
            copyFile(new File(StaticPath.Diy_Default_Key_Path + "ic_fancy.png"), new File(ic_fancy_imagefile));
        } catch (Exception e) {

        }
        try {
            ic_setting_imagefile = StaticPath.file_path + extraKeyList.get(position).name + "/ic_setting.png";
            copyFile(new File(StaticPath.Diy_Default_Key_Path + "ic_setting.png"), new File(ic_setting_imagefile));
        } catch (Exception e) {

        }
        try {
            ic_voice_imagefile = StaticPath.file_path + extraKeyList.get(position).name + "/ic_voice.png";
            copyFile(new File(StaticPath.Diy_Default_Key_Path + "ic_voice.png"), new File(ic_voice_imagefile));
        } catch (Exception e) {

        }
        try {
            ic_emoji_imagefile = StaticPath.file_path + extraKeyList.get(position).name + "/ic_emoji.png";
            copyFile(new File(StaticPath.Diy_Default_Key_Path + "ic_emoji.png"), new File(ic_emoji_imagefile));
        } catch (Exception e) {

        }
        try {
            ic_art_imagefile = StaticPath.file_path + extraKeyList.get(position).name + "/ic_art.png";
            copyFile(new File(StaticPath.Diy_Default_Key_Path + "ic_art.png"), new File(ic_art_imagefile));
        } catch (Exception e) {

        }
        try {
            ic_volume_imagefile = StaticPath.file_path + extraKeyList.get(position).name + "/ic_volume.png";
            copyFile(new File(StaticPath.Diy_Default_Key_Path + "ic_volume.png"), new File(ic_volume_imagefile));
        } catch (Exception e) {

        }
        try {
            ic_keyboard_imagefile = StaticPath.file_path + extraKeyList.get(position).name + "/ic_keyboard.png";
            copyFile(new File(StaticPath.Diy_Default_Key_Path + "ic_keyboard.png"), new File(ic_keyboard_imagefile));
        } catch (Exception e) {

        }
        // popup_bg.png is stored by setKEy but is not part of the existence check below.
        popup_bg_imagefile = StaticPath.file_path + extraKeyList.get(position).name + "/popup_bg.png";


        // All eight key images must be present for the key to be applied at once.
        if (new File(key_unpresed_imagefile).exists() && (new File(key_presed_imagefile).exists()) && (new File(del_imagefile).exists()) && (new File(delkey_presed_imagefile).exists()) && (new File(dot_imagefile).exists()) && (new File(dotkey_presed_imagefile).exists()) && (new File(spacekey_imagefile).exists()) && (new File(spacekey_presed_imagefile).exists())) {


            setKEy(StaticPath.file_path + extraKeyList.get(position).name);
            Log.w("msg", "key_unpresed_imagefile==");


        } else {
            (new Handler()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.w("/msg", "key_unpresed_imagefile_else==");


                    // Runs one second later on the looper of the thread that created the Handler,
                    // and applies the key whether or not the files have appeared by then.
                    setKEy(StaticPath.file_path + extraKeyList.get(position).name);
                }
            }, 1000L);
        }
        // Hides the progress ring and redraws, so this row's lock clears if its folder now exists.
        progressBar.setVisibility(View.GONE);

        notifyDataSetChanged();
    }

    /**
     * Shows an interstitial before extraction. Whichever of the three callbacks AdsHelper invokes,
     * dowloadnKeyClick runs. The second and third callbacks also clear DiyActivity.isCappingShow.
     */
    private void loadDataWithAds(CircleProgressBar progressBarDownload, final int position) {
        AdsHelper.showInterstitial(activity, DIYSimpleKeyAdpter.class.getSimpleName(), context.getResources().getString(StringIds.interstitial_ad_id), false, true, AdManagerHolder.Companion.getInstance().getConfig(activity).getEnable_interstitial_all_screen(), () -> {

            dowloadnKeyClick(position, progressBarDownload);
            return null;
        }, () -> {
            DiyActivity.isCappingShow = false;
            dowloadnKeyClick(position, progressBarDownload);
            return null;
        }, () -> {

            DiyActivity.isCappingShow = false;
            dowloadnKeyClick(position, progressBarDownload);

            return null;
        });
    }

    /**
     * Saves the current path fields under the *_tmp preference keys, then hands them to
     * DiyActivity.key. The context must be a DiyActivity, or the cast throws ClassCastException.
     * keyPath is only passed through.
     */
    private void setKEy(String keyPath) {

        edit.putString("key_presed_bitmap_tmp", key_presed_imagefile);
        edit.putString("key_unpresed_bitmap_tmp", key_unpresed_imagefile);
        Log.w("msg", "Simple key DiyExtra Key A " + key_unpresed_imagefile);

        edit.putString("del_unpresed_bitmap_tmp", del_imagefile);
        edit.putString("delkey_presed_bitmap_tmp", delkey_presed_imagefile);
        edit.putString("dot_unpresed_bitmap_tmp", dot_imagefile);
        edit.putString("dotkey_presed_bitmap_tmp", dotkey_presed_imagefile);
        edit.putString("spacekey_unpresed_tmp", spacekey_imagefile);
        edit.putString("spacekey_presed_tmp", spacekey_presed_imagefile);
        edit.putString("popup_bg_tmp", popup_bg_imagefile);


        // Marks that a key was chosen and that its images come from files on storage rather than
        // bundled resources.
        edit.putBoolean("key_select", true);
        edit.putString("from_key", "sdcard");
        // commit writes synchronously, so the stored values are in place before DiyActivity.key
        // runs.
        edit.commit();


        ((DiyActivity) context).key(this.context, keyPath, key_unpresed_imagefile, key_presed_imagefile, del_imagefile, delkey_presed_imagefile, dot_imagefile, dotkey_presed_imagefile, spacekey_imagefile, spacekey_presed_imagefile);

    }


    /**
     * Extracts zipPath into targetPath only when storage permission is already held; otherwise it
     * asks for permission and returns false without extracting. A failed extraction also returns
     * false, leaving what was written on disk.
     */
    public static boolean unzip(String zipPath, String targetPath, Activity activity) {
        // Without storage permission the zip is left unread and the method returns false.
        if (PermissionHelper.hasStoragePermission(activity)) {
            ZipInputStream zipInputStream = null;
            try {
                zipInputStream = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipPath)));
                byte[] buffer = new byte[BUFFER_SIZE];
                // Canonical forms resolve ".." and symbolic links, so the containment check below
                // compares real locations.
                String targetCanonicalPath = new File(targetPath).getCanonicalPath();
                while (true) {
                    ZipEntry nextEntry = zipInputStream.getNextEntry();
                    if (nextEntry == null) {
                        break;
                    }
                    // Drop the archive's top-level folder from the entry path
                    String name = nextEntry.getName();
                    // Drops everything up to the first slash. Example: "theme/key_presed.png"
                    // becomes "key_presed.png". A name with no slash has indexOf = -1, so
                    // substring(0) keeps it whole. "theme/" becomes "", which maps to the target
                    // folder itself.
                    String relativePath = name.substring(name.indexOf("/") + 1);
                    File file = new File(targetPath, relativePath);
                    String fileCanonicalPath = file.getCanonicalPath();
                    // An entry must be the target folder or lie inside it. Example:
                    // "theme/../../x.png" resolves outside the target, throws here, and makes the
                    // method return false.
                    if (!fileCanonicalPath.equals(targetCanonicalPath)
                            && !fileCanonicalPath.startsWith(targetCanonicalPath + File.separator)) {
                        throw new IOException("Entry is outside of the target folder: " + name);
                    }
                    // A directory entry creates its own folder; a file entry creates its parent
                    // folder. An entry that cannot be created throws FileNotFoundException, which
                    // is an IOException, so the method returns false.
                    File parentFile = nextEntry.isDirectory() ? file : file.getParentFile();
                    if (!parentFile.isDirectory() && !parentFile.mkdirs()) {
                        throw new FileNotFoundException("Invalid path: " + parentFile.getAbsolutePath());
                    } else if (!nextEntry.isDirectory()) {
                        // Each entry's output stream is closed in its own finally, even when a
                        // read or write fails partway.
                        FileOutputStream fileOutputStream = new FileOutputStream(file);
                        try {
                            while (true) {
                                int read = zipInputStream.read(buffer);
                                if (read == -1) {
                                    break;
                                }
                                fileOutputStream.write(buffer, 0, read);
                            }
                        } finally {
                            fileOutputStream.close();
                        }
                    }
                }
            } catch (IOException e) {
                // On an I/O failure the stream is closed and false is returned. Files already
                // extracted remain on disk.
                if (zipInputStream != null) {
                    try {
                        zipInputStream.close();
                    } catch (IOException closeError) {

                    }
                }
                return false;
            } catch (Throwable e) {
                // Any other error closes the stream and is rethrown to the caller.
                if (zipInputStream != null) {
                    try {
                        zipInputStream.close();
                    } catch (IOException closeError) {

                    }
                }
                throw e;
            }
            try {
                // Reached only after every entry was read, so true means the whole archive was
                // extracted.
                zipInputStream.close();
            } catch (IOException e) {

            }
            return true;
        } else {
            // Asks for storage permission. The caller still gets false for this attempt.
            PermissionHelper.requestStoragePermission(activity);
            return false;
        }
    }

    /**
     * Copies one file. Failures are logged and not returned, so a caller cannot tell whether the
     * copy happened.
     */
    public void copyFile(File source_location, File target_location_filename) {
        try {
            StreamUtils.copy(new FileInputStream(source_location), new FileOutputStream(target_location_filename));
        } catch (IOException iOException) {
            Log.e("msg", "IOException occurred.", iOException);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false on an ad-free install. Otherwise a row is VIP only when its isvip value is "1"
     * and the remote flag is on. Any exception, such as an out-of-range position, also gives
     * false.
     */
    private boolean is_vip(int pos) {
        boolean isAppAdFree = Data.getIsAppAdFree(context);
        if (isAppAdFree) return false;
        try {
            if (extraKeyList.get(pos).getIsvip().equals("1") && AdsConfig.remoteConfig.getBoolean(AdsConfig.is_vip_enabled)) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Chunk size in bytes for each read from the zip stream during extraction.
     */
    private static final int BUFFER_SIZE = 8192;

    @Override
    public int getItemCount() {
        // Both branches return the list size; an empty list gives 0 rows.
        if (extraKeyList.size() == 0) {
            return 0;
        } else {
            return extraKeyList.size();
        }
    }

    @Override
    public long getItemId(int position) {
        // Returns the position itself, so an item's id changes whenever it moves to another
        // position.
        Log.e("----->", "getItemId: " + position);
        return position;
    }
}
