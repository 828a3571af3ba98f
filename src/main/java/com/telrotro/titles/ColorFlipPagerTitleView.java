/*
 * Replaces the parent's fading with a hard switch at 0.5, using the colours set through the
 * parent's setters.
 */
package com.telrotro.titles;

import android.content.Context;

/** A text tab title that switches between its two colours half-way through a page scroll. */
public class ColorFlipPagerTitleView extends ColorTransitionPagerTitleView {

    public ColorFlipPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // A leavePercent of 0.3 keeps the selected colour; 0.5 and above shows the normal one.
        setTextColor(leavePercent < 0.5f ? selectedColor : normalColor);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        setTextColor(enterPercent < 0.5f ? normalColor : selectedColor);
    }
}
