/*
 * Holds integer view identifiers as public static fields, so code can look up views by id, and the
 * private constructor keeps the class from being instantiated. The fields are static but not
 * final, so any code can overwrite a value at runtime, and every read sees whatever value is
 * current.
 */
package com.telrotro.res;

public final class ViewIds {
    /**
     * Entries are listed in ascending order of value, which here also matches the alphabetical
     * order of their names.
     */
    public static int admobnativeView = 0x7f0a00a3;
    public static int border_view = 0x7f0a012d;
    public static int button_lay = 0x7f0a0182;
    public static int cta = 0x7f0a0239;
    public static int edit_lay = 0x7f0a0295;
    public static int image_show_view = 0x7f0a0384;
    public static int item_unsplash_photo_checked_image_view = 0x7f0a03bb;
    public static int item_unsplash_photo_image_view = 0x7f0a03bc;
    public static int item_unsplash_photo_overlay = 0x7f0a03bd;
    public static int item_unsplash_photo_text_view = 0x7f0a03be;
    public static int main_lay = 0x7f0a04c2;
    public static int set_cancel = 0x7f0a0668;
    public static int set_select = 0x7f0a066b;
    /**
     * The five text_photographer_ ids run consecutively from 0x7f0a0770 to 0x7f0a0774.
     */
    public static int text_photographer_name = 0x7f0a0770;
    public static int text_photographer_name1 = 0x7f0a0771;
    public static int text_photographer_name_extra = 0x7f0a0772;
    public static int text_photographer_on = 0x7f0a0773;
    public static int text_photographer_unsplash = 0x7f0a0774;
    public static int top_lay = 0x7f0a07aa;
    /**
     * The eleven unsplash_picker_ ids run consecutively from 0x7f0a07fe to 0x7f0a0808.
     */
    public static int unsplash_picker_back_image_view = 0x7f0a07fe;
    public static int unsplash_picker_cancel_image_view = 0x7f0a07ff;
    public static int unsplash_picker_clear_image_view = 0x7f0a0800;
    public static int unsplash_picker_done_image_view = 0x7f0a0801;
    public static int unsplash_picker_edit_text = 0x7f0a0802;
    public static int unsplash_picker_no_result_text_view = 0x7f0a0803;
    public static int unsplash_picker_progress_bar_layout = 0x7f0a0804;
    public static int unsplash_picker_recycler_view = 0x7f0a0805;
    public static int unsplash_picker_search_image_view = 0x7f0a0806;
    public static int unsplash_picker_title_text_view = 0x7f0a0807;
    public static int unsplash_picker_title_text_view1 = 0x7f0a0808;

    private ViewIds() {}
}
