/*
 * Plain holder for an int image value, a source string and a position, with getters and setters
 * that apply no checks.
 */
package com.telrotro.Model;

import androidx.annotation.Keep;

@Keep
public class CustomBgClass {
    int  imageView;
    String from;
    int position;

    public CustomBgClass(int imageView, String from, int position) {
        this.imageView = imageView;
        this.from = from;
        this.position = position;
    }

    public String getFrom() {
        return from;
    }

    public int getImageView() {
        return imageView;
    }

    public int getPosition() {
        return position;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setImageView(int imageView) {
        this.imageView = imageView;
    }

    public void setPosition(int position) {
        this.position = position;
    }

}
