/*
 * Shows a two-page pager (a font tab and a theme store tab) under a tab strip, with a collapsing
 * app bar above it that holds an auto-playing carousel of slides fetched over Retrofit. When the
 * view is created, it builds the pager adapter, registers for connectivity changes, requests the
 * slides, binds the tab strip to the pager and picks the first page from the constructor argument.
 * When the slide response arrives, the slides are filtered and reordered into two parallel lists,
 * and the carousel and the click handler share them by index. A slide click is routed by its tag
 * to an activity, to a view intent, or to the in-app purchase screen for VIP slides. When the
 * connection comes back, the adapter and tab strip are rebuilt, and the slides are fetched again
 * if none were loaded.
 */
package com.telrotro.Fragment;

import alirezat775.lib.carouselview.CarouselView;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.telrotro.Model.SliderModel;
import com.telrotro.Retrofit.ApiClient;
import com.telrotro.Retrofit.ApiService;
import com.telrotro.StartLikePro.Activity.InAppActivity;
import com.telrotro.activity.ArtMojiActivity;
import com.telrotro.activity.DiyActivity;
import com.telrotro.activity.FontCreateAct;
import com.telrotro.activity.ThemeStoreDetailActivity;
import com.telrotro.activity.WallpaperFullScreenActivity;
import com.telrotro.carousel.CarouselController;
import com.telrotro.carousel.CarouselItem;
import com.telrotro.connectivity.InternetAvailabilityChecker;
import com.telrotro.connectivity.InternetConnectivityListener;
import com.telrotro.indicators.LinePagerIndicator;
import com.telrotro.util.DisplayUtils;
import com.telrotro.navigator.CommonNavigator;
import com.telrotro.navigator.CommonNavigatorAdapter;
import com.telrotro.navigator.IPagerIndicator;
import com.telrotro.navigator.IPagerTitleView;
import com.telrotro.preference.PreferenceManager;
import com.telrotro.resources.ColorIds;
import com.telrotro.resources.ResourceIds;
import com.telrotro.resources.StyleIds;
import com.telrotro.slider.SliderClickHandler;
import com.telrotro.staticData.AdsConfig;
import com.telrotro.staticData.Data;
import com.telrotro.staticData.allURL;
import com.telrotro.titles.ColorFlipPagerTitleView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own page-change listener, attached in setAdapter, and as its own connectivity
 * listener, attached in onViewCreated.
 */
public class MainThemeFragment extends Fragment implements ViewPager.OnPageChangeListener, InternetConnectivityListener {
    AppBarLayout appbar;
    CollapsingToolbarLayout layout_collapsing;
    CarouselView recTopdata;
    public Context mContext;
    /**
     * The order must match the switch in ThemePagerAdapter.getItem: index 0 is the font page and
     * index 1 is the theme page. The first entry's length also sets the tab title width.
     */
    String[] tabNames = {"FONT","THEME"};
    /**
     * A fixed-size list backed by tabNames, so the tab strip has the same number of entries as the
     * pager has pages.
     */
    private final List<String> mDataList = Arrays.asList(tabNames);
    private ViewPager pager;
    private ThemePagerAdapter adapter;
    private View rootView;
    private MagicIndicator magicIndicator;
    /**
     * Both are copied from the clicked slide just before passIntentSlider runs, and
     * passIntentSlider reads these fields rather than the model.
     */
    String sliderTag = "",isAd="";
    /**
     * Holds the source index of the last slide marked "high" priority in the most recent response.
     */
    int isPosition = 1;
    /**
     * The carousel shows this list. onInternetConnectivityChanged checks whether it is empty to
     * decide if the slides must be fetched again.
     */
    List<CarouselItem> carouselModelList = new ArrayList<>();
    /**
     * Holds the same slides in the same order as carouselModelList, so a carousel click position
     * indexes this list directly.
     */
    List<SliderModel> sliderModelList = new ArrayList<>();
    InternetAvailabilityChecker mInternetAvailabilityChecker;
    /**
     * 0 opens the font page, and any other value opens the theme page.
     */
    private int themePos;
    private final boolean showAd = true ;
    public MainThemeFragment(int themePos){
        this.themePos = themePos;
    }
    /**
     * themePos stays 0, so this form opens on the font page.
     */
    public MainThemeFragment() {
    }
    /**
     * Must run before setAdapter and getSliderData_Service, because both use these fields.
     * onCreateView calls it straight after inflation.
     */
    private void findViewByIds(View rootView) {
        pager = rootView.findViewById(ResourceIds.pager);
        recTopdata = rootView.findViewById(ResourceIds.recTopdata);

        appbar = rootView.findViewById(ResourceIds.appbar);
        layout_collapsing = rootView.findViewById(ResourceIds.layoutCollapsing);
    }

    /**
     * getItem builds a new fragment on each call, and the pager's state adapter keeps and restores
     * the page fragments.
     */
    private class ThemePagerAdapter extends FragmentStatePagerAdapter {
        public ThemePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabNames.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Any position other than 0 or 1 falls back to the font page.
            switch (position) {
                case 0:
                    return new NewFontTabFragment();
                case 1:
                    return new ThemeStoreFragment();
                default:
                    return new NewFontTabFragment();
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabNames[position].toUpperCase();
        }
    }

    /**
     * count is only logged. The list is cleared before the request, so it stays empty if the
     * request fails, which lets the reconnect handler retry.
     */
    private void getSliderData_Service(final int count) {
        carouselModelList.clear();
        Log.w("msg", "ResponseNEw getSliderData_Service:- " + count);
        ApiService service = ApiClient.getClient().create(ApiService.class);
        Call<SliderModel> call = service.getSliderData();
        Log.w("msg", "call call:- " + call);
        call.enqueue(new Callback<SliderModel>() {
            @Override
            public void onResponse(@NonNull Call<SliderModel> call, @NonNull Response<SliderModel> response) {
                try {
                    Log.w("msg", "Slider onResponse:- " + response);
                    // If there is no body or no slide list, the carousel is left untouched and the
                    // app bar keeps its current visibility.
                    if (response.body() != null && response.body().getObjSliderList() != null) {
                        SliderModel responseData = response.body();
                        Log.w("msg", "ResponseNEw ThemeList:- " + responseData.toString());
                        ArrayList<SliderModel> objThemeList = responseData.getObjSliderList();
                        SliderClickHandler sliderClickHandler = new SliderClickHandler(getActivity());
                        // Clearing again inside the callback means the lists hold only the latest
                        // response, even if an earlier request also finished.
                        carouselModelList.clear();
                        sliderModelList.clear();
                        try {
                            // The app bar becomes visible only once slide data has arrived.
                            appbar.setVisibility(View.VISIBLE);
                            CarouselController carouselController = new CarouselController(getActivity(), recTopdata, sliderClickHandler);
                            for (int i = 0; i < objThemeList.size(); i++) {
                                Log.w("msg", "objThemeList:- " + objThemeList.size());
                                    SliderModel CarouselModel = new SliderModel(objThemeList.get(i).getId(),
                                            objThemeList.get(i).getName(),
                                            objThemeList.get(i).getPreviewImg(),
                                            objThemeList.get(i).getLink(),
                                            objThemeList.get(i).getOrientation(),
                                            objThemeList.get(i).getIsAd(),
                                            objThemeList.get(i).getSliderTag(),
                                            objThemeList.get(i).getFrom_flg(),
                                            objThemeList.get(i).getPriority(),objThemeList.get(i).getIsVip());
                                    // Game zone slides are only shown when the remote config enables them
                                    if(AdsConfig.remoteConfig.getBoolean(AdsConfig.is_enabled_gamezone) || !CarouselModel.getSliderTag().equals("game_act")) {
                                        // A high-priority slide is inserted at the front. For
                                        // example, the priorities normal A, high B, high C give
                                        // [A], then [B, A], then [C, B, A], so later high slides
                                        // come before earlier ones, and normal slides keep their
                                        // order after them.
                                        if(objThemeList.get(i).getPriority().equals("high")) {
                                            isPosition = i;
                                            Log.w("MAIN THEME FRAGMENT---", "isPosition:- " + isPosition);
                                            // Both lists get the same insertion so their indexes
                                            // stay aligned for the click handler.
                                            carouselModelList.add(0,CarouselModel);
                                            sliderModelList.add(0,CarouselModel);
                                        }else {
                                            carouselModelList.add(CarouselModel);
                                            sliderModelList.add(CarouselModel);
                                        }
                                    }
                            }
                            // Only logged here; ad-free status is checked again in
                            // passIntentSlider for VIP slides.
                            boolean is_app_ad_free = PreferenceManager.getBooleanData(mContext, Data.is_remove_ads);
                            Log.w("msg", "slider_ad : " + is_app_ad_free);

                            // After the data is set, the carousel jumps to index 0, which holds
                            // the newest high-priority slide, then advances every 2000 ms and
                            // wraps around at the end.
                            carouselController.setData(carouselModelList);
                            carouselController.scrollToPosition(0, false, true);
                            carouselController.setAutoPlay(true, 2000L, true);
                            carouselController.setLoop(true);
                            carouselController.start();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        sliderClickHandler.setOnItemClickListener(new SliderClickHandler.SliderClickListener() {
                            @Override
                            public void click(int position) {
                                // The position comes from the carousel, so this depends on the
                                // carousel showing carouselModelList in the order of
                                // sliderModelList.
                                SliderModel sliderModel = sliderModelList.get(position);
                                isAd = sliderModelList.get(position).getIsAd();
                                sliderTag = sliderModelList.get(position).getSliderTag();
                                Log.w("msg", "SLIDER TAG" + sliderTag);
                                passIntentSlider(sliderModel);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<SliderModel> call, @NonNull Throwable t) {
                Log.w("msg", "ResponseNEw call:- " + t.getMessage());
                t.printStackTrace();
            }
        });
    }

    /**
     * Builds a new navigator each time it is called; both onViewCreated and the reconnect handler
     * call it. It then binds the navigator to the pager.
     */
    private void initMagicIndicator7(View view) {
        magicIndicator = view.findViewById(ResourceIds.magicIndicator);
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // mDataList is final and set at construction, so this returns the number of tab
                // names, which is 2.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                // The indicator line is 2 dp tall and 20 dp wide, with a 1 dp corner radius.
                indicator.setLineHeight(DisplayUtils.dpToPx(context, 2));
                indicator.setLineWidth(DisplayUtils.dpToPx(context, 20));
                indicator.setRoundRadius(DisplayUtils.dpToPx(context, 1));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(getActivity().getResources().getColor(ColorIds.tabIndicator));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {

                ColorFlipPagerTitleView colorFlipPagerTitleView = new ColorFlipPagerTitleView(context);
                int padding = DisplayUtils.dpToPx(context, 11);
                // The full screen width in pixels is divided by the character count of the first
                // tab name, not by the tab count. For example, a 1080 px screen and "FONT" give
                // 1080 / 4 = 270 px per title.
                int temp = (Resources.getSystem().getDisplayMetrics().widthPixels);
                int temp2 = temp / (tabNames[0].length());
                colorFlipPagerTitleView.setWidth(temp2);
                colorFlipPagerTitleView.setPadding(padding, 0, padding, 0);
                colorFlipPagerTitleView.setTextSize(15);

                CharSequence colorNew = mDataList.get(index);
                colorFlipPagerTitleView.setText(colorNew);

                // Unselected titles are grey and the selected title is white.
                colorFlipPagerTitleView.setNormalColor(Color.parseColor("#9e9e9e"));
                colorFlipPagerTitleView.setSelectedColor(Color.parseColor("#ffffff"));
                colorFlipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a title selects the page at the same index, which works because
                        // titles and pages share their order.
                        pager.setCurrentItem(index);

                    }
                });
                return colorFlipPagerTitleView;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Links the pager and the tab strip so that paging moves the indicator and the title
        // colors.
        ViewPagerHelper.bind(magicIndicator, pager);
    }

    /**
     * Does nothing if the fragment has no activity. A VIP slide sends a user who is not ad-free to
     * the purchase screen, whatever its tag; every other slide is routed by sliderTag.
     */
    private void passIntentSlider(SliderModel sliderModel) {
        Log.w("msg", "passIntentSlider :- " + sliderModel.getName());
        Gson gson = new Gson();
        Intent detailsIntent = new Intent();
        if (getActivity() != null) {
            if (sliderModel.getIsVip().equals("1") && !Data.getIsAppAdFree(getActivity())) {
                startActivity(new Intent(getActivity(), InAppActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } else {
                // Tags are matched exactly and case-sensitively, and an unrecognized tag starts
                // nothing.
                if (sliderTag.equals("theme")) {
                    detailsIntent = new Intent(getActivity(), ThemeStoreDetailActivity.class);
                    // Stores the "fromThemeStore" preference as true before the detail screen
                    // opens.
                    PreferenceManager.saveData(getActivity(),"fromThemeStore",true);
                    detailsIntent.putExtra("name", sliderModel.getName());
                    detailsIntent.putExtra("from_flg", "Trending");
                    detailsIntent.putExtra("from_where", "from_firebase");
                    getActivity().startActivity(detailsIntent);
                } else if (sliderTag.equals("game")) {
                    // A "game" slide opens its link only when isAd is not "0", ignoring case. The
                    // link is parsed as a URI and handed to ACTION_VIEW.
                    if (!isAd.equalsIgnoreCase("0")) {
                        final String appPackageName = sliderModel.getLink();
                        detailsIntent = new Intent(Intent.ACTION_VIEW);
                        detailsIntent.setData(Uri.parse(appPackageName));
                        getActivity().startActivity(detailsIntent);
                    }
                } else if (sliderTag.equals("wallpaper")) {
                    detailsIntent = new Intent(getActivity(), WallpaperFullScreenActivity.class);
                    // The wallpaper screen gets its title through the static allURL.CATEGORY_TITLE
                    // rather than an extra, so it must be set before the launch.
                    allURL.CATEGORY_TITLE = sliderModel.getName();
                    getActivity().startActivity(detailsIntent);
                } else if (sliderTag.equals("font_create_act")) {
                    detailsIntent = new Intent(getActivity(), FontCreateAct.class);
                    getActivity().startActivity(detailsIntent);
                } else if (sliderTag.equals("diy_act")) {
                    detailsIntent = new Intent(getActivity(), DiyActivity.class);
                    // The DIY screen opens with both the theme-edit and from-list flags set to
                    // false.
                    detailsIntent.putExtra("thmeEdit", false);
                    detailsIntent.putExtra("fromDiyList", false);
                    getActivity().startActivity(detailsIntent);
                } else if (sliderTag.equals("art_act")) {
                    detailsIntent = new Intent(getActivity(), ArtMojiActivity.class);
                    getActivity().startActivity(detailsIntent);
                } else if (sliderTag.equals("game_act")) {
                    // game zone slides open nothing here
                } else if (sliderTag.equals("browser")) {
                    // A "browser" slide hands its link, parsed as a URI, to ACTION_VIEW.
                    final String appPackageName = sliderModel.getLink();
                    detailsIntent = new Intent(Intent.ACTION_VIEW);
                    detailsIntent.setData(Uri.parse(appPackageName));
                    getActivity().startActivity(detailsIntent);
                }
            }
        }
    }



    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // rootView is kept because initMagicIndicator7 and the reconnect handler look up views
        // through it later.
        rootView = inflater.inflate(StyleIds.mainThemeLayout, container, false);
        // Keeps this fragment instance, along with its lists and themePos, across configuration
        // changes, while the view is still recreated.
        setRetainInstance(true);
        findViewByIds(rootView);
        return rootView;
    }

    @Override
    public void onInternetConnectivityChanged(boolean isConnected) {
        // isAdded guards against callbacks arriving after the fragment is detached. The listener
        // is registered in onViewCreated and removed in onDestroyView.
        if (isConnected && isAdded()) {
            // The page is read first because installing a new adapter starts the pager at page 0.
            int mPosition = pager.getCurrentItem();
            setAdapter();
            initMagicIndicator7(rootView);
            // The slides are fetched again only when none are loaded, for example after a failed
            // request.
            if (carouselModelList.size() == 0 && adapter != null) {
                getSliderData_Service(0);
                if (pager != null) {
                    pager.setCurrentItem(mPosition);
                }
            }
        }
    }

    /**
     * Does nothing when the pager is missing. Each call replaces the adapter, so the page
     * fragments are rebuilt.
     */
    private void setAdapter() {
        if (pager != null) {
            adapter = new ThemePagerAdapter(getChildFragmentManager());
            pager.setAdapter(adapter);
            // A limit of 6 is more than the two pages, so both stay alive while the user switches
            // tabs.
            pager.setOffscreenPageLimit(6);
            // This setter keeps one listener, so calling it again replaces the previous one rather
            // than adding another.
            pager.setOnPageChangeListener(this);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        pager.setCurrentItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter must be installed before the page selection below, so that page 1 exists to
        // select.
        setAdapter();
        mInternetAvailabilityChecker = InternetAvailabilityChecker.getInstance();
        mInternetAvailabilityChecker.addListener(this);
        getSliderData_Service(0);
        initMagicIndicator7(rootView);

        // Any themePos other than 0, including a negative one, selects the theme page.
        if (themePos == 0){
            Log.e("msg", "onViewCreated:  " );
            pager.setCurrentItem(0);
        }else {
            pager.setCurrentItem(1);
        }
    }

    @Override
    public void onDestroyView() {
        // Detaches from the checker before the view goes away, so connectivity callbacks stop
        // touching the destroyed views.
        mInternetAvailabilityChecker.removeListener(this);
        super.onDestroyView();
    }
}
