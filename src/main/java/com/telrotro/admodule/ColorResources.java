/*
 * Keeps the two R.color ids of the shimmer background and shimmer color. Callers resolve them into
 * actual colors.
 */
package com.telrotro.admodule;

import font.keyboard.fonts.Keyboard.fonts.text.R;

/**
 * Identifiers of the app's resources that the code reads by these names.
 */
public abstract class ColorResources {
    public static int SHIMMER_BACKGROUND = R.color.SHIMMER_BACKGROUND;
    public static int shimmerColor = R.color.shimmerColor;
}
