/*
 * Keeps per-emoji usage counts and timestamps in a map persisted as one JSON string in
 * SharedPreferences. The single instance loads the map on creation, and each recordUsage call
 * updates and saves it. getSortedKeys ranks keys by FrecencyEntry order and trims them to the
 * limit. A dirty flag lets callers notice usage recorded since the last clearDirty.
 */
package emoji;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Keep;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

@Keep
public class FrecencyStore {
    private String prefName;
    private final String jsonKey;
    private final int limit;
    public HashMap<String, FrecencyEntry> entries;
    SharedPreferences prefs;
    private static FrecencyStore instance;
    private boolean dirty;

    private FrecencyStore(Context context, String name, int limit) {
        prefName = "_frecency";
        dirty = false;
        this.limit = limit;
        // For the instance from getInstance this yields the preference file "emoji_frecency" and
        // the JSON key "emoji_frecency_json".
        this.prefName = name + prefName;
        jsonKey = prefName + "_json";
        entries = new HashMap<>();
        prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        load();
    }

    public static synchronized FrecencyStore getInstance(Context appContext) {
        if (instance == null) {
            instance = new FrecencyStore(appContext.getApplicationContext(), "emoji", 42);
        }
        return instance;
    }


    private void load() {
        Gson gson = new Gson();
        // Replaces the empty map set in the constructor; with no saved value, the "{}" default
        // parses to an empty map.
        entries = gson.fromJson(prefs.getString(jsonKey, "{}"), new FrecencyTypeToken(this).getType());
    }

    private void save() {
        // apply queues the write of the whole map without blocking on disk.
        prefs.edit().putString(jsonKey, new Gson().toJson(entries, new FrecencySaveToken(this).getType())).apply();
    }

    public List<String> getSortedKeys() { // a list of emoji strings
        List<String> keys = new ArrayList<>(entries.keySet());
        Collections.sort(keys, new FrecencyComparator(this));
        // Returns a view of the sorted copy, at most limit keys long, so later changes to entries
        // don't reach it.
        return keys.subList(0, Math.min(keys.size(), limit));
    }

    public void recordUsage(String emojiString) { // record usage, possibly seen emoji before or not seen emoji
        if (entries.containsKey(emojiString)) {
            entries.get(emojiString).setFrequency(entries.get(emojiString).getFrequency() + 1);
            entries.get(emojiString).setLastUsed(System.currentTimeMillis());
        } else {
            entries.put(emojiString, new FrecencyEntry(1, System.currentTimeMillis()));
        }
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

}
