/*
 * Holds a key theme's name, preview image and key data in public fields that are set once by the
 * constructor and have no accessors.
 */
package com.telrotro.Model;

import androidx.annotation.Keep;

@Keep
public class KeyThemeModel {
    public String name;
    public String preview_image;
    public String key_data;

    public KeyThemeModel(String name, String previewImage, String keyData) {
        this.name=name;
        this.preview_image=previewImage;
        this.key_data=keyData;
    }
}
