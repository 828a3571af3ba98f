/*
 * Backs the touch-effect list outside the DIY screen, using the "touch_effect_on",
 * "touch_effect_pos" and "touch_effect_path" keys in THEME_PREFS. Rows show a tick for the stored
 * position and a lock when the effect folder is missing (row 0 excepted). Tapping row 0 turns
 * effects off. Tapping any other row commits the choice, then either uses the existing folder or
 * downloads the zip and unpacks it through openAfterAd. Every successful path stores the folder
 * path and opens KeyboardOpenTestActivity after 200 ms. A failed download restores the earlier
 * on/position values.
 */
package com.telrotro.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dinuscxj.progressbar.CircleProgressBar;
import com.telrotro.Model.EffectThemeModel;
import com.telrotro.activity.KeyboardOpenTestActivity;
import com.telrotro.download.DownloadError;
import com.telrotro.download.DownloadListener;
import com.telrotro.download.DownloadProgress;
import com.telrotro.download.DownloadRequest;
import com.telrotro.download.OnCancelListener;
import com.telrotro.download.OnPauseListener;
import com.telrotro.download.OnProgressListener;
import com.telrotro.download.OnStartListener;
import com.telrotro.preference.PreferenceKeys;
import com.telrotro.resources.DrawableIds;
import com.telrotro.resources.ResourceIds;
import com.telrotro.resources.StyleIds;
import com.telrotro.staticData.StaticPath;
import com.telrotro.zip.ZipExtractor;

import java.io.File;
import java.util.ArrayList;

public class EffectlistAdapter extends BaseAdapter {

    Context context;
    ArrayList<EffectThemeModel> models;
    /**
     * Folder that unpacked effects live in. The trailing "/" is dropped by java.io.File, so later
     * joins add exactly one separator.
     */
    private final File DIRPath;
    private final SharedPreferences prefs1;
    private final SharedPreferences.Editor edit1;
    /**
     * The inflater comes from the context's system service, so this adapter works with any
     * Context, not only an Activity.
     */
    private final LayoutInflater infalter;

    public EffectlistAdapter(Context context, ArrayList<EffectThemeModel> models) {
        // models is dereferenced right away, so it must not be null.
        Log.w("msg", "size==" + models.size());
        this.context = context;
        this.models = models;
        prefs1 = context.getSharedPreferences(PreferenceKeys.THEME_PREFS, Context.MODE_PRIVATE);
        edit1 = prefs1.edit();
        DIRPath = new File(StaticPath.effect_file_path + "/");
        infalter = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public Object getItem(int position) {
        return models.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        EffectItemHolder holder = null;
        // A recycled view carries its EffectItemHolder as the tag.
        if (view == null) {
            view = infalter.inflate(StyleIds.effectItem, null);
            holder = new EffectItemHolder(view);
            view.setTag(holder);
        } else {
            holder = (EffectItemHolder) view.getTag();

        }
        // Default 0 ticks the "no effect" row when nothing has been chosen yet.
        if (position == prefs1.getInt("touch_effect_pos", 0)) {
            holder.imageTick.setVisibility(View.VISIBLE);
        } else {
            holder.imageTick.setVisibility(View.GONE);
        }
        // The effect is treated as present when DIRPath/<model name> exists.
        File nFile = new File(DIRPath.getAbsolutePath() + "/" + models.get(position).getName());
        Log.w("msg", "nFile Effect---" + nFile);
        if (!nFile.exists()) {
            if (position == 0) {
                holder.diy_image_lock.setVisibility(View.GONE);
            } else {
                holder.diy_image_lock.setVisibility(View.VISIBLE);
            }
        } else {
            holder.diy_image_lock.setVisibility(View.GONE);
        }
        // Row 0 shows a bundled "no effect" image and never shows a progress bar.
        if (position == 0) {
            Glide.with(context).load(DrawableIds.noEffect).placeholder(DrawableIds.effectPlaceholder).into(holder.image);
            holder.progressBar_download.setVisibility(View.GONE);
        } else {
            Glide.with(context).load(models.get(position).getPreview()).placeholder(DrawableIds.effectPlaceholder).into(holder.image);
        }

        // Effectively final copy of the holder, captured by the anonymous callbacks.
        final EffectItemHolder finalHolder = holder;
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Row 0 turns effects off and goes straight to the keyboard test screen.
                if (position == 0) {
                    edit1.putBoolean("touch_effect_on", false);
                    edit1.putInt("touch_effect_pos", position);
                    edit1.commit();
                    // The Handler binds to the looper of the thread handling the click, which is
                    // the main thread here, and launches the test screen 200 ms later.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(context, KeyboardOpenTestActivity.class);
                            context.startActivity(intent);
                        }
                    }, 200);
                } else {
                    // The position is committed before any download, and the previous choice is
                    // restored if the download later fails.
                    final boolean oldOn = prefs1.getBoolean("touch_effect_on", false);
                    // Captured before the overwrite below, so that onError can put them back.
                    final int oldPos = prefs1.getInt("touch_effect_pos", 0);
                    edit1.putBoolean("touch_effect_on", true);
                    edit1.putInt("touch_effect_pos", position);
                    edit1.commit();
                    // mkdir creates only the final folder, so its parent must already exist.
                    if (!DIRPath.exists()) {
                        DIRPath.mkdir();
                    }
                    String subFilePath = DIRPath.getAbsolutePath() + "/" + models.get(position).getName();
                    File mFile1 = new File(subFilePath);
                    if (!mFile1.exists()) {
                        finalHolder.progressBar_download.setVisibility(View.VISIBLE);
                        // Saves the archive as DIRPath/<name>.zip, which is the exact path
                        // openAfterAd later unpacks and deletes.
                        DownloadRequest.create(models.get(position).getZipFilePath(), DIRPath.getAbsolutePath(), models.get(position).getName() + ".zip")
                                .build()
                                .setOnStartListener(new OnStartListener() {
                                    @Override
                                    public void onStartOrResume() {
                                    }
                                })
                                .setOnPauseListener(new OnPauseListener() {
                                    @Override
                                    public void onPause() {
                                    }
                                })
                                .setOnCancelListener(new OnCancelListener() {
                                    @Override
                                    public void onCancel() {
                                    }
                                })
                                .setOnProgressListener(new OnProgressListener() {
                                    @Override
                                    public void onProgress(DownloadProgress progress) {
                                        // Skipped while the total is not above 0 (empty or unknown
                                        // size), as in the DIY adapter. For example, 300 of 1200
                                        // bytes gives 25.
                                        if (progress.totalBytes > 0) {
                                            long progressPercent = progress.currentBytes * 100 / progress.totalBytes;
                                            finalHolder.progressBar_download.setProgress((int) progressPercent);
                                        }
                                    }
                                }).setDownloadListener(new DownloadListener() {
                                    @Override
                                    public void onDownloadComplete() {
                                        // Extraction, cleanup, path storage and the screen launch
                                        // all happen in openAfterAd.
                                        openAfterAd(finalHolder, position);

                                    }

                                    @Override
                                    public void onError(DownloadError error) {
                                        finalHolder.progressBar_download.setVisibility(View.GONE);
                                        // Restores the selection saved before the download, then
                                        // refreshes so the tick returns to the previous row.
                                        edit1.putBoolean("touch_effect_on", oldOn);
                                        edit1.putInt("touch_effect_pos", oldPos);
                                        edit1.commit();
                                        notifyDataSetChanged();
                                        Toast.makeText(context, "Download failed", Toast.LENGTH_SHORT).show();
                                    }
                                });
                    } else {
                        // The on flag and position were already committed above, so only the path
                        // is written here.
                        String name = models.get(position).getName();
                        Log.w("msg", "Dir_Path==" + DIRPath.getAbsolutePath() + "/" + name);
                        edit1.putString("touch_effect_path", DIRPath.getAbsolutePath() + "/" + name);
                        edit1.commit();
                        notifyDataSetChanged();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(context, KeyboardOpenTestActivity.class);
                                context.startActivity(intent);
                            }
                        }, 200);
                    }
                }
                // Refreshes the ticks as soon as a tap is handled. For a download this runs before
                // completion.
                notifyDataSetChanged();
            }
        });
        return view;
    }

    /**
     * Expects DIRPath/<name>.zip to exist. It unpacks the archive into DIRPath, deletes it, stores
     * the folder path, refreshes the list and opens KeyboardOpenTestActivity after 200 ms. If
     * extraction throws, the exception is swallowed and the remaining steps still run.
     */
    public void openAfterAd(final EffectItemHolder finalHolder, int position) {
        try {
            new ZipExtractor();
            ZipExtractor.extract(DIRPath.getAbsolutePath() + "/" + models.get(position).getName() + ".zip"
                    , DIRPath.getAbsolutePath(), "");
        } catch (Exception e) {
        }

        // delete() returns false if the archive is already gone, and that result is only logged.
        final File mFile = new File(DIRPath.getAbsolutePath() + "/" + models.get(position).getName() + ".zip");
        boolean fileDelete = mFile.delete();
        Log.w("msg", "File_Delete" + fileDelete);
        finalHolder.progressBar_download.setVisibility(View.GONE);
        String name = models.get(position).getName();
        Log.w("msg", "Dir_Path==" + DIRPath.getAbsolutePath() + "/" + name);
        // Stored after extraction, so the path names a folder that the lock check will find.
        edit1.putString("touch_effect_path", DIRPath.getAbsolutePath() + "/" + name);
        edit1.commit();
        notifyDataSetChanged();


        // Same 200 ms delayed launch as the other selection paths.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(context, KeyboardOpenTestActivity.class);
                context.startActivity(intent);
            }
        }, 200);

    }

    /**
     * Caches the tick, lock, preview and progress views of an inflated row.
     */
    class EffectItemHolder {
        ImageView image, imageTick, diy_image_lock;
        private final CircleProgressBar progressBar_download;

        EffectItemHolder(View view) {
            image = view.findViewById(ResourceIds.effectImage);
            imageTick = view.findViewById(ResourceIds.effectTick);
            diy_image_lock = view.findViewById(ResourceIds.effectLock);
            progressBar_download = view.findViewById(ResourceIds.downloadProgress);
        }
    }
}
