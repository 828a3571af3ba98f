/*
 * Wraps one inflated list item from LayoutIds.item_unsplash_photo and exposes its four required
 * child views as non-null fields. inflate delegates to bind, which finds each child by ID in order
 * and builds the holder only when all are present; otherwise it throws, naming the first missing
 * ID.
 */
package com.telrotro.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrotro.res.LayoutIds;
import com.telrotro.res.ViewIds;
import com.elnofen.pickerandroid.photopicker.presentation.AspectRatioImageView;

public final class PhotoItemBinding implements ViewBinding {

    /**
     * Detached inflation with no parent; the caller must attach the returned root.
     */
    @NonNull
    public static PhotoItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final ImageView itemUnsplashPhotoCheckedImageView;
    @NonNull
    public final AspectRatioImageView itemUnsplashPhotoImageView;
    @NonNull
    public final View itemUnsplashPhotoOverlay;
    @NonNull
    public final TextView itemUnsplashPhotoTextView;

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PhotoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so the parent only provides layout params; parent must be
        // non-null when attachToParent is true.
        View v = inflater.inflate(LayoutIds.item_unsplash_photo, parent, false);
        if (attachToParent) {
            parent.addView(v);
        }
        return bind(v);
    }

    /**
     * Reachable only from bind, which supplies views already checked for null.
     */
    private PhotoItemBinding(@NonNull final RelativeLayout rootView, @NonNull final ImageView itemUnsplashPhotoCheckedImageView,
                             @NonNull final AspectRatioImageView itemUnsplashPhotoImageView, @NonNull final View itemUnsplashPhotoOverlay,
                             @NonNull final TextView itemUnsplashPhotoTextView) {
        this.rootView = rootView;
        this.itemUnsplashPhotoCheckedImageView = itemUnsplashPhotoCheckedImageView;
        this.itemUnsplashPhotoImageView = itemUnsplashPhotoImageView;
        this.itemUnsplashPhotoOverlay = itemUnsplashPhotoOverlay;
        this.itemUnsplashPhotoTextView = itemUnsplashPhotoTextView;
    }

    @NonNull
    public static PhotoItemBinding bind(@NonNull final View rootView) {
        int id;
        // Breaking out of this block skips the return and jumps to the throw, with id still
        // holding the lookup that failed.
        missingId: {
            id = ViewIds.item_unsplash_photo_checked_image_view;
            ImageView itemUnsplashPhotoCheckedImageView = ViewBindings.findChildViewById(rootView, id);
            if (itemUnsplashPhotoCheckedImageView == null) {
                break missingId;
            }

            id = ViewIds.item_unsplash_photo_image_view;
            // The found view is cast to AspectRatioImageView on assignment, so a view with this ID
            // of another type throws ClassCastException rather than breaking out.
            AspectRatioImageView itemUnsplashPhotoImageView = ViewBindings.findChildViewById(rootView, id);
            if (itemUnsplashPhotoImageView == null) {
                break missingId;
            }

            id = ViewIds.item_unsplash_photo_overlay;
            // Typed as plain View, so any view type with this ID is accepted.
            View itemUnsplashPhotoOverlay = ViewBindings.findChildViewById(rootView, id);
            if (itemUnsplashPhotoOverlay == null) {
                break missingId;
            }

            id = ViewIds.item_unsplash_photo_text_view;
            TextView itemUnsplashPhotoTextView = ViewBindings.findChildViewById(rootView, id);
            if (itemUnsplashPhotoTextView == null) {
                break missingId;
            }

            // Requires the root to be a RelativeLayout; another root type throws
            // ClassCastException here.
            return new PhotoItemBinding((RelativeLayout) rootView, itemUnsplashPhotoCheckedImageView,
                    itemUnsplashPhotoImageView, itemUnsplashPhotoOverlay, itemUnsplashPhotoTextView);
        }
        // Resolves the missing numeric ID to its resource name for a readable error.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
