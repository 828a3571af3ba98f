/*
 * Process-wide logger that turns emoji item and sticker events into Android Bundle parameter sets.
 * getInstance lazily creates the one instance from the application context.
 */
package emoji;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Keep;

@Keep
public class EmojiEventLogger {
    private static EmojiEventLogger instance;
    private final Context appContext;

    public EmojiEventLogger(Context context) {
        appContext = context;
    }

    /**
     * Synchronized so that concurrent first calls create only one instance. Any context passed on
     * a later call is ignored.
     */
    public synchronized static EmojiEventLogger getInstance(Context context) {
        if (instance == null) {
            instance = new EmojiEventLogger(context.getApplicationContext());
        }
        return instance;
    }

    public void logItemEvent(String eventName, String category, String variant) {
        Bundle params = new Bundle();

        // The variant key is left out when variant is null, while category is always put.
        if (variant != null) params.putString("item_variant", variant);
        params.putString("item_category", category);
    }

    public void logStickerEvent(boolean favorite, String name, int position) {
        Bundle params = new Bundle();
        params.putString("item_category", name);
        params.putInt("sticker_position", position);
    }



}
