/*
 * Supplies ViewPager pages by asking the subclass's getView for each position, attaching that view
 * on instantiation and detaching it on destroy.
 */
package com.telrotro.picker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.HashMap;
import java.util.Map;

public abstract class BasePagerAdapter extends PagerAdapter {

    private Context context = null;
    private final Map viewState = new HashMap();

    public BasePagerAdapter(Context context) {
        super();
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object view) {
        container.removeView((View) view);
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // The page view is also its own key, so an identity comparison is enough.
        return (View) obj == view;
    }

    public abstract View getView(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view must not already have a parent, or addView throws.
        View layout = getView(position);
        container.addView(layout);
        return layout;
    }

}
