/*
 * Maps one theme entry from a JSON response onto Java fields through Gson annotations, with
 * @SerializedName giving each JSON key. Entries can nest: gravitythemeList and
 * recommended_theme_list are lists of the same type, so one parsed object can hold a tree of
 * themes. @Keep keeps the fields from being renamed by code shrinking, which would otherwise break
 * name-based mapping.
 */
package com.telrotro.Model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class ThemeStoreModel {
    @Expose
    @SerializedName(value = "id")
    private String id;

    @Expose
    @SerializedName(value = "name")
    private String name;

    @Expose
    @SerializedName(value = "preview_img")
    private String previewImg;

    @Expose
    @SerializedName(value = "gravity")
    private String gravity;

    @Expose
    @SerializedName(value = "font_file")
    private String fontFile;

    /**
     * isVip is kept as a String, so callers compare text rather than test a boolean.
     */
    @Expose
    @SerializedName(value = "isVip")
    private String isVip;

    @Expose
    @SerializedName(value = "theme_small_preview")
    private String themeSmallPreview;

    @Expose
    @SerializedName(value = "themeTag")
    private String themeTag;

    /**
     * userHit is also a String, not a number; arithmetic on it needs parsing first.
     */
    @Expose
    @SerializedName(value = "user_hit")
    private String userHit;

    @Expose
    @SerializedName(value = "theme_direct_download_link")
    private String themeDirectDownloadLink;

    /**
     * Each element is another ThemeStoreModel, which may hold its own list in turn. The field is
     * null unless the JSON or setGravitythemeList supplies one.
     */
    @Expose
    @SerializedName(value = "gravitytheme_list")
    private List<ThemeStoreModel> gravitythemeList = null;

    /**
     * This field is final and has no setter, so no code in this class changes it from null; only
     * reflection-based deserialization can fill it. The getter returns whatever list is held, or
     * null.
     */
    @Expose
    @SerializedName(value = "recommended_theme_list")
    private final List<ThemeStoreModel> recommended_theme_list = null;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPreviewImg() {
        return previewImg;
    }

    public void setPreviewImg(String previewImg) {
        this.previewImg = previewImg;
    }

    public String getGravity() {
        return gravity;
    }

    public void setGravity(String gravity) {
        this.gravity = gravity;
    }

    public String getFontFile() {
        return fontFile;
    }

    public void setFontFile(String fontFile) {
        this.fontFile = fontFile;
    }

    public String getIsVip() {
        return isVip;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }

    public List<ThemeStoreModel> getGravitythemeList() {
        return gravitythemeList;
    }

    public void setGravitythemeList(List<ThemeStoreModel> gravitythemeList) {
        this.gravitythemeList = gravitythemeList;
    }

    public List<ThemeStoreModel> getRecommended_theme_list() {
        return recommended_theme_list;
    }

    public String getThemeSmallPreview() {
        return themeSmallPreview;
    }

    public void setThemeSmallPreview(String themeSmallPreview) {
        this.themeSmallPreview = themeSmallPreview;
    }

    public String getThemeTag() {
        return themeTag;
    }

    public void setThemeTag(String themeTag) {
        this.themeTag = themeTag;
    }

    public String getUserHit() {
        return userHit;
    }

    public void setUserHit(String userHit) {
        this.userHit = userHit;
    }

    public String getThemeDirectDownloadLink() {
        return themeDirectDownloadLink;
    }

    public void setThemeDirectDownloadLink(String themeDirectDownloadLink) {
        this.themeDirectDownloadLink = themeDirectDownloadLink;
    }

}
