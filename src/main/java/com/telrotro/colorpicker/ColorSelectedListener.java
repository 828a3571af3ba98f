/*
 * Receives the newly selected colour as an ARGB int. ColorPalette calls it only when the colour
 * differs from the previous one.
 */
package com.telrotro.colorpicker;

/** Called each time a colour is tapped in the palette. */
public interface ColorSelectedListener {
    void onColorSelected(int color);
}
