/*
 * Fills a list view with gravity effect thumbnails. Position 0 is a bundled "no effect" entry;
 * every other entry is backed by a folder named after its model under
 * StaticPath.effect_file_path/GravityEffect. The row whose index is stored in "effect_pos" shows a
 * tick, and a lock marks entries whose folder is missing. A tap either turns effects off, or
 * downloads and extracts the entry's zip before storing effect_on, effect_pos and effect_path;
 * each path that completes opens KeyboardOpenTestActivity 200 ms later.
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

import com.bumptech.glide.Glide;
import com.dinuscxj.progressbar.CircleProgressBar;
import com.telrotro.Model.EffectThemeModel;
import com.telrotro.activity.KeyboardOpenTestActivity;
import com.telrotro.zip.ZipExtractor;
import com.telrotro.preference.PreferenceKeys;
import com.telrotro.resources.DrawableIds;
import com.telrotro.resources.ResourceIds;
import com.telrotro.resources.StyleIds;
import com.telrotro.staticData.StaticPath;
import com.telrotro.download.DownloadError;
import com.telrotro.download.DownloadListener;
import com.telrotro.download.DownloadProgress;
import com.telrotro.download.DownloadRequest;
import com.telrotro.download.OnCancelListener;
import com.telrotro.download.OnPauseListener;
import com.telrotro.download.OnProgressListener;
import com.telrotro.download.OnStartListener;

import java.io.File;
import java.util.ArrayList;

public class GravityListDataAdapter extends BaseAdapter
{


    Context context;
    ArrayList<EffectThemeModel> models;
    /**
     * Folder for all downloaded effects; each effect sits in a subfolder named after its model.
     */
    private final File DIRPath;

    private final SharedPreferences prefs1;
    private final SharedPreferences.Editor edit1;
    
    private final LayoutInflater infalter;

    public GravityListDataAdapter(Context context, ArrayList<EffectThemeModel> models)
    {
        this.context = context;
        this.models = models;

        prefs1 = context.getSharedPreferences(PreferenceKeys.THEME_PREFS, Context.MODE_PRIVATE);
        edit1 = prefs1.edit();
        DIRPath = new File(StaticPath.effect_file_path+"/GravityEffect/");
        
        infalter=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getCount()
    {
        return models.size();
    }


    @Override
    public Object getItem(int position)
    {
        return models.get(position);
    }


    @Override
    public long getItemId(final int position)
    {
        return position;
    }


    /**
     * Reuses the row view and the holder in its tag when given a view; otherwise inflates a new
     * row without a parent and stores its holder as the tag.
     */
    @Override
    public View getView(final int position, View view, ViewGroup parent)
    {
        GravityViewHolder holder;
        if (view == null)
        {
            view = infalter.inflate(StyleIds.item_gravity_effect, null);
            holder = new GravityViewHolder(view);
            view.setTag(holder);

        } else
        {
            holder = (GravityViewHolder) view.getTag();
        }
        


        // effect_pos defaults to 0, so on first use the tick shows on the "no effect" entry.
        if (position == prefs1.getInt("effect_pos", 0))
        {
            holder.imageTick.setVisibility(View.VISIBLE);
        } else
        {
            holder.imageTick.setVisibility(View.GONE);
        }
        
        // Position 0 is the "no effect" entry with a bundled drawable
        if (position == 0)
        {
            Glide.with(context).load(Integer.valueOf(DrawableIds.effect_none))
                .placeholder(DrawableIds.image_placeholder).into(holder.image);
            // The bundled entry never downloads, so its progress bar is hidden.
            holder.progressBar_download.setVisibility(View.GONE);
        }
        else{
            Glide.with(context).load(models.get(position).getPreview())
                    .placeholder(DrawableIds.image_placeholder).into(holder.image);
        }

        // The lock depends only on whether a file or folder with the model's name exists, and
        // position 0 never shows it.
        File nFile =
            new File(DIRPath.getAbsolutePath() + "/" + models.get(position).getName());
        Log.w("msg", "nFile Effect---" + nFile);
        if (!nFile.exists())
        {
            if (position == 0)
            {
                holder.diy_image_lock.setVisibility(View.GONE);
            } else
            {
                holder.diy_image_lock.setVisibility(View.VISIBLE);
            }
        } else
        {
            holder.diy_image_lock.setVisibility(View.GONE);

        }

        
        final GravityViewHolder finalHolder = holder;
        holder.image.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // mkdir makes only the last path segment, so each directory is created only if its
                // parent exists; file_path is handled first.
                File file1 = new File(StaticPath.file_path);
            if (!file1.exists())
                {
                    file1.mkdir();
                }
                
                File file = new File(StaticPath.effect_file_path);
                if (!file.exists())
                {
                    file.mkdir();
                }
                
                if (position == 0)
                {
                    // Choosing "no effect" turns effects off and leaves the stored effect_path
                    // unchanged.
                    edit1.putBoolean("effect_on", false);
                    edit1.putInt("effect_pos",position);
                    edit1.commit();

                    // The activity start is posted 200 ms later on a Handler bound to the calling
                    // thread, which for a click is the UI thread.
                    new Handler().postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            Intent intent =
                                new Intent(context, KeyboardOpenTestActivity.class);
                            context.startActivity(intent);
                        }
                    }, 200);
                    
                } 
                
                else
                {
                   // The effect is marked as on and selected only once its folder is ready.
                    if (!DIRPath.exists())
                    {
                        DIRPath.mkdir();
                    }
                    
                    // Whether the extracted folder exists decides between downloading first and
                    // selecting right away.
                    File file2 =
                        new File(DIRPath.getAbsolutePath() + "/" + models.get(position).getName());
                    if (!file2.exists())
                    {

                        finalHolder.progressBar_download.setVisibility(View.VISIBLE);
                        // The zip is saved straight into DIRPath as name.zip; openAfterAd later
                        // extracts it there and points effect_path at DIRPath/name. The start,
                        // pause and cancel listeners are empty.
                        DownloadRequest.download(models.get(position).getZipFilePath(),
                            DIRPath.getAbsolutePath(),
                            models.get(position).getName() + ".zip").build().setOnStartOrResumeListener(new OnStartListener()
                        {
                            @Override
                            public void onStartOrResume()
                            {

                            }
                        })
                            .setOnPauseListener(new OnPauseListener()
                            {
                                @Override
                                public void onPause()
                                {
                                }
                            })
                            .setOnCancelListener(new OnCancelListener()
                            {
                                @Override
                                public void onCancel()
                                {

                                }
                            })
                            .setOnProgressListener(new OnProgressListener()
                            {

                                @Override
                                public void onProgress(DownloadProgress progress)
                                {

                                    // Gives the percentage downloaded. For example, 512000 of
                                    // 2048000 bytes gives 25. If totalBytes is 0 or -1 (size
                                    // unknown), no percentage is shown.
                                    if (progress.totalBytes > 0) {
                                        long progressPercent = progress.currentBytes * 100L / progress.totalBytes;
                                        finalHolder.progressBar_download.setProgress((int) progressPercent);
                                    }

                                }
                            })
                            .start(new DownloadListener() {
                                @Override
                                public void onDownloadComplete() {
                                    // On success the zip is extracted and the effect selected; on
                                    // error only the progress bar is hidden, so the earlier
                                    // selection stays.
                                    openAfterAd(finalHolder,position);
                                }

                                @Override
                                public void onError(DownloadError error) {
                                    finalHolder.progressBar_download.setVisibility(View.GONE);
                                }
                            });

                             
                    }
                else{


                        // Already downloaded, so the choice is stored at once and the test
                        // activity opened.
                        String folderName=models.get(position).getName();
                        Log.w("msg","Dir_Path=="+DIRPath.getAbsolutePath()+"/"+folderName);
                        edit1.putBoolean("effect_on", true);
                        edit1.putInt("effect_pos",position);
                        edit1.putString("effect_path",DIRPath.getAbsolutePath()+"/"+folderName);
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
                // Rebinds every row after any tap. When a download has just started, effect_pos is
                // unchanged, so the tick stays where it was.
                notifyDataSetChanged();

            }
        });
        return view;
    }




    /**
     * Holds a row's views so getView avoids repeated findViewById calls; it is kept in the row's
     * tag.
     */
    class GravityViewHolder
    {

        ImageView imageTick, diy_image_lock;
        ImageView image;
        private final CircleProgressBar progressBar_download;

        GravityViewHolder(View view)
        {
            image = view.findViewById(ResourceIds.effect_image);
            imageTick = view.findViewById(ResourceIds.image_tick);
            progressBar_download = view.findViewById(ResourceIds.progress_download);
            diy_image_lock = view.findViewById(ResourceIds.diy_image_lock);
        }

    }


    /**
     * Extracts the downloaded zip into DIRPath, deletes it and hides the row's progress bar. It
     * then stores effect_on, effect_pos and effect_path as DIRPath/name and opens the test
     * activity after 200 ms. If extraction throws, the error is printed and the later steps still
     * run.
     */
    public void openAfterAd(GravityViewHolder finalHolder, int finalPosition) {

        try {
            ZipExtractor.extract(DIRPath.getAbsolutePath() + "/" + models.get(finalPosition).getName() + ".zip", DIRPath.getAbsolutePath() + "", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // delete returns false when the file could not be removed; the result is only logged.
        boolean com = new File(DIRPath.getAbsolutePath() + "/" + models.get(finalPosition).getName() + ".zip").delete();
        Log.w("msg", "File_Delete" + com);
        finalHolder.progressBar_download.setVisibility(View.GONE);
        String folderName=models.get(finalPosition).getName();
        edit1.putBoolean("effect_on", true);
        edit1.putInt("effect_pos",finalPosition);
        Log.w("msg","Dir_Path=="+DIRPath.getAbsolutePath()+"/"+folderName);
        edit1.putString("effect_path",DIRPath.getAbsolutePath()+"/"+folderName);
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
