package com.telrotro.resources;

import font.keyboard.fonts.Keyboard.fonts.text.R;

/**
 * Each field holds an Android resource ID, and its name spells the same value in hex. For example,
 * 2130771997 is 0x7f01001d: package byte 0x7f, type byte 0x01 and entry 0x001d.
 */
public abstract class AttrIds
{
  /**
   * All three entries share type byte 0x01 and count up by one, from 0x1d to 0x1f.
   */
  public static int attr_7f01001d = 2130771997;
  public static int attr_7f01001e = 2130771998;
  public static int attr_7f01001f = 2130771999;

    // Names that the code reads, joined to the app's resources.
    public static int enterAnim = R.anim.enter_anim;
    public static int exitAnim = R.anim.exit_anim;
}
