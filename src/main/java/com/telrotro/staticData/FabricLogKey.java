/*
 * Plain string constants whose values equal their names. The first five are event names for
 * FabricLog. The rest are the keys under which a theme's key, delete, dot and space images
 * (pressed and unpressed), its icon entries ic_menu to ic_keyboard, and its popup background are
 * stored.
 */
package com.telrotro.staticData;

/**
 * Names for FabricLog events, and the preference keys of a theme's keyboard images.
 */
public class FabricLogKey {
    public static final String Activity_Log = "Activity_Log";
    public static final String Activity_Tag = "Activity_Tag";
    public static final String Activity_Sticker = "Activity_Sticker";
    public static final String DiyLog = "DiyLog";
    public static final String DiyLogfont_style_Tag = "DiyLogfont_style_Tag";

    /**
     * Each value is the stored key itself, so changing a spelling such as "unpresed" leaves
     * entries saved under the old key unreachable.
     */
    public static final String from_key = "from_key";
    public static final String from_bg = "from_bg";
    public static final String key_unpresed_bitmap = "key_unpresed_bitmap";
    public static final String key_presed_bitmap = "key_presed_bitmap";
    public static final String del_unpresed_bitmap = "del_unpresed_bitmap";
    public static final String delkey_presed_bitmap = "delkey_presed_bitmap";
    public static final String dot_unpresed_bitmap = "dot_unpresed_bitmap";
    public static final String dotkey_presed_bitmap = "dotkey_presed_bitmap";
    public static final String spacekey_presed = "spacekey_presed";
    public static final String spacekey_unpresed = "spacekey_unpresed";
    public static final String ic_menu = "ic_menu";
    public static final String ic_theme = "ic_theme";
    public static final String ic_fancy = "ic_fancy";
    public static final String ic_emoji = "ic_emoji";
    public static final String ic_voice = "ic_voice";
    public static final String ic_keyboard = "ic_keyboard";
    public static final String popup_bg = "popup_bg";
}
