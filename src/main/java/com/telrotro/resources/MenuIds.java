package com.telrotro.resources;

import font.keyboard.fonts.Keyboard.fonts.text.R;

/**
 * The only menu ID uses type byte 0x04. Its value 2130970438 is 0x7f040000 + 0x746, where 0x746 is
 * 1862.
 */
public abstract class MenuIds
{
  public static int menu_7f040746 = 2130970438;

    // Names that the code reads, joined to the app's resources.
    public static int fontAttr = R.attr.fontAttr;
}
