/*
 * Returns the rich-content MIME types an editor accepts, giving one shared empty array instead of
 * null so callers can loop directly; getImeFlags ignores its argument and returns 1.
 */
package com.telrotro.exploree;

import android.view.inputmethod.EditorInfo;

public final class EditorInfoCompat
{
    private static final String[] EMPTY_CONTENT_MIME_TYPES = new String[0];
    
    static int getImeFlags(final EditorInfo editorInfo) {
        return 1;
    }
    
    public static String[] getContentMimeTypes(final EditorInfo editorInfo) {
        final String[] contentMimeTypes = editorInfo.contentMimeTypes;
        if (contentMimeTypes == null) {
            return EditorInfoCompat.EMPTY_CONTENT_MIME_TYPES;
        }
        return contentMimeTypes;
    }
}
