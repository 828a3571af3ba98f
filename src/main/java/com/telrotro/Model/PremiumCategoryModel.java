/*
 * Groups themes under a premium category: a name, an id, a list of ThemeModel entries and, under
 * the JSON key extra_theme_list, nested PremiumCategoryModel entries, so one parsed object can
 * hold many categories.
 */
package com.telrotro.Model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.telrotro.preference.ThemeModel;

import java.util.ArrayList;

@Keep
public class PremiumCategoryModel
{

    /**
     * premium_category is read and written through getCategoryName and setCategoryName, so the
     * accessor names differ from the field and its JSON key.
     */
    public String premium_category, id;
    public ArrayList<ThemeModel> arrayList = new ArrayList<>();
    @SerializedName("extra_theme_list")
    public ArrayList<PremiumCategoryModel> objCategoryList = new ArrayList<>();


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public ArrayList<ThemeModel> getArrayList() {
        return arrayList;
    }

    /**
     * Stores the given list by reference, replacing the empty default list.
     */
    public void setArrayList(ArrayList<ThemeModel> thubmPreviewUrl) {
        this.arrayList = thubmPreviewUrl;
    }


    public ArrayList<PremiumCategoryModel> getObjCategoryList() {
        return objCategoryList;
    }

    public void setObjCategoryList(ArrayList<PremiumCategoryModel> objCategoryList) {
        this.objCategoryList = objCategoryList;
    }

    public String getCategoryName() {
        return premium_category;
    }

    public void setCategoryName(String premium_category) {
        this.premium_category = premium_category;
    }


}
