/*
 * Gives a ViewPager one page per wallpaper category name. Each page gets its tab name and the full
 * shared wallpaper list, and the state pager adapter saves and restores pages as they leave and
 * re-enter.
 */
package com.telrotro.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.telrotro.Fragment.WallpaperDynamicFragment;
import com.telrotro.Model.WallpaperCategorymodel;

import java.util.ArrayList;
import java.util.List;

/**
 * One page per wallpaper category tab; each page fetches the wallpapers of its own tab name.
 */
public class WallpaperTabAdapter extends FragmentStatePagerAdapter {
    /**
     * A raw List whose entries must be Strings. getItem casts each one to String and getPageTitle
     * to CharSequence.
     */
    private final List tabNames;
    private final ArrayList<WallpaperCategorymodel> allData;

    public WallpaperTabAdapter(FragmentManager fm, List tabNames, ArrayList<WallpaperCategorymodel> allData) {
        super(fm);
        this.tabNames = tabNames;
        this.allData = allData;
    }

    @Override
    public Fragment getItem(int position) {
        // Builds a new page whenever the pager needs one. Every page gets the same allData list.
        return WallpaperDynamicFragment.newInstance((String) tabNames.get(position), allData);
    }

    @Override
    public int getCount() {
        return tabNames.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return (CharSequence) tabNames.get(position);
    }
}
