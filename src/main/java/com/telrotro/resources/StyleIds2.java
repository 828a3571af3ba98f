/*
 * Holds style resource ids in static fields under the same names as in R.style. Code can reach the
 * styles through this class, and the values are set once when the class loads.
 */
package com.telrotro.resources;

import font.keyboard.fonts.Keyboard.fonts.text.R;

/**
 * Identifiers of the app's resources that the code reads by these names.
 */
public abstract class StyleIds2 {
    public static int alertDialogStyle = R.style.alertDialogStyle;
    public static int alert_dialog_style = R.style.alert_dialog_style;
    public static int dialogNoToolbarTheme = R.style.dialogNoToolbarTheme;
    public static int dialogTheme = R.style.dialogTheme;
    public static int dialog_theme = R.style.dialog_theme;
    public static int normalNoToolbarTheme = R.style.normalNoToolbarTheme;
    public static int normalTheme = R.style.normalTheme;
    public static int progress_dialog_style = R.style.progress_dialog_style;
}
