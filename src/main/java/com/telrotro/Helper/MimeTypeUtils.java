/*
 * Looks up a path's MIME type in the platform's extension table.
 */
package com.telrotro.Helper;

import android.webkit.MimeTypeMap;

/** Finds a file's MIME type from its extension. */
public final class MimeTypeUtils {

    private MimeTypeUtils() {
    }

    /** Returns null when the extension is missing or unknown. */
    public static String getMimeType(String path) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(path);
        // The extension is lowercased first, so "photo.JPG" gets the same type as "photo.jpg".
        return extension == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
    }
}
