/*
 * A strategy for producing a Drawable, with FileFetcher as one implementation; the raw List leaves
 * transformation types unchecked.
 */
package com.telrotro.fetcher;

import android.graphics.drawable.Drawable;

import com.telrotro.imageloader.GifRequestBuilder;

import java.util.List;

/** Produces the image of a GifRequestBuilder request, off the main thread. */
public interface DrawableFetcher {
    Drawable fetch(GifRequestBuilder request, List transformations) throws Exception;
}
