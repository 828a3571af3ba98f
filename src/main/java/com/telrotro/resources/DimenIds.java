package com.telrotro.resources;

/**
 * Dimension IDs use type byte 0x05. The series starts at entry 2, because 2131034114 is
 * 0x7f050002.
 */
public abstract class DimenIds
{
  /**
   * These fields have descriptive names, not hex ones, so their values must be checked against
   * 0x7f05xxxx directly.
   */
  public static int miniaudiobuffersize = 2131034114;
  public static int miniaudiomessageh = 2131034115;
  public static int miniaudioplush = 2131034116;
  public static int miniaudiohint = 2131034117;
  public static int miniaudiooutremindh = 2131034118;
  public static int miniaudiobuttonw = 2131034119;
  public static int miniaudiobuttonh = 2131034120;
  public static int miniaudiobuttonp = 2131034121;
  public static int miniaudionameh = 2131034122;
}
