/*
 * Builds a swipeable tab strip of ten symbol categories: each tab is a SymbolFragment created with
 * its category number, and the pager adapter keeps fragments and titles in two parallel lists that
 * addTab fills in the same order. The soft keyboard is hidden first.
 */
package com.telrotro.newFun.others;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.telrotro.resources.ResourceIds;
import com.telrotro.resources.StringIds2;
import com.telrotro.resources.StyleIds;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class SymbolTabsFragment extends Fragment {
    private ViewPager viewPager;


    /**
     * Hides the soft keyboard for whichever view has focus; does nothing when no view has focus or
     * it has no window token. The cast requires an AppCompatActivity, and a null context or window
     * ends in the ignored NullPointerException.
     */
    public void hideKeyboard(Context context) {

        try {
            InputMethodManager imm;
            AppCompatActivity activity = (AppCompatActivity) context;
            View v = activity.getWindow().getCurrentFocus();
            if (v != null && v.getWindowToken() != null) {
                IBinder token = v.getWindowToken();
                imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(token, 0);
            }
        } catch (NullPointerException ignored) {
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(StyleIds.fragment_symbol_tabs, container, false);
        viewPager = view.findViewById(ResourceIds.symbol_view_pager);

        hideKeyboard(getActivity());

        // The child fragment manager is used because the pages belong to this fragment and are
        // removed along with it.
        final TabPagerAdapter adapter = new TabPagerAdapter(getActivity(), getChildFragmentManager());

        // Tab order fixes the page index: position i shows category i + 1, e.g. the third tab
        // (index 2) is hearts with category 3.
        addTab(adapter, SymbolFragment.newInstance(1), getString(StringIds2.tab_stars));
        addTab(adapter, SymbolFragment.newInstance(2), getString(StringIds2.tab_arrows));
        addTab(adapter, SymbolFragment.newInstance(3), getString(StringIds2.tab_hearts));
        addTab(adapter, SymbolFragment.newInstance(4), getString(StringIds2.tab_zodiac));
        addTab(adapter, SymbolFragment.newInstance(5), getString(StringIds2.tab_weather));
        addTab(adapter, SymbolFragment.newInstance(6), getString(StringIds2.tab_chess));
        addTab(adapter, SymbolFragment.newInstance(7), getString(StringIds2.tab_check));
        addTab(adapter, SymbolFragment.newInstance(8), getString(StringIds2.tab_emoticons));
        addTab(adapter, SymbolFragment.newInstance(9), getString(StringIds2.tab_triangles));
        addTab(adapter, SymbolFragment.newInstance(10), getString(StringIds2.tab_circles));


        // All tabs are added before setAdapter so the pager reads the full count of ten at once;
        // changing the lists afterward would need a data-set change notice.
        viewPager.setAdapter(adapter);
        TabLayout tabLayout = view.findViewById(ResourceIds.symbol_tab_layout);
        // Creates one tab per page and takes each label from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);

        return view;
    }

    private class TabPagerAdapter extends FragmentStatePagerAdapter {
        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(Context context, FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return this.fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return this.titles.get(position);
        }
    }

    /**
     * Adds to both lists together so one position indexes a matching fragment and title; adding to
     * only one would make getCount and getPageTitle disagree.
     */
    private void addTab(TabPagerAdapter adapter, SymbolFragment fragment, String title) {
        adapter.fragments.add(fragment);
        adapter.titles.add(title);
    }
}
