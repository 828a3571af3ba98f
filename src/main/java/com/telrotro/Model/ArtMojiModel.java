/*
 * Holds the data for one art-moji entry: id, category, preview, text preview and a VIP flag kept
 * as a String. @Keep stops code shrinking from removing or renaming it.
 */
package com.telrotro.Model;

import androidx.annotation.Keep;

@Keep
public class ArtMojiModel {
    String category;
    String id;
    String isVip;
    String preview;
    String text_preview;

    /**
     * Parameter names differ from the fields they fill: name is stored as preview and description
     * as text_preview.
     */
    public ArtMojiModel(String id, String name, String category, String description, String isVip) {
        this.category = category;
        this.preview = name;
        this.id = id;
        this.text_preview = description;
        this.isVip = isVip;
    }

    public String getCategory() {
        return this.category;
    }

    public String getId() {
        return this.id;
    }

    public String getIsVip() {
        return this.isVip;
    }

    public String getPreview() {
        return this.preview;
    }

    public String getText_preview() {
        return this.text_preview;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public void setText_preview(String text_preview) {
        this.text_preview = text_preview;
    }
}
