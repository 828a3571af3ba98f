/*
 * Holds two string lists from JSON: every tag under tag_list and the most-hit tags under
 * most_userhit_tag.
 */
package com.telrotro.Model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

@Keep
public class TagModel {

    /**
     * Both lists start empty when the implicit constructor runs, and the setters swap in the given
     * lists by reference.
     */
    @SerializedName("tag_list")
    public ArrayList<String> objTagList = new ArrayList<>();
    @SerializedName("most_userhit_tag")
    public ArrayList<String> mostUsedTags = new ArrayList<>();

    public ArrayList<String> getObjTagList() {
        return objTagList;
    }

    public void setObjTagList(ArrayList<String> objTagList) {
        this.objTagList = objTagList;
    }

    public ArrayList<String> getMostUsedTags() {
        return mostUsedTags;
    }

    public void setMostUsedTags(ArrayList<String> mostUsedTags) {
        this.mostUsedTags = mostUsedTags;
    }
}
