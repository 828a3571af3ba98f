/* Stands in for the Tenor SDK (not served here): what the app calls of its models. */
package com.tenor.android.core.model.impl;

/** One file of a GIF: its address and its width over height. */
public class Media {
    private final String url;
    private final float aspectRatio;

    public Media(String url, float aspectRatio) {
        this.url = url;
        this.aspectRatio = aspectRatio;
    }

    public String getUrl() {
        return url;
    }

    public float getAspectRatio() {
        return aspectRatio;
    }
}
