/*
 * Builds a new ARGB_8888 bitmap the size of image. The image is drawn first, then the mask over it
 * in DST_IN mode, so each image pixel keeps its colour scaled by the mask's alpha at that point.
 */
package com.telrotro.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

/** Cuts an image to the opaque part of a mask shape of the same size. */
public abstract class MaskUtils {
    public static Bitmap applyMask(Bitmap image, Bitmap mask) {
        Bitmap result = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(image, 0, 0, null);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // DST_IN keeps the destination (the image) and multiplies its alpha by the source (the
        // mask), so a fully transparent mask pixel clears the image pixel.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        // Both are drawn from the top-left corner; if the mask is smaller, image pixels outside it
        // are left as drawn.
        canvas.drawBitmap(mask, 0, 0, paint);
        return result;
    }
}
