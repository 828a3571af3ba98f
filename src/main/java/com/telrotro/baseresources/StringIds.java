/*
 * Holds the interstitial_ad_unit_id string resource id in a static, non-final field for code in
 * other packages.
 */
package com.telrotro.baseresources;

import font.keyboard.fonts.Keyboard.fonts.text.R;

/**
 * Identifiers of the app's resources that the code reads by these names.
 */
public abstract class StringIds {
    public static int interstitial_ad_unit_id = R.string.interstitial_ad_unit_id;
}
