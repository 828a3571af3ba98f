/*
 * Text counterpart of FrecencyStore: tracks usage of text strings in a map persisted as JSON in
 * its own SharedPreferences file, so text and emoji rankings stay apart. The singleton loads the
 * map on creation, and recordUsage updates and saves it. getSortedKeys returns up to limit keys
 * ranked by FrecencyEntry order. The dirty flag marks usage recorded since clearDirty.
 */
package emoji;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

@Keep
public class TextFrecencyStore {
    private String prefName = "_frecencytext";
    private final String jsonKey;
    private final int limit;
    public HashMap<String, FrecencyEntry> entries;
    SharedPreferences prefs;
    private static TextFrecencyStore instance;
    private boolean dirty = false;

    private TextFrecencyStore(Context context, String name, int limit) {
        this.limit = limit;
        // The field initializer runs first, so this builds the file name "txtmoji_frecencytext"
        // and the JSON key "txtmoji_frecencytext_json".
        this.prefName = name + prefName;
        jsonKey = prefName + "_json";
        entries = new HashMap<>();
        prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        load();
    }

    public static synchronized TextFrecencyStore getInstance(Context appContext) {
        if (instance == null) {
            instance = new TextFrecencyStore(appContext.getApplicationContext(), "txtmoji", 42);
        }
        return instance;
    }

    private void load() {
        Gson gson = new Gson();
        // An absent value defaults to "{}", which gives an empty map in place of the
        // constructor's.
        entries = gson.fromJson(prefs.getString(jsonKey, "{}"), new TextFrecencyTypeToken(this).getType());
    }

    private void save() {
        prefs.edit().putString(jsonKey, new Gson().toJson(entries, new TextFrecencySaveToken(this).getType())).apply();
    }

    public List<String> getSortedKeys() {
        List<String> keys = new ArrayList<>(entries.keySet());
        Collections.sort(keys, new TextFrecencyComparator(this));
        return keys.subList(0, Math.min(keys.size(), limit));
    }

    public void recordUsage(String t) {
        // A known string gets its count raised by one and its time set to now, while a new one
        // starts at count 1.
        if (entries.containsKey(t)) {
            entries.get(t).setFrequency(entries.get(t).getFrequency() + 1);
            entries.get(t).setLastUsed(System.currentTimeMillis());
        } else {
            entries.put(t, new FrecencyEntry(1, System.currentTimeMillis()));
        }
        // Every usage rewrites the whole map through apply, which does not block on the disk
        // write.
        save();
        dirty = true;
    }

    /**
     * The recently used keys, best first (the recents page).
     */
    public List<String> getRecents() {
        return getSortedKeys();
    }

    public void saveRecents() {
        save();
    }

    public boolean isDirty() {
        return dirty;
    }

    public void clearDirty() {
        dirty = false;
    }


    /**
     * Gson type token for HashMap<String, FrecencyEntry> used by load; TextFrecencySaveToken below
     * serves save.
     */
    class TextFrecencyTypeToken extends TypeToken<HashMap<String, FrecencyEntry>> {
        final TextFrecencyStore store;

        TextFrecencyTypeToken(TextFrecencyStore store) {
            this.store = store;
        }

    }

    class TextFrecencySaveToken extends TypeToken<HashMap<String, FrecencyEntry>> {
        final TextFrecencyStore store;

        TextFrecencySaveToken(TextFrecencyStore store) {
            this.store = store;
        }

    }

    class TextFrecencyComparator implements Comparator {
        final TextFrecencyStore store;

        TextFrecencyComparator(TextFrecencyStore store) {
            this.store = store;
        }

        /**
         * Both keys must be in entries, because each entry's compareTo does the ordering.
         */
        public int compare(Object o1, Object o2) {
            return (store.entries.get(o1)).compareTo(store.entries.get(o2));
        }
    }
}
