/*
 * Holds one public static, non-final integer resource identifier.
 */
package com.telrotro.dialog;

public abstract class DialogColorIds {
    public static int dialogValue = 2131099861;
}
