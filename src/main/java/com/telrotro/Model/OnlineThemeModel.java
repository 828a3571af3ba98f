/*
 * Holds one online theme entry as plain strings, filled either by one of two constructors or by
 * Gson. Gson maps each field by name, and @SerializedName maps the JSON key extra_theme_list onto
 * objThemeList, so one parsed instance can also carry a nested list of further entries. Every
 * field is public, so the getters and setters read and write the same fields that callers can
 * reach directly. @Keep stops code shrinking from removing or renaming the members that Gson's
 * name-based matching needs.
 */
package com.telrotro.Model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

@Keep
public class OnlineThemeModel {

    /**
     * All values, including the flag in isVip and the number-like user_hit, stay exactly as
     * supplied; nothing in this class parses or checks them.
     */
    public String name, screenshot, user_hit, isVip, theme_small_preview, theme_direct_download_link, effect_download_link, preview_img, font_file, themeTag, gravity, id;
    /**
     * Starts as an empty list whenever either constructor runs, so code that builds the object
     * itself can add entries without a null check.
     */
    @SerializedName("extra_theme_list")
    public ArrayList<OnlineThemeModel> objThemeList = new ArrayList<>();


    /**
     * Sets isVip but leaves id, preview_img, gravity and font_file null; the last two arguments,
     * themeTag and then isVip, follow a different order from the field declaration.
     */
    public OnlineThemeModel(String name, String screenshot, String user_hit, String theme_small_preview, String theme_direct_download_link, String effect_download_link, String themeTag, String isVip) {
        this.name = name;
        this.screenshot = screenshot;
        this.user_hit = user_hit;
        this.theme_small_preview = theme_small_preview;
        this.theme_direct_download_link = theme_direct_download_link;
        this.effect_download_link = effect_download_link;
        this.themeTag = themeTag;
        this.isVip = isVip;
    }

    /**
     * Fills id, preview_img, gravity and font_file but not isVip, which stays null until setIsVip
     * is called.
     */
    public OnlineThemeModel(String name, String screenshot, String user_hit, String theme_small_preview, String theme_direct_download_link, String effect_download_link, String id, String preview_img, String gravity, String font_file, String themeTag) {
        this.name = name;
        this.screenshot = screenshot;
        this.user_hit = user_hit;
        this.theme_small_preview = theme_small_preview;
        this.theme_direct_download_link = theme_direct_download_link;
        this.effect_download_link = effect_download_link;
        this.id = id;
        this.preview_img = preview_img;
        this.gravity = gravity;
        this.font_file = font_file;
        this.themeTag = themeTag;
    }

    public String getIsVip() {
        return isVip;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }

    public String getId() {
        return id;
    }

    public String getPreview_img() {
        return preview_img;
    }

    public String getGravity() {
        return gravity;
    }

    public String getFont_file() {
        return font_file;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPreview_img(String preview_img) {
        this.preview_img = preview_img;
    }

    public void setGravity(String gravity) {
        this.gravity = gravity;
    }


    public void setFont_file(String font_file) {
        this.font_file = font_file;
    }


    public String getTheme_small_preview() {
        return theme_small_preview;
    }

    public void setTheme_small_preview(String theme_small_preview) {
        this.theme_small_preview = theme_small_preview;
    }


    public String getName() {
        return name;
    }

    public String getScreenshot() {
        return screenshot;
    }

    public String getuser_hit() {
        return user_hit;
    }

    public String getTheme_direct_download_link() {
        return theme_direct_download_link;
    }

    public String getEffect_download_link() {
        return effect_download_link;
    }

    public void setEffect_download_link(String effect_theme_download_link) {
        this.effect_download_link = effect_theme_download_link;
    }

    public void setTheme_direct_download_link(String theme_download_link) {
        this.theme_direct_download_link = theme_download_link;
    }

    public String getThemeTag() {
        return themeTag;
    }

    public void setThemeTag(String themeTag) {
        this.themeTag = themeTag;
    }

    public ArrayList<OnlineThemeModel> getObjThemeList() {
        return objThemeList;
    }

    /**
     * Replaces the list reference instead of copying entries, so later changes to the passed list
     * show through getObjThemeList.
     */
    public void setObjThemeList(ArrayList<OnlineThemeModel> objThemeList) {
        this.objThemeList = objThemeList;
    }
}
