/*
 * Holds integer layout resource identifiers as public static fields, and the private constructor
 * stops instances.
 */
package com.telrotro.res;

public final class LayoutIds {
    public static int activity_image_show = 0x7f0d002e;
    public static int activity_picker = 0x7f0d0035;
    public static int item_unsplash_photo = 0x7f0d00d3;

    private LayoutIds() {}
}
