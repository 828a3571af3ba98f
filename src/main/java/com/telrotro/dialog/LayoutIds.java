/*
 * Static layout resource ids; the dialogs inflate layoutDialog and layoutPopup.
 */
package com.telrotro.dialog;

public abstract class LayoutIds {
    public static int layoutDialog = 2131558619;
    public static int layoutPopup = 2131558623;
    public static int layoutExtra = 2131558624;
}
