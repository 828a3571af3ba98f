/*
 * Process-wide logger that packs text-item and sticker events into Android Bundle parameter sets.
 * getInstance lazily creates the one instance from the application context.
 */
package emoji;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Keep;

@Keep
public class TextEventLogger {
    private static TextEventLogger instance;
    private final Context appContext;

    public TextEventLogger(Context context) {
        appContext = context;
    }

    public synchronized static TextEventLogger getInstance(Context context) {
        if (instance == null) {
            instance = new TextEventLogger(context.getApplicationContext());
        }
        return instance;
    }

    public void logTextItemEvent(String eventName, String category, String variant) {
        Bundle params = new Bundle();

        // Text items use the keys with the "1" suffix, and variant is skipped when null.
        if (variant != null) params.putString("item_variant1", variant);
        params.putString("item_category1", category);


    }
    public void logStickerEvent(boolean favorite, String name, int position) {
        Bundle params = new Bundle();
        // Sticker events use the same keys as EmojiEventLogger.logStickerEvent.
        params.putString("item_category", name);
        params.putInt("sticker_position", position);

    }

}
