/*
 * Works on folders of sticker images through one helper that lists a folder's entries sorted by
 * path. The listing methods filter that list by kind: any entry, subfolders only, or image files
 * only. copyFolder and deleteStickerFolder walk it recursively. A path that is not a readable
 * folder lists as empty, which lets the recursive methods treat a plain file as a leaf.
 */
package com.telrotro.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

/** Lists, copies and deletes the user's sticker pack folders and their sticker images. */
public abstract class WhatsAppFileListing {

    private static File[] sorted(String dir) {
        // listFiles gives null when dir is not a folder or cannot be read; an empty array stands
        // in so callers loop zero times.
        File[] files = new File(dir).listFiles();
        if (files == null) return new File[0];
        // File compares by path name, so entries come in lexicographic name order.
        Arrays.sort(files);
        return files;
    }

    /** Paths of every entry in dir. */
    public static ArrayList<String> listFiles(String dir) {
        ArrayList<String> list = new ArrayList<>();
        for (File f : sorted(dir)) list.add(f.getPath());
        return list;
    }

    /** Paths of the pack folders in dir. */
    public static ArrayList<String> listPackNames(String dir) {
        ArrayList<String> list = new ArrayList<>();
        for (File f : sorted(dir)) if (f.isDirectory()) list.add(f.getPath());
        return list;
    }

    /** Paths of the images (png, webp, jpg) in a pack folder. */
    public static ArrayList<String> listStickerPaths(String dir) {
        ArrayList<String> list = new ArrayList<>();
        for (File f : sorted(dir)) {
            // The match ignores case, and the name needs at least one character before the dot:
            // a.JPG and b.jpeg match, a bare .png does not.
            if (f.isFile() && f.getName().matches("(?i).+\\.(png|webp|jpe?g)")) list.add(f.getPath());
        }
        return list;
    }

    /** Copies a file, or a folder with everything in it. */
    public static void copyFolder(String source, String destination) throws IOException {
        File src = new File(source), dst = new File(destination);
        if (src.isDirectory()) {
            // Also creates missing parents; an existing destination folder is reused, so copied
            // files merge into it.
            dst.mkdirs();
            for (File f : sorted(source)) copyFolder(f.getPath(), new File(dst, f.getName()).getPath());
            return;
        }
        // A plain file; FileOutputStream replaces any file already at the destination.
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        }
    }

    /** Deletes a file, or a folder with everything in it. */
    public static void deleteStickerFolder(String path) {
        File file = new File(path);
        // Children go first because a folder must be empty before File.delete can remove it; for a
        // plain file the listing is empty, so only the file itself is deleted.
        for (File f : sorted(path)) deleteStickerFolder(f.getPath());
        file.delete();
    }
}
