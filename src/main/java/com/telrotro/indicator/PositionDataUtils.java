/*
 * Returns the indicator position for page i. An index inside the list returns the stored entry
 * itself; outside it, a new PositionData copies the nearest end's vertical edges and shifts its
 * horizontal edges by whole widths of that end.
 */
package com.telrotro.indicator;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

public abstract class PositionDataUtils {
    public static PositionData getPositionData(List<PositionData> pagePerData, int i) {
        if (i >= 0 && i <= pagePerData.size() - 1) {
            return pagePerData.get(i);
        }
        PositionData result = new PositionData();
        PositionData thisOrLast;
        // Below zero the shift is i widths of the first entry, e.g. i = -1 with first mLeft 0 and
        // width 100 gives mLeft -100; the list must be non-empty here, or get(0) throws.
        if (i < 0) {
            thisOrLast = pagePerData.get(0);
            int offset = i;
            result.mLeft = thisOrLast.mLeft + offset * thisOrLast.width();
            result.mTop = thisOrLast.mTop;
            result.mRight = thisOrLast.mRight + offset * thisOrLast.width();
            result.mBottom = thisOrLast.mBottom;
            result.mContentLeft = thisOrLast.mContentLeft + offset * thisOrLast.width();
            result.mContentTop = thisOrLast.mContentTop;
            result.mContentRight = thisOrLast.mContentRight + offset * thisOrLast.width();
            result.mContentBottom = thisOrLast.mContentBottom;
        } else {
            // Offset counts pages beyond the last one: with size 3 and i = 4 the offset is 2, so a
            // last mLeft of 200 with width 100 becomes 400.
            int offset = i - pagePerData.size() + 1;
            thisOrLast = pagePerData.get(pagePerData.size() - 1);
            result.mLeft = thisOrLast.mLeft + offset * thisOrLast.width();
            result.mTop = thisOrLast.mTop;
            result.mRight = thisOrLast.mRight + offset * thisOrLast.width();
            result.mBottom = thisOrLast.mBottom;
            result.mContentLeft = thisOrLast.mContentLeft + offset * thisOrLast.width();
            result.mContentTop = thisOrLast.mContentTop;
            result.mContentRight = thisOrLast.mContentRight + offset * thisOrLast.width();
            result.mContentBottom = thisOrLast.mContentBottom;
        }
        return result;
    }
}
