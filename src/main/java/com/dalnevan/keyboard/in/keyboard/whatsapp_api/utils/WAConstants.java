/*
 * One folder path for all sticker pack files. It is computed once, when the class loads, so the
 * app instance must exist by then.
 */
package com.dalnevan.keyboard.in.keyboard.whatsapp_api.utils;

import android.os.Environment;

import com.telrotro.app.TelroTroApp;

public class WAConstants {
    /** Folder of the WhatsApp packs (ends in "/"): one folder per pack identifier, and contents.json. */
    public static final String STICKERS_DIRECTORY_PATH = TelroTroApp.Companion.getInstance()
            .getExternalFilesDir(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/TelroTro Data/stickerPacks/";
}
