/*
 * Pure string logic on paths; nothing touches the file system.
 */
package com.telrotro.files;

/** File name helpers. */
public class FileExtensions {

    /** The part after the last dot of the name, "" when there is none: "a/b.gif" gives "gif". */
    public static String getExtension(String path) {
        if (path == null) return "";
        int dot = path.lastIndexOf('.');
        // A dot before the last slash belongs to a folder name, so "a.b/c" gives ""; a trailing
        // dot also gives "".
        return dot < 0 || dot < path.lastIndexOf('/') ? "" : path.substring(dot + 1);
    }
}
