/*
 * Wraps one RecyclerView.LayoutManager given at construction. Most methods forward one-to-one to
 * the layout manager or the passed Recycler. It adds helpers that fetch, attach and measure a view
 * for an adapter position, and that report a child's decorated size including margins. The size
 * helpers return correct values only after addViewForPosition or another measure pass has run on
 * that view.
 */
package com.telrotro.resources2;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class LayoutManagerHelper {

    /**
     * Never null-checked, so a null manager fails on the first forwarded call.
     */
    private RecyclerView.LayoutManager layoutManager;

    public LayoutManagerHelper(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public void attachView(View view) {
        layoutManager.attachView(view);
    }

    public void detachAndScrapAll(RecyclerView.Recycler recycler) {
        // Scrapped views stay with the recycler for reuse in the same layout pass, unlike
        // removeAndRecycleAll, which sends them to the recycled pool.
        layoutManager.detachAndScrapAttachedViews(recycler);
    }

    public void detachAndScrapView(View view, RecyclerView.Recycler recycler) {
        layoutManager.detachAndScrapView(view, recycler);
    }

    public void detachView(View view) {
        layoutManager.detachView(view);
    }

    public View getChildViewAt(int i2) {
        return layoutManager.getChildAt(i2);
    }

    public int getChildViewCount() {
        return layoutManager.getChildCount();
    }

    public int getHeight() {
        return layoutManager.getHeight();
    }

    public int getItemCount() {
        return layoutManager.getItemCount();
    }

    public View addViewForPosition(int pos, RecyclerView.Recycler recycler) {
        // The view is added before measuring so that item decoration insets are known. Zero used
        // width and height lets it measure against the full parent size.
        View v = recycler.getViewForPosition(pos);
        layoutManager.addView(v);
        layoutManager.measureChildWithMargins(v, 0, 0);
        return v;
    }

    public int getDecoratedHeightWithMargins(View v) {
        // The cast holds for RecyclerView children, whose LayoutParams extend MarginLayoutParams.
        // A decorated height of 200 with margins of 8 and 12 gives 220.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        return layoutManager.getDecoratedMeasuredHeight(v)
                + layoutParams.topMargin + layoutParams.bottomMargin;
    }

    public int getDecoratedWidthWithMargins(View v) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        return layoutManager.getDecoratedMeasuredWidth(v)
                + layoutParams.leftMargin + layoutParams.rightMargin;
    }

    public int getViewPosition(View child) {
        return layoutManager.getPosition(child);
    }

    public int getWidth() {
        return layoutManager.getWidth();
    }

    public void layoutDecorated(View view, int i2, int i3, int i4, int i5) {
        // The four values are left, top, right and bottom of the box including decorations and
        // margins, in parent coordinates.
        layoutManager.layoutDecoratedWithMargins(view, i2, i3, i4, i5);
    }

    public void offsetChildrenHorizontal(int i2) {
        // Positive values move every child right; offsetChildrenVertical moves them down.
        layoutManager.offsetChildrenHorizontal(i2);
    }

    public void offsetChildrenVertical(int i2) {
        layoutManager.offsetChildrenVertical(i2);
    }

    public void recycleView(View view, RecyclerView.Recycler recycler) {
        // Goes straight to the recycler without touching the layout manager's child list.
        recycler.recycleView(view);
    }

    public void removeAllViews() {
        // Views are dropped without being returned to the recycler; removeAndRecycleAll returns
        // them for reuse.
        layoutManager.removeAllViews();
    }

    public void removeAndRecycleAll(RecyclerView.Recycler recycler) {
        layoutManager.removeAndRecycleAllViews(recycler);
    }

    public void requestLayout() {
        layoutManager.requestLayout();
    }

    public void startSmoothScroll(RecyclerView.SmoothScroller smoothScroller) {
        layoutManager.startSmoothScroll(smoothScroller);
    }
}
