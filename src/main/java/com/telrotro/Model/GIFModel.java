/*
 * Describes one GIF background with preview, name, small and large image strings, id and priority.
 * It can also hold child entries read from the "diyGIF_background_list" key.
 */
package com.telrotro.Model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

@Keep
public class GIFModel {
    String imgPreview, name, gifSmallBg, gifBigBg, id,priority;

    /**
     * With no no-argument constructor, an object that Gson creates skips this initializer, so the
     * list may be null when the key is missing.
     */
    @SerializedName("diyGIF_background_list")
    ArrayList<GIFModel> gifModels = new ArrayList<>();

    /**
     * Sets only the four image and name fields. id and priority stay null until their setters run.
     */
    public GIFModel(String imgPreview, String name, String gifSmallBg, String gifBigBg) {
        this.imgPreview = imgPreview;
        this.name = name;
        this.gifSmallBg = gifSmallBg;
        this.gifBigBg = gifBigBg;
    }

    public String getGifBigBg() {
        return gifBigBg;
    }

    public ArrayList<GIFModel> getGifModels() {
        return gifModels;
    }

    public String getGifSmallBg() {
        return gifSmallBg;
    }

    public String getId() {
        return id;
    }

    public String getImgPreview() {
        return imgPreview;
    }

    public String getName() {
        return name;
    }

    /**
     * Priority is kept as a String, so any ordering by it depends on how callers parse it.
     */
    public String getPriority() {
        return priority;
    }

    public void setGifBigBg(String gifBigBg) {
        this.gifBigBg = gifBigBg;
    }

    public void setGifModels(ArrayList<GIFModel> gifModels) {
        this.gifModels = gifModels;
    }

    public void setGifSmallBg(String gifSmallBg) {
        this.gifSmallBg = gifSmallBg;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImgPreview(String imgPreview) {
        this.imgPreview = imgPreview;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }



}
