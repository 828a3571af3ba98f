/*
 * Binds one search result into a grid cell and shares its GIF when the cell is tapped. renderGif
 * records the result, loads its GIF_TINY rendition into the image view through Glide and stores
 * that rendition's URL. bindResult schedules a one-shot pre-draw resize from the same rendition's
 * aspect ratio. A tap hands the stored URL to ShareGifTask, which downloads the file on a
 * background thread. shareGif then copies it to a new .gif file and, depending on
 * SimpleIME.isRichContentGIFSupported, either gives the click listener a FileProvider URI or opens
 * a system share chooser. Taps do nothing until renderGif has stored a result.
 */
package com.telrotro.gifsearch;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.telrotro.Utility.GifskeyUtils;
import com.telrotro.Utility.Utils;
import com.telrotro.predraw.WeakPreDrawListener;
import com.telrotro.preference.PreferenceKeys;
import com.telrotro.preference.PreferenceManager;
import com.telrotro.resources.ResourceIds;
import com.telrotro.resources.StringIds2;
import com.telrotro.service.SimpleIME;
import com.tenor.android.core.model.impl.MediaCollection;
import com.tenor.android.core.model.impl.Result;
import com.tenor.android.core.util.AbstractListUtils;
import com.tenor.android.core.widget.viewholder.StaggeredGridLayoutItemViewHolder;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.util.concurrent.ExecutionException;

public class GifResultViewHolder extends StaggeredGridLayoutItemViewHolder
{

     private final ImageView gifView;
    private final AVLoadingIndicatorView loadingView;
    private final View audioIndicator;

    /**
     * Set once by the field initializer, which runs after the superclass constructor, so later
     * calls use this captured value instead of calling getContext() again.
     */
    Context context = getContext();
    /**
     * Assigned inside the load(...) argument in renderGif; it stays null for a result with no
     * media, and startShareTask then ignores the tap.
     */
    private String gifUrl;
    /**
     * Size listener reported to from the pre-draw callback in applyAspectRatio; it is read at draw
     * time and may be null.
     */
    private com.telrotro.gifsize.GifSizeListener listener;
    private Result result;
    /**
     * Most recent share task; onFileReady clears it only after a successful download, so a failed
     * download leaves it set.
     */
    private ShareGifTask shareTask;
    /**
     * Kept for reference only; the click handler uses the final constructor parameter directly.
     */
    com.telrotro.gifadapter.GifAdapter.OnGifClickListener callback;

    public GifResultViewHolder(@NonNull View itemView, com.telrotro.gifview.GifResultsView adapter,final com.telrotro.gifadapter.GifAdapter.OnGifClickListener listener)
    {
        super(itemView, adapter);

        gifView = itemView.findViewById(ResourceIds.gif_image);
        loadingView = itemView.findViewById(ResourceIds.gif_loading_indicator);
        audioIndicator = itemView.findViewById(ResourceIds.gif_audio_indicator);

        callback = listener;

        // The tap goes through onItemClick, which requires both a context and a rendered result
        // before sharing.
        itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onItemClick(listener);

            }
        });
    }

    private void onItemClick(com.telrotro.gifadapter.GifAdapter.OnGifClickListener listener)
    {
        if (!hasContext())
        {
            return;
        }
        if (result == null)
        {
            return;
        }

        startShareTask(gifUrl, listener);
    }

    /**
     * Sizes the cell from the first media collection's GIF_TINY aspect ratio. Type 1 derives
     * height from the measured width and type 0 derives width from the measured height. For
     * example, with ratio 1.5, a width of 300 gives a height of 200, and a height of 100 gives a
     * width of 150. Any other type changes neither dimension but is still reported to the
     * listener.
     */
    private void applyAspectRatio(final View view, final Result result, final int type)
    {
        MediaCollection collection = result.getMedias().get(0);
        final float aspectRatio = collection.get("GIF_TINY").getAspectRatio();

        view.getViewTreeObserver().addOnPreDrawListener(new WeakPreDrawListener(view)
        {
            @Override
            public boolean shouldDraw(View v)
            {
                // Removing itself first makes the resize run once per bind instead of on every
                // pre-draw pass.
                v.getViewTreeObserver().removeOnPreDrawListener(this);

                ViewGroup.LayoutParams params = v.getLayoutParams();
                if (type == 1)
                { // vertical
                    params.height = Math.round(v.getMeasuredWidth() / aspectRatio);
                }
                if (type == 0)
                { // horizontal
                    params.width = Math.round(v.getMeasuredHeight() * aspectRatio);
                }

                // The listener receives both dimensions, including the one left unchanged.
                if (listener != null)
                {
                    listener.onSizeMeasured(result.getId(), params.width, params.height, type);
                }

                v.setLayoutParams(params);

                return true;
            }
        });
    }

    /**
     * Each call creates and starts a new task; an earlier task that is still downloading is not
     * cancelled, so both may share.
     */
    public void startShareTask(String url, com.telrotro.gifadapter.GifAdapter.OnGifClickListener listener)
    {

        Log.w("msg", "onGifskeyItemSelected == " + url);
        if (url == null)
        {
            return;
        }
        shareTask = new ShareGifTask(context, listener);
        shareTask.execute(new String[]{url});
    }


    public void renderGif(Result result)
    {
        Log.w("msg", "renderGif 1");

        if (result == null || !hasContext())
        {
            return;
        }

        this.result = result;

        // The audio badge is set before the media check, so it is correct even for a result with
        // nothing to load.
        if (result.isHasAudio())
        {
            audioIndicator.setVisibility(View.VISIBLE);
        } else
        {
            audioIndicator.setVisibility(View.GONE);
        }

        if (AbstractListUtils.isEmpty(result.getMedias()))
        {
            return;
        }

        // Showing this cell's spinner also hides the keyboard-wide GIF progress views held
        // statically by SimpleIME.
        loadingView.setVisibility(View.VISIBLE);
        SimpleIME.gifMainProgressView.setVisibility(View.GONE);
        SimpleIME.gifSearchCategoryProgressView.setVisibility(View.GONE);

        // The URL stored here is the one a later tap downloads, so the shared file is the same
        // rendition that is displayed.
        RequestBuilder<GifDrawable> builder = Glide.with(context)
                .asGif()
                .load(gifUrl = result.getMedias().get(0).get("GIF_TINY").getUrl())
                .placeholder(Drawable.createFromPath(result.getPlaceholderColorHex()));
        Log.w("msg", "url===" + gifUrl);

        // Both callbacks only hide the spinner and return false, so Glide still delivers the image
        // or error drawable to the view.
        builder.listener(new RequestListener<GifDrawable>()
        {
            @Override
            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource)
            {

                loadingView.setVisibility(View.GONE);

                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource)
            {
                loadingView.setVisibility(View.GONE);
                return false;
            }
        }).into(gifView);
    }

    public void setListener(com.telrotro.gifsize.GifSizeListener listener)
    {
        this.listener = listener;
    }

    /**
     * Does nothing when the download produced no file. Otherwise it records SystemDialogOpened and
     * copies the file into a freshly created .gif file before building the content URI.
     */
    private void shareGif(File file, String url, com.telrotro.gifadapter.GifAdapter.OnGifClickListener listener)
    {
        if (file != null)
        {

            PreferenceManager.saveData(context, PreferenceKeys.SystemDialogOpened, true);
            Log.w("msg", "isRichContentGIFSupported " + SimpleIME.isRichContentGIFSupported);
            Log.w("msg", "isChatApp " + SimpleIME.isChatApp);


            if (SimpleIME.isRichContentGIFSupported)
            {

                File file1 = GifskeyUtils.makeDirectoryAndCreateFile(context, ".gif");
                GifskeyUtils.copyFile(file, file1);
                // The authority comes from a string resource and must match the FileProvider
                // declared for the app, or getUriForFile throws.
                Uri contentUri = FileProvider.getUriForFile(context,context.getResources().getString(StringIds2.file_provider_authority) , file1);
                listener.onGifClicked(contentUri);
            }
            else
            {

                // Any failure in copying, building the URI or starting the chooser is swallowed,
                // so the tap simply has no effect.
                try
                {
                    Utils.setOnSingleClick(0);
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    // Android requires NEW_TASK when an activity is started from a non-Activity
                    // context such as a service.
                    sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    sendIntent.setType("image/gif");
                    File file1 = GifskeyUtils.makeDirectoryAndCreateFile(context, ".gif");
                    GifskeyUtils.copyFile(file, file1);

                    Uri newtUri = FileProvider.getUriForFile(context,context.getResources().getString(StringIds2.file_provider_authority) , file1);
                    sendIntent.putExtra(Intent.EXTRA_STREAM, newtUri);
                    Intent shareIntent = Intent.createChooser(sendIntent, "Share via");
                    shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(shareIntent);
                }
                catch (Exception e)
                {

                }
            }
        }
    }

    /**
     * Returns false without scheduling anything when there is no result or context. The int
     * selects the resize direction used in applyAspectRatio.
     */
    public boolean bindResult(Result result, int resultr)
    {
        if (result == null || !hasContext())
        {
            return false;
        }

        applyAspectRatio(itemView, result, resultr);

        return true;
    }

    /**
     * A raw AsyncTask: doInBackground downloads on a worker thread, and onPostExecute runs the
     * share on the main thread.
     */
    public class ShareGifTask extends AsyncTask
    {
        com.telrotro.gifadapter.GifAdapter.OnGifClickListener callback;
        private final Context context;

        public ShareGifTask(Context context, com.telrotro.gifadapter.GifAdapter.OnGifClickListener listener)
        {
            Log.w("msg", "GifskeyShareTask == ");

            callback = listener;
            this.context = context;
        }

        /**
         * Blocks on the Glide future at original size, which is acceptable only because it runs in
         * doInBackground. An interrupted or failed download returns null. The first argument is
         * also stored in the outer shareUrl.
         */
        protected File downloadFile(String... gifUrl)
        {
            shareUrl = gifUrl[0];
            try
            {
                Log.w("msg", "GifskeyShareTask parse  == " + Uri.parse(shareUrl));
                Uri uri = Uri.parse(shareUrl);

                FutureTarget<File> future = Glide.with(context)
                        .load(uri)
                        .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                return future.get();
            }
            catch (InterruptedException | ExecutionException e)
            {
                return null;
            }
        }

        /**
         * A null file means the download failed; nothing is shared and shareTask is not cleared.
         */
        protected void onFileReady(File file)
        {
            if (file != null)
            {
                shareTask = null;
                Log.w("msg", "GifskeyShareTask file  == " + file);
                shareGif(file, shareUrl, callback);
            }
        }

        @Override
        protected Object doInBackground(Object[] objects)
        {
            // The cast holds because startShareTask passes a String[] as the whole varargs array,
            // so objects is a String[] at runtime.
            return downloadFile((String[]) objects);
        }

        @Override
        protected void onPostExecute(Object o)
        {
            onFileReady((File) o);
        }

    }

    /**
     * Written on the background thread in downloadFile and read on the main thread in onFileReady.
     */
    private String shareUrl;
}
