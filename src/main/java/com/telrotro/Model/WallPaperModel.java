/*
 * Describes either a wallpaper item or a whole wallpaper response. As a response it carries a
 * category list under the JSON key "CategoryList" and wallpaper items under "DIY_background", and
 * the items are themselves WallPaperModel objects. Unannotated fields map to JSON keys of the same
 * name, and @Keep keeps those names from being changed by code shrinking.
 */
package com.telrotro.Model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

@Keep
public class WallPaperModel {

    String id,category,preview_img,background_img,name;

    /**
     * Starts as an empty list rather than null when built through a constructor, so callers can
     * iterate it at once.
     */
    @SerializedName(value = "CategoryList")
    public ArrayList<Category> objCategoryList = new ArrayList<>();

    /**
     * The JSON key "DIY_background" feeds this list of nested wallpaper entries.
     */
    @SerializedName(value = "DIY_background")
    public ArrayList<WallPaperModel> objThemeList = new ArrayList<>();

    public ArrayList<Category> getObjCategoryList() {
        return objCategoryList;
    }

    public void setObjCategoryList(ArrayList<Category> objCategoryList) {
        this.objCategoryList = objCategoryList;
    }


    /**
     * Returns the same objThemeList field as getObjThemeList below, not a copy, so changes made
     * through either reach both.
     */
    public ArrayList<WallPaperModel> getObjWallPaperList() {
        return objThemeList;
    }

    public void setObjThemeList(ArrayList<WallPaperModel> objThemeList) {
        this.objThemeList = objThemeList;
    }




    /**
     * name is the second argument but the fourth field assigned; getters and setters here cover
     * every field except name.
     */
    public WallPaperModel(String id, String name, String category, String preview_img, String background_img) {
        this.id = id;
        this.name = name;
        this.category = category;
        this.preview_img = preview_img;
        this.background_img = background_img;
    }

    public String getId() {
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

    public void setId(String id) {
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

    public ArrayList<WallPaperModel> getObjThemeList() {
        return objThemeList;
    }

    /**
     * A non-static inner class, so creating one with new needs an enclosing WallPaperModel. Its
     * fields map to JSON keys of the same name, and is_active and cat_priority are both held as
     * Strings.
     */
    public class Category {
        String id, name, preview, is_active, cat_priority;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPreview() {
            return preview;
        }

        public String getIs_active() {
            return is_active;
        }

        public String getCat_priority() {
            return cat_priority;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPreview(String preview) {
            this.preview = preview;
        }

        public void setIs_active(String is_active) {
            this.is_active = is_active;
        }

        public void setCat_priority(String cat_priority) {
            this.cat_priority = cat_priority;
        }
    }
}
