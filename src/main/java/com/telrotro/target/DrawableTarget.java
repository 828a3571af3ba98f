/*
 * Wraps a GifRequestBuilder. Each drawable passed to setDrawable is posted to the request's view,
 * so the method can be called from any thread; views that are not ImageViews are skipped.
 */
package com.telrotro.target;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.telrotro.imageloader.GifRequestBuilder;

/** Shows a request's drawables in its ImageView, on the view's thread, and starts animated ones. */
public class DrawableTarget {

    private final GifRequestBuilder request;

    public DrawableTarget(GifRequestBuilder request) {
        this.request = request;
    }

    public void setDrawable(Drawable drawable) {
        // The view is looked up on every call, so whichever view the request holds at that moment
        // is used.
        View view = request.getView();
        if (view instanceof ImageView) {
            view.post(() -> {
                ((ImageView) view).setImageDrawable(drawable);
                if (drawable instanceof Animatable) {
                    ((Animatable) drawable).start();
                }
            });
        }
    }
}
