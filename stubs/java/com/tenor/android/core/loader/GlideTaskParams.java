/* Stands in for the Tenor SDK (not served here): what the app calls of its GIF loader. */
package com.tenor.android.core.loader;

import android.widget.ImageView;

/** The image view to load into, the GIF's address, and who hears the outcome. */
public class GlideTaskParams<T extends ImageView> {

    private final T target;
    private final String path;
    private IDrawableLoaderTaskListener<T, android.graphics.drawable.Drawable> listener;

    public GlideTaskParams(T target, String path) {
        this.target = target;
        this.path = path;
    }

    public void setListener(IDrawableLoaderTaskListener<T, android.graphics.drawable.Drawable> listener) {
        this.listener = listener;
    }

    public T getTarget() {
        return target;
    }

    public String getPath() {
        return path;
    }

    public IDrawableLoaderTaskListener<T, android.graphics.drawable.Drawable> getListener() {
        return listener;
    }
}
