/*
 * Shows online themes as cards in a RecyclerView, each with a screenshot loaded by Glide, the
 * theme name and a VIP label, and opens the theme's detail screen on a tap. All rows read from the
 * static data list, which the constructor fills and which onBindViewHolder, is_vip and
 * getItemCount index by position. Taps on any of the four clickable views of any row pass through
 * one shared 400 ms debounce before passIntent serialises the model to JSON for
 * ThemeStoreDetailActivity. The class also holds unzip, which extracts a zip archive into a folder
 * while dropping the first path segment of each entry.
 */
package com.telrotro.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telrotro.Model.OnlineThemeModel;
import com.telrotro.Utility.Utils;
import com.telrotro.activity.ThemeStoreDetailActivity;
import com.telrotro.preference.PreferenceKeys;
import com.telrotro.resources.DrawableIds;
import com.telrotro.resources.ResourceIds;
import com.telrotro.resources.StyleIds;
import com.telrotro.staticData.AdsConfig;
import com.telrotro.staticData.Data;
import com.google.gson.Gson;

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

@SuppressLint("ALL")
public class ThemeStoreAdpter extends RecyclerView.Adapter<ThemeStoreAdpter.ThemeViewHolder> {

    private final Activity activity;
    /**
     * Static, so every instance shares it; each new adapter replaces the list that any earlier
     * adapter reads from.
     */
    public static ArrayList<OnlineThemeModel> data;
    LayoutInflater inflater;
    private final int downloadId = 0;
    private ViewGroup parentGroup;
    private Random rand;
    private final SharedPreferences prefs;
    private final SharedPreferences.Editor edit;

    /**
     * Time of the last accepted tap, taken from SystemClock.elapsedRealtime. All rows and all four
     * click targets share it, so a tap on one row within 400 ms of a tap on another is also
     * ignored.
     */
    private long mLastClickTime = 0L;

    @Override
    public void onBindViewHolder(ThemeStoreAdpter.ThemeViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        holder.mView.setVisibility(View.VISIBLE);

        // Both branches set the visibility, so a holder never keeps the value from an earlier
        // bind.
        if (is_vip(position)){
            holder.vip_lable.setVisibility(View.VISIBLE);
        }else {
            holder.vip_lable.setVisibility(View.GONE);
        }

        // Any exception while binding, such as a position beyond the list, is swallowed and leaves
        // the row with only the visibility set above.
        try {

            final OnlineThemeModel itemName = data.get(position);
            holder.line.setVisibility(View.VISIBLE);


            rand = new Random();
            // The screenshot is cached on disk as the decoded resource but kept out of the memory
            // cache; the placeholder shows while loading and again if loading fails.
            Glide.with(this.activity)
                    .load(itemName.screenshot)
                    .placeholder(DrawableIds.theme_placeholder)
                    .error(DrawableIds.theme_placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .skipMemoryCache(true)
                    .into(holder.image);

            holder.liner11.setVisibility(View.VISIBLE);
            holder.tv.setText(itemName.name);

            holder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the card itself checks connectivity; the other three targets open the
                    // detail screen without this check.
                    if (Utils.isNetworkConnected(activity)) {
                        // Debounce example: with the last accepted tap at 10000 ms, a tap at 10300
                        // ms gives 300 < 400 and is dropped, while a tap at 10450 ms is accepted
                        // and resets the time.
                        if (SystemClock.elapsedRealtime() - mLastClickTime < 400) {
                            return;
                        }
                        mLastClickTime = SystemClock.elapsedRealtime();
                        passIntent(itemName, position);
                    } else {
                        Toast.makeText(activity, "No Internet Please Connect Internet", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            holder.liner11.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 400) {
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();
                    try {


                        passIntent(itemName, position);
                    } catch (Exception e) {
                        passIntent(itemName, position);

                    }
                }
            });
            holder.optionLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 400) {
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();
                    try {


                        passIntent(itemName, position);
                    } catch (Exception e) {
                        passIntent(itemName, position);
                    }
                }
            });
            holder.set_layout_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 400) {
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();
                    try {


                        passIntent(itemName, position);
                    } catch (Exception e) {
                        passIntent(itemName, position);
                    }
                }
            });

        }

        catch (Exception e) {

        }

    }

    @Override
    public ThemeStoreAdpter.ThemeViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // Inflating with attachToRoot false leaves RecyclerView to attach the row view itself.
        parentGroup = viewGroup;
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(StyleIds.theme_store_item, viewGroup, false);
        return new ThemeStoreAdpter.ThemeViewHolder(view);


    }

    /**
     * Overwrites the static list shared by all instances and opens the theme preferences file in
     * private mode.
     */
    public ThemeStoreAdpter(Activity activity, ArrayList<OnlineThemeModel> data) {
        this.activity = activity;
        ThemeStoreAdpter.data = data;
        this.inflater =
                (LayoutInflater.from(activity));
        Log.w("msg", "data--" + ThemeStoreAdpter.data);
        prefs = activity.getSharedPreferences(PreferenceKeys.THEME_PREFS, Context.MODE_PRIVATE);
        edit = prefs.edit();

    }
    /**
     * True only when the app is not ad-free, the item's isVip value is "1" and the remote config
     * flag is_vip_enabled is on. Any exception, such as a null isVip or a position out of range,
     * is printed and treated as not VIP.
     */
    private boolean is_vip(int position){
        if (!Data.getIsAppAdFree(activity)) {
            try {
                if (data.get(position).getIsVip().equals("1") && AdsConfig.remoteConfig.getBoolean(AdsConfig.is_vip_enabled)){
                    return true;
                }
                else {
                    return false;
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }
        return false;
    }
    @Override
    public int getItemCount() {
        // A null list shows as empty instead of throwing.
        return data != null ? data.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id follows a slot in the list rather than a theme.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView only reuses a holder for the same
        // position.
        return position;
    }

    /**
     * Looks up each row view once, when the holder is created, so binding does no view searches.
     */
    class ThemeViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        public CardView mView;
        ImageView image,ic_premium, vip_lable;
        private final RelativeLayout liner11, line;
        TextView tv;
        LinearLayout optionLayout;
        MaterialRippleLayout set_layout_click;

        public ThemeViewHolder(View v) {
            super(v);
            rootView = v;
            line = rootView.findViewById(ResourceIds.line);
            liner11 = rootView.findViewById(ResourceIds.liner11);
            set_layout_click = rootView.findViewById(ResourceIds.set_layout_click);
            optionLayout =  rootView.findViewById(ResourceIds.option_layout);
            mView =  rootView.findViewById(ResourceIds.card_view);
            image = rootView.findViewById(ResourceIds.image);
            vip_lable = rootView.findViewById(ResourceIds.vip_label);
            ic_premium = rootView.findViewById(ResourceIds.ic_premium);
            tv = rootView.findViewById(ResourceIds.name_text);
        }
    }


    /**
     * Sends the whole model as a Gson JSON string plus its name, with the fixed source flags
     * "Trending" and "from_app".
     */
    public void passIntent(OnlineThemeModel itemName, int position) {
        Gson gson = new Gson();
        Intent i = new Intent(activity, ThemeStoreDetailActivity.class);
        i.putExtra("name", itemName.getName());
        i.putExtra("OnlineThemeModel", gson.toJson(itemName));
        i.putExtra("from_flg","Trending");
        i.putExtra("from_where", "from_app");
        activity.startActivity(i);
    }
    /**
     * Returns true when every entry was extracted, and false on the first IOException after
     * logging it; files written before the failure stay on disk. The first path segment is
     * dropped, so "theme/res/a.png" is written to target/res/a.png, while a name without "/" is
     * kept whole because indexOf gives -1 and -1 + 1 = 0.
     */
    public boolean unzip(String _zipFile, String _targetLocation) {
        ZipInputStream zin = null;
        try {
            zin = new ZipInputStream(new BufferedInputStream(new FileInputStream(_zipFile)));
            int size = 8192;
            byte[] buffer = new byte[size];

            for (ZipEntry ze; (ze = zin.getNextEntry()) != null; ) {

                String filename = ze.getName();
                filename = filename.substring(filename.indexOf("/") + 1);
                // Need to create directories if not exists, or
                // it will generate an Exception...
                File file = new File(_targetLocation, filename);
                // Compares canonical paths, so an entry whose ".." segments or links resolve
                // outside the target folder raises an IOException instead of being written. The
                // target itself is allowed, which covers a top folder entry that becomes an empty
                // name.
                String targetPath = new File(_targetLocation).getCanonicalPath();
                String filePath = file.getCanonicalPath();
                if (!filePath.equals(targetPath) && !filePath.startsWith(targetPath + File.separator)) {
                    throw new IOException("Invalid path: " + ze.getName());
                }
                // For a directory entry this creates its own folder; for a file it creates the
                // parent folder before writing.
                File dir = ze.isDirectory() ? file : file.getParentFile();
                if (!dir.isDirectory() && !dir.mkdirs()) {
                    throw new FileNotFoundException("Invalid path: " + dir.getAbsolutePath());
                }
                if (ze.isDirectory()) continue;
                FileOutputStream fout = new FileOutputStream(file);
                try {
                    int bytesRead;
                    // zin.read returns -1 at the end of the current entry, not of the whole
                    // archive, so this loop copies exactly one file.
                    while ((bytesRead = zin.read(buffer)) != -1) {
                        fout.write(buffer, 0, bytesRead);
                    }
                } finally {
                    fout.close();
                }
            }
        } catch (IOException e) {
            Log.w("msg", "Error_Theme" + e.getMessage());

            return false;
        } finally {
            if (zin != null) {
                // Closing runs on both success and failure; a close error is ignored because the
                // result is already decided.
                try {
                    zin.close();
                } catch (IOException e) {
                    // ignore
                }

            }
        }
        return true;
    }

}
