/*
 * Gson fills both fields by reflection from the JSON keys "small" and "regular"; with no setters,
 * a key missing from the JSON leaves its getter returning null.
 */
package com.telrotro.Model;

import com.google.gson.annotations.SerializedName;

/**
 * The addresses of a photo in the sizes that the background picker uses.
 */
public class Urls {
    @SerializedName("small")
    private String small;
    @SerializedName("regular")
    private String regular;

    public String getSmall() {
        return small;
    }

    public String getRegular() {
        return regular;
    }
}
