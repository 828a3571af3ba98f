/*
 * Holds one wallpaper entry as plain values: an int id, a category, preview and background image
 * references, and a VIP flag. All five are set together by the constructor and each can be
 * replaced through its setter.
 */
package com.telrotro.Model;

import androidx.annotation.Keep;

@Keep
public class WallpaperCategorymodel {
    /**
     * id is an int here, while the other wallpaper and theme models keep ids as Strings.
     */
    int id;
    String category;
    String preview_img;
    String background_img;
    /**
     * isVip is text, not a boolean, so callers must compare string values.
     */
    String isVip;

    public WallpaperCategorymodel(int id, String category, String preview_img, String background_img, String isVip) {
        this.id = id;
        this.category = category;
        this.preview_img = preview_img;
        this.background_img = background_img;
        this.isVip = isVip;
    }

    public int getId() {
        return id;
    }

    public String getCategory() {
        return category;
    }

    public String getPreview_img() {
        return preview_img;
    }

    public String getBackground_img() {
        return background_img;
    }

    public String getIsVip() {
        return isVip;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setPreview_img(String preview_img) {
        this.preview_img = preview_img;
    }

    public void setBackground_img(String background_img) {
        this.background_img = background_img;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }
}
