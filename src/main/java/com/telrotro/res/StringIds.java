/*
 * Maps string resource names to integer identifiers held in public static fields, for use with the
 * platform resource lookups, and the private constructor keeps the class from being instantiated.
 */
package com.telrotro.res;

public final class StringIds {
    /**
     * Field names keep each resource's own spelling and case, so pairs such as Unsplash and
     * unsplash are separate entries with different identifiers.
     */
    public static int CANCEL = 0x7f130021;
    public static int Photo_by = 0x7f130036;
    public static int Select = 0x7f130039;
    public static int Unsplash = 0x7f130045;
    public static int admob_banner_play = 0x7f13007c;
    public static int admob_native_play = 0x7f13007f;
    public static int app_name = 0x7f1300c6;
    public static int back = 0x7f1300e1;
    public static int back_admob_banner = 0x7f1300e8;
    public static int back_admob_native = 0x7f1300eb;
    public static int checked = 0x7f13010a;
    public static int clear = 0x7f130112;
    public static int done = 0x7f13015d;
    public static int dvdvd = 0x7f130169;
    public static int no_result = 0x7f130284;
    public static int on1 = 0x7f13029c;
    public static int photo = 0x7f1302ae;
    public static int photo_selected = 0x7f1302af;
    public static int photos_selected = 0x7f1302b1;
    public static int search = 0x7f130328;
    public static int unsplash = 0x7f130386;
    public static int wallpaper_by = 0x7f13039a;
    public static int wallpaper_save = 0x7f13039b;

    private StringIds() {}
}
