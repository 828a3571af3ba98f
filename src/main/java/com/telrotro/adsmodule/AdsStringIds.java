package com.telrotro.adsmodule;

import font.keyboard.fonts.Keyboard.fonts.text.R;

/**
 * Identifiers of the app's resources that the code reads by these names.
 */
public abstract class AdsStringIds {
    public static int bannerAdId = R.string.bannerAdId;
}
