/*
 * Shrinks the source by sampling, blurs the pixels with a horizontal pass and then a vertical box
 * pass, and puts the small result in the view. The chained setters only collect settings; nothing
 * runs until into, and with no source into does nothing.
 */
package com.telrotro.Helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/** Blurs a bitmap into an image view: Blurry.with(c).radius(r).sampling(s).from(bitmap).into(view). */
public class Blurry {

    /**
     * The radius is measured in pixels of the shrunken image, so the same radius blurs more as
     * sampling grows.
     */
    private int radius = 25;
    private int sampling = 1;
    private Bitmap source;

    public static Blurry with(Context context) {
        return new Blurry();
    }

    public Blurry radius(int radius) {
        this.radius = radius;
        return this;
    }

    public Blurry sampling(int sampling) {
        this.sampling = Math.max(1, sampling);
        return this;
    }

    public Blurry from(Bitmap bitmap) {
        this.source = bitmap;
        return this;
    }

    public void into(ImageView view) {
        if (source == null) return;
        // The size is kept at least one pixel each way: 1080x720 at sampling 4 gives 270x180, and
        // an image 2 pixels wide at sampling 4 stays 1 wide.
        int w = Math.max(1, source.getWidth() / sampling), h = Math.max(1, source.getHeight() / sampling);
        Bitmap small = Bitmap.createScaledBitmap(source, w, h, true);
        int[] px = new int[w * h];
        small.getPixels(px, 0, w, 0, 0, w, h);
        // Together the two one-way passes give a square box average over (2r+1) by (2r+1) pixels.
        boxBlur(px, w, h, radius, true);
        boxBlur(px, w, h, radius, false);
        view.setImageBitmap(Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888));
    }

    /** One pass of a box blur along rows (horizontal) or columns. */
    private static void boxBlur(int[] px, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w, len = horizontal ? w : h;
        int[] line = new int[len];
        for (int l = 0; l < lines; l++) {
            // The line is copied out first so the averages read its original pixels, not ones this
            // pass has already overwritten.
            for (int i = 0; i < len; i++) line[i] = px[horizontal ? l * w + i : i * w + l];
            for (int i = 0; i < len; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the ends and n counts what is left: with r 2, pixel 0
                // averages only pixels 0 to 2, so n is 3.
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++, n++) {
                    int c = line[k];
                    // >>> keeps alpha unsigned; >> would make alphas of 128 and above negative.
                    a += c >>> 24; red += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff;
                }
                px[horizontal ? l * w + i : i * w + l] = (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | b / n;
            }
        }
    }
}
