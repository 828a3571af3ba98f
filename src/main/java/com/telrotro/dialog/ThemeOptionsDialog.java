/*
 * Shows a theme's options in a dialog whose layout is built in code. Callers chain the setters,
 * each returning this, to record the preview source, title, flags and listeners. onCreate reads
 * those fields once, when the dialog is first created, to build the preview image, the centred
 * name and a row of equal-width buttons. Setters called after that change nothing on screen. Every
 * listener receives the dialog itself, so the caller decides whether to dismiss it.
 */
package com.telrotro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * Options for one theme: its preview (a picture or an animated GIF), its name and the buttons
 * Apply, Edit, Share and Delete. A button shows only when its listener is set and its option is
 * allowed; Apply reads "Applied" for the theme in use.
 */
public class ThemeOptionsDialog extends Dialog {

    public interface OnApplyClickListener {
        void onClick(ThemeOptionsDialog dialog);
    }

    public interface OnEditClickListener {
        void onClick(ThemeOptionsDialog dialog);
    }

    public interface OnShareClickListener {
        void onClick(ThemeOptionsDialog dialog);
    }

    public interface OnDeleteClickListener {
        void onClick(ThemeOptionsDialog dialog);
    }

    /**
     * deletable, shareable and editable start true, so those buttons appear as soon as their
     * listener is set. currentTheme and gif start false.
     */
    private boolean currentTheme, deletable = true, shareable = true, editable = true, gif;
    private CharSequence title;
    private String previewPath, gifUrl;
    private int placeholder;
    private OnApplyClickListener applyListener;
    private OnEditClickListener editListener;
    private OnShareClickListener shareListener;
    private OnDeleteClickListener deleteListener;

    public ThemeOptionsDialog(Context context) {
        super(context);
    }

    public ThemeOptionsDialog setCancelableDialog(boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }

    public ThemeOptionsDialog setCurrentTheme(boolean currentTheme) {
        this.currentTheme = currentTheme;
        return this;
    }

    public ThemeOptionsDialog setDeletable(boolean deletable) {
        this.deletable = deletable;
        return this;
    }

    public ThemeOptionsDialog setShareable(boolean shareable) {
        this.shareable = shareable;
        return this;
    }

    public ThemeOptionsDialog setEditable(boolean editable) {
        this.editable = editable;
        return this;
    }

    /** With isGif set, the preview shows the GIF at url instead of the picture. */
    public ThemeOptionsDialog setGifPreview(boolean isGif, String url) {
        this.gif = isGif;
        this.gifUrl = url;
        return this;
    }

    public ThemeOptionsDialog setTitleText(CharSequence title) {
        this.title = title;
        return this;
    }

    /**
     * placeholderRes is what Glide shows while loading, and it also applies when the GIF source is
     * chosen.
     */
    public ThemeOptionsDialog setPreview(String path, int placeholderRes) {
        this.previewPath = path;
        this.placeholder = placeholderRes;
        return this;
    }

    public ThemeOptionsDialog setOnApplyClickListener(OnApplyClickListener listener) {
        applyListener = listener;
        return this;
    }

    public ThemeOptionsDialog setOnEditClickListener(OnEditClickListener listener) {
        editListener = listener;
        return this;
    }

    public ThemeOptionsDialog setOnShareClickListener(OnShareClickListener listener) {
        shareListener = listener;
        return this;
    }

    public ThemeOptionsDialog setOnDeleteClickListener(OnDeleteClickListener listener) {
        deleteListener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, which is why the content view is
        // set at the end of this method.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();
        // 16 dp in pixels. On a screen of density 2.0, pad is 32 px, and the name gets half of it,
        // 16 px, above and below.
        int pad = Math.round(16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        ImageView preview = new ImageView(context);
        preview.setAdjustViewBounds(true);
        root.addView(preview, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // gif picks the source: when it is set, gifUrl is loaded and previewPath is ignored.
        Glide.with(context).load(gif ? gifUrl : previewPath).placeholder(placeholder).into(preview);
        TextView name = new TextView(context);
        name.setText(title);
        name.setGravity(Gravity.CENTER);
        name.setPadding(0, pad / 2, 0, pad / 2);
        root.addView(name);
        LinearLayout buttons = new LinearLayout(context);
        root.addView(buttons);
        // Apply has no allow flag, so it appears whenever its listener is set. For the current
        // theme only the label changes; a click still calls the listener.
        if (applyListener != null) addButton(buttons, currentTheme ? "Applied" : "Apply", v -> applyListener.onClick(this));
        if (editListener != null && editable) addButton(buttons, "Edit", v -> editListener.onClick(this));
        if (shareListener != null && shareable) addButton(buttons, "Share", v -> shareListener.onClick(this));
        if (deleteListener != null && deletable) addButton(buttons, "Delete", v -> deleteListener.onClick(this));
        setContentView(root);
    }

    private void addButton(LinearLayout row, String text, View.OnClickListener listener) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(listener);
        // Width 0 with weight 1 splits the row evenly among the buttons added; for example, three
        // buttons each take a third.
        row.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }
}
