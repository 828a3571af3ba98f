/*
 * Static fields shared between screens: whatever one screen stores stays visible to the next until
 * it is overwritten. The class is abstract, so it is never instantiated and serves only as a
 * holder.
 */
package com.telrotro.editor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;

import java.util.ArrayList;

/** State the gallery, crop and eraser screens hand on to each other. */
public abstract class EditorState {
    /** Image paths of the album opened in GalleryAlbumActivity. */
    public static ArrayList<String> albumImages = new ArrayList<>();
    /** The cropped picture the eraser starts from. */
    public static Bitmap sourceBitmap;
    public static int scaledHeight;
    public static boolean isLoading;
    public static boolean isProcessing;

    /** A screen that is already closing builds nothing. */
    public static boolean canLoad(Activity activity) {
        // Returns false once finish has been called on the activity.
        return !activity.isFinishing();
    }

    /**
     * The dialog is created but not shown; the caller decides when to call show and dismiss.
     */
    public static ProgressDialog createProgressDialog(Activity activity) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage("Please wait...");
        return dialog;
    }
}
