/*
 * Holds string and dimension resource IDs as public static non-final ints. A block of fixed
 * literals comes first, then values copied from the generated R class when StringIds is first
 * initialised.
 */
package com.telrotro.resources;

import font.keyboard.fonts.Keyboard.fonts.text.R;

public abstract class StringIds
{
  /**
   * These literals are not tied to R, so they keep their values when R is regenerated. They are
   * declared in ascending numeric order.
   */
  public static int string_7f07037e = 2131166078;
  public static int string_7f07037f = 2131166079;
  public static int string_7f070381 = 2131166081;
  public static int string_7f070388 = 2131166088;
  public static int string_7f0703af = 2131166127;
  public static int string_7f070402 = 2131166210;
  public static int string_7f070404 = 2131166212;
  public static int string_7f070405 = 2131166213;
  public static int string_7f070406 = 2131166214;
  public static int string_7f070407 = 2131166215;
  public static int string_7f070408 = 2131166216;
  public static int string_7f070409 = 2131166217;
  public static int string_7f070595 = 2131166613;
  public static int string_7f0705ba = 2131166650;
  public static int string_7f070699 = 2131166873;
  public static int string_7f07069a = 2131166874;
  public static int string_7f07069b = 2131166875;
  public static int string_7f0706a1 = 2131166881;
  public static int string_7f0706a2 = 2131166882;
  public static int string_7f0706a3 = 2131166883;
  public static int string_7f0706a4 = 2131166884;
  public static int string_7f0706a7 = 2131166887;
  public static int string_7f0706c3 = 2131166915;

    // Names that the code reads, joined to the app's resources.
    public static int error_generic = R.string.error_generic;
    public static int error_no_app = R.string.error_no_app;
    /**
     * These four are R.dimen IDs, not strings, despite the class name. Read them with
     * Resources.getDimension or getDimensionPixelSize rather than getString.
     */
    public static int key_font_size = R.dimen.key_font_size;
    public static int keyboardHeight = R.dimen.keyboardHeight;
    public static int link_url = R.string.link_url;
    public static int sticker_item_padding = R.dimen.sticker_item_padding;
    public static int sticker_item_size = R.dimen.sticker_item_size;
}
