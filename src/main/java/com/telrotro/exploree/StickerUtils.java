/*
 * Sticker helpers: they map a numeric sticker type to a file extension and MIME type, test whether
 * the connected editor accepts that MIME type for committed content, copy files, and prepare
 * storage locations. Both directory helpers delete an existing directory tree before recreating
 * it, so each call discards whatever that directory held.
 */
package com.telrotro.exploree;

import android.content.ClipDescription;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.Log;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputBinding;
import android.view.inputmethod.InputConnection;

import com.telrotro.preference.PreferenceKeys;
import com.telrotro.preference.PreferenceManager;
import com.telrotro.resources.StringIds2;
import com.telrotro.staticData.StaticPath;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StickerUtils {

    /**
     * Media scanners skip any directory that holds a file with this name.
     */
    private static final String NO_MEDIA_FILE = ".nomedia";

    private static final String STICKERS_MIME_TYPE_WA_WEBP = "image/webp.wasticker";
    public static final String STICKERS_MIME_TYPE_JPEG = "image/jpeg";
    public static final HashMap<String, String> stickersCommitContentBlackList = new HashMap<>();
    public static final HashMap<String, String> stickersExternalStorageApps = new HashMap<>();

    public static final String PACKAGE_NAME_WHATSAPP = "com.whatsapp";
    public static String STICKERS_MIME_TYPE_GENERIC = "image/*";

    /**
     * Copies src to dst in 1 KB chunks, overwriting dst; a missing src and any exception are only
     * logged, so callers get no failure signal.
     */
    public static void copyFile(File src, File dst) {
        Log.w("msg", "copyFile : " + src);
        try {
            if (src.exists()) {
                FileInputStream in = new FileInputStream(src);
                FileOutputStream out = new FileOutputStream(dst);
                byte[] buf = new byte[1024];
                int len;
                // read returns -1 at end of stream; writing only len bytes keeps a short final
                // chunk from copying stale buffer bytes.
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
                in.close();
                out.close();
            } else {
                Log.w("msg", "copyFile else ");
            }
        } catch (FileNotFoundException ex) {
            Log.w("msg", "copyFile FileNotFoundException : " + ex.getMessage());
        } catch (Exception e) {
            Log.w("msg", "copyFile Exception : " + e.getMessage());
        }
    }

    /**
     * Writes an empty .nomedia marker into the external sticker directory, which
     * makeStickerDirectoryExternalPath has just emptied; creation errors are swallowed.
     */
    public static void createNoMediaFile() {
        File file = makeStickerDirectoryExternalPath();
        File noMediaFile = new File(file, NO_MEDIA_FILE);
        try {
            if (noMediaFile.exists()) {
                noMediaFile.delete();
                noMediaFile = new File(file, NO_MEDIA_FILE);
            }
            noMediaFile.createNewFile();
        } catch (Exception e) {
        }
    }

    /**
     * Lists the activities PackageManager reports for ACTION_SEND with a text extra and type
     * image/png, after saving SystemDialogOpened as true.
     */
    public static List<ResolveInfo> getContentShareApps(Context context) {
        final String txt = "Glyphpad";
        final String mimeType = "image/png";

        PreferenceManager.saveData(context, PreferenceKeys.SystemDialogOpened, true);

        List<ResolveInfo> resolvedInfoList = new ArrayList<>();

        Intent intent = new Intent(Intent.ACTION_SEND, null);
        intent.putExtra(Intent.EXTRA_TEXT, txt);
        intent.setType(mimeType);

        PackageManager packageManager = context.getPackageManager();
        return packageManager.queryIntentActivities(intent, 0);
    }

    /**
     * Types 1, 2 and 3 map to .gif, .jpeg and .webp; every other value, such as 0 or -1, gets
     * .png.
     */
    public static String getStickerImageExtension(int stickerType) {
        switch (stickerType) {
            case 3:
                return ".webp";
            case 2:
                return ".jpeg";
            case 1:
                return ".gif";
            default:
                return ".png";
        }
    }

    public static String getStickerMimeType(int stickerType, EditorInfo editorInfo) {
        switch (stickerType) {
            case 1:
                return "image/gif";
            case 2:
                return STICKERS_MIME_TYPE_JPEG;
            // Type 3 reports the special webp sticker type only for an editor whose package name
            // contains the package constant above, and image/png otherwise, even though its
            // extension is .webp.
            case 3:
                if (isWhatsAppEditor(editorInfo)) {
                    return STICKERS_MIME_TYPE_WA_WEBP;
                }
                return "image/png";
            default:
                return "image/png";
        }
    }

    /**
     * True only with a live InputConnection, a non-null editor package name, and a declared MIME
     * type matching mimeType.
     */
    public static boolean isCommitContentSupported(Context context, EditorInfo editorInfo, String mimeType, InputConnection inputConnection, InputBinding binding) {
        if (inputConnection == null || !validatePackageName(context, editorInfo, binding)) {
            return false;
        }

        // This is the AndroidX EditorInfoCompat, not the class of the same name in this package;
        // an editor with no declared types gives an empty array and so false.
        final String[] supportedMimeTypes = androidx.core.view.inputmethod.EditorInfoCompat.getContentMimeTypes(editorInfo);

        for (String supportedMimeType : supportedMimeTypes) {
            if (ClipDescription.compareMimeTypes(mimeType, supportedMimeType)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isWhatsAppEditor(EditorInfo editorInfo) {
        return editorInfo != null && editorInfo.packageName != null && editorInfo.packageName.contains(PACKAGE_NAME_WHATSAPP);
    }

    /**
     * Deletes and recreates a fixed folder under getFilesDir(), then returns a file under
     * StaticPath.file_path named from the sticker prefix, an underscore, the current milliseconds
     * and str; a stale file of that name is deleted, but the new file is not created here.
     */
    public static File makeStickerDirectoryAndCreateFile(Context context, String str) {
        Log.w("msg", "makeStickerDirectoryAndCreateFile str : " + str);
        File file = new File(context.getFilesDir().getAbsolutePath() + "/TelroTro Data/");
        if (file.exists()) {
            removeDirectory(file);
        }
        file.mkdirs();
        File file2 = new File(StaticPath.file_path + StringIds2.stickerFilePrefix + "_" + System.currentTimeMillis() + str);
        if (file2.exists()) {
            file2.delete();
        }
        Log.w("msg", "makeStickerDirectoryAndCreateFile file2 : " + file2);
        return file2;
    }

    public static File makeStickerDirectoryExternalPath() {
        File file = new File(StaticPath.file_path_without);
        if (file.exists()) {
            removeDirectory(file);
        }
        file.mkdirs();
        return file;
    }

    /**
     * Deletes depth first: null or a plain file gives false, a missing path gives true, and the
     * first entry that cannot be deleted stops the walk with false, leaving the rest in place.
     */
    public static boolean removeDirectory(File file) {
        if (file == null) {
            return false;
        }
        if (!file.exists()) {
            return true;
        }
        if (!file.isDirectory()) {
            return false;
        }
        // list is null on an I/O error, leaving only the final delete, which fails on a non-empty
        // directory.
        String[] list = file.list();
        if (list != null) {
            for (String file2 : list) {
                File file3 = new File(file, file2);
                if (file3.isDirectory()) {
                    if (!removeDirectory(file3)) {
                        return false;
                    }
                } else if (!file3.delete()) {
                    return false;
                }
            }
        }
        return file.delete();
    }

    /**
     * Only checks that editorInfo and its package name are non-null; context and binding play no
     * part.
     */
    private static boolean validatePackageName(Context context, EditorInfo editorInfo, InputBinding binding) {
        if (editorInfo == null || editorInfo.packageName == null) {
            return false;
        }

        return true;
    }
}
