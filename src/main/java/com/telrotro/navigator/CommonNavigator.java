/*
 * Builds a tab strip from an adapter: init lays a frame with the indicator beneath a row of
 * titles, inside a horizontal scroll unless adjust mode is on. After each layout it measures every
 * title into shared position data and hands it to the indicator. Pager callbacks then drive title
 * selection, the indicator and the scroll offset. setAdapter and attaching both rebuild
 * everything, so settings such as adjust mode apply only from the next rebuild.
 */
package com.telrotro.navigator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.List;

/**
 * A tab strip for MagicIndicator: a row of titles from the adapter over its indicator, in a
 * horizontal scroll unless adjust mode spreads the titles over the width.
 */
public class CommonNavigator extends FrameLayout implements IPagerNavigator {

    private CommonNavigatorAdapter adapter;
    private boolean adjustMode;
    private float scrollPivotX = 0.5f;

    private HorizontalScrollView scrollView;
    private LinearLayout titleContainer;
    private IPagerIndicator indicator;
    /**
     * Title bounds in strip coordinates, refilled on every layout; the indicator keeps this same
     * list object.
     */
    private final List<PositionData> positions = new ArrayList<>();
    /**
     * Index of the selected page; reset to 0 when a rebuild leaves it past the last title.
     */
    private int currentIndex;

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
        init();
    }

    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
    }

    /** Where, across the visible width (0 to 1), the selected title is scrolled to. */
    public void setScrollPivotX(float scrollPivotX) {
        this.scrollPivotX = scrollPivotX;
    }

    private void init() {
        removeAllViews();
        positions.clear();
        FrameLayout strip = new FrameLayout(getContext());
        titleContainer = new LinearLayout(getContext());
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            // Adapters must return title objects that are also Views, or this cast fails.
            View title = (View) adapter.getTitleView(getContext(), i);
            // In adjust mode each title gets weight 1 and zero width, so five titles share the
            // width in fifths.
            titleContainer.addView(title, adjustMode
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        indicator = adapter == null ? null : adapter.getIndicator(getContext());
        // Added first so that it is drawn under the titles.
        if (indicator instanceof View) {
            strip.addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        strip.addView(titleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (adjustMode) {
            scrollView = null;
            addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            scrollView = new HorizontalScrollView(getContext());
            scrollView.setHorizontalScrollBarEnabled(false);
            // Fill viewport stretches a short strip to the full width, so a few titles still fill
            // it.
            scrollView.setFillViewport(true);
            scrollView.addView(strip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (currentIndex >= count) {
            currentIndex = 0;
        }
        selectTitles();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (titleContainer == null) {
            return;
        }
        positions.clear();
        for (int i = 0; i < titleContainer.getChildCount(); i++) {
            View title = titleContainer.getChildAt(i);
            PositionData data = new PositionData();
            // Content bounds are set equal to the outer bounds, so an indicator's wrap-content
            // mode lines up with the whole title here.
            data.mLeft = data.mContentLeft = title.getLeft();
            data.mTop = data.mContentTop = title.getTop();
            data.mRight = data.mContentRight = title.getRight();
            data.mBottom = data.mContentBottom = title.getBottom();
            positions.add(data);
        }
        if (indicator != null) {
            indicator.onPositionDataProvide(positions);
            // A zero-offset scroll to the current index puts the indicator under the selected
            // title after every layout, before any pager event.
            indicator.onPageScrolled(currentIndex, 0, 0);
        }
        scrollToTitle(currentIndex, 0);
    }

    private void scrollToTitle(int position, float offset) {
        if (scrollView == null || position >= positions.size()) {
            return;
        }
        PositionData current = positions.get(position);
        PositionData next = positions.get(Math.min(position + 1, positions.size() - 1));
        // The target centre moves from the current title's centre toward the next one's: centres
        // 100 and 300 at offset 0.5 give 200.
        float center = current.mLeft + current.width() / 2f
                + (next.mLeft + next.width() / 2f - current.mLeft - current.width() / 2f) * offset;
        // With pivot 0.5 and a 400-pixel view, centre 200 scrolls to 0, centring the title;
        // HorizontalScrollView clamps values past its ends.
        scrollView.scrollTo((int) (center - scrollView.getWidth() * scrollPivotX), 0);
    }

    private void selectTitles() {
        int count = titleContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = (IPagerTitleView) titleContainer.getChildAt(i);
            if (i == currentIndex) {
                title.onSelected(i, count);
            } else {
                title.onDeselected(i, count);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (titleContainer == null) {
            return;
        }
        int count = titleContainer.getChildCount();
        // Only when a next title exists; the last page gets no leave or enter calls.
        if (position < count && position + 1 < count) {
            ((IPagerTitleView) titleContainer.getChildAt(position)).onLeave(position, count, positionOffset, true);
            ((IPagerTitleView) titleContainer.getChildAt(position + 1)).onEnter(position + 1, count, positionOffset, true);
        }
        if (indicator != null) {
            indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        scrollToTitle(position, positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
        currentIndex = position;
        if (titleContainer != null) {
            selectTitles();
        }
        if (indicator != null) {
            indicator.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // State 0 is the pager's idle state; reselecting then settles titles left partly entered
        // or left by the scroll.
        if (state == 0 && titleContainer != null) {
            selectTitles();
        }
        if (indicator != null) {
            indicator.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onAttachToMagicIndicator() {
        init();
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }
}
