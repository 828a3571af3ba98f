/*
 * Holds two mutable static drawable resource IDs for callers.
 */
package com.telrotro.resources3;

public abstract class DrawableIds {

    public static int defaultDrawable = 2131231621;
    public static int alternate = 2131231622;
}
