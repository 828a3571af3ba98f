/*
 * Lets a tab title be any view. setContentView puts one view inside this frame, and the four
 * IPagerTitleView callbacks are passed on unchanged to a single OnPagerTitleChangeListener, which
 * updates that view as the pager moves.
 */
package com.telrotro.titles;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.telrotro.navigator.IPagerTitleView;

/** A tab title made of any layout; the listener updates it as its page is selected or left. */
public class CustomLayoutPagerTitleView extends FrameLayout implements IPagerTitleView {

    /**
     * Mirrors the four IPagerTitleView callbacks, so the listener receives each argument exactly
     * as this view received it.
     */
    public interface OnPagerTitleChangeListener {
        void onSelected(int index, int totalCount);

        void onDeselected(int index, int totalCount);

        void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

        void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
    }

    private OnPagerTitleChangeListener listener;

    public CustomLayoutPagerTitleView(Context context) {
        super(context);
    }

    public void setContentView(View contentView) {
        // Any earlier content is removed first, so the frame holds a single child stretched to
        // fill it.
        removeAllViews();
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnPagerTitleChangeListener(OnPagerTitleChangeListener listener) {
        // Only one listener is kept: a new one replaces the old, and null turns the callbacks off.
        this.listener = listener;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        if (listener != null) {
            listener.onSelected(index, totalCount);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        if (listener != null) {
            listener.onDeselected(index, totalCount);
        }
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        if (listener != null) {
            listener.onLeave(index, totalCount, leavePercent, leftToRight);
        }
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        if (listener != null) {
            listener.onEnter(index, totalCount, enterPercent, leftToRight);
        }
    }
}
