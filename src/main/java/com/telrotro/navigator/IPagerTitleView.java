/*
 * CommonNavigator calls onSelected or onDeselected on every title at rebuild, selection and idle,
 * and onLeave and onEnter on the pair being scrolled between, with leftToRight always true.
 */
package com.telrotro.navigator;

/** A tab title of a CommonNavigator, told how far its page is selected. */
public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /** The page of this title is scrolling out; leavePercent runs from 0 to 1. */
    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    /** The page of this title is scrolling in; enterPercent runs from 0 to 1. */
    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
