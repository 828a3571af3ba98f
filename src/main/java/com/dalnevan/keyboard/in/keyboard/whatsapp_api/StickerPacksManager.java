/*
 * Reads and writes the pack list and turns picked images into pack files. getStickerPacks and
 * saveStickerPacksToJson reach contents.json through contentsFile. The two saving helpers decode
 * an image through the content resolver and write a scaled square copy with saveScaled.
 * stickerPacksContainer is shared static state, which insert in the content provider fills and
 * then saves.
 */
package com.dalnevan.keyboard.in.keyboard.whatsapp_api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;

import com.dalnevan.keyboard.in.keyboard.whatsapp_api.identities.StickerPacksContainer;
import com.dalnevan.keyboard.in.keyboard.whatsapp_api.utils.WAConstants;
import com.dalnevan.keyboard.in.keyboard.whatsapp_api.utils.WAFileUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app's WhatsApp sticker packs: the files of each pack in its own folder under
 * WAConstants.STICKERS_DIRECTORY_PATH and the list of packs in contents.json there.
 */
public class StickerPacksManager {
    /** The packs in memory; callers create it from getStickerPacks when it is null. */
    public static StickerPacksContainer stickerPacksContainer;

    private static File contentsFile() {
        return new File(WAConstants.STICKERS_DIRECTORY_PATH, "contents.json");
    }

    /** The packs stored in contents.json, or an empty list when there are none. */
    public static List<StickerPack> getStickerPacks(Context context) {
        File file = contentsFile();
        if (file.exists()) {
            // A missing file, an empty file and a JSON null all end in an empty list; a list that
            // parses is returned as Gson built it.
            try (Reader reader = new FileReader(file)) {
                StickerPacksContainer container = new Gson().fromJson(reader, StickerPacksContainer.class);
                if (container != null && container.stickerPacks != null) {
                    return container.stickerPacks;
                }
            } catch (JsonSyntaxException e) {
                // Kept aside so the next save does not write over the packs it could not read.
                file.renameTo(new File(file.getPath() + ".bak"));
            } catch (Exception ignored) {
            }
        }
        return new ArrayList<>();
    }

    public static void saveStickerPacksToJson(Context context, StickerPacksContainer container) {
        File file = contentsFile();
        // FileWriter cannot create folders, so the root folder is made first; the file is then
        // rewritten in full.
        file.getParentFile().mkdirs();
        try (Writer writer = new FileWriter(file)) {
            new Gson().toJson(container, writer);
        } catch (IOException ignored) {
        }
    }

    /** Writes each image as a 512x512 WebP sticker into the pack's folder and returns the stickers. */
    public static List<Sticker> saveStickerPackFilesLocally(String identifier, List<Uri> uris, Context context) {
        File dir = new File(WAConstants.STICKERS_DIRECTORY_PATH + identifier);
        dir.mkdirs();
        List<Sticker> stickers = new ArrayList<>();
        for (Uri uri : uris) {
            // The name is 32 hex characters from WAFileUtils plus .webp, so names in one folder do
            // not repeat in practice.
            String fileName = WAFileUtils.generateRandomIdentifier() + ".webp";
            // An image that cannot be read or written is skipped, so three uris with one
            // unreadable image give two stickers.
            if (saveScaled(uri, new File(dir, fileName), 512, Bitmap.CompressFormat.WEBP, context)) {
                stickers.add(new Sticker(fileName, new ArrayList<>()));
            }
        }
        return stickers;
    }

    /** Writes the image as the pack's 96x96 PNG tray icon at the file named by destination. */
    public static void createStickerPackTrayIconFile(Uri source, Uri destination, Context context) {
        // destination must be a file URI, because only its path is used.
        File file = new File(destination.getPath());
        file.getParentFile().mkdirs();
        saveScaled(source, file, 96, Bitmap.CompressFormat.PNG, context);
    }

    /** Scales the image to fit a size x size square, centred on a transparent one, and saves it. */
    private static boolean saveScaled(Uri uri, File out, int size, Bitmap.CompressFormat format, Context context) {
        if (uri == null) return false;
        Bitmap source;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            source = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return false;
        }
        if (source == null) return false;
        // The image is fitted inside the square with its shape kept: 1024x768 at 512 gives scale
        // 0.5, so a 512x384 image is drawn from y 64 to 448. Smaller images are scaled up the same
        // way.
        float scale = Math.min((float) size / source.getWidth(), (float) size / source.getHeight());
        int w = Math.round(source.getWidth() * scale), h = Math.round(source.getHeight() * scale);
        // A new ARGB_8888 bitmap starts fully transparent, and that transparency fills the margins
        // around the image.
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawBitmap(source, null, new Rect((size - w) / 2, (size - h) / 2, (size + w) / 2, (size + h) / 2), null);
        try (OutputStream os = new FileOutputStream(out)) {
            // Quality 90 applies to WebP; PNG is lossless and ignores it. The method returns
            // whether compress succeeded.
            return bitmap.compress(format, 90, os);
        } catch (IOException e) {
            return false;
        }
    }
}
