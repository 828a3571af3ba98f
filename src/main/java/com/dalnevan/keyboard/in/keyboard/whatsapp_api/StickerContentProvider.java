/*
 * Answers content requests by matching the URI path to a code, then reading the packs afresh from
 * StickerPacksManager on every call, so nothing is cached in the provider. Metadata rows come from
 * packCursor and sticker rows are built inline. Files are opened only after the requested name is
 * found in the pack. insert writes through the shared StickerPacksManager.stickerPacksContainer
 * and then notifies observers of the metadata URI so that readers reload.
 */
package com.dalnevan.keyboard.in.keyboard.whatsapp_api;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.dalnevan.keyboard.in.keyboard.whatsapp_api.identities.StickerPacksContainer;
import com.dalnevan.keyboard.in.keyboard.whatsapp_api.utils.WAConstants;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Serves the app's sticker packs to WhatsApp: metadata (all packs or one), the stickers of a pack
 * and the pack files (stickers_asset/identifier/file). An insert with the pack as JSON under
 * "stickerPack" records a pack that is not stored yet.
 */
public class StickerContentProvider extends ContentProvider {
    /**
     * MATCHER registers every path under this authority, so URIs with any other authority match
     * nothing.
     */
    public static final String AUTHORITY = "font.keyboard.fonts.Keyboard.fonts.text.stickercontentprovider";
    public static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY + "/metadata");

    private static final int METADATA = 1, METADATA_SINGLE_PACK = 2, STICKERS = 3, STICKERS_ASSET = 4;
    /**
     * Each * stands for exactly one path segment, so metadata/abc matches but metadata/a/b does
     * not.
     */
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(AUTHORITY, "metadata", METADATA);
        MATCHER.addURI(AUTHORITY, "metadata/*", METADATA_SINGLE_PACK);
        MATCHER.addURI(AUTHORITY, "stickers/*", STICKERS);
        MATCHER.addURI(AUTHORITY, "stickers_asset/*/*", STICKERS_ASSET);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    private List<StickerPack> packs() {
        // Reads contents.json on each call, so a pack saved elsewhere shows up at the next query.
        return StickerPacksManager.getStickerPacks(getContext());
    }

    private StickerPack pack(String identifier) {
        // A linear search by exact identifier: the first match wins, and an unknown identifier
        // gives null.
        for (StickerPack pack : packs()) {
            if (pack.identifier.equals(identifier)) return pack;
        }
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        switch (MATCHER.match(uri)) {
            case METADATA:
                return packCursor(uri, packs());
            case METADATA_SINGLE_PACK: {
                StickerPack pack = pack(uri.getLastPathSegment());
                // An unknown identifier yields an empty cursor with the usual columns, not an
                // error.
                return packCursor(uri, pack == null ? new ArrayList<>() : Collections.singletonList(pack));
            }
            case STICKERS: {
                MatrixCursor cursor = new MatrixCursor(new String[]{"sticker_file_name", "sticker_emoji"});
                StickerPack pack = pack(uri.getLastPathSegment());
                if (pack != null) {
                    for (Sticker sticker : pack.stickers) {
                        // The emojis become one comma-joined string, so two emojis x and y give
                        // "x,y" and an empty list gives an empty string.
                        cursor.addRow(new Object[]{sticker.imageFileName, TextUtils.join(",", sticker.emojis)});
                    }
                }
                // Watching the request URI lets a later notifyChange tell the reader that its data
                // changed.
                cursor.setNotificationUri(getContext().getContentResolver(), uri);
                return cursor;
            }
            default:
                // Any unregistered path is rejected here, and so is stickers_asset, whose files go
                // through openAssetFile.
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    private Cursor packCursor(Uri uri, List<StickerPack> list) {
        // Columns and row values line up by position, so adding a column means adding its value at
        // the same index in the row below.
        MatrixCursor cursor = new MatrixCursor(new String[]{"sticker_pack_identifier", "sticker_pack_name",
                "sticker_pack_publisher", "sticker_pack_icon", "android_play_store_link", "ios_app_download_link",
                "sticker_pack_publisher_email", "sticker_pack_publisher_website", "sticker_pack_privacy_policy_website",
                "sticker_pack_license_agreement_website", "image_data_version", "whatsapp_will_not_cache_stickers",
                "animated_sticker_pack"});
        for (StickerPack pack : list) {
            cursor.addRow(new Object[]{pack.identifier, pack.name, pack.publisher, pack.trayImageFile, "", "",
                    pack.publisherEmail, pack.publisherWebsite, pack.privacyPolicyWebsite, pack.licenseAgreementWebsite,
                    "1", 0, 0});
        }
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    /** Opens a file of a pack; only the tray icon and the stickers the pack names are served. */
    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        List<String> segments = uri.getPathSegments();
        // Matching first guarantees three segments, so get(1) and get(2) are in range; for
        // stickers_asset/id/a.webp they are id and a.webp.
        if (MATCHER.match(uri) != STICKERS_ASSET) throw new FileNotFoundException(uri.toString());
        String identifier = segments.get(1), fileName = segments.get(2);
        StickerPack pack = pack(identifier);
        // Only the tray icon or a sticker the pack lists counts; an unknown pack leaves named
        // false.
        boolean named = pack != null && fileName.equals(pack.trayImageFile);
        if (pack != null) {
            for (Sticker sticker : pack.stickers) named |= fileName.equals(sticker.imageFileName);
        }
        if (!named) throw new FileNotFoundException(uri.toString());
        // STICKERS_DIRECTORY_PATH ends in "/", so appending the identifier gives the pack's own
        // folder.
        File file = new File(WAConstants.STICKERS_DIRECTORY_PATH + identifier, fileName);
        // The file is opened read-only from offset 0 with unknown length, so all of it is
        // readable; a missing file makes ParcelFileDescriptor.open throw FileNotFoundException.
        return new AssetFileDescriptor(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY), 0, AssetFileDescriptor.UNKNOWN_LENGTH);
    }

    @Override
    public String getType(Uri uri) {
        switch (MATCHER.match(uri)) {
            case METADATA:
                return "vnd.android.cursor.dir/vnd." + AUTHORITY + ".metadata";
            case METADATA_SINGLE_PACK:
                return "vnd.android.cursor.item/vnd." + AUTHORITY + ".metadata";
            case STICKERS:
                return "vnd.android.cursor.dir/vnd." + AUTHORITY + ".stickers";
            case STICKERS_ASSET:
                // Only the ending decides: PNG is what createStickerPackTrayIconFile writes and
                // WebP what sticker files get, and any name not ending in .png is reported as
                // WebP.
                return uri.getLastPathSegment().endsWith(".png") ? "image/png" : "image/webp";
            default:
                return null;
        }
    }

    /** Records the pack given as JSON under "stickerPack" when no pack with its identifier is stored. */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The uri argument is not read; the pack comes only from the JSON string in values.
        StickerPack stickerPack = new Gson().fromJson(values.getAsString("stickerPack"), StickerPack.class);
        // When the identifier already exists, the stored pack is left untouched, yet observers are
        // still notified and the same URI is returned.
        if (pack(stickerPack.identifier) == null) {
            if (StickerPacksManager.stickerPacksContainer == null) {
                // The container is seeded with the stored packs so that saving it keeps them in
                // contents.json instead of writing only the new pack.
                StickerPacksManager.stickerPacksContainer = new StickerPacksContainer("", "", packs());
            }
            StickerPacksManager.stickerPacksContainer.addStickerPack(stickerPack);
            StickerPacksManager.saveStickerPacksToJson(getContext(), StickerPacksManager.stickerPacksContainer);
        }
        getContext().getContentResolver().notifyChange(AUTHORITY_URI, null);
        return Uri.withAppendedPath(AUTHORITY_URI, stickerPack.identifier);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // The provider never removes or changes packs; only insert writes.
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported");
    }
}
