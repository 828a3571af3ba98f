/*
 * Treats the request's source as a local file path and picks the decoder by API level.
 */
package com.telrotro.fetcher;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageDecoder;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.telrotro.imageloader.GifRequestBuilder;

import java.io.File;
import java.util.List;

/** Decodes the request's file; from API 28 a GIF comes back animated. Returns null when it cannot be read. */
public class FileFetcher implements DrawableFetcher {

    @Override
    public Drawable fetch(GifRequestBuilder request, List transformations) throws Exception {
        File file = new File(request.getSource());
        // ImageDecoder, added in API 28, returns an AnimatedImageDrawable for an animated GIF and
        // throws IOException on unreadable input instead of returning null.
        if (Build.VERSION.SDK_INT >= 28) {
            return ImageDecoder.decodeDrawable(ImageDecoder.createSource(file));
        }
        // Older devices get one still frame; decodeFile returns null when it fails, and that
        // becomes a null result.
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        return bitmap == null ? null : new BitmapDrawable(request.getContext().getResources(), bitmap);
    }
}
