/*
 * Holds typed references to the views of one inflated screen layout, so callers reach them as
 * fields instead of looking them up by ID. Both inflate methods build the view tree from
 * LayoutIds.activity_image_show and hand it to bind. bind resolves eleven required child views in
 * a fixed order and only then calls the private constructor. bind can also wrap a tree inflated
 * elsewhere, as long as its root is a RelativeLayout. An instance exists only after every lookup
 * succeeds, so each public field is non-null for its lifetime, and a missing child fails fast with
 * an exception naming its resource.
 */
package com.telrotro.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrotro.res.LayoutIds;
import com.telrotro.res.ViewIds;

public final class ImageShowBinding implements ViewBinding {

    /**
     * Inflates with no parent, so the root receives no layout params from a container and stays
     * detached until the caller adds it.
     */
    @NonNull
    public static ImageShowBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Root of the tree; bind casts the given view to RelativeLayout, so a layout with any other
     * root type fails there with a ClassCastException.
     */
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final FrameLayout admobnativeView;
    @NonNull
    public final RelativeLayout buttonLay;
    @NonNull
    public final TextView cta;
    @NonNull
    public final ImageView imageShowView;
    @NonNull
    public final RelativeLayout setCancel;
    @NonNull
    public final RelativeLayout setSelect;
    @NonNull
    public final TextView textPhotographerName;
    @NonNull
    public final RelativeLayout textPhotographerName1;
    @NonNull
    public final TextView textPhotographerNameExtra;
    @NonNull
    public final TextView textPhotographerOn;
    @NonNull
    public final TextView textPhotographerUnsplash;

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * attachToRoot is always passed as false and the view is added by hand afterwards, so the
     * parent still supplies layout params while attaching follows the caller's flag. With
     * attachToParent true, parent must be non-null or addView throws a NullPointerException.
     */
    @NonNull
    public static ImageShowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View v = inflater.inflate(LayoutIds.activity_image_show, parent, false);
        if (attachToParent) {
            parent.addView(v);
        }
        return bind(v);
    }

    /**
     * Private, so instances come only from bind after all eleven views were found.
     */
    private ImageShowBinding(@NonNull final RelativeLayout rootView, @NonNull final FrameLayout admobnativeView,
                             @NonNull final RelativeLayout buttonLay, @NonNull final TextView cta,
                             @NonNull final ImageView imageShowView, @NonNull final RelativeLayout setCancel,
                             @NonNull final RelativeLayout setSelect, @NonNull final TextView textPhotographerName,
                             @NonNull final RelativeLayout textPhotographerName1,
                             @NonNull final TextView textPhotographerNameExtra,
                             @NonNull final TextView textPhotographerOn,
                             @NonNull final TextView textPhotographerUnsplash) {
        this.rootView = rootView;
        this.admobnativeView = admobnativeView;
        this.buttonLay = buttonLay;
        this.cta = cta;
        this.imageShowView = imageShowView;
        this.setCancel = setCancel;
        this.setSelect = setSelect;
        this.textPhotographerName = textPhotographerName;
        this.textPhotographerName1 = textPhotographerName1;
        this.textPhotographerNameExtra = textPhotographerNameExtra;
        this.textPhotographerOn = textPhotographerOn;
        this.textPhotographerUnsplash = textPhotographerUnsplash;
    }

    @NonNull
    public static ImageShowBinding bind(@NonNull final View rootView) {
        // Set before each lookup so that, when one fails, it still holds that lookup's ID; if cta
        // is absent, for example, the message names cta and not buttonLay.
        int id;
        // A break leaves this labeled block, skipping the return and falling through to the throw;
        // lookups stop at the first view that is missing.
        missingId: {
            id = ViewIds.admobnativeView;
            // findChildViewById searches the descendants of rootView but not rootView itself, and
            // returns null when nothing matches.
            FrameLayout admobnativeView = ViewBindings.findChildViewById(rootView, id);
            if (admobnativeView == null) {
                break missingId;
            }

            id = ViewIds.button_lay;
            RelativeLayout buttonLay = ViewBindings.findChildViewById(rootView, id);
            if (buttonLay == null) {
                break missingId;
            }

            id = ViewIds.cta;
            TextView cta = ViewBindings.findChildViewById(rootView, id);
            if (cta == null) {
                break missingId;
            }

            id = ViewIds.image_show_view;
            ImageView imageShowView = ViewBindings.findChildViewById(rootView, id);
            if (imageShowView == null) {
                break missingId;
            }

            id = ViewIds.set_cancel;
            RelativeLayout setCancel = ViewBindings.findChildViewById(rootView, id);
            if (setCancel == null) {
                break missingId;
            }

            id = ViewIds.set_select;
            RelativeLayout setSelect = ViewBindings.findChildViewById(rootView, id);
            if (setSelect == null) {
                break missingId;
            }

            id = ViewIds.text_photographer_name;
            TextView textPhotographerName = ViewBindings.findChildViewById(rootView, id);
            if (textPhotographerName == null) {
                break missingId;
            }

            id = ViewIds.text_photographer_name1;
            RelativeLayout textPhotographerName1 = ViewBindings.findChildViewById(rootView, id);
            if (textPhotographerName1 == null) {
                break missingId;
            }

            id = ViewIds.text_photographer_name_extra;
            TextView textPhotographerNameExtra = ViewBindings.findChildViewById(rootView, id);
            if (textPhotographerNameExtra == null) {
                break missingId;
            }

            id = ViewIds.text_photographer_on;
            TextView textPhotographerOn = ViewBindings.findChildViewById(rootView, id);
            if (textPhotographerOn == null) {
                break missingId;
            }

            id = ViewIds.text_photographer_unsplash;
            TextView textPhotographerUnsplash = ViewBindings.findChildViewById(rootView, id);
            if (textPhotographerUnsplash == null) {
                break missingId;
            }

            return new ImageShowBinding((RelativeLayout) rootView, admobnativeView, buttonLay, cta,
                    imageShowView, setCancel, setSelect, textPhotographerName, textPhotographerName1,
                    textPhotographerNameExtra, textPhotographerOn, textPhotographerUnsplash);
        }
        // getResourceName turns the numeric ID into its full package:type/name form for the
        // message.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
