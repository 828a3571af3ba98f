/*
 * Keeps an in-memory list of page views for a ViewPager. A view is added to the container when the
 * pager instantiates its index and removed when that index is destroyed. The page object is the
 * View itself, so isViewFromObject checks identity and getItemPosition maps a view to its current
 * index. Removing a view resets the pager's adapter so the pager rebuilds its pages.
 */
package com.telrotro.adapter;

import androidx.viewpager.widget.PagerAdapter;

public class StickerSubDataAdapter extends PagerAdapter {

    private final java.util.ArrayList<android.view.View> views = new java.util.ArrayList<>();

    public int addView(android.view.View view) {
        // Appends at the end and returns the new index.
        return addView(view, this.views.size());
    }

    public int removeView(androidx.viewpager.widget.ViewPager viewPager, android.view.View view) {
        // If the view is not in the list, indexOf gives -1 and the later remove(-1) throws.
        return removeView(viewPager, this.views.indexOf(view));
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public void destroyItem(android.view.ViewGroup container, int i, Object obj) {
        container.removeView(this.views.get(i));
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public int getCount() {
        return this.views.size();
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public int getItemPosition(Object obj) {
        int indexOf = this.views.indexOf(obj);
        // POSITION_NONE tells the pager to drop a page whose view is no longer in the list.
        return indexOf == -1 ? POSITION_NONE : indexOf;
    }

    public android.view.View getView(int i) {
        return this.views.get(i);
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public Object instantiateItem(android.view.ViewGroup container, int i) {
        android.view.View view = this.views.get(i);
        container.addView(view);
        return view;
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public boolean isViewFromObject(android.view.View view, Object obj) {
        return view == obj;
    }

    public int addView(android.view.View view, int i) {
        // Inserting shifts later views up by one; an index above the current size throws.
        this.views.add(i, view);
        return i;
    }

    public int removeView(androidx.viewpager.widget.ViewPager viewPager, int i) {
        // Detaching and then reattaching the adapter around the removal makes the pager discard
        // its pages and rebuild them from the shorter list.
        viewPager.setAdapter(null);
        this.views.remove(i);
        viewPager.setAdapter(this);
        return i;
    }
}
