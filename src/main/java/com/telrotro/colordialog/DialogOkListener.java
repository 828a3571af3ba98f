/*
 * ColorDialogBuilder calls onClick from its positive button. It passes the palette's selected
 * colour twice: once alone and once as a one-item array.
 */
package com.telrotro.colordialog;

import android.content.DialogInterface;

/** The OK button of the colour dialog: the chosen colour, and all colours picked (here just that one). */
public interface DialogOkListener {
    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
