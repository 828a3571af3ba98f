/*
 * Holds colour resource IDs as public static int fields that other classes read by name, with no
 * methods or instance state. The first group is fixed integer literals. The second group copies
 * values from the generated R.color class when ColorIds is first initialised. None of the fields
 * is final, so any class can reassign one, and every later reader then sees the new value.
 */
package com.telrotro.resources;

import font.keyboard.fonts.Keyboard.fonts.text.R;

/**
 * Declared abstract and given no instance members, so callers read its fields statically and never
 * need an object.
 */
public abstract class ColorIds
{
  /**
   * Unlike the group below, these are fixed numbers and do not follow R when the resources are
   * regenerated.
   */
  public static int color_7f060058 = 2131099736;
  public static int color_7f06006f = 2131099759;
  public static int color_7f060070 = 2131099760;
  public static int color_7f060072 = 2131099762;
  public static int color_7f06007a = 2131099770;
  public static int color_7f06007b = 2131099771;
  public static int color_7f06007c = 2131099772;
  public static int color_7f06007d = 2131099773;
  public static int color_7f06007e = 2131099774;
  public static int color_7f0600a1 = 2131099809;
  public static int color_7f0600a4 = 2131099812;
  public static int color_7f0600a9 = 2131099817;
  public static int color_7f0600dc = 2131099868;
  public static int color_7f0600dd = 2131099869;
  public static int color_7f0600df = 2131099871;
  public static int color_7f0600e1 = 2131099873;
  public static int color_7f0600e4 = 2131099876;
  public static int color_7f0600e5 = 2131099877;
  public static int color_7f0600e8 = 2131099880;
  public static int color_7f0600ea = 2131099882;
  public static int color_7f0600f5 = 2131099893;
  public static int color_7f0600fe = 2131099902;
  public static int color_7f0603a5 = 2131100581;
  public static int color_7f0603af = 2131100591;
  public static int color_7f0603d2 = 2131100626;
  public static int color_7f0603d5 = 2131100629;

    // Names that the code reads, joined to the app's resources.
    public static int colort = R.color.colort;
    public static int free_text = R.color.free_text;
    public static int indicatorColor = R.color.indicatorColor;
    public static int indicator_color = R.color.indicator_color;
    public static int langText = R.color.langText;
    public static int premium_text = R.color.premium_text;
    public static int selectedLangText = R.color.selectedLangText;
    public static int symbolTextColor = R.color.symbolTextColor;
    public static int tabIndicator = R.color.tabIndicator;
    public static int tabNormalColor = R.color.tabNormalColor;
    public static int tabSelectedColor = R.color.tabSelectedColor;
    public static int tabUnselectedBackground = R.color.tabUnselectedBackground;
}
