/*
 * Holds one saved keyboard theme as a plain mutable record. It stores background image paths, text
 * and hint colours, a font path, shadow, key transparency, sound id, effect and touch-effect
 * settings, GIF preview paths and keyboard height. Callers either pass most values through the
 * 30-argument constructor or start from the empty constructor and fill fields by setter or
 * directly, since every field except context is public. Its only behaviour beyond storing values
 * is setKeyboardBg, which forwards a key and value to PreferenceManager.saveData. @Keep keeps the
 * class and its members from being removed or renamed by code shrinking, so code that reaches them
 * by name keeps working.
 */
package com.telrotro.Model;

import android.content.Context;

import androidx.annotation.Keep;

import com.telrotro.preference.PreferenceManager;

@Keep
public class ThemeSaveModel {
    /**
     * Package-private and set only by the full constructor. No method in this class reads it, and
     * setKeyboardBg takes its own Context argument instead.
     */
    Context context;
    public String themeName;
    public String bgPath;
    /**
     * bgPreviewPath and resizebgPath below are not constructor parameters, so they stay null until
     * their setters run.
     */
    public String bgPreviewPath;
    public String resizebgPath;
    /**
     * These two booleans sit far apart in the constructor: diyKeySelect is the fourth argument and
     * prevEnable the fifteenth.
     */
    public boolean diyKeySelect, prevEnable;
    public String themeType, packName;
    public int textColor, hintColor;
    public String fontPath;
    public boolean isPreviewColorChange, menu_color_check_save, text_shadow, effect_on, touch_effect_on;
    /**
     * touch_effect_pos is filled by the constructor but has no getter or setter in this class, so
     * other code reads and writes it through the public field.
     */
    public int live_preview_color, menu_color_final, KeyTrans, selectedSountID, effect_pos, touch_effect_pos;
    public int suggestiontextsize, textsize, text_shadow_value;
    /**
     * itemPath and folderName are not constructor parameters; either constructor leaves them null
     * until setItemPath or setFolderName is called.
     */
    public String keyboard_gif_bigPreview, keyboard_gif_smallPreview, gif_bg_image, effect_path, touch_effect_path, itemPath, folderName;
    /**
     * The name is capitalised, and setPath assigns it without this because its parameter path
     * differs only in case.
     */
    public String Path;
    /**
     * themePreview is not set by the constructor, so it is null until setThemePreview runs.
     */
    public String themePreview;
    public int keyboardHeight;

    /**
     * The parameters follow their own order, not the field order: prevEnable comes after the three
     * effect booleans, six ints from live_preview_color to touch_effect_pos sit side by side, and
     * keyboardHeight is last. Because neighbours share a type, swapping two still compiles. For
     * example, passing textsize where suggestiontextsize belongs silently exchanges the two sizes.
     */
    public ThemeSaveModel(Context context, String themeName, String bgPath, boolean diyKeySelect, String themeType
            , String packName, int textColor
            , int hintColor, String fontPath, boolean isPreviewColorChange, boolean menu_color_check_save
            , boolean text_shadow, boolean effect_on, boolean touch_effect_on, boolean prevEnable, int live_preview_color
            , int menu_color_final, int KeyTrans, int selectedSountID, int effect_pos, int touch_effect_pos
            , int suggestiontextsize, int textsize, int text_shadow_value, String keyboard_gif_bigPreview
            , String keyboard_gif_smallPreview, String gif_bg_image, String effect_path, String touch_effect_path, int keyboardHeight) {
        this.themeName = themeName;
        this.context = context;
        this.bgPath = bgPath;
        this.diyKeySelect = diyKeySelect;
        this.themeType = themeType;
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
        this.menu_color_final = menu_color_final;
        this.KeyTrans = KeyTrans;
        this.selectedSountID = selectedSountID;
        this.effect_pos = effect_pos;
        this.touch_effect_pos = touch_effect_pos;
        this.suggestiontextsize = suggestiontextsize;
        this.textsize = textsize;
        this.text_shadow_value = text_shadow_value;
        this.keyboard_gif_bigPreview = keyboard_gif_bigPreview;
        this.keyboard_gif_smallPreview = keyboard_gif_smallPreview;
        this.gif_bg_image = gif_bg_image;
        this.effect_path = effect_path;
        this.touch_effect_path = touch_effect_path;
        this.keyboardHeight = keyboardHeight;
    }

    /**
     * Leaves every field at its Java default: null for strings and context, 0 for ints such as
     * keyboardHeight and KeyTrans, false for booleans. Callers then fill values one by one.
     */
    public ThemeSaveModel() {
    }

    /**
     * Does not read or change this object. It stores bg under key through
     * PreferenceManager.saveData using the Context passed in, so it behaves the same on a model
     * built with the empty constructor, whose context field is null.
     */
    public void setKeyboardBg(Context context, String key, String bg) {
        PreferenceManager.saveData(context, key, bg);
    }

    public String getThemeName() {
        return themeName;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }

    public String getBgPath() {
        return bgPath;
    }

    public void setBgPath(String bgPath) {
        this.bgPath = bgPath;
    }

    public String getBgPreviewPath() {
        return bgPreviewPath;
    }

    public void setBgPreviewPath(String bgPreviewPath) {
        this.bgPreviewPath = bgPreviewPath;
    }

    public String getResizebgPath() {
        return resizebgPath;
    }

    public void setResizebgPath(String resizebgPath) {
        this.resizebgPath = resizebgPath;
    }

    public boolean isDiyKeySelect() {
        return diyKeySelect;
    }

    public void setDiyKeySelect(boolean diyKeySelect) {
        this.diyKeySelect = diyKeySelect;
    }

    public String getThemeType() {
        return themeType;
    }

    public void setThemeType(String themeType) {
        this.themeType = themeType;
    }

    public String getPackName() {
        return packName;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getHintColor() {
        return hintColor;
    }

    public void setHintColor(int hintColor) {
        this.hintColor = hintColor;
    }

    public String getFontPath() {
        return fontPath;
    }

    public void setFontPath(String fontPath) {
        this.fontPath = fontPath;
    }

    /**
     * The getter shares its name with the boolean field; setPreviewColorChange below writes that
     * same field.
     */
    public boolean isPreviewColorChange() {
        return isPreviewColorChange;
    }

    public void setPreviewColorChange(boolean previewColorChange) {
        isPreviewColorChange = previewColorChange;
    }

    public boolean isMenu_color_check_save() {
        return menu_color_check_save;
    }

    public void setMenu_color_check_save(boolean menu_color_check_save) {
        this.menu_color_check_save = menu_color_check_save;
    }

    public boolean isText_shadow() {
        return text_shadow;
    }

    public void setText_shadow(boolean text_shadow) {
        this.text_shadow = text_shadow;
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

    public boolean isPrevEnable() {
        return prevEnable;
    }

    public void setPrevEnable(boolean prevEnable) {
        this.prevEnable = prevEnable;
    }

    public int getLive_preview_color() {
        return live_preview_color;
    }

    public void setLive_preview_color(int live_preview_color) {
        this.live_preview_color = live_preview_color;
    }

    public int getMenu_color_final() {
        return menu_color_final;
    }

    public void setMenu_color_final(int menu_color_final) {
        this.menu_color_final = menu_color_final;
    }

    public int getKeyTrans() {
        return KeyTrans;
    }

    /**
     * The parameter keyTrans differs from the field KeyTrans only in case, so the unqualified
     * assignment writes the field.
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

    public int getEffect_pos() {
        return effect_pos;
    }

    public void setEffect_pos(int effect_pos) {
        this.effect_pos = effect_pos;
    }

    public int getSuggestiontextsize() {
        return suggestiontextsize;
    }

    public void setSuggestiontextsize(int suggestiontextsize) {
        this.suggestiontextsize = suggestiontextsize;
    }

    public int getTextsize() {
        return textsize;
    }

    public void setTextsize(int textsize) {
        this.textsize = textsize;
    }

    public int getText_shadow_value() {
        return text_shadow_value;
    }

    public void setText_shadow_value(int text_shadow_value) {
        this.text_shadow_value = text_shadow_value;
    }

    public String getKeyboard_gif_bigPreview() {
        return keyboard_gif_bigPreview;
    }

    public void setKeyboard_gif_bigPreview(String keyboard_gif_bigPreview) {
        this.keyboard_gif_bigPreview = keyboard_gif_bigPreview;
    }

    public String getKeyboard_gif_smallPreview() {
        return keyboard_gif_smallPreview;
    }

    public void setKeyboard_gif_smallPreview(String keyboard_gif_smallPreview) {
        this.keyboard_gif_smallPreview = keyboard_gif_smallPreview;
    }

    public String getGif_bg_image() {
        return gif_bg_image;
    }

    public void setGif_bg_image(String gif_bg_image) {
        this.gif_bg_image = gif_bg_image;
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

    public String getItemPath() {
        return itemPath;
    }

    public void setItemPath(String itemPath) {
        this.itemPath = itemPath;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public String getPath() {
        return Path;
    }

    public void setPath(String path) {
        Path = path;
    }

    public String getThemePreview() {
        return themePreview;
    }

    public void setThemePreview(String themePreview) {
        this.themePreview = themePreview;
    }

    /**
     * keyboardHeight is the last constructor argument; the empty constructor leaves it 0.
     */
    public int getKeyboardHeight() {
        return keyboardHeight;
    }

    public void setKeyboardHeight(int keyboardHeight) {
        this.keyboardHeight = keyboardHeight;
    }
}
