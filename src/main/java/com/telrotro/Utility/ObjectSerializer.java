/*
 * Java-serializes an object into memory and Base64-encodes the bytes without line breaks, which
 * gives a single-line string. A null object gives an empty string instead of an encoding.
 */
package com.telrotro.Utility;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Turns an object into a string that fits in SharedPreferences.
 */
public class ObjectSerializer {
    public static String serialize(Serializable obj) throws IOException {
        if (obj == null) return "";
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The stream is closed before toByteArray is called, so its buffered bytes are flushed
        // into the array.
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(obj);
        }
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
    }
}
