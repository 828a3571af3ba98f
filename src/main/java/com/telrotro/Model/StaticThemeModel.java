/*
 * Holds the full settings of one keyboard theme: paths for the background, font, keys, GIF
 * previews and effects; int values for colours, key transparency, text sizes, sound and keyboard
 * height; and on/off flags for shadow, effects and preview. Three constructors serve three uses.
 * The long one sets almost everything at once, the four-argument one names a theme by pack and
 * origin, and the empty one leaves every field at its default for setters to fill. Every field
 * except context is public, so the accessors are optional, and no method checks or converts any
 * value.
 */
package com.telrotro.Model;

import android.content.Context;

import androidx.annotation.Keep;

@Keep
public class StaticThemeModel {

    /**
     * Set only by the long constructor; no method here reads it, and the other two constructors
     * leave it null.
     */
    Context context;
    /**
     * Int fields default to 0 when a constructor does not set them, so after the four-argument or
     * empty constructor, colours, sizes and keyboardHeight read as 0 rather than as unset.
     */
    public int KeyTrans, selectedSountID, live_preview_color, menu_color_final, effect_pos, textColor, hintColor, textsize, touch_effect_pos, suggestiontextsize, text_shadow_value, keyboardHeight;
    /**
     * resizebgPath, keyPath, bgPreviewPath and themePreview have no constructor argument and stay
     * null until their setters or the fields are assigned.
     */
    public String name, folderName, packName, itemPath, bgPreviewPath, bgPath, fontPath, themePreview, resizebgPath, keyPath, gif_bg_image, keyboard_gif_bigPreview, keyboard_gif_smallPreview, effect_path, touch_effect_path;
    /**
     * Path has no constructor argument and is reached only through getPath and setPath; the long
     * constructor sets from and themeTag, and the four-argument one sets from as well.
     */
    public String Path, from, themeTag;
    /**
     * Booleans default to false; fromAsset is the only flag that the four-argument constructor
     * sets.
     */
    public boolean prevEnable, isPreviewColorChange, effect_on, touch_effect_on, menu_color_check_save, fromAsset, text_shadow;

    /**
     * Several arguments land in fields with other names: menuColorVal goes to menu_color_final,
     * alpha to KeyTrans, suggTextsize to suggestiontextsize and text_size to textsize. Arguments
     * are positional, so call sites must keep this exact order; for example, textColor is the
     * seventh argument and hintColor the eighth, both ints, and swapping them still compiles.
     */
    public StaticThemeModel(Context context, String name, String folderName, String itemPath, String bgPath, String packName, int textColor, int hintColor, String fontPath, boolean isPreviewColorChange, boolean menu_color_check_save, boolean text_shadow, boolean effect_on, boolean touch_effect_on, boolean prevEnable, int live_preview_color, int menuColorVal, int alpha, int selectedSountID, int effect_pos, int effect_speed, int suggTextsize, int text_size, int text_shadow_value, String keyboard_gif_bigPreview, String keyboard_gif_smallPreview, String gif_bg_image, String effect_path, String touch_effect_path, int keyboardHeight, boolean fromAsset, String from, String themeTag) {
        this.context = context;
        this.name = name;
        this.folderName = folderName;
        this.itemPath = itemPath;
        this.bgPath = bgPath;
        this.packName = packName;
        this.textColor = textColor;
        this.hintColor = hintColor;
        this.fontPath = fontPath;
        this.isPreviewColorChange = isPreviewColorChange;
        this.menu_color_check_save = menu_color_check_save;
        this.text_shadow = text_shadow;
        this.effect_on = effect_on;
        this.touch_effect_on = touch_effect_on;
        this.prevEnable = prevEnable;
        this.live_preview_color = live_preview_color;
        this.menu_color_final = menuColorVal;
        this.KeyTrans = alpha;
        this.selectedSountID = selectedSountID;
        this.effect_pos = effect_pos;
        // The value passed as effect_speed is stored as touch_effect_pos, which has no getter or
        // setter of its own.
        this.touch_effect_pos = effect_speed;
        this.suggestiontextsize = suggTextsize;
        this.textsize = text_size;
        this.text_shadow_value = text_shadow_value;
        this.keyboard_gif_bigPreview = keyboard_gif_bigPreview;
        this.keyboard_gif_smallPreview = keyboard_gif_smallPreview;
        this.gif_bg_image = gif_bg_image;
        this.effect_path = effect_path;
        this.touch_effect_path = touch_effect_path;
        this.keyboardHeight = keyboardHeight;
        this.fromAsset = fromAsset;
        this.from = from;
        this.themeTag = themeTag;
    }

    /**
     * Sets only packName, name, fromAsset and from, so code that builds a theme this way gets null
     * paths, zero colours and sizes, and false for every other flag.
     */
    public StaticThemeModel(String packName, String name, boolean fromAsset, String from) {
        this.packName = packName;
        this.fromAsset = fromAsset;
        this.name = name;
        this.from = from;
    }

    /**
     * Every reference field starts null, every int 0 and every boolean false until setters or
     * direct assignments fill them.
     */
    public StaticThemeModel() {
    }

    /**
     * The getter for isPreviewColorChange uses the get prefix, while the other boolean getters,
     * such as isText_shadow, use is.
     */
    public boolean getIsPreviewColorChange() {
        return isPreviewColorChange;
    }

    public void setIsPreviewColorChange(boolean isPreviewColorChange) {
        this.isPreviewColorChange = isPreviewColorChange;
    }

    public int getText_shadow_value() {
        return text_shadow_value;
    }

    public void setText_shadow_value(int text_shadow_value) {
        this.text_shadow_value = text_shadow_value;
    }

    public boolean isText_shadow() {
        return text_shadow;
    }

    public void setText_shadow(boolean text_shadow) {
        this.text_shadow = text_shadow;
    }

    public int getEffect_pos() {
        return effect_pos;
    }

    public void setEffect_pos(int effect_pos) {
        this.effect_pos = effect_pos;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public String getThemeTag() {
        return themeTag;
    }

    public void setThemeTag(String themeTag) {
        this.themeTag = themeTag;
    }

    public String getGif_bg_image() {
        return gif_bg_image;
    }

    public void setGif_bg_image(String gif_bg_image) {
        this.gif_bg_image = gif_bg_image;
    }

    /**
     * The lowercase k in getkeyboard_gif_bigPreview and setkeyboard_gif_bigPreview differs from
     * getKeyboard_gif_smallPreview, so callers must use these exact spellings.
     */
    public String getkeyboard_gif_bigPreview() {
        return keyboard_gif_bigPreview;
    }

    public void setkeyboard_gif_bigPreview(String keyboard_gif_bigPreview) {
        this.keyboard_gif_bigPreview = keyboard_gif_bigPreview;
    }

    public String getKeyPath() {
        return keyPath;
    }

    public void setKeyPath(String keyPath) {
        this.keyPath = keyPath;
    }

    public String getKeyboard_gif_smallPreview() {
        return keyboard_gif_smallPreview;
    }

    public void setKeyboard_gif_smallPreview(String keyboard_gif_smallPreview) {
        this.keyboard_gif_smallPreview = keyboard_gif_smallPreview;
    }

    public String getResizebgPath() {
        return resizebgPath;
    }

    public void setResizebgPath(String resizebgPath) {
        this.resizebgPath = resizebgPath;
    }

    public String getBgPreviewPath() {
        return bgPreviewPath;
    }

    public void setBgPreviewPath(String bgPreviewPath) {
        this.bgPreviewPath = bgPreviewPath;
    }

    public boolean isEffect_on() {
        return effect_on;
    }

    public void setEffect_on(boolean effect_on) {
        this.effect_on = effect_on;
    }

    public boolean isTouch_effect_on() {
        return touch_effect_on;
    }

    public void setTouch_effect_on(boolean touch_effect_on) {
        this.touch_effect_on = touch_effect_on;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getEffect_path() {
        return effect_path;
    }

    public void setEffect_path(String effect_path) {
        this.effect_path = effect_path;
    }

    public String getTouch_effect_path() {
        return touch_effect_path;
    }

    public void setTouch_effect_path(String touch_effect_path) {
        this.touch_effect_path = touch_effect_path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return Path;
    }

    /**
     * The field Path is capitalised, so the assignment needs no this. prefix to tell it apart from
     * the parameter path.
     */
    public void setPath(String path) {
        Path = path;
    }

    /**
     * packName has a getter but no setter, and folderName, keyboardHeight, textsize,
     * suggestiontextsize, menu_color_final, prevEnable and fromAsset have no accessors at all, so
     * code changes them only through a constructor or the public fields.
     */
    public String getPackName() {
        return packName;
    }

    public String getItemPath() {
        return itemPath;
    }

    public void setItemPath(String itemPath) {
        this.itemPath = itemPath;
    }

    public String getBgPath() {
        return bgPath;
    }

    public void setBgPath(String bgPath) {
        this.bgPath = bgPath;
    }

    public String getFontPath() {
        return fontPath;
    }

    public void setFontPath(String fontPath) {
        this.fontPath = fontPath;
    }

    public int getHintColor() {
        return hintColor;
    }

    public void setHintColor(int hintColor) {
        this.hintColor = hintColor;
    }

    public String getThemePreview() {
        return themePreview;
    }

    public void setThemePreview(String themePreview) {
        this.themePreview = themePreview;
    }

    public int getLive_preview_color() {
        return live_preview_color;
    }

    public void setLive_preview_color(int live_preview_color) {
        this.live_preview_color = live_preview_color;
    }

    public int getKeyTrans() {
        return KeyTrans;
    }

    /**
     * KeyTrans is capitalised in the same way, and the long constructor fills it from its alpha
     * argument.
     */
    public void setKeyTrans(int keyTrans) {
        KeyTrans = keyTrans;
    }

    public int getSelectedSountID() {
        return selectedSountID;
    }

    public void setSelectedSountID(int selectedSountID) {
        this.selectedSountID = selectedSountID;
    }

}
