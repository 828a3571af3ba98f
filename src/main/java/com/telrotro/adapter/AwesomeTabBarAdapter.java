/*
 * Abstract pager adapter that adds icon, colour and text colour lookups for each tab to
 * FragmentPagerAdapter's page, count and title methods. Subclasses supply all six methods, each
 * indexed by tab position.
 */
package com.telrotro.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public abstract class AwesomeTabBarAdapter extends FragmentPagerAdapter {

    public AwesomeTabBarAdapter(FragmentManager manager) {
        super(manager);
    }

    @Override
    public abstract Fragment getItem(int position);

    @Override
    public abstract int getCount();

    @Override
    public abstract CharSequence getPageTitle(int position);

    public abstract int getIconResource(int index);

    public abstract int getColorResource(int index);

    public abstract int getTextColorResource(int index);

}
