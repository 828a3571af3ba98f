/*
 * Holds a background theme entry for the GenericModel interface, with its name, preview,
 * background, category name and VIP flag as Strings. The fields are public, so they can be set
 * directly as well as through the setters. @Keep stops code shrinking from removing or renaming
 * the class.
 */
package com.telrotro.Model;

import androidx.annotation.Keep;

@Keep
public class BackgroundThemeModel implements GenericModel {
    public String background;
    public String cat_name;
    public String isVip;
    public String name;
    public String preview;

    public BackgroundThemeModel(String name, String preview, String background, String cat_name, String isVip) {
        this.preview = preview;
        this.name = name;
        this.background = background;
        this.cat_name = cat_name;
        this.isVip = isVip;
    }

    @Override
    public String getBackground() {
        return this.background;
    }

    @Override
    public String getCat_name() {
        return this.cat_name;
    }

    public String getIsVip() {
        return this.isVip;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public String getPreview() {
        return this.preview;
    }

    /**
     * Returns the category name, the same value as getCat_name, so the type and the category
     * cannot differ.
     */
    @Override
    public String getType() {
        return this.cat_name;
    }

    @Override
    public String getisVip() {
        return this.isVip;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }
}
