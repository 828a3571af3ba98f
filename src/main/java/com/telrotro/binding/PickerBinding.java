/*
 * Binds the views of the layout LayoutIds.activity_picker to typed non-null fields, so callers
 * reach the text field, the RecyclerView and the image views directly. Both inflate overloads
 * build the tree and pass it to bind. bind looks up fifteen required children in a fixed order,
 * then constructs the holder through the private constructor. A tree inflated some other way can
 * be wrapped by calling bind on its root. The first missing child stops the lookups and raises an
 * exception naming that child's resource, so no partly filled instance can exist.
 */
package com.telrotro.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrotro.res.LayoutIds;
import com.telrotro.res.ViewIds;

public final class PickerBinding implements ViewBinding {

    /**
     * Shorthand for inflating with no parent and no attachment, leaving the root's layout params
     * unset.
     */
    @NonNull
    public static PickerBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Root view; its type is fixed by the cast in bind, which rejects any root that is not a
     * RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;
    /**
     * Declared as plain View, so bind accepts whatever view type carries this ID.
     */
    @NonNull
    public final View borderView;
    @NonNull
    public final RelativeLayout editLay;
    @NonNull
    public final RelativeLayout mainLay;
    @NonNull
    public final RelativeLayout topLay;
    /**
     * The AppCompatImageView fields require the views with their IDs to be AppCompatImageView or a
     * subclass; a plain ImageView would make the assignment in bind throw ClassCastException.
     */
    @NonNull
    public final AppCompatImageView unsplashPickerBackImageView;
    @NonNull
    public final AppCompatImageView unsplashPickerCancelImageView;
    @NonNull
    public final AppCompatImageView unsplashPickerClearImageView;
    @NonNull
    public final AppCompatImageView unsplashPickerDoneImageView;
    @NonNull
    public final EditText unsplashPickerEditText;
    @NonNull
    public final TextView unsplashPickerNoResultTextView;
    @NonNull
    public final LinearLayout unsplashPickerProgressBarLayout;
    /**
     * Only the reference is held here; any adapter or layout manager is left to the caller, since
     * bind sets neither.
     */
    @NonNull
    public final RecyclerView unsplashPickerRecyclerView;
    @NonNull
    public final AppCompatImageView unsplashPickerSearchImageView;
    @NonNull
    public final TextView unsplashPickerTitleTextView;
    @NonNull
    public final TextView unsplashPickerTitleTextView1;

    /**
     * Returns the root with its concrete RelativeLayout type, narrowing the View return type
     * declared by ViewBinding.
     */
    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attachToRoot false, so parent contributes only layout
        // params; the view is then added manually when attachToParent is true, which needs a
        // non-null parent or addView throws.
        View v = inflater.inflate(LayoutIds.activity_picker, parent, false);
        if (attachToParent) {
            parent.addView(v);
        }
        return bind(v);
    }

    /**
     * Private; bind is the only caller and passes views it has already null-checked, so the fields
     * need no further checks.
     */
    private PickerBinding(@NonNull final RelativeLayout rootView, @NonNull final View borderView,
                          @NonNull final RelativeLayout editLay, @NonNull final RelativeLayout mainLay,
                          @NonNull final RelativeLayout topLay,
                          @NonNull final AppCompatImageView unsplashPickerBackImageView,
                          @NonNull final AppCompatImageView unsplashPickerCancelImageView,
                          @NonNull final AppCompatImageView unsplashPickerClearImageView,
                          @NonNull final AppCompatImageView unsplashPickerDoneImageView,
                          @NonNull final EditText unsplashPickerEditText,
                          @NonNull final TextView unsplashPickerNoResultTextView,
                          @NonNull final LinearLayout unsplashPickerProgressBarLayout,
                          @NonNull final RecyclerView unsplashPickerRecyclerView,
                          @NonNull final AppCompatImageView unsplashPickerSearchImageView,
                          @NonNull final TextView unsplashPickerTitleTextView,
                          @NonNull final TextView unsplashPickerTitleTextView1) {
        this.rootView = rootView;
        this.borderView = borderView;
        this.editLay = editLay;
        this.mainLay = mainLay;
        this.topLay = topLay;
        this.unsplashPickerBackImageView = unsplashPickerBackImageView;
        this.unsplashPickerCancelImageView = unsplashPickerCancelImageView;
        this.unsplashPickerClearImageView = unsplashPickerClearImageView;
        this.unsplashPickerDoneImageView = unsplashPickerDoneImageView;
        this.unsplashPickerEditText = unsplashPickerEditText;
        this.unsplashPickerNoResultTextView = unsplashPickerNoResultTextView;
        this.unsplashPickerProgressBarLayout = unsplashPickerProgressBarLayout;
        this.unsplashPickerRecyclerView = unsplashPickerRecyclerView;
        this.unsplashPickerSearchImageView = unsplashPickerSearchImageView;
        this.unsplashPickerTitleTextView = unsplashPickerTitleTextView;
        this.unsplashPickerTitleTextView1 = unsplashPickerTitleTextView1;
    }

    @NonNull
    public static PickerBinding bind(@NonNull final View rootView) {
        // Updated before every lookup, so after a break it identifies exactly the view that was
        // not found.
        int id;
        // Lookups run in field order; a break out of this labeled block skips the return and goes
        // straight to the throw. If editLay and topLay were both missing, only edit_lay would be
        // reported, because the search stops at the first failure.
        missingId: {
            id = ViewIds.border_view;
            // findChildViewById looks among rootView's descendants, not at rootView itself, and
            // yields null when nothing matches.
            View borderView = ViewBindings.findChildViewById(rootView, id);
            if (borderView == null) {
                break missingId;
            }

            id = ViewIds.edit_lay;
            RelativeLayout editLay = ViewBindings.findChildViewById(rootView, id);
            if (editLay == null) {
                break missingId;
            }

            id = ViewIds.main_lay;
            RelativeLayout mainLay = ViewBindings.findChildViewById(rootView, id);
            if (mainLay == null) {
                break missingId;
            }

            id = ViewIds.top_lay;
            RelativeLayout topLay = ViewBindings.findChildViewById(rootView, id);
            if (topLay == null) {
                break missingId;
            }

            id = ViewIds.unsplash_picker_back_image_view;
            AppCompatImageView unsplashPickerBackImageView = ViewBindings.findChildViewById(rootView, id);
            if (unsplashPickerBackImageView == null) {
                break missingId;
            }

            id = ViewIds.unsplash_picker_cancel_image_view;
            AppCompatImageView unsplashPickerCancelImageView = ViewBindings.findChildViewById(rootView, id);
            if (unsplashPickerCancelImageView == null) {
                break missingId;
            }

            id = ViewIds.unsplash_picker_clear_image_view;
            AppCompatImageView unsplashPickerClearImageView = ViewBindings.findChildViewById(rootView, id);
            if (unsplashPickerClearImageView == null) {
                break missingId;
            }

            id = ViewIds.unsplash_picker_done_image_view;
            AppCompatImageView unsplashPickerDoneImageView = ViewBindings.findChildViewById(rootView, id);
            if (unsplashPickerDoneImageView == null) {
                break missingId;
            }

            id = ViewIds.unsplash_picker_edit_text;
            EditText unsplashPickerEditText = ViewBindings.findChildViewById(rootView, id);
            if (unsplashPickerEditText == null) {
                break missingId;
            }

            id = ViewIds.unsplash_picker_no_result_text_view;
            TextView unsplashPickerNoResultTextView = ViewBindings.findChildViewById(rootView, id);
            if (unsplashPickerNoResultTextView == null) {
                break missingId;
            }

            id = ViewIds.unsplash_picker_progress_bar_layout;
            // LinearLayout is required here; a different container type with this ID fails on
            // assignment with ClassCastException instead of breaking out.
            LinearLayout unsplashPickerProgressBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (unsplashPickerProgressBarLayout == null) {
                break missingId;
            }

            id = ViewIds.unsplash_picker_recycler_view;
            RecyclerView unsplashPickerRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (unsplashPickerRecyclerView == null) {
                break missingId;
            }

            id = ViewIds.unsplash_picker_search_image_view;
            AppCompatImageView unsplashPickerSearchImageView = ViewBindings.findChildViewById(rootView, id);
            if (unsplashPickerSearchImageView == null) {
                break missingId;
            }

            id = ViewIds.unsplash_picker_title_text_view;
            TextView unsplashPickerTitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (unsplashPickerTitleTextView == null) {
                break missingId;
            }

            id = ViewIds.unsplash_picker_title_text_view1;
            TextView unsplashPickerTitleTextView1 = ViewBindings.findChildViewById(rootView, id);
            if (unsplashPickerTitleTextView1 == null) {
                break missingId;
            }

            // Reached only after all fifteen lookups returned non-null views; the root cast here
            // is the last point that can fail.
            return new PickerBinding((RelativeLayout) rootView, borderView, editLay, mainLay, topLay,
                    unsplashPickerBackImageView, unsplashPickerCancelImageView, unsplashPickerClearImageView,
                    unsplashPickerDoneImageView, unsplashPickerEditText, unsplashPickerNoResultTextView,
                    unsplashPickerProgressBarLayout, unsplashPickerRecyclerView,
                    unsplashPickerSearchImageView, unsplashPickerTitleTextView, unsplashPickerTitleTextView1);
        }
        // Converts the failing numeric ID to its package:type/name resource string; callers that
        // want to handle a missing view must catch NullPointerException.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
