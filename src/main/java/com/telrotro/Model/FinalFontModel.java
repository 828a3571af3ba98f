/*
 * Tree of font entries, each with text fields and a child list of further entries read from the
 * "fancy_font_list" key.
 */
package com.telrotro.Model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

@Keep
public class FinalFontModel {
    public String id;
    public String name;
    public String font_name;
    public String font_file;
    public String preview_url;
    /**
     * Starts empty and has no setter, so it stays an empty list when the JSON lacks the key.
     */
    @SerializedName("fancy_font_list")
    public ArrayList<FinalFontModel> objThemeList = new ArrayList<>();



    /**
     * A no-argument constructor lets Gson create instances with the list initializer applied.
     */
    public FinalFontModel() {
    }
    /**
     * Leaves objThemeList as the empty list it starts with.
     */
    public FinalFontModel(String id, String name, String font_name, String font_file, String preview_url) {
        this.id = id;
        this.name = name;
        this.font_name=font_name;
        this.font_file=font_file;
        this.preview_url=preview_url;
    }

    public String getFont_file() {
        return font_file;
    }

    public String getFont_name() {
        return font_name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public ArrayList<FinalFontModel> getObjThemeList() {
        return objThemeList;
    }

    public String getPreview_url() {
        return preview_url;
    }

    public void setFont_file(String font_file) {
        this.font_file = font_file;
    }

    public void setFont_name(String font_name) {
        this.font_name = font_name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPreview_url(String preview_url) {
        this.preview_url = preview_url;
    }

}
