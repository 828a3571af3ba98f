/* Stands in for the Tenor SDK (not served here): what the app calls of its GIF loader. */
package com.tenor.android.core.loader;

/** Told when a drawable has loaded into its target, or failed to. */
public interface IDrawableLoaderTaskListener<T, D> {

    void success(T target, D drawable);

    void failure(T target, D errorDrawable);
}
