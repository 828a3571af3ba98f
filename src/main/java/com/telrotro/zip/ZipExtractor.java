/*
 * Streams a zip entry by entry with ZipInputStream and writes each file under the target folder
 * through one shared 8 KB buffer. Each entry's canonical path is checked against the folder's
 * before anything is written for it. Any IOException ends the whole run with false.
 */
package com.telrotro.zip;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** Unpacks a downloaded zip (a theme, effect, gravity or sticker pack) into a folder. */
public class ZipExtractor {

    /**
     * Extracts every entry of zipPath under targetDir, keeping the entries' folders. The password
     * is kept for the callers that pass one, but only plain zips are read: an encrypted entry
     * fails the extraction. Returns false, after logging, when the zip cannot be read or holds no
     * entry (a file that is no zip reads as empty).
     */
    public static boolean extract(String zipPath, String targetDir, String password) {
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipPath))) {
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            boolean any = false;
            String base = new File(targetDir).getCanonicalPath();
            while ((entry = zip.getNextEntry()) != null) {
                any = true;
                File file = new File(targetDir, entry.getName());
                String path = file.getCanonicalPath();
                // Canonical paths resolve .. and links. Requiring base plus a separator keeps
                // siblings out: with base /data/t, an entry resolving to /data/theme/a would pass
                // a bare startsWith but fails here. An entry named ../a fails too and aborts the
                // extraction.
                if (!path.equals(base) && !path.startsWith(base + File.separator)) {
                    throw new IOException("Entry outside target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // A file entry can arrive without an earlier entry for its folder, so the parents
                // are made here.
                file.getParentFile().mkdirs();
                try (FileOutputStream out = new FileOutputStream(file)) {
                    int read;
                    // read returns -1 at the end of the current entry, not of the whole zip; the
                    // next getNextEntry moves on.
                    while ((read = zip.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
            }
            return any;
        } catch (IOException e) {
            Log.e("ZipExtractor", "Cannot extract " + zipPath, e);
            return false;
        }
    }
}
