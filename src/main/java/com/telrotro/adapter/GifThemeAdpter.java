/*
 * Shows GIF keyboard backgrounds in a RecyclerView grid. Each row marks VIP entries, the entry
 * whose name matches the saved "gif_name_tmp" preference, and entries whose preview file is not
 * yet stored under StaticPath.file_path. A tap either sends the user to the subscription screen,
 * or records the choice in the shared THEME_PREFS editor, shows the activity's dialog and fetches
 * up to three files: the preview, the large background and the small GIF. When the preview
 * download completes, the fragment is asked to load ads. When the large background completes,
 * dowloadnGifClick applies it through DiyActivity and dismisses the dialog, while the local paths
 * are written to preferences before any download finishes.
 */
package com.telrotro.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.facebook.drawee.view.SimpleDraweeView;
import com.telrotro.Fragment.GifBackgroundThemeFragment;
import com.telrotro.Model.GifBackgroundThemeModel;
import com.telrotro.Utility.Utils;
import com.telrotro.activity.DiyActivity;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.telrotro.download.DownloadRequest;
import com.telrotro.preference.PreferenceKeys;
import com.telrotro.download.Priority;
import com.telrotro.resources.ResourceIds;
import com.telrotro.resources.StyleIds;
import com.telrotro.download.DownloadError;
import com.telrotro.staticData.AdsConfig;
import com.telrotro.staticData.Data;
import com.telrotro.staticData.StaticPath;
import com.telrotro.staticData.allURL;
import com.telrotro.download.DownloadListener;
import com.telrotro.download.DownloadProgressListener;

import java.io.File;
import java.util.ArrayList;

public class GifThemeAdpter extends RecyclerView.Adapter<GifThemeAdpter.GifThemeViewHolder> {
    private LayoutInflater inflater;
    /**
     * Set to the model of each row as it is bound, so after scrolling it holds whichever row bound
     * last, not the selected item.
     */
    public GifBackgroundThemeModel itemName = null;
    private ArrayList<GifBackgroundThemeModel> GifBackgroundThemeDataList;
    private Activity activity;
    /**
     * One editor is shared by every bind and click; each group of puts is followed by commit,
     * which writes to THEME_PREFS synchronously.
     */
    private final SharedPreferences.Editor edit;
    Context con;
    private ViewGroup parentView;
    private File myDir;
    SharedPreferences prefs;
    /**
     * Local path of the last tapped item's large background. dowloadnGifClick reads it when a
     * download completes, so a second tap before then changes which file is applied.
     */
    private String bg_imagefile;
    /**
     * Time in SystemClock.elapsedRealtime of the last accepted tap. It is shared by all rows, so
     * the one-second debounce covers the whole grid.
     */
    private long lastTimeClicked = 0;
    DiyActivity.gifDialogInterface mGifDialogInterface;
    GifBackgroundThemeFragment gifBackgroundThemeFragment;

    /**
     * Looks up each child view once when the row is created. onBindViewHolder needs the card,
     * native ad layout, VIP label, selection mark, lock icon and GIF view to exist in the item
     * layout.
     */
    class GifThemeViewHolder extends RecyclerView.ViewHolder {
        ImageView vip_lable, diy_image_lock, imageView2;
        SimpleDraweeView gif_imageView1;
        ImageView imageViewmask1;
        final CircleProgressBar progressBar_download;
        CardView mView;
        RelativeLayout admob_native_main_layout;
        public FrameLayout adFrameLayout;

        public GifThemeViewHolder(@NonNull View view) {
            super(view);
            gif_imageView1 = view.findViewById(ResourceIds.gif_image_view);
            imageViewmask1 = view.findViewById(ResourceIds.image_mask);
            imageView2 = view.findViewById(ResourceIds.image_selected);
            progressBar_download = view.findViewById(ResourceIds.progress_download);
            diy_image_lock = view.findViewById(ResourceIds.diy_image_lock);
            vip_lable = view.findViewById(ResourceIds.vip_label);
            mView = itemView.findViewById(ResourceIds.card_view);
            admob_native_main_layout = itemView.findViewById(ResourceIds.native_ad_layout);
            adFrameLayout = itemView.findViewById(ResourceIds.ad_frame_layout);

        }
    }

    @Override
    public void onBindViewHolder(@NonNull final GifThemeViewHolder holder, int position) {
        // Every bound row is shown as a theme card, with the native ad layout hidden.
        holder.mView.setVisibility(View.VISIBLE);
        holder.admob_native_main_layout.setVisibility(View.GONE);
        itemName = GifBackgroundThemeDataList.get(position);
        if (is_vip(position)) {
            holder.vip_lable.setVisibility(View.VISIBLE);
        } else {
            holder.vip_lable.setVisibility(View.GONE);
        }
        // mkdir creates only the last path segment, so this works only when the parent of
        // StaticPath.file_path already exists.
        File mWallpapers = new File(StaticPath.file_path);
        if (!mWallpapers.exists())
            mWallpapers.mkdir();
        Uri uri = Uri.parse(allURL.URL_PREFIX + itemName.getGIF_Small_Bg());

        DraweeController controller = ((PipelineDraweeControllerBuilder) Fresco.newDraweeControllerBuilder().setUri(uri).setAutoPlayAnimations(true)).build();
        holder.gif_imageView1.setController(controller);
        // The saved name is tested against the item name used as a regular expression that must
        // match all of it; for plain names this amounts to an equality check.
        if (prefs.getString("gif_name_tmp", "").matches(GifBackgroundThemeDataList.get(position).getName())) {
            holder.imageView2.setVisibility(View.VISIBLE);

        } else {
            holder.imageView2.setVisibility(View.GONE);
        }

        Log.w("msg", "onBindViewHolder getImgPreview  " + GifBackgroundThemeDataList.get(position).getImgPreview());
        Log.e("msg", "onBindViewHolder: GifTheame Adapter" + GifBackgroundThemeDataList.size());
        if (GifBackgroundThemeDataList != null) {

            // Lock icon stays until the preview has been downloaded to local storage
            String file_name = GifBackgroundThemeDataList.get(position).getImgPreview().replace("/DIYGIFBackground/", "");
            Log.w("msg", "onBindViewHolder: fname " + file_name);
            // Worked example: a preview path of /DIYGIFBackground/abc/prev.png gives file_name
            // abc/prev.png, substr /prev.png and folder abc, so the file checked is file_path +
            // DIYGIFBackground/abc/prev.png. The stripped path must still contain a slash, because
            // lastIndexOf returns -1 otherwise and substring throws.
            String substr = file_name.substring(file_name.lastIndexOf("/"));
            Log.w("msg", "onBindViewHolder: substr " + substr);
            // replace removes every occurrence of substr, not only the trailing one.
            String folder = file_name.replace(substr, "");
            Log.w("msg", "onBindViewHolder: folder " + folder);

            File photofile = new File(StaticPath.file_path + "DIYGIFBackground/" + folder, substr);
            if (!photofile.exists()) {
                holder.diy_image_lock.setVisibility(View.VISIBLE);
            } else {
                holder.diy_image_lock.setVisibility(View.GONE);
            }

        }


        holder.gif_imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any tap within 1000 ms of the previous accepted tap, on any row, is ignored.
                if (SystemClock.elapsedRealtime() - lastTimeClicked < 1000) {
                    return;
                }
                lastTimeClicked = SystemClock.elapsedRealtime();

                if (Utils.isNetworkAvailable(con)) {
                    if (GifBackgroundThemeDataList != null) {
                        // VIP items are neither saved nor downloaded; the user goes to the
                        // subscription screen instead.
                        if (is_vip(position)) {
                            Utils.startSubscriptionActivity(con);
                        } else {
                            // Records the chosen GIF as the active background and clears the
                            // static background flag. notifyDataSetChanged then rebinds every row
                            // so the selection mark moves to this item.
                            edit.putBoolean("gif_select", true);
                            edit.putBoolean("bg_select", false);
                            edit.putString("gif_name_tmp", GifBackgroundThemeDataList.get(position).getName());
                            edit.putString("from_bg", "sdcard");
                            edit.commit();
                            notifyDataSetChanged();
                            myDir = new File(StaticPath.file_path + "DIYGIFBackground");
                            myDir.mkdirs();

                            // The dialog is shown only while the activity is not finishing. It is
                            // dismissed later by the large background branch, whether that
                            // download succeeds or fails.
                            if (mGifDialogInterface != null) {
                                if (!activity.isFinishing()) {
                                    mGifDialogInterface.show();
                                }
                            }
                            String file_name = GifBackgroundThemeDataList.get(position).getImgPreview().replace("/DIYGIFBackground/", "");
                            String substr = file_name.substring(file_name.lastIndexOf("/"));
                            String folder = file_name.replace(substr, "");
                            // Creates the item's subfolder so the download has somewhere to write;
                            // its DIYGIFBackground parent was made with mkdirs just above.
                            new File(StaticPath.file_path + "DIYGIFBackground/" + folder).mkdir();
                            File photofile = new File(StaticPath.file_path + "DIYGIFBackground/" + folder, substr);
                            // This path is saved before the file exists, so anything reading
                            // gif_bg_image may see it while the download is still running.
                            edit.putString("gif_bg_image", StaticPath.file_path + "DIYGIFBackground/" + folder + substr);
                            edit.commit();
                            if (!photofile.exists()) {
                                // The URL is the server prefix plus the raw preview path. The file
                                // name is substr without its leading slash, so the file lands
                                // inside folder, and on completion the fragment is asked to load
                                // ads.
                                DownloadRequest.download(allURL.URL_PREFIX + GifBackgroundThemeDataList.get(position).getImgPreview(), StaticPath.file_path + "DIYGIFBackground/" + folder,
                                                substr.replace("/", "")).setTag("downloadTest")
                                        .setPriority(Priority.IMMEDIATE)
                                        .build()
                                        .setDownloadProgressListener(new DownloadProgressListener() {
                                            @Override
                                            public void onProgress(long downloadedBytes, long totalBytes) {
                                            }
                                        })
                                        .startDownload(new DownloadListener() {
                                            @Override
                                            public void onDownloadComplete() {
                                                gifBackgroundThemeFragment.onClickAdapterLoadAds();
                                            }

                                            @Override
                                            public void onError(DownloadError error) {

                                            }
                                        });
                            }

                            // Same path split as the preview, applied to the large background;
                            // bg_imagefile keeps the result for dowloadnGifClick.
                            String bg_image = GifBackgroundThemeDataList.get(position).getGIF_Big_Bg().replace("/DIYGIFBackground/", "");
                            String substr_bg_image = bg_image.substring(bg_image.lastIndexOf("/"));
                            String folder_bg_image = bg_image.replace(substr_bg_image, "");
                            new File(StaticPath.file_path + "DIYGIFBackground/" + folder_bg_image).mkdir();
                            bg_imagefile = StaticPath.file_path + "DIYGIFBackground/" + folder_bg_image + substr_bg_image;
                            File photofilebg_image = new File(StaticPath.file_path + "DIYGIFBackground/" + folder_bg_image, substr_bg_image);
                            edit.putString("keyboard_gif_bigPreview", bg_imagefile);
                            // The same large background path is stored under two keys.
                            edit.putString("bg_bitmap_tmp", bg_imagefile);
                            edit.commit();
                            // If the large file is missing, it is downloaded and applied on
                            // completion, and on error only the dialog is dismissed. If it already
                            // exists, the else branch applies it at once with the same steps as
                            // dowloadnGifClick.
                            if (!photofilebg_image.exists()) {
                                DownloadRequest.download(allURL.URL_PREFIX + GifBackgroundThemeDataList.get(position).getGIF_Big_Bg(), StaticPath.file_path + "DIYGIFBackground/" + folder_bg_image,
                                                substr_bg_image.replace("/", "")).setTag("downloadTest")
                                        .setPriority(Priority.MEDIUM)
                                        .build()
                                        .setDownloadProgressListener(new DownloadProgressListener() {
                                            @Override
                                            public void onProgress(long downloadedBytes, long totalBytes) {
                                            }
                                        })
                                        .startDownload(new DownloadListener() {
                                            @Override
                                            public void onDownloadComplete() {
                                                dowloadnGifClick();
                                            }

                                            @Override
                                            public void onError(DownloadError error) {
                                                if (mGifDialogInterface != null) {
                                                    if (!activity.isFinishing()) {
                                                        mGifDialogInterface.dismiss();
                                                    }
                                                }

                                            }
                                        });
                            } else {
                                ((DiyActivity) con).setGifKeyboardBackgrounds(bg_imagefile);
                                if (mGifDialogInterface != null) {
                                    if (!activity.isFinishing()) {
                                        mGifDialogInterface.dismiss();
                                    }
                                }
                                AdsConfig.diyGfSelected = true;
                            }


                            // The small GIF is also kept locally under keyboard_gif_smallPreview.
                            // Its download listeners do nothing, and no other step waits for it.
                            String gif_mask = GifBackgroundThemeDataList.get(position).getGIF_Small_Bg().replace("/DIYGIFBackground/", "");
                            String substr_gif_mask = gif_mask.substring(gif_mask.lastIndexOf("/"));
                            String folder_gif_mask = gif_mask.replace(substr_gif_mask, "");
                            edit.putString("keyboard_gif_smallPreview", StaticPath.file_path + "DIYGIFBackground/" + folder_gif_mask + substr_gif_mask);
                            edit.commit();
                            File photofilegif_mask = new File(StaticPath.file_path + "DIYGIFBackground/" + folder_gif_mask, substr_gif_mask);
                            if (!photofilegif_mask.exists()) {
                                DownloadRequest.download(allURL.URL_PREFIX + GifBackgroundThemeDataList.get(position).getGIF_Small_Bg(), StaticPath.file_path + "DIYGIFBackground/" + folder_gif_mask,
                                                substr_gif_mask.replace("/", "")).setTag("downloadTest")
                                        .setPriority(Priority.IMMEDIATE)
                                        .build()
                                        .setDownloadProgressListener(new DownloadProgressListener() {
                                            @Override
                                            public void onProgress(long downloadedBytes, long totalBytes) {
                                            }
                                        })
                                        .startDownload(new DownloadListener() {
                                            @Override
                                            public void onDownloadComplete() {
                                            }

                                            @Override
                                            public void onError(DownloadError error) {

                                            }
                                        });
                            }


                        }


                    }
                } else {

                    Toast.makeText(con, "No Internet Connection", Toast.LENGTH_LONG).show();
                }


            }
        });
    }

    /**
     * Returning the position gives every row its own view type, so RecyclerView reuses a holder
     * only for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @NonNull
    @Override
    public GifThemeViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Keeps the parent and an inflater for its context. The row is inflated with attachToRoot
        // false so RecyclerView can attach it itself.
        parentView = viewGroup;
        inflater = LayoutInflater.from(parentView.getContext());
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(StyleIds.item_gif_theme, viewGroup, false);
        return new GifThemeViewHolder(itemView);
    }

    /**
     * Keeps the list by reference, so the caller's changes show after a notify call. Preferences
     * come from the activity's private THEME_PREFS, and one editor serves the adapter's whole
     * life. The click path casts con to DiyActivity, so con must be one.
     */
    public GifThemeAdpter(Context context, Activity activity, ArrayList<GifBackgroundThemeModel> GifBackgroundThemeDataList, DiyActivity.gifDialogInterface mgifDialogInterface, GifBackgroundThemeFragment gifBackgroundThemeFragment) {
        try {
            con = context;
            this.activity = activity;
            this.GifBackgroundThemeDataList = GifBackgroundThemeDataList;
        } catch (Exception e) {
        }
        prefs = activity.getSharedPreferences(PreferenceKeys.THEME_PREFS, Context.MODE_PRIVATE);
        edit = prefs.edit();
        this.mGifDialogInterface = mgifDialogInterface;
        this.gifBackgroundThemeFragment = gifBackgroundThemeFragment;
    }


    /**
     * Applies the large background in bg_imagefile to DiyActivity, dismisses the dialog if the
     * activity is still alive, and sets the global AdsConfig.diyGfSelected flag. It runs from the
     * download listener, so bg_imagefile must still hold the tapped item's path.
     */
    public void dowloadnGifClick() {
        ((DiyActivity) con).setGifKeyboardBackgrounds(bg_imagefile);
        if (mGifDialogInterface != null) {
            if (!activity.isFinishing()) {
                mGifDialogInterface.dismiss();
            }
        }
        AdsConfig.diyGfSelected = true;
    }


    /**
     * Always false when the app is ad free. Otherwise true only when the item's isVip string is
     * "1" and the remote config flag is on. Any exception, such as a null isVip, is printed and
     * counted as not VIP.
     */
    private boolean is_vip(int position) {
        boolean isAppAdFree = false;
        isAppAdFree = Data.getIsAppAdFree(con);

        if (isAppAdFree) {
            return false;
        }

        try {
            if (GifBackgroundThemeDataList.get(position).getIsVip().equals("1") && AdsConfig.remoteConfig.getBoolean(AdsConfig.is_vip_enabled)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public int getItemCount() {
        return GifBackgroundThemeDataList.size();
    }
}
