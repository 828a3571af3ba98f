/*
 * Returns the path of the "My Packs" folder inside the app folder under
 * StaticPath.file_path_without, creating each folder if missing. mkdir makes one level only, so
 * the base directory must already exist; the path is returned whether or not creation succeeded.
 */
package com.telrotro.pack;

import android.content.Context;

import com.telrotro.R;
import com.telrotro.staticData.StaticPath;

import java.io.File;

public abstract class PackStorage {
    public static String getMyPacksPath(Context context) {
        String folderPath = StaticPath.file_path_without + File.separator + context.getString(R.string.app_folder_name);
        File appFolder = new File(folderPath);
        if (!appFolder.exists())
            appFolder.mkdir();

        File folder = new File(folderPath + File.separator + "My Packs");
        if (!folder.exists())
            folder.mkdir();
        return folder.getPath();
    }
}
