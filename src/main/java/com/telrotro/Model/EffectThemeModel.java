/*
 * An immutable record of one online touch effect; all four strings are fixed at construction and
 * are only read back.
 */
package com.telrotro.Model;

/** A touch effect of the online list: id, name, preview image URL and effect file URL. */
public class EffectThemeModel {

    private final String id;
    private final String name;
    private final String preview;
    private final String file;

    public EffectThemeModel(String id, String name, String preview, String file) {
        this.id = id;
        this.name = name;
        this.preview = preview;
        this.file = file;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPreview() {
        return preview;
    }

    /**
     * Returns the constructor's file value unchanged, which is the effect file URL; nothing here
     * downloads, unpacks or resolves it to a path on the device.
     */
    public String getZipFilePath() {
        return file;
    }
}
