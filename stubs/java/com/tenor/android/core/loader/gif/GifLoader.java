/* Stands in for the Tenor SDK (not served here): what the app calls of its GIF loader. */
package com.tenor.android.core.loader.gif;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tenor.android.core.loader.GlideTaskParams;
import com.tenor.android.core.loader.IDrawableLoaderTaskListener;

/** Loads an animated GIF with Glide and hands it to the params' listener. */
public class GifLoader {

    public static <T extends ImageView> void loadGif(Context context, GlideTaskParams<T> params) {
        final T view = params.getTarget();
        final IDrawableLoaderTaskListener<T, Drawable> listener = params.getListener();
        Glide.with(context).asGif().load(params.getPath()).into(new CustomTarget<com.bumptech.glide.load.resource.gif.GifDrawable>() {
            @Override
            public void onResourceReady(@NonNull com.bumptech.glide.load.resource.gif.GifDrawable gif, @Nullable Transition<? super com.bumptech.glide.load.resource.gif.GifDrawable> transition) {
                gif.start();
                if (listener != null) listener.success(view, gif);
                else view.setImageDrawable(gif);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable error) {
                if (listener != null) listener.failure(view, error);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }
}
