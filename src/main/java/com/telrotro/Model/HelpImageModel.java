/*
 * Pairs a text with an int drawable value. With no constructor, the text starts null and the
 * drawable starts at 0 until the setters run.
 */
package com.telrotro.Model;

import androidx.annotation.Keep;

@Keep
public class HelpImageModel {
    private String image_text;
    private int image_drawable;

    public int getImage_drawable() {
        return image_drawable;
    }

    public String getImage_text() {
        return image_text;
    }

    public void setImage_drawable(int image_drawable) {
        this.image_drawable = image_drawable;
    }

    public void setImage_text(String image_text) {
        this.image_text = image_text;
    }
}
