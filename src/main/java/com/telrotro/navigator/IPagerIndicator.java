/*
 * CommonNavigator forwards each pager event here and, after every layout, sends the title bounds
 * followed by a zero-offset scroll to the current page.
 */
package com.telrotro.navigator;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/** The mark under the titles of a CommonNavigator that follows the pager. */
public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** The bounds of every title, in the navigator's strip, once it is laid out. */
    void onPositionDataProvide(List<PositionData> dataList);
}
