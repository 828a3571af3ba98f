/*
 * A fluent builder that stores settings; build then assembles a vertical layout of a ColorPalette
 * and an optional read-only hex field inside an AlertDialog. Selecting a colour updates the hex
 * text first and then the caller's listener. The positive button reads the palette's colour only
 * when pressed, so build must have run before the dialog is shown. Title and buttons go straight
 * into the wrapped AlertDialog.Builder.
 */
package com.telrotro.colordialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.telrotro.colorpicker.ColorPalette;
import com.telrotro.colorpicker.ColorSelectedListener;

/**
 * Builds a dialog with a colour palette and OK / cancel buttons; OK hands over the colour picked.
 * With showColorEdit the dialog also shows the colour as hex text.
 */
public class ColorDialogBuilder {

    private final Context context;
    private final AlertDialog.Builder builder;
    /**
     * -1 is opaque white as an ARGB int. The palette keeps it as its selection until a dot is
     * tapped.
     */
    private int initialColor = -1;
    private int density = 10;
    private boolean showColorEdit;
    private int colorEditTextColor;
    private ColorSelectedListener selectedListener;
    private ColorPalette palette;

    private ColorDialogBuilder(Context context) {
        this.context = context;
        builder = new AlertDialog.Builder(context);
    }

    public static ColorDialogBuilder with(Context context) {
        return new ColorDialogBuilder(context);
    }

    public ColorDialogBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public ColorDialogBuilder initialColor(int color) {
        initialColor = color;
        return this;
    }

    public ColorDialogBuilder wheelType(ColorPalette.WheelType type) {
        return this;
    }

    public ColorDialogBuilder density(int density) {
        this.density = density;
        return this;
    }

    public ColorDialogBuilder setOnColorSelectedListener(ColorSelectedListener listener) {
        selectedListener = listener;
        return this;
    }

    public ColorDialogBuilder setPositiveButton(CharSequence text, DialogOkListener listener) {
        builder.setPositiveButton(text, (dialog, which) -> {
            // Reads the palette made by the latest build call. If nothing was tapped, this is
            // still the initial colour.
            int color = palette.getSelectedColor();
            listener.onClick(dialog, color, new Integer[]{color});
        });
        return this;
    }

    public ColorDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    public ColorDialogBuilder showColorEdit(boolean show) {
        showColorEdit = show;
        return this;
    }

    public ColorDialogBuilder setColorEditTextColor(int color) {
        colorEditTextColor = color;
        return this;
    }

    public AlertDialog build() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Each build makes a new palette and replaces this field, so the positive button follows
        // the last dialog built.
        palette = new ColorPalette(context, density, initialColor);
        layout.addView(palette);
        EditText hex = new EditText(context);
        hex.setTextColor(colorEditTextColor);
        // Disabled, so the hex text only shows the colour and cannot be typed into. It stays empty
        // until the first selection.
        hex.setEnabled(false);
        if (showColorEdit) layout.addView(hex);
        palette.setColorSelectedListener(color -> {
            // Prints all eight hex digits, alpha first: opaque red becomes #FFFF0000.
            hex.setText(String.format("#%08X", color));
            if (selectedListener != null) selectedListener.onColorSelected(color);
        });
        builder.setView(layout);
        return builder.create();
    }
}
