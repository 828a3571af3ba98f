/*
 * Theme resource id that both dialog constructors pass to Dialog.
 */
package com.telrotro.dialog;

public abstract class StyleIds {
    public static int dialogTheme = 2132018456;
}
