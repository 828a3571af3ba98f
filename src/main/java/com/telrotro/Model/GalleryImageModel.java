/*
 * An immutable path and file name of one device picture, set in the constructor and only read back
 * afterwards.
 */
package com.telrotro.Model;

/** A picture found on the device: its path and file name. */
public class GalleryImageModel {

    private final String path;
    private final String name;

    public GalleryImageModel(String path, String name) {
        this.path = path;
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }
}
