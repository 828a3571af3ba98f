/*
 * Callback that reports a measured cell size, keyed by the GIF's id string.
 */
package com.telrotro.gifsize;

/**
 * Told the size a GIF cell takes once its aspect ratio is applied (type 1 vertical, 0 horizontal).
 */
public interface GifSizeListener {
    void onSizeMeasured(String id, int width, int height, int type);
}
