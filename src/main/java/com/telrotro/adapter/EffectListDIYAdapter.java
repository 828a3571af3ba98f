/*
 * Backs the touch-effect picker in DiyActivity. Each row shows a preview through Glide, shows a
 * tick when its position equals the stored "touch_effect_pos_tmp" value, and shows a lock when the
 * effect folder is not on disk. Tapping a row needs a network connection and is debounced. Row 0
 * turns the effect off; any other row records the choice and downloads and unpacks the effect's
 * zip when its folder is missing. It then stores the folder path, mirrors it into
 * Utils.themeSaveTmpModel, fires the callback and asks DiyActivity to show its preview. All state
 * goes through the "_tmp" keys in the THEME_PREFS SharedPreferences.
 */
package com.telrotro.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dinuscxj.progressbar.CircleProgressBar;
import com.telrotro.Model.EffectThemeModel;
import com.telrotro.Model.ThemeSaveTmpModel;
import com.telrotro.Utility.FabricLog;
import com.telrotro.Utility.Utils;
import com.telrotro.activity.DiyActivity;
import com.telrotro.download.DownloadRequest;
import com.telrotro.download.DownloadError;
import com.telrotro.download.DownloadListener;
import com.telrotro.download.Priority;
import com.telrotro.preference.PreferenceKeys;
import com.telrotro.resources.DrawableIds;
import com.telrotro.resources.ResourceIds;
import com.telrotro.resources.StyleIds;
import com.telrotro.staticData.FabricLogKey;
import com.telrotro.staticData.StaticPath;
import com.telrotro.zip.ZipExtractor;

import java.io.File;
import java.util.ArrayList;

public class EffectListDIYAdapter extends BaseAdapter {

    Context context;
    Activity activity;
    ArrayList<EffectThemeModel> models;
    /**
     * Root folder for unpacked effects. java.io.File drops the trailing "/" given in the
     * constructor, so getAbsolutePath() + "/" + name yields a single separator.
     */
    private File DIRPath;

    private SharedPreferences prefs1;
    /**
     * One editor is shared by every click and download callback, and each batch of writes is
     * followed by a synchronous commit().
     */
    private SharedPreferences.Editor edit1;
    /**
     * elapsedRealtime value of the last accepted tap, shared by all rows for the debounce.
     */
    private long lastTimeClicked = 0;

    /**
     * The context must be a DiyActivity, because click handling casts it to call showPreview().
     */
    public EffectListDIYAdapter(Context context, Activity activity, ArrayList<EffectThemeModel> models, DiyActivity.touchEffectCallback effectCallback) {
        try {
            this.context = context;
            this.activity = activity;
            this.models = models;
            prefs1 = context.getSharedPreferences(PreferenceKeys.THEME_PREFS, Context.MODE_PRIVATE);
            edit1 = prefs1.edit();
            DIRPath = new File(StaticPath.effect_file_path + "/");
            this.effectCallback = effectCallback;
        } catch (Exception e) {
        }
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
        // The row position doubles as the item id.
        return position;
    }

    DiyActivity.touchEffectCallback effectCallback;

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // Recycled rows carry their DiyItemHolder as the view tag, so the findViewById lookups run
        // only once per inflated row.
        DiyItemHolder holder = null;
        try {
            if (view == null) {
                view = activity.getLayoutInflater().inflate(StyleIds.diyEffectItem, null);
                holder = new DiyItemHolder(view);
                view.setTag(holder);
            } else {
                holder = (DiyItemHolder) view.getTag();
            }

            // With no stored value the default 0 applies, so the "no effect" row is ticked on
            // first use.
            if (position == prefs1.getInt("touch_effect_pos_tmp", 0)) {
                holder.imageTick.setVisibility(View.VISIBLE);
            } else {
                holder.imageTick.setVisibility(View.GONE);
            }
            // Row 0 is the fixed "no effect" entry: it uses a bundled drawable instead of the
            // model's preview, and it never shows download progress.
            if (position == 0) {
                Glide.with(activity).load(DrawableIds.noEffect).placeholder(DrawableIds.effectPlaceholder).into(holder.image);
                holder.progressBar_download.setVisibility(View.GONE);
            } else {
                Glide.with(activity).load(models.get(position).getPreview()).placeholder(DrawableIds.effectPlaceholder).into(holder.image);
            }
            // An effect counts as downloaded when DIRPath/<model name> exists, which is the entry
            // the unzipped archive is expected to create.
            File nFile = new File(DIRPath.getAbsolutePath() + "/" + models.get(position).getName());
            Log.w("msg", "nFile Effect---" + nFile);
            if (!nFile.exists()) {
                // Row 0 never gets a lock, even though no folder exists for it.
                if (position == 0) {
                    holder.diy_image_lock.setVisibility(View.GONE);
                } else {
                    holder.diy_image_lock.setVisibility(View.VISIBLE);
                }
            } else {
                holder.diy_image_lock.setVisibility(View.GONE);
            }
            // The lambda needs an effectively final copy, because holder is reassigned above.
            final DiyItemHolder finalHolder = holder;
            // The listener is replaced on every bind so that it captures this row's current
            // position.
            holder.image.setOnClickListener(view1 -> {

                // Every tap needs a network connection, even for an effect that is already on
                // disk.
                if (Utils.isNetworkAvailable(context)) {
                    Utils.setOnSingleClick(0);
                    // ignore taps within 700 ms of the previous one
                    if (SystemClock.elapsedRealtime() - lastTimeClicked < 700) {
                        return;
                    }
                    // The timestamp is updated only after a tap passes the debounce, so ignored
                    // taps don't extend the window.
                    lastTimeClicked = SystemClock.elapsedRealtime();
                    // Selecting row 0 turns the effect off and skips any file work.
                    if (position == 0) {
                        edit1.putBoolean("touch_effect_on_tmp", false);
                        edit1.putInt("touch_effect_pos_tmp", position);
                        edit1.commit();
                        ThemeSaveTmpModel themeSaveTmpModel = Utils.themeSaveTmpModel;
                        if (themeSaveTmpModel != null) {
                            themeSaveTmpModel.effect_on = false;
                            themeSaveTmpModel.effect_pos = position;
                        }
                        ((DiyActivity) context).showPreview();
                    } else {
                        // The selection is committed before any download, so the tick moves to
                        // this row at the notifyDataSetChanged below while the download is still
                        // running.
                        edit1.putBoolean("touch_effect_on_tmp", true);
                        edit1.putInt("touch_effect_pos_tmp", position);
                        edit1.commit();

                        if (!DIRPath.exists()) {
                            // mkdir creates only the last level, so the parent of the effect path
                            // must already exist.
                            DIRPath.mkdir();
                        }
                        String subFilePath = DIRPath.getAbsolutePath() + "/" + models.get(position).getName();
                        String url = models.get(position).getPreview();
                        FabricLog.Log(FabricLogKey.DiyLog, FabricLogKey.DiyLogfont_style_Tag, url);
                        File mFile1 = new File(subFilePath);
                        if (!mFile1.exists()) {
                            finalHolder.progressBar_download.setVisibility(View.VISIBLE);
                            // Downloads to DIRPath/<name>.zip. Completion and progress callbacks
                            // update the holder captured at tap time.
                            DownloadRequest.create(models.get(position).getZipFilePath(), DIRPath.getAbsolutePath(), models.get(position).getName() + ".zip")
                                    .setTag("downloadTest")
                                    .setPriority(Priority.MEDIUM)
                                    .build()
                                    .setProgressListener((downloadedBytes, totalBytes) -> {
                                        // Skipped while the total is unknown or zero. For example,
                                        // 512 of 2048 bytes gives 25.
                                        if (totalBytes > 0) {
                                            long progress = downloadedBytes * 100 / totalBytes;
                                            finalHolder.progressBar_download.setProgress((int) progress);
                                        }
                                    })
                                    .setDownloadListener(new DownloadListener() {
                                        @Override
                                        public void onDownloadComplete() {
                                            try {
                                                // Unpacks into DIRPath itself. An extraction failure
                                                // is swallowed, and the path is still stored below.
                                                ZipExtractor.extract(DIRPath.getAbsolutePath() + "/" + models.get(position).getName() + ".zip", DIRPath.getAbsolutePath(), "");
                                            } catch (Exception e) {
                                            }
                                            finalHolder.progressBar_download.setVisibility(View.GONE);
                                            String name = models.get(position).getName();
                                            Log.w("msg", "Dir_Path==" + DIRPath.getAbsolutePath() + "/" + name);
                                            // The path is written only after extraction, and the
                                            // position is rewritten with it in the same commit.
                                            edit1.putString("touch_effect_path_tmp", DIRPath.getAbsolutePath() + "/" + name);
                                            edit1.putInt("touch_effect_pos_tmp", position);
                                            edit1.commit();

                                            notifyDataSetChanged();

                                            // The shared temporary theme model is updated only if
                                            // something else has already created it.
                                            ThemeSaveTmpModel themeSaveTmpModel = Utils.themeSaveTmpModel;
                                            if (themeSaveTmpModel != null) {
                                                themeSaveTmpModel.effect_on = true;
                                                themeSaveTmpModel.touch_effect_path = DIRPath.getAbsolutePath() + "/" + name;
                                                Utils.themeSaveTmpModel.effect_pos = position;
                                            }
                                            // The callback runs before showPreview, so the
                                            // activity sees the new effect first.
                                            effectCallback.changetouchEffect();
                                            ((DiyActivity) context).showPreview();
                                        }

                                        @Override
                                        public void onError(DownloadError error) {
                                            // A failed download only hides the bar and shows a
                                            // toast.
                                            finalHolder.progressBar_download.setVisibility(View.GONE);
                                            Toast.makeText(context, "Download failed", Toast.LENGTH_LONG).show();
                                        }
                                    });
                        } else {
                            // The folder already exists, so the same path, state and preview
                            // updates as a completed download apply, with no extraction.
                            String name = models.get(position).getName();
                            Log.w("msg", "Dir_Path==" + DIRPath.getAbsolutePath() + "/" + name);
                            edit1.putString("touch_effect_path_tmp", DIRPath.getAbsolutePath() + "/" + name);
                            edit1.putInt("touch_effect_pos_tmp", position);
                            edit1.commit();
                            notifyDataSetChanged();
                            ThemeSaveTmpModel themeSaveTmpModel = Utils.themeSaveTmpModel;
                            if (themeSaveTmpModel != null) {
                                themeSaveTmpModel.effect_on = true;
                                themeSaveTmpModel.touch_effect_path = DIRPath.getAbsolutePath() + "/" + name;
                                Utils.themeSaveTmpModel.effect_pos = position;
                            }
                            effectCallback.changetouchEffect();
                            ((DiyActivity) context).showPreview();
                        }
                    }
                    // Runs right after the tap is handled, so for a new download this happens
                    // before the download finishes.
                    notifyDataSetChanged();
                } else {
                    Toast.makeText(context, "No Internet Connection", Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
        }
        // The view is returned even if binding threw part way through.
        return view;
    }

    /**
     * Caches the row's four child views. The lookups use the same resource ids as the non-DIY
     * effect list.
     */
    class DiyItemHolder {
        ImageView image, imageTick, diy_image_lock;
        private final CircleProgressBar progressBar_download;

        DiyItemHolder(View view) {
            image = view.findViewById(ResourceIds.effectImage);
            imageTick = view.findViewById(ResourceIds.effectTick);
            diy_image_lock = view.findViewById(ResourceIds.effectLock);
            progressBar_download = view.findViewById(ResourceIds.downloadProgress);
        }
    }
}
