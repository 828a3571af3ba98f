/*
 * Holds one game entry as thirteen strings, filled in all at once by a positional constructor and
 * then read or replaced one at a time through getters and setters; no field is checked, parsed or
 * defaulted.
 */
package com.telrotro.SetGameZone.Model;

public class GameZoneModel {
    /**
     * Values such as isRecent, recentDate and game_rating stay plain strings here, so turning them
     * into a flag, a date or a number is left to whoever reads them; any of them is null if the
     * caller passed null.
     */
    private String id, name, link, screenorientation, smallPreview, mediumPreview, largePreview, app_tag, recentDate, isRecent, gamezone_load_view, game_rating;

    /**
     * Arguments are positional and all Strings, in the order every caller passes them (isRecent,
     * recentDate, app_tag after the previews); game_custom_ads is the last one.
     */
    public GameZoneModel(String id, String name, String link, String screenorientation, String smallPreview, String mediumPreview, String largePreview, String isRecent, String recentDate, String app_tag, String gamezone_load_view, String game_rating, String game_custom_ads) {
        this.id = id;
        this.name = name;
        this.link = link;
        this.screenorientation = screenorientation;
        this.smallPreview = smallPreview;
        this.mediumPreview = mediumPreview;
        this.largePreview = largePreview;
        // The assignments follow field names, not parameter order, so each value lands in the
        // field named like its parameter; since every parameter is a String, a value passed in the
        // wrong slot still compiles and is stored silently.
        this.app_tag = app_tag;
        this.isRecent = isRecent;
        this.recentDate = recentDate;
        this.gamezone_load_view = gamezone_load_view;
        this.game_rating = game_rating;
        this.game_custom_ads = game_custom_ads;
    }

    /**
     * Declared after the constructor and without private, so classes in this package can read and
     * write it directly as well as through its getter and setter.
     */
    String game_custom_ads;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getGame_rating() {
        return game_rating;
    }

    public void setGame_rating(String game_rating) {
        this.game_rating = game_rating;
    }

    public String getGamezone_load_view() {
        return gamezone_load_view;
    }

    public void setGamezone_load_view(String gamezone_load_view) {
        this.gamezone_load_view = gamezone_load_view;
    }

    public String getLink() {
        return link;
    }

    public String getScreenorientation() {
        return screenorientation;
    }

    public String getSmallPreview() {
        return smallPreview;
    }

    public String getMediumPreview() {
        return mediumPreview;
    }

    public String getLargePreview() {
        return largePreview;
    }

    public String getApp_tag() {
        return app_tag;
    }

    public String getGame_custom_ads() {
        return game_custom_ads;
    }

    public void setGame_custom_ads(String game_custom_ads) {
        this.game_custom_ads = game_custom_ads;
    }

    public String getRecentDate() {
        return recentDate;
    }

    public void setRecentDate(String recentDate) {
        this.recentDate = recentDate;
    }

    /**
     * Returns the stored string as is, not a boolean.
     */
    public String getIsRecent() {
        return isRecent;
    }

    public void setIsRecent(String isRecent) {
        this.isRecent = isRecent;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setScreenorientation(String screenorientation) {
        this.screenorientation = screenorientation;
    }

    public void setSmallPreview(String smallPreview) {
        this.smallPreview = smallPreview;
    }

    public void setMediumPreview(String mediumPreview) {
        this.mediumPreview = mediumPreview;
    }

    public void setLargePreview(String largePreview) {
        this.largePreview = largePreview;
    }

    public void setApp_tag(String app_tag) {
        this.app_tag = app_tag;
    }
}
