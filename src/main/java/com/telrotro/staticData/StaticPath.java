/*
 * Computes every storage path from the application's files folder and keeps them in static fields
 * that other code reads directly. The static block runs checkAPILevel when the class is first
 * touched, and AppInitializer runs it again. Each run rebuilds the same strings and creates the
 * writable folders, so repeating it changes nothing.
 */
package com.telrotro.staticData;

import com.telrotro.app.TelroTroApp;

import java.io.File;

/**
 * Where the app keeps its files, all in the app's own storage. Folder paths end in "/" except
 * file_path_without, effect_file_path and the sticker paths.
 */
public class StaticPath {
    // file names inside a downloaded theme folder and a DIY theme folder
    public static String DefaultThemeAlbum = "keyboard_image.webp";
    public static String DefaultThemeGif = "keyboard_image.gif";
    public static String DiyThemeKeyName = "Key";
    public static String DiyThemePreviewName = "DiyPreview.jpg";
    public static String DiyThemeGifPreviewName = "DiyPreview.gif";
    public static String DiyThemeDiyBgName = "DiyBg.jpg";
    public static String DiyThemeDiyBgResizeName = "DiyResize.jpg";
    public static String DiyThemeDiyConfigName = "config.json";
    // the font folder, under file_path
    public static String font_file_path = "Fonts/";

    public static String file_path, file_path_without, Theme_Download_Path, DiyDefaultTheme;
    public static String DiyDefaultThemeFile, DiyDefaultFile, Diy_Default_Key_Path, Diy_Default_Bg_Path;
    public static String FONT_DEF_PATH, effect_file_path, file_path_sound, sticker_file_path, sticker_sdcard_path;

    static {
        // Class loading reads TelroTroApp.Companion.getInstance().getFilesDir(), so no path may be
        // used before that instance can answer.
        checkAPILevel();
    }

    /**
     * Sets the paths. On every API level they lie in the app's files folder, which needs no
     * storage permission. Makes the folders that callers write into without making them first;
     * the default DIY theme folders are left to DiyActivity, which copies them in when missing.
     */
    public static void checkAPILevel() {
        file_path_without = TelroTroApp.Companion.getInstance().getFilesDir().getAbsolutePath();
        // If the files folder is F, then file_path is F/ and Diy_Default_Key_Path is
        // F/DiyDefaultThemeFile/Default/Key/. effect_file_path is F/Effect, which needs its own
        // slash before a file name.
        file_path = file_path_without + "/";
        Theme_Download_Path = file_path + "Themes/";
        DiyDefaultTheme = file_path + "DiyTheme/";
        DiyDefaultThemeFile = file_path + "DiyDefaultThemeFile/";
        DiyDefaultFile = DiyDefaultThemeFile + "Default/";
        Diy_Default_Key_Path = DiyDefaultFile + "Key/";
        Diy_Default_Bg_Path = DiyDefaultFile + "Keyboard_image.jpg";
        FONT_DEF_PATH = file_path + "font_def.txt";
        effect_file_path = file_path + "Effect";
        file_path_sound = file_path + "Sound/";
        // Both sticker fields hold the same path.
        sticker_file_path = sticker_sdcard_path = file_path + "Sticker";
        for (String dir : new String[]{Theme_Download_Path, DiyDefaultTheme, file_path + font_file_path,
                effect_file_path, file_path_sound, sticker_file_path}) {
            // mkdirs also makes missing parent folders and just returns false for folders that
            // already exist; the result is not checked.
            new File(dir).mkdirs();
        }
    }

    /** True when the folder is missing or holds nothing. */
    public static boolean checkFolderisEmpty(String path) {
        // File.list also gives null for a plain file or an unreadable folder, so both count as
        // empty.
        String[] names = new File(path).list();
        return names == null || names.length == 0;
    }
}
