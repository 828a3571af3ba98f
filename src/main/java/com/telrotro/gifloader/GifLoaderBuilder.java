/*
 * Stores the target view and path, then on start asks Glide to decode the path as a GIF into that
 * view.
 */
package com.telrotro.gifloader;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** Shows an animated GIF (file path or URL) in an image view: into(view).load(path).start(). */
public class GifLoaderBuilder {

    private final ImageView view;
    private String path;

    private GifLoaderBuilder(ImageView view) {
        this.view = view;
    }

    public static GifLoaderBuilder into(ImageView view) {
        return new GifLoaderBuilder(view);
    }

    public GifLoaderBuilder load(String path) {
        this.path = path;
        return this;
    }

    public void start() {
        // load must be called before start, or path is still null; Glide.with(view) ties the load
        // to the lifecycle around that view.
        Glide.with(view).asGif().load(path).into(view);
    }
}
