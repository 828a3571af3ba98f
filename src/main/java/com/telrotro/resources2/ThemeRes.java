/*
 * Holds a mutable static default theme resource id.
 */
package com.telrotro.resources2;

public abstract class ThemeRes {
    public static int defaultTheme = 2131951976;

}
