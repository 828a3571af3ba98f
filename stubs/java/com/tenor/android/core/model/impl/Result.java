/* Stands in for the Tenor SDK (not served here): what the app calls of its models. */
package com.tenor.android.core.model.impl;

import com.tenor.android.core.model.IGif;

import java.util.List;

/** A GIF of a search or trending list. */
public class Result implements IGif {
    private final String id;
    private final boolean hasAudio;
    private final String placeholderColorHex;
    private final List<MediaCollection> medias;

    public Result(String id, boolean hasAudio, String placeholderColorHex, List<MediaCollection> medias) {
        this.id = id;
        this.hasAudio = hasAudio;
        this.placeholderColorHex = placeholderColorHex;
        this.medias = medias;
    }

    @Override
    public String getId() {
        return id;
    }

    public boolean isHasAudio() {
        return hasAudio;
    }

    public String getPlaceholderColorHex() {
        return placeholderColorHex;
    }

    public List<MediaCollection> getMedias() {
        return medias;
    }
}
