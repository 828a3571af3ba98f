/*
 * Copies data through an 8 KB buffer and always closes both streams in a finally block, even when
 * reading or writing throws.
 */
package com.telrotro.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Copies streams and files; each method closes the streams it is handed. */
public final class StreamUtils {

    private StreamUtils() {
    }

    public static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 only at the end; each chunk writes just the read count, since the
            // buffer's tail may hold stale bytes.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            in.close();
            out.close();
        }
    }

    public static void copy(File source, File destination) throws IOException {
        copy(new FileInputStream(source), new FileOutputStream(destination));
    }

    public static void writeBytes(byte[] bytes, OutputStream out) throws IOException {
        try {
            out.write(bytes);
        } finally {
            out.close();
        }
    }
}
