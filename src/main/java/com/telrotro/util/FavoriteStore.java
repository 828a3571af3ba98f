/*
 * Keeps a set of file paths under one preferences key and rereads the whole set on every call.
 * Each change reads a fresh copy, edits it and writes it back with commit, so the write has
 * finished before the call returns. Adding a path that is already there, or removing one that is
 * absent, still rewrites the same set.
 */
package com.telrotro.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/** The paths of the emoji marked favourite, kept in preferences. */
public class FavoriteStore {
    private static final String KEY = "favorite_emojis";
    private final SharedPreferences prefs;

    public FavoriteStore(Context context) {
        prefs = context.getSharedPreferences("emoji_favorites", Context.MODE_PRIVATE);
    }

    private Set<String> read() {
        // Copied so that edits never touch the set instance the preferences hand back, which must
        // not be modified.
        return new LinkedHashSet<>(prefs.getStringSet(KEY, new LinkedHashSet<>()));
    }

    public boolean isFavorite(String path) {
        return read().contains(path);
    }

    public void addFavorite(String path) {
        Set<String> set = read();
        set.add(path);
        prefs.edit().putStringSet(KEY, set).commit();
    }

    public void removeFavorite(String path) {
        Set<String> set = read();
        set.remove(path);
        prefs.edit().putStringSet(KEY, set).commit();
    }

    /** Favourites whose file still exists. */
    public ArrayList<String> getFavorites() {
        ArrayList<String> list = new ArrayList<>();
        // Paths whose file is gone are skipped here but stay stored.
        for (String path : read()) if (new File(path).exists()) list.add(path);
        return list;
    }
}
