/*
 * Keeps the R.color id of the collapsible banner background, resolved through the app's resources.
 */
package com.telrotro.admodule;

import font.keyboard.fonts.Keyboard.fonts.text.R;

/**
 * Identifiers of the app's resources that the code reads by these names.
 */
public abstract class ColorIds {
    public static int collapsibleBannerBackground = R.color.collapsibleBannerBackground;
}
