package com.telrotro.resources;

import font.keyboard.fonts.Keyboard.fonts.text.R;

/**
 * View ID fields use type byte 0x0b. The four entries run consecutively from 0x10 to 0x13, i.e.
 * 2131427344 to 2131427347.
 */
public abstract class IdIds
{
  public static int id_7f0b0010 = 2131427344;
  public static int id_7f0b0011 = 2131427345;
  public static int id_7f0b0012 = 2131427346;
  public static int id_7f0b0013 = 2131427347;

    // Names that the code reads, joined to the app's resources.
    public static int idB = R.integer.idB;
}
