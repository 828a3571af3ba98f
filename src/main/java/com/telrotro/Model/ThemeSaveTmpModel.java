/*
 * Holds a keyboard theme's settings as a mutable record with the same kinds of values as
 * ThemeSaveModel, minus the diyKeySelect and themeType fields. Values arrive through the
 * 28-argument constructor or, after the empty constructor, through setters and the public fields.
 * setKeyboardBg is the only method that does more than get or set: it forwards a key and value to
 * PreferenceManager.saveData. @Keep keeps the class and its members from being removed or renamed
 * by code shrinking.
 */
package com.telrotro.Model;

import android.content.Context;

import androidx.annotation.Keep;

import com.telrotro.preference.PreferenceManager;

@Keep
public class ThemeSaveTmpModel {
    /**
     * Package-private and assigned only by the full constructor; nothing in this class reads it
     * back.
     */
    Context context;
    public String themeName;
    public String bgPath;
    /**
     * bgPreviewPath and resizebgPath below are not constructor parameters, so they remain null
     * until set.
     */
    public String bgPreviewPath;
    public String resizebgPath;
    public boolean prevEnable;
    public String packName;
    public int textColor, hintColor;
    public String fontPath;
    /**
     * touch_effect_on has no getter or setter here, unlike effect_on, so code reaches it only
     * through the public field.
     */
    public boolean isPreviewColorChange, menu_color_check_save, text_shadow, effect_on, touch_effect_on;
    /**
     * touch_effect_pos is likewise filled by the constructor but has no accessor in this class.
     */
    public int live_preview_color, menu_color_final, KeyTrans, selectedSountID, effect_pos, touch_effect_pos;
    public int suggestiontextsize, textsize, text_shadow_value;
    /**
     * touch_effect_path also lacks an accessor here. It is filled as the constructor's 27th
     * argument and otherwise read or written through the field.
     */
    public String keyboard_gif_bigPreview, keyboard_gif_smallPreview, gif_bg_image, effect_path, touch_effect_path;
    /**
     * The capitalised name is written by setPath without this, because the parameter path differs
     * only in case.
     */
    public String Path;
    /**
     * itemPath, themePreview and folderName are not constructor parameters; they stay null until
     * their setters run.
     */
    public String itemPath, themePreview;
    public String folderName;
    public int keyboardHeight;

    /**
     * The argument order is fixed by this signature, not by field order: prevEnable is 13th after
     * touch_effect_on, and six ints from live_preview_color to touch_effect_pos follow in a row.
     * Adjacent same-typed arguments can be swapped without a compile error; for instance,
     * exchanging textColor and hintColor just reverses the two colours.
     */
    public ThemeSaveTmpModel(Context context, String themeName, String bgPath, String packName, int textColor
            , int hintColor, String fontPath, boolean isPreviewColorChange, boolean menu_color_check_save
            , boolean text_shadow, boolean effect_on, boolean touch_effect_on, boolean prevEnable, int live_preview_color
            , int menu_color_final, int KeyTrans, int selectedSountID, int effect_pos, int touch_effect_pos
            , int suggestiontextsize, int textsize, int text_shadow_value, String keyboard_gif_bigPreview
            , String keyboard_gif_smallPreview, String gif_bg_image, String effect_path, String touch_effect_path, int keyboardHeight) {
        this.context = context;
        this.themeName = themeName;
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
     * Leaves strings and context null, ints 0 and booleans false, so each value must be set
     * afterwards.
     */
    public ThemeSaveTmpModel() {
    }

    /**
     * Ignores this object's fields, including context. It saves bg under key through
     * PreferenceManager.saveData with the Context argument, so it works on an empty-constructed
     * instance too.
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

    public boolean isPreviewColorChange() {
        return isPreviewColorChange;
    }

    /**
     * Writes the field named isPreviewColorChange, which the getter above also carries as its
     * name.
     */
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
     * The parameter name differs from the field KeyTrans only in case, so no this is needed.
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
     * keyboardHeight is the final constructor argument and is 0 after the empty constructor.
     */
    public int getKeyboardHeight() {
        return keyboardHeight;
    }

    public void setKeyboardHeight(int keyboardHeight) {
        this.keyboardHeight = keyboardHeight;
    }
}
