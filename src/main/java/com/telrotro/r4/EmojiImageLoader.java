/*
 * Loads images into ImageViews with Glide in three ways. URL loads are cached on disk and hide a
 * progress bar or dismiss a progress dialog once loading ends, whether it succeeds or fails. URI
 * loads bypass both caches and are resized to a fixed size.
 */
package com.telrotro.r4;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.telrotro.util.DisplayUtils;
import com.telrotro.resources.DrawableIds;

public class EmojiImageLoader {

    /**
     * Shows the placeholder while loading and hides the progress bar on both success and failure,
     * so callers need not hide it themselves.
     */
    public void loadImage(Context mContext, String imageUrl, final ProgressBar progressbar, ImageView imageView) {
        Glide.with(mContext).load(imageUrl).placeholder(DrawableIds.placeholder).diskCacheStrategy(DiskCacheStrategy.ALL).
                listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        progressbar.setVisibility(View.GONE);
                        // Returning false lets Glide go on to set the drawable into the ImageView
                        // as usual.
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Logs the URL with the error message; a null exception is logged as fixed
                        // text rather than being dereferenced.
                        Log.d("TAG", "onResourceReady===Exception=1: " + ((e != null) ? e.getMessage() : "Exception is null") + "====" + imageUrl);
                        progressbar.setVisibility(View.GONE);
                        return false;
                    }
                }).into(imageView);
    }

    /**
     * Works like loadImage, but dismisses the given dialog once the load succeeds or fails.
     */
    public void loadImageWithDialog(Context mContext, String imageUrl, ProgressDialog dialog, ImageView imageView) {
        Glide.with(mContext).load(imageUrl).placeholder(DrawableIds.placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        dialog.dismiss();
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                        Log.d("TAG", "onResourceReady===Exception=2: " + ((e != null) ? e.getMessage() : "Exception is null"));
                        dialog.dismiss();
                        return false;
                    }
                })
                .into(imageView);
    }

    public void loadUriImage(final Context mContext, Uri imageUrl, ImageView imageView) {
        // With no disk or memory caching, each call decodes the URI again. The override sizes the
        // result to 720 by 491 dp converted to pixels, and the second placeholder call replaces
        // the first.
        Glide.with(mContext).load(imageUrl).placeholder(DrawableIds.placeholder)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .override(DisplayUtils.dpToPx(mContext,720),DisplayUtils.dpToPx(mContext,491))
                .placeholder(DrawableIds.previewPlaceholder).into(imageView);
    }
}
