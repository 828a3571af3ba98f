/*
 * Saves the pack order as one string of names joined by '/'. Later it gives each pack its saved
 * position as an index before sorting with StickerAddOnComparator.
 */
package com.telrotro.newSticker.util;

import android.content.Context;
import android.text.TextUtils;

import com.telrotro.newSticker.StickerAddOnComparator;
import com.telrotro.newSticker.model.WAEmojiDownloadedDataModel;
import com.telrotro.preference.PreferenceManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Keeps the user's order of the downloaded sticker packs, as pack names in the preferences. */
public class StickerUtil {
    private static final String KEY = "sticker_pack_sort";

    /** Stores the order of the list; a null list stores nothing. */
    public static void saveStickerSort(Context context, List<WAEmojiDownloadedDataModel> packs) {
        // A null context also returns silently, so nothing is stored.
        if (context == null || packs == null) return;
        StringBuilder names = new StringBuilder();
        for (WAEmojiDownloadedDataModel pack : packs) {
            // The separator goes before every name but the first, so packs A, B, C store "A/B/C".
            if (names.length() > 0) names.append('/');
            names.append(pack.getPack_name());
        }
        PreferenceManager.saveData(context, KEY, names.toString());
    }

    /** Sorts the list in the stored order; packs not stored yet go last, newest first. */
    public static void sortStickers(Context context, List<WAEmojiDownloadedDataModel> packs) {
        if (context == null || packs == null) return;
        String saved = PreferenceManager.getStringData(context, KEY, "");
        // With nothing saved, every pack ends up with DEFAULT_INDEX.
        List<String> names = TextUtils.isEmpty(saved) ? Collections.emptyList() : Arrays.asList(saved.split("/"));
        for (WAEmojiDownloadedDataModel pack : packs) {
            int index = names.indexOf(pack.getPack_name());
            // With "A/B" saved and packs C, B, A, the indices become DEFAULT_INDEX, 1 and 0.
            pack.setIndex(index < 0 ? WAEmojiDownloadedDataModel.DEFAULT_INDEX : index);
        }
        Collections.sort(packs, new StickerAddOnComparator());
    }
}
