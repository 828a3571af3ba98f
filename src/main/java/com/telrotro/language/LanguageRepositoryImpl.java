/*
 * Builds a list of AppLanguageModel from underscore-separated string-array entries. It first reads
 * the array named languages_ plus the lowercased key, then adds entries from the default array
 * whose code is not yet present. The fourth part of each entry names a flag_ drawable, which is
 * decoded to a Bitmap. On failure it falls back to the defaults alone, and then to an empty list.
 * The Continuation is never used, so the list is returned directly.
 */
package com.telrotro.language;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zaltebex.AppLanguageModel;
import com.telrotro.resources.LayoutIds;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class LanguageRepositoryImpl implements LanguageRepository {
    // Adds each default language whose code is not already in the list.
    private final ArrayList appendDefaultLanguages(Context context, ArrayList arrayList) {
        String[] stringArray = context.getResources().getStringArray(LayoutIds.defaultLanguages);
        Intrinsics.checkNotNullExpressionValue(stringArray, "getStringArray(...)");
        for (String str : stringArray) {
            Intrinsics.checkNotNull(str);
            // Part 2 is compared with getLanguageCode. An entry with fewer than three parts throws
            // here, and one with fewer than four throws in buildLanguageModel when it is added.
            List parts = StringsKt.split(str, new String[]{"_"}, false, 0);
            Collection collection = arrayList;
            boolean found = false;
            if (!collection.isEmpty()) {
                Iterator it = collection.iterator();
                while (it.hasNext()) {
                    if (Intrinsics.areEqual(((AppLanguageModel) it.next()).getLanguageCode(), parts.get(2))) {
                        found = true;
                        break;
                    }
                }
            }
            // The list grows as defaults are added, so a code repeated within the default array is
            // also added only once.
            if (!found) {
                arrayList.add(buildLanguageModel(parts, context));
            }
        }
        return arrayList;
    }

    /**
     * Any exception becomes null, so a missing flag yields a model with a null flag instead of a
     * failure; the adapter then skips the flag image.
     */
    private final Bitmap decodeResource(Context context, int i) {
        try {
            return BitmapFactory.decodeResource(context.getResources(), i);
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * getIdentifier returns 0 when the name is not found; -1 only comes from an exception. Callers
     * pass either id on to getStringArray or decoding, whose failures they handle.
     */
    private final int getResourceId(Context context, String str, String str2) {
        try {
            return context.getResources().getIdentifier(str, str2, context.getPackageName());
        } catch (Exception unused) {
            return -1;
        }
    }

    /**
     * Example: a part of US gives the drawable name flag_us. Locale.ROOT keeps the lowercasing
     * independent of the device locale.
     */
    private final Bitmap loadFlagBitmap(Context context, String str) {
        String lowerCase = str.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
        return decodeResource(context, getResourceId(context, "flag_" + lowerCase, "drawable"));
    }

    private final AppLanguageModel buildLanguageModel(List list, Context context) {
        // Parts 0 to 2 go in order into the fourth to sixth constructor arguments; part 3 is used
        // only for the flag, and any parts after it are ignored.
        return new AppLanguageModel(0, "", "", (String) list.get(0), (String) list.get(1), (String) list.get(2), loadFlagBitmap(context, (String) list.get(3)));
    }

    @Override
    public Object loadLanguages(Context context, String str, Continuation continuation) {
        ArrayList arrayList = new ArrayList();
        try {
            // If there is no array for this key, the id is 0 and getStringArray throws, which
            // leads to the defaults-only path. If a later entry fails to parse, the entries
            // already added stay in the list.
            String[] stringArray = context.getResources().getStringArray(getResourceId(context, "languages_" + str.toLowerCase(Locale.ROOT), "array"));
            Intrinsics.checkNotNullExpressionValue(stringArray, "getStringArray(...)");
            for (String str2 : stringArray) {
                Intrinsics.checkNotNull(str2);
                arrayList.add(buildLanguageModel(StringsKt.split(str2, new String[]{"_"}, false, 0), context));
            }
            return appendDefaultLanguages(context, arrayList);
        } catch (Exception unused) {
        }
        // Reached only after the first block failed. If the defaults also fail, an empty list is
        // returned, so callers get a list rather than a thrown Exception.
        try {
            return appendDefaultLanguages(context, arrayList);
        } catch (Exception unused2) {
            return new ArrayList();
        }
    }
}
