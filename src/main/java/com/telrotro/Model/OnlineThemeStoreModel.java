/*
 * Carries one theme store listing as sixteen strings, all set at once by the single constructor
 * and then read through getters, with setters for only some fields. Colours, flags such as is_ad
 * and isPremium, and links all stay as the raw strings passed in; no method parses or checks them.
 * Because every field is public, code may read the values directly as well as through the
 * accessors, and @Keep preserves their names under code shrinking.
 */
package com.telrotro.Model;

import androidx.annotation.Keep;

@Keep
public class OnlineThemeStoreModel {

    public String name, screenshot, fullpreivew, applybutton, user_hit, url, pkg_name, is_ad, theme_color;
    public String theme_text_color, theme_small_preview, theme_direct_download_link, theme_direct_available, theme_direct_available_free;
    public String isPremium, theme_type;


    /**
     * Arguments are positional strings, so swapping two of them still compiles; note that url
     * comes before user_hit here, while the fields declare user_hit first.
     */
    public OnlineThemeStoreModel(String name, String screenshot, String fullpreivew, String applybutton, String url, String user_hit, String pkg_name, String is_ad, String theme_color, String theme_text_color, String theme_small_preview, String theme_direct_download_link, String theme_direct_available, String theme_direct_available_free, String isPremium, String theme_type) {
        this.name = name;
        this.screenshot = screenshot;
        this.fullpreivew = fullpreivew;
        this.applybutton = applybutton;
        this.user_hit = user_hit;
        this.url = url;
        this.pkg_name = pkg_name;
        this.is_ad = is_ad;
        this.theme_color = theme_color;
        this.theme_text_color = theme_text_color;
        this.theme_small_preview = theme_small_preview;
        this.theme_direct_download_link = theme_direct_download_link;
        this.theme_direct_available = theme_direct_available;
        this.theme_direct_available_free = theme_direct_available_free;
        this.isPremium = isPremium;
        this.theme_type = theme_type;
    }

    public String getTheme_color() {
        return theme_color;
    }

    public void setTheme_color(String theme_color) {
        this.theme_color = theme_color;
    }

    public String getTheme_text_color() {
        return theme_text_color;
    }

    public void setTheme_text_color(String theme_text_color) {
        this.theme_text_color = theme_text_color;
    }

    public String getTheme_small_preview() {
        return theme_small_preview;
    }

    public void setTheme_small_preview(String theme_small_preview) {
        this.theme_small_preview = theme_small_preview;
    }

    public String getTheme_type() {
        return theme_type;
    }

    public void setTheme_type(String theme_type) {
        this.theme_type = theme_type;
    }

    public String getTheme_direct_download_link() {
        return theme_direct_download_link;
    }

    public void setTheme_direct_download_link(String theme_direct_download_link) {
        this.theme_direct_download_link = theme_direct_download_link;
    }

    /**
     * Has no matching setter, as with name, screenshot, applybutton, user_hit, url, pkg_name,
     * is_ad and theme_direct_available_free, so these change after construction only through
     * direct field access.
     */
    public String getFullpreivew() {
        return fullpreivew;
    }

    public String getTheme_direct_available() {
        return theme_direct_available;
    }

    public void setTheme_direct_available(String theme_direct_available) {
        this.theme_direct_available = theme_direct_available;
    }

    public String getTheme_direct_available_free() {
        return theme_direct_available_free;
    }

    public String getIsPremium() {
        return isPremium;
    }

    public void setIsPremium(String isPremium) {
        this.isPremium = isPremium;
    }

    public String getName() {
        return name;
    }

    public String getScreenshot() {
        return screenshot;
    }

    public String getApplybutton() {
        return applybutton;
    }

    public String getuser_hit() {
        return user_hit;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Returns pkg_name under a different accessor name, so a search for uses of that field must
     * look for getPackName as well.
     */
    public String getPackName() {
        return pkg_name;
    }

    /**
     * Returns is_ad unchanged; callers decide which values count as an ad.
     */
    public String getis_ad() {
        return is_ad;
    }


}
