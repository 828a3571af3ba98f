/*
 * Gives the same page plumbing as BasePagerAdapter: subclasses supply getView, instantiateItem
 * adds that view and uses it as the page key, and destroyItem removes it. Because every page
 * reports POSITION_NONE, a call to notifyDataSetChanged makes the ViewPager destroy all pages and
 * rebuild them through getView.
 */
package com.telrotro.picker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.HashMap;
import java.util.Map;

public abstract class EmojiPagerAdapter extends PagerAdapter {

    private Context mContext = null;
    private final Map<String, View> viewState = new HashMap<>();

    public EmojiPagerAdapter(Context context) {
        mContext = context;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object view) {
        container.removeView((View) view);
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // An identity comparison works because instantiateItem returns the page view itself.
        return (View) obj == view;
    }

    public abstract View getView(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View layout = getView(position);
        container.addView(layout);
        return layout;
    }

    @Override
    public int getItemPosition(Object object) {
        // Causes all pages to be recreated when
        // notifyDataSetChanged is called
        return POSITION_NONE;
    }
}
