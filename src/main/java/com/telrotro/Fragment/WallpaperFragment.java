/*
 * Loads every wallpaper item in one request, groups the items into category tabs, and wires a
 * ViewPager and a MagicIndicator tab strip to those tabs. onViewCreated installs the retry click
 * and then inits, which starts LoadCategoriesTask when the network is up or shows the
 * network-error layout otherwise; the retry button starts the same task. The task reads the
 * reply's DIY_background array, records each distinct upper-cased category once in first-seen
 * order, keeps every item, and hands both lists to WallpaperTabAdapter and initMagicIndicator.
 * onCreateView also stores a third of the display size in the static width and height.
 */
package com.telrotro.Fragment;

import android.content.Context;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.balysv.materialripple.MaterialRippleLayout;
import com.telrotro.Model.WallpaperCategorymodel;
import com.telrotro.Utility.Utils;
import com.telrotro.navigator.CommonNavigatorAdapter;
import com.telrotro.navigator.IPagerIndicator;
import com.telrotro.navigator.IPagerTitleView;
import com.telrotro.adapter.WallpaperTabAdapter;
import com.telrotro.util.DisplayUtils;
import com.telrotro.navigator.CommonNavigator;
import com.telrotro.indicators.LinePagerIndicator;
import com.telrotro.resources.ColorIds;
import com.telrotro.resources.ResourceIds;
import com.telrotro.resources.StyleIds;
import com.telrotro.staticData.allURL;
import com.telrotro.titles.ColorTransitionPagerTitleView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WallpaperFragment extends Fragment {
    private View rootView;
    private RelativeLayout relativeLayout;
    private RelativeLayout top;
    MaterialRippleLayout font_ripple_lay;
    AppCompatImageView BackButton;
    private MaterialRippleLayout back_rel_layout, refresh_layout_click;
    ProgressBar progressBar;
    /**
     * Static and overwritten on each onCreateView; a 1080 by 1920 display gives 360 by 640.
     */
    public static int width = 0, height = 0;
    private ViewPager viewpager;
    private MagicIndicator magic_indicator;

    private ArrayList<WallpaperCategorymodel> wallpaperCategorymodelArrayList = new ArrayList<>();
    /**
     * Final and never cleared, so a later successful load adds only categories not already
     * present, while the item list is rebuilt each time.
     */
    private final List TabDataList = new ArrayList<>();

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        rootView = layoutInflater.inflate(StyleIds.fragmentWallpaper, viewGroup, false);
        // Display.getSize fills the point with the display size in pixels, from which a third of
        // each side is taken.
        Display defaultDisplay = getActivity().getWindowManager().getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);
        int i = point.x;
        width = i / 3;
        height = point.y / 3;
        // Fields are looked up here so allClicks and inits in onViewCreated find them assigned.
        findViewByIds(rootView);

        return rootView;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        allClicks();
        inits();
    }

    private void allClicks() {
        refresh_layout_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a network the error layout is swapped for the progress bar and the load
                // restarts; without one the error layout is shown again.
                if (Utils.isNetworkAvailable(getActivity())) {
                    relativeLayout.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    new LoadCategoriesTask().execute(allURL.DefURL + allURL.getCategory);

                } else {
                    progressBar.setVisibility(View.GONE);
                    relativeLayout.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    /**
     * Fetches the category reply through Utils.getJSONString off the main thread and builds the
     * tabs in onPostExecute.
     */
    private class LoadCategoriesTask extends AsyncTask<String, Void, String> {
        private LoadCategoriesTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        public String doInBackground(String... strArr) {
            return Utils.getJSONString(strArr[0]);
        }

        @Override
        public void onPostExecute(String str) {
            super.onPostExecute(str);
            try {
                // A null or empty reply shows the network-error layout and builds no tabs.
                if (str == null || str.length() == 0) {
                    relativeLayout.setVisibility(View.VISIBLE);
                    return;

                }
                try {
                    // A fresh list on each run keeps items from earlier runs out of the adapter.
                    wallpaperCategorymodelArrayList = new ArrayList<>();
                    JSONObject response = new JSONObject(str);
                    JSONArray main_data = response.getJSONArray("DIY_background");
                    String tabName;
                    for (int i = 0; i < main_data.length(); i++) {
                        // Hidden inside the loop, so the progress bar goes away only when the
                        // array has at least one item.
                        progressBar.setVisibility(View.GONE);
                        JSONObject sub_data = main_data.getJSONObject(i);
                        Log.w("msg", "Wallpaer  category--------" + sub_data.getString("category").toUpperCase());

                        // Categories are compared upper-cased: "Nature" and "NATURE" make one tab
                        // titled "NATURE".
                        if (!TabDataList.contains(sub_data.getString("category").toUpperCase())) {
                            TabDataList.add(sub_data.getString("category").toUpperCase());
                            tabName = sub_data.getString("category");



                            Log.w("msg",   tabName);


                        }
                        // A missing key throws JSONException, caught below, and then no tabs or
                        // adapter are set for this reply.
                        wallpaperCategorymodelArrayList.add(new WallpaperCategorymodel(sub_data.getInt("id"), sub_data.getString("category"), sub_data.getString("preview_img"), sub_data.getString("background_img"), sub_data.getString("isVip")));

                        // get(i) matches this item because the list is rebuilt per run and gets
                        // one add per iteration.
                        Log.w("msg", "objJson isvip : " + wallpaperCategorymodelArrayList.get(i).getIsVip());
                        Log.w("msg", "objJson Category : " + wallpaperCategorymodelArrayList.get(i).getCategory());

                    }


                    if (TabDataList != null && wallpaperCategorymodelArrayList != null) {
                        // Tab titles and the adapter both read TabDataList, so the title at
                        // position i and the adapter's position i come from the same entry.
                        initMagicIndicator(TabDataList);
                        WallpaperTabAdapter viewPagerAdapter = new WallpaperTabAdapter(getChildFragmentManager(), TabDataList, wallpaperCategorymodelArrayList);
                        Log.w("msg", "Data Size " + wallpaperCategorymodelArrayList.size());
                        viewpager.setAdapter(viewPagerAdapter);
                    }
                } catch (JSONException unused) {

                }
            } catch (Exception unused) {
            }
        }
    }

    private void findViewByIds(View view) {
        back_rel_layout = view.findViewById(ResourceIds.backRelLayout);
        BackButton = view.findViewById(ResourceIds.backButton);
        relativeLayout = view.findViewById(ResourceIds.networkErrorLayout);
        top = view.findViewById(ResourceIds.topLayout);
        font_ripple_lay = view.findViewById(ResourceIds.fontRippleLayout);
        magic_indicator = view.findViewById(ResourceIds.magicIndicator);
        progressBar = view.findViewById(ResourceIds.categoryProgressBar);
        viewpager = view.findViewById(ResourceIds.wallpaperViewPager);
        refresh_layout_click = view.findViewById(ResourceIds.refreshLayoutClick);

    }



    private void inits() {
        top.setVisibility(View.GONE);
        if (Utils.isNetworkConnected(getActivity())) {
            try {
                new LoadCategoriesTask().execute(allURL.DefURL + allURL.getCategory);
            } catch (Exception unused) {
            }
        } else {
            relativeLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Builds one colored title per entry, a line indicator under the selected one, and links the
     * strip to the pager.
     */
    private void initMagicIndicator(List<String> tabdata) {
        Log.w("msg", "Wallpaer  tabDataList--------" + tabdata);
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setScrollPivotX(0.25f);
        final List<String> tabDataList = tabdata;
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null list gives zero tabs rather than an exception.
                return tabDataList == null ? 0 : tabDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(ColorIds.tabNormalColor));
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(ColorIds.tabSelectedColor));
                colorTransitionPagerTitleView.setText((CharSequence) tabDataList.get(index));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // Tapping a title selects the pager page with that title's index.
                            viewpager.setCurrentItem(index);
                        } catch (Exception unused) {
                        }
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(2);
                linePagerIndicator.setLineHeight(DisplayUtils.dpToPx(context, 2.5d));
                linePagerIndicator.setLineWidth(DisplayUtils.dpToPx(context, 45.0d));
                linePagerIndicator.setRoundRadius(DisplayUtils.dpToPx(context, 1.5d));
                linePagerIndicator.setStartInterpolator(new AccelerateInterpolator());
                linePagerIndicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                linePagerIndicator.setColors(Integer.valueOf(getResources().getColor(ColorIds.indicatorColor)));
                return linePagerIndicator;
            }

        });

        magic_indicator.setNavigator(commonNavigator);

        try {
            // ViewPagerHelper forwards the pager's scroll and page-selection events to the strip;
            // any exception while binding is ignored.
            ViewPagerHelper.bind(magic_indicator,viewpager);
        } catch (Exception unused) {
        }

    }

}
