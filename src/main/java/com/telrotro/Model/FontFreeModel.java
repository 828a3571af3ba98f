/*
 * Holds six strings describing a font: its name, a source, a preview image, a font file, a font
 * name and a VIP marker. What any value means is left to callers.
 */
package com.telrotro.Model;

import androidx.annotation.Keep;

@Keep
public class FontFreeModel {
    String fromfont, name, preview_img, font_file, font_name, isVip;

    /**
     * The arguments come in a different order from the field declaration: name first, then
     * fromfont. Callers must pass them in this order.
     */
    public FontFreeModel(String name, String fromfont, String preview_img, String font_file, String font_name, String isVip) {
        this.fromfont = fromfont;
        this.name = name;
        this.preview_img = preview_img;
        this.font_file = font_file;
        this.font_name = font_name;
        this.isVip = isVip;
    }

    public String getFont_file() {
        return font_file;
    }

    public String getFont_name() {
        return font_name;
    }

    public String getFromfont() {
        return fromfont;
    }

    /**
     * Returns the isVip string as stored. The accessor pair uses a lowercase "v".
     */
    public String getIsvip() {
        return isVip;
    }

    public String getName() {
        return name;
    }

    public String getPreview_img() {
        return preview_img;
    }

    public void setFont_file(String font_file) {
        this.font_file = font_file;
    }

    public void setFont_name(String font_name) {
        this.font_name = font_name;
    }

    public void setFromfont(String fromfont) {
        this.fromfont = fromfont;
    }

    public void setIsvip(String isVip) {
        this.isVip = isVip;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPreview_img(String preview_img) {
        this.preview_img = preview_img;
    }
}
