/*
 * Stateless helpers: a dp-to-pixel conversion rounded to the nearest pixel, a fresh file name in
 * the cache's gifs folder, and a stream copy from one file to another.
 */
package com.telrotro.Utility;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Small helpers of the GIF parts: dp to pixels, a new file to share, copying a file. */
public class GifskeyUtils {

    public static int dpToPx(Context context, int dp) {
        // For example, 48 dp on a screen of density 2.75 gives 132 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** A new empty file with the given extension in the app's cache folder "gifs". */
    public static File makeDirectoryAndCreateFile(Context context, String extension) {
        File dir = new File(context.getCacheDir(), "gifs");
        // Creates the folder if needed; only a File object is returned, and nothing is written to
        // disk until a caller opens it.
        dir.mkdirs();
        // The name is the current time in milliseconds followed by the extension, so the extension
        // must include its dot, as in ".gif".
        return new File(dir, System.currentTimeMillis() + extension);
    }

    public static void copyFile(File from, File to) {
        // Both streams are closed by try-with-resources even when an error occurs; data moves in
        // chunks of 8 KB.
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
