/*
 * Holds dimension and flag resource IDs as mutable public static ints. Fixed literals come first,
 * then values copied from R when DimenIds is first initialised.
 */
package com.telrotro.resources;

import font.keyboard.fonts.Keyboard.fonts.text.R;

public abstract class DimenIds
{
  public static int miniaudiobuffersize = 2131034114;
  public static int miniaudiomessageh = 2131034115;
  public static int miniaudioplush = 2131034116;
  public static int miniaudiohint = 2131034117;
  public static int miniaudiooutremindh = 2131034118;
  public static int miniaudiobuttonw = 2131034119;
  public static int miniaudiobuttonh = 2131034120;
  public static int miniaudiobuttonp = 2131034121;
  public static int miniaudionameh = 2131034122;

    // Names that the code reads, joined to the app's resources.
    public static int colorSwatchSize = R.dimen.colorSwatchSize;
    /**
     * Despite the dimen prefix, these seven read R.bool, so they hold boolean resource IDs and
     * belong with Resources.getBoolean, not getDimension.
     */
    public static int dimenB = R.bool.dimenB;
    public static int dimenD = R.bool.dimenD;
    public static int dimenE = R.bool.dimenE;
    public static int dimenF = R.bool.dimenF;
    public static int dimenG = R.bool.dimenG;
    public static int dimenH = R.bool.dimenH;
    public static int dimenI = R.bool.dimenI;
    public static int sticker_preview_size = R.dimen.sticker_preview_size;
    public static int sticker_preview_spacing = R.dimen.sticker_preview_spacing;
}
