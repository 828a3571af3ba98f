/*
 * Holds two drawable resource ids as literal integers fixed in source.
 */
package com.telrotro.app;

public abstract class DrawableIds {
   public static int iconPrimary = 2131231484;
   public static int iconSecondary = 2131231605;
}
