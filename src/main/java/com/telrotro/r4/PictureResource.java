/*
 * Wraps an existing PictureDrawable as a Glide resource so the SVG transcoder can return it; it
 * reports a constant size and frees nothing.
 */
package com.telrotro.r4;

import android.graphics.drawable.PictureDrawable;

import com.bumptech.glide.load.engine.Resource;

public class PictureResource implements Resource<PictureDrawable> {
    /**
     * Returned as is by get.
     */
    private final PictureDrawable drawable;

    public PictureResource(PictureDrawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public Class<PictureDrawable> getResourceClass() {
        return PictureDrawable.class;
    }

    @Override
    public PictureDrawable get() {
        return drawable;
    }

    @Override
    public int getSize() {
        return 1; // Every drawable reports the same fixed size
    }

    @Override
    public void recycle() {
        // Nothing to recycle for PictureDrawable
    }
}
