/*
 * Small helpers for pack storage: random names and creation of the root folder.
 */
package com.dalnevan.keyboard.in.keyboard.whatsapp_api.utils;

import android.content.Context;

import java.io.File;
import java.util.UUID;

public class WAFileUtils {
    /** A random name usable as a file or pack identifier. */
    public static String generateRandomIdentifier() {
        // A UUID's 36 characters minus its 4 hyphens leave 32 hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** Makes the packs folder. */
    public static void initializeDirectories(Context context) {
        // Does nothing if the folder already exists.
        new File(WAConstants.STICKERS_DIRECTORY_PATH).mkdirs();
    }
}
