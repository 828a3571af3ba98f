/*
 * Thin layer over WhatsAppFileListing and FavoriteStore for the emoji files. Listing returns every
 * entry of a folder in reverse name order, and deleting an emoji clears its favourite mark first.
 */
package com.telrotro.util;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;

/** The saved emoji and masked images on storage. */
public abstract class FileUtil {

    /** Paths of the files in dir, newest first. */
    public static ArrayList<String> getFilePaths(String dir) {
        ArrayList<String> list = WhatsAppFileListing.listFiles(dir);
        // The listing arrives sorted by path name ascending, so reversing it turns a.png, b.png,
        // c.png into c.png, b.png, a.png.
        java.util.Collections.reverse(list);
        return list;
    }

    /**
     * Same result as getFilePaths.
     */
    public static ArrayList<String> listFiles(String dir) {
        return getFilePaths(dir);
    }

    public static boolean deleteFile(Context context, String path) {
        return new File(path).delete();
    }

    /** Deletes a saved emoji and drops it from favourites. */
    public static boolean deleteEmoji(Context context, String path) {
        // Runs before the delete, so the favourite mark is cleared even when the file delete
        // returns false.
        new FavoriteStore(context).removeFavorite(path);
        return deleteFile(context, path);
    }
}
