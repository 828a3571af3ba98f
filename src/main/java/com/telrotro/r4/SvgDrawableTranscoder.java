/*
 * Turns a decoded Svg resource into a PictureDrawable wrapped in a PictureResource, the last step
 * from stream to displayable drawable.
 */
package com.telrotro.r4;

import android.graphics.drawable.PictureDrawable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.telrotro.u3.Svg;

public class SvgDrawableTranscoder implements ResourceTranscoder<Svg, PictureDrawable> {

    @Override
    public Resource<PictureDrawable> transcode(Resource<Svg> toTranscode, Options options) {
        Svg svg = toTranscode.get();
        // The Svg is rendered into a new Picture on every transcode call.
        android.graphics.Picture picture = svg.toPicture();
        PictureDrawable drawable = new PictureDrawable(picture);
        return new PictureResource(drawable);
    }
}
