/*
 * Hosts a two-tab pager whose pages are an emoji GIF list and a sticker pack list. onCreateView
 * first makes sure the shared sticker pack container exists and the sticker directories are set
 * up, then binds the pager and the tabs. onViewCreated then styles the tabs, builds the pager
 * adapter and links the tabs to the pages. Tab titles are set by position, so they depend on the
 * order in which setupViewPager adds the pages.
 */
package com.telrotro.Fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dalnevan.keyboard.in.keyboard.whatsapp_api.StickerPacksManager;
import com.dalnevan.keyboard.in.keyboard.whatsapp_api.identities.StickerPacksContainer;
import com.dalnevan.keyboard.in.keyboard.whatsapp_api.utils.WAFileUtils;
import com.telrotro.emojigifs.EmojiGifsFragment;
import com.telrotro.emoji.StickerSelectionFragment;
import com.telrotro.resources.ResourceIds;
import com.telrotro.resources.StyleIds;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class ZenneZaFragment extends Fragment {

    public static final String TAG = "EmojiMakerFragment+++++";

    private TabLayout tabLayout;
    private ViewPager viewPager;

    private void setTab() {
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#00fcff"));
        // The indicator is 1 dp tall, converted to pixels; on a screen with density 3 that is 3
        // px.
        tabLayout.setSelectedTabIndicatorHeight((int) (1 * getResources().getDisplayMetrics().density));
        tabLayout.setTabTextColors(Color.parseColor("#909eb2"), Color.parseColor("#00fcff"));
        setupViewPager(viewPager);

        // setupWithViewPager rebuilds the tabs from the adapter's pages, so the adapter must be
        // set before this call and the titles after it.
        tabLayout.setupWithViewPager(viewPager);
        setupTabIcons();
    }

    private void setupTabIcons() {
        // getTabAt returns null for a position that does not exist, so both calls need the pager
        // to have at least two pages.
        tabLayout.getTabAt(0).setText("Emoji Gifs");
        tabLayout.getTabAt(1).setText("My Pack");
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selecting a tab moves the pager to the page with the same index.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    private void setupViewPager(ViewPager viewPager) {
        // The adapter uses this fragment's child fragment manager, so its pages belong to this
        // fragment.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        // Page 0 is EmojiGifsFragment and page 1 is StickerSelectionFragment, matching the titles
        // set in setupTabIcons.
        adapter.addFragment(new EmojiGifsFragment());
        adapter.addFragment(new StickerSelectionFragment());
        try {
            viewPager.setAdapter(adapter);
        } catch (Exception ee) {
        }
    }

    public void findViewByIds(View view) {
        viewPager = (ViewPager) view.findViewById(ResourceIds.viewPager);
        tabLayout = (TabLayout) view.findViewById(ResourceIds.tabLayout);
    }

    public void initData() {
        // The static container is built only when it is null, from the packs that
        // StickerPacksManager reads; later calls keep the existing one.
        if (StickerPacksManager.stickerPacksContainer == null)
            StickerPacksManager.stickerPacksContainer = new StickerPacksContainer("", "", StickerPacksManager.getStickerPacks(getActivity()));
        //initialize whatsApp stuffs
        WAFileUtils.initializeDirectories(getActivity());
        String sourceAct = getActivity().getIntent().getStringExtra("isFrom");
        if (sourceAct != null) {
            if (sourceAct.equals("main")) {

            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initData runs before binding, so the sticker data exists before the pages are created in
        // onViewCreated.
        View rootView = inflater.inflate(StyleIds.fragmentZenneZa, container, false);
        initData();
        findViewByIds(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.w(TAG, "---onCrete-----");
        setTab();
    }

    /**
     * Holds page instances created up front; getItem returns the same instance for a position each
     * time the pager asks, and getCount is the number of pages added.
     */
    public class ViewPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        public void addFragment(Fragment frag) {
            mFragmentList.add(frag);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }
    }


}
