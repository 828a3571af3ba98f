/*
 * Hosts two sticker pages, online and downloaded, in a ViewPager under a tab strip of flip-color
 * titles with a sliding line indicator. onCreateView inflates the layout and finds the views.
 * onViewCreated then builds the pager adapter before the indicator, because the indicator's titles
 * read the tab names that setupViewPager fills, and binding needs both the pager and the strip.
 * StickerPagerAdapter keeps fragments and titles in two parallel lists, in the order they were
 * added.
 */
package com.telrotro.newSticker.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.balysv.materialripple.MaterialRippleLayout;
import com.telrotro.util.DisplayUtils;
import com.telrotro.navigator.CommonNavigator;
import com.telrotro.indicators.LinePagerIndicator;
import com.telrotro.navigator.CommonNavigatorAdapter;
import com.telrotro.navigator.IPagerIndicator;
import com.telrotro.navigator.IPagerTitleView;
import com.telrotro.resources.ColorIds;
import com.telrotro.resources.ResourceIds;
import com.telrotro.resources.StyleIds;
import com.telrotro.resources.StringIds2;
import com.telrotro.titles.ColorFlipPagerTitleView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

public class StickerMainNewFragment extends Fragment {
    RelativeLayout layouttop;
    private ViewPager viewPager;
    private MagicIndicator magicIndicator;
    private List<String> mDataList;
    MaterialRippleLayout stick_page_back;
    String[] tabNames;

    private View rootView;

    private void findViewByIds(View view) {

        stick_page_back = view.findViewById(ResourceIds.stick_page_back);
        layouttop = view.findViewById(ResourceIds.layout_top);
        // The top bar is hidden as soon as the views are found.
        layouttop.setVisibility(View.GONE);
        viewPager = view.findViewById(ResourceIds.view_pager);
        magicIndicator = view.findViewById(ResourceIds.magic_indicator);


    }


    /*Animated Indicator*/
    private void initMagicIndicator7() {
        Log.w("msg", "StickerMainFragment initMagicIndicator7");
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Reports zero tabs if the navigator asks for its count before setupViewPager has
                // filled mDataList.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(DisplayUtils.dpToPx(context, 2d));
                indicator.setLineWidth(DisplayUtils.dpToPx(context, 30d));
                indicator.setRoundRadius(DisplayUtils.dpToPx(context, 1d));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(getActivity().getResources().getColor(ColorIds.indicator_color));

                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorFlipPagerTitleView colorFlipPagerTitleView = new ColorFlipPagerTitleView(context);
                int padding = DisplayUtils.dpToPx(context, 11d);


                // Each title's width is the screen width in pixels divided by the character count
                // of the first tab name, not by the tab count. For example, a 1080-pixel screen
                // and a six-character first name give 180 pixels. This needs tabNames to be set
                // first, and an empty first name would divide by zero.
                colorFlipPagerTitleView.setWidth(Resources.getSystem().getDisplayMetrics().widthPixels / tabNames[0].length());


                colorFlipPagerTitleView.setPadding(padding, 0, padding, 0);

                colorFlipPagerTitleView.setTextSize(15f);

                colorFlipPagerTitleView.setText(mDataList.get(index));
                colorFlipPagerTitleView.setNormalColor(Color.parseColor("#9e9e9e"));
                colorFlipPagerTitleView.setSelectedColor(Color.parseColor("#ffffff"));

                // The captured index ties each title to its page, so a tap switches the pager to
                // that page.
                colorFlipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });

                return colorFlipPagerTitleView;
            }
        });

        magicIndicator.setNavigator(commonNavigator);
        // Binding after setNavigator keeps the indicator in step with pager scrolls and page
        // changes.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    private void setupViewPager(ViewPager viewPager) {
        Log.w("msg", "data load StickerMainFragment setupViewPager");
        // Tab titles and pager page titles come from separate string resources. mDataList is a
        // fixed-size list backed by the tabNames array.
        tabNames = new String[]{getString(StringIds2.online_tab_title), getString(StringIds2.downloaded_tab_title)};
        mDataList = Arrays.asList(tabNames);
        // The child fragment manager scopes both pages to this fragment. Pages keep insertion
        // order, online at 0 and downloaded at 1, which matches the tab order.
        StickerPagerAdapter adapter = new StickerPagerAdapter(getChildFragmentManager());
        adapter.addFragment(new WAStickerOnlineFragment(), getString(StringIds2.online_page_title));
        adapter.addFragment(new WAStickerDownloadFragment(), getString(StringIds2.downloaded_page_title));
        viewPager.setAdapter(adapter);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(StyleIds.fragment_sticker_main_new, container, false);
        Log.w("msg", "data load StickerMainFragment");
        findViewByIds(rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        setupViewPager(viewPager);
        initMagicIndicator7();

    }

    class StickerPagerAdapter extends FragmentPagerAdapter {
        /**
         * The fragment and the title at the same index belong to one page, so addFragment must add
         * to both lists together.
         */
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public StickerPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(Fragment fragment, String title) {
            Log.w("msg", "StickerMainFragment addFragment");
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return -3;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }


}
