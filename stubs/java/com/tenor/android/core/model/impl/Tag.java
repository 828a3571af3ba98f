/* Stands in for the Tenor SDK (not served here): what the app calls of its models. */
package com.tenor.android.core.model.impl;

/** A GIF category: its name, the term it searches and a GIF that shows it. */
public class Tag {
    private final String name;
    private final String searchTerm;
    private final String image;

    public Tag(String name, String searchTerm, String image) {
        this.name = name;
        this.searchTerm = searchTerm;
        this.image = image;
    }

    public String getId() {
        return searchTerm;
    }

    public String getName() {
        return name;
    }

    public String getSearchTerm() {
        return searchTerm;
    }

    public String getImage() {
        return image;
    }
}
