/*
 * Shows an endless two-column grid of online themes, fetched page by page with Retrofit. Each
 * request asks for 18 items starting at LastThemeCount. The response becomes OnlineThemeModel
 * objects in the static models buffer, which are then copied onto the static displayedThemes list
 * that backs the adapter, and the grid is refreshed a second later. A scroll listener asks for the
 * next page when the last row is fully visible, while mLoading blocks overlapping requests and
 * isEnded stops paging after an empty page. Refresh and retry buttons re-run the request, and the
 * show/hide helpers switch between the no-internet, server-error and progress layouts.
 */
package com.telrotro.Fragment;

import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.telrotro.Model.OnlineThemeModel;
import com.telrotro.Model.ThemeStoreModel;
import com.telrotro.Retrofit.ApiClient;
import com.telrotro.Retrofit.ApiService;
import com.telrotro.Utility.Utils;
import com.telrotro.adapter.ThemeStoreAdpter;
import com.telrotro.resources.ResourceIds;
import com.telrotro.resources.StyleIds;
import com.telrotro.staticData.Data;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ThemeStoreFragment extends Fragment {

    public static final String EXTRA_TEXT = "extra_text";
    /**
     * Buffer for the page just received; it is emptied before every request, so its size is the
     * size of the latest page only.
     */
    public static ArrayList<OnlineThemeModel> models = new ArrayList<>();
    /**
     * Every theme shown so far, in load order; this list is handed to the adapter and, being
     * static, outlives the fragment instance.
     */
    public static ArrayList<OnlineThemeModel> displayedThemes = new ArrayList<>();
    RelativeLayout NoInternetlayout;
    RecyclerView gv;
    MaterialRippleLayout refresh_layout_click;
    RelativeLayout relativeLayout1;
    MaterialRippleLayout back_rel_layout;
    ProgressBar simpleProgressBar;
    View server_lay;
    ProgressBar simpleProgressBar1;
    RelativeLayout more_theme;

    private View rootView;

    private ThemeStoreAdpter adapter;
    private GridLayoutManager layoutManager;
    /**
     * How many entries of models appendLoadedThemes copies; set to the page size on response and
     * reset to 0 before each request.
     */
    private int newItemCount = 0;
    /**
     * True from the moment a request is sent until its response is handled; the scroll listener,
     * refresh button and onCreateView skip fetching while it is set.
     */
    private boolean mLoading = false;

    /**
     * Offset for the next request, the running total of themes received: after two full pages of
     * 18 it is 36.
     */
    public int LastThemeCount = 0;

    /**
     * Set when a page comes back empty; scroll and refresh loading stop until a later non-empty
     * page clears it.
     */
    public boolean isEnded = false;

    /**
     * When true, the next request shows the centre progress bar instead of the bottom one.
     */
    private boolean isFirst = true;
    /**
     * Time of the last accepted retry tap, from elapsedRealtime, used for the 700 ms debounce.
     */
    private long lastTimeClicked = 0;

    private int scroll_counter=1;

    private MaterialRippleLayout server_retry;

    private PackageManager pm;

    private void addDummyData() {

        Log.d("msg", "Check ADs1== "+ Data.getIsAppAdFree(getActivity()));
        // models holds exactly the page just parsed, so its size is the number of new themes to
        // append.
        int size = models.size();
        this.newItemCount = size;
        appendLoadedThemes();

    }

    /**
     * Empties the page buffer and replaces both static lists with new ones; callers run setAdapter
     * afterwards so the adapter is given the new displayedThemes.
     */
    private void clearData() {
        models.clear();
        models = new ArrayList<>();
        displayedThemes = new ArrayList<>();
        this.newItemCount = 0;
    }

    private void findViewByIDs(View view) {
        this.gv = view.findViewById(ResourceIds.recycler_view_main);
        this.simpleProgressBar = view.findViewById(ResourceIds.loadProgress);
        this.NoInternetlayout = view.findViewById(ResourceIds.rl_no_internet);
        this.refresh_layout_click = view.findViewById(ResourceIds.refresh_layout_click);
        this.simpleProgressBar1 = view.findViewById(ResourceIds.loadProgress1);
        this.relativeLayout1 = view.findViewById(ResourceIds.progressBar);
        this.server_lay = view.findViewById(ResourceIds.rl_no_server);
        this.back_rel_layout = view.findViewById(ResourceIds.back_rel_layout);
        // The bottom "loading more" overlay starts hidden; GetRetroTheme shows it for later pages.
        this.relativeLayout1.setVisibility(View.GONE);
        this.server_retry = view.findViewById(ResourceIds.server_retry);
    }

    /**
     * Restarts paging from offset 0: resets counters and lists, rebuilds the adapter on the new
     * list, then sends the first request. Because mLoading is then true, onCreateView does not
     * send a second one.
     */
    private void onAdsFree() {
        this.LastThemeCount = 0;
        this.isFirst=true;
        clearData();
        setAdapter();
        GetRetroTheme(LastThemeCount);
        this.mLoading = true;
        this.adapter.notifyDataSetChanged();
    }

    private void onClick() {
        gv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull final RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Deferred with post so the layout manager's counts reflect the layout after this
                // scroll.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        layoutManager.getChildCount();
                        // With 18 items, totalItemCount - 1 is 17, so the next page loads once
                        // item 17 is fully visible; firstVisible >= 0 rules out the -1 returned
                        // when no item is fully visible.
                        int totalItemCount = layoutManager.getItemCount();
                        int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                        int firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                        // Load the next page once the last item is fully visible
                        if ((totalItemCount - 1) <= lastVisibleItemPosition && firstVisibleItemPosition >= 0 && !mLoading && !isEnded) {
                            scroll_counter += 1;

                            // Drops the previous page from the buffer before requesting the next,
                            // so only new items are appended.
                            models.clear();
                            models = new ArrayList<>();
                            newItemCount = 0;

                            GetRetroTheme(LastThemeCount);

                        }
                    }
                });
            }
        });


        refresh_layout_click.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (Utils.isNetworkConnected(getActivity())) {
                    Utils.setOnSingleClick(0);
                    // Manual refresh keeps the same guards as scrolling; isFirst makes the request
                    // show the centre progress bar.
                    if (!isEnded && !mLoading) {
                        isFirst = true;
                        GetRetroTheme(LastThemeCount);
                    }
                } else {
                    showNetwordErrorLayout();
                }
            }
        });
    }

    /**
     * Requests one page starting at offset i and handles the answer asynchronously, so on return
     * mLoading is true but no data has arrived yet.
     */
    public void GetRetroTheme(int i) {
        hideNetwordErrorLayout();
        models.clear();
        models = new ArrayList<>();
        // The first load uses the centre progress bar; later pages use the bottom overlay, but
        // only if no request is already in flight.
        if (isFirst || NoInternetlayout.getVisibility() == View.VISIBLE) {
            this.simpleProgressBar.setVisibility(View.VISIBLE);
            isFirst = false;
        } else if (!this.mLoading) {
            this.relativeLayout1.setVisibility(View.VISIBLE);
            this.simpleProgressBar1.setVisibility(View.VISIBLE);
        }
        this.newItemCount = 0;
        this.mLoading = true;
        try {
            ApiService apiService = ApiClient.getClient().create(ApiService.class);

            String setData1 = "";
            String setData2 = "";
            // Query values are strings: the offset, e.g. "36" for the third page, and a fixed page
            // size of 18.
            setData1 = "" + i;
            setData2 = "18";
            Call<ThemeStoreModel> themeStoreList = apiService.getThemeStoreList(setData1, setData2);
            themeStoreList.enqueue(new Callback<ThemeStoreModel>() {
                // Network or conversion failure: hides all progress indicators and shows the
                // server error layout.
                public void onFailure(Call<ThemeStoreModel> call, Throwable th) {
                    Log.w("msg", th.toString());
                    relativeLayout1.setVisibility(View.GONE);
                    simpleProgressBar1.setVisibility(View.GONE);
                    simpleProgressBar.setVisibility(View.GONE);
                    showMoreThemeLayout();
                }

                public void onResponse(Call<ThemeStoreModel> call, Response<ThemeStoreModel> response) {
                    List<ThemeStoreModel> themelist = null;
                    try {
                        // A null body or list throws here and is handled by the catch below the
                        // same way as a server error.
                        themelist = response.body().getGravitythemeList();
                        Log.w("msg", "theme_size== " + themelist.size());
                        Log.w("msg", "LastThemeCount== " + LastThemeCount);
                        relativeLayout1.setVisibility(View.GONE);
                        simpleProgressBar1.setVisibility(View.GONE);
                        simpleProgressBar.setVisibility(View.GONE);
                        mLoading = false;
                        // Advances the offset by the number actually received, so a short last
                        // page of 5 after 36 gives 41.
                        LastThemeCount += themelist.size();

                        newItemCount = themelist.size();

                        for (int k=0;k<themelist.size();k++) {
                            String theme_name = null;
                            String theme_pro_img = null;
                            String userHit = null;
                            String ThemeSmallPreview = null;
                            String ThemePackFile = null;
                            String gravity = null;
                            String themeTag = null;
                            String themeIsVip = null;

                            theme_name = themelist.get(k).getName();
                            theme_pro_img = themelist.get(k).getPreviewImg();
                            userHit = themelist.get(k).getUserHit();
                            themeTag = themelist.get(k).getThemeTag();
                            themeIsVip = themelist.get(k).getIsVip();
                            // Each of these three getters is guarded separately; if one throws,
                            // that field becomes null and the theme is still added.
                            try {
                                gravity = themelist.get(k).getGravity();
                            } catch (Exception unused) {
                                gravity = null;
                            }
                            try {
                                ThemeSmallPreview = themelist.get(k).getThemeSmallPreview();
                            } catch (Exception unused) {
                                ThemeSmallPreview = null;
                            }
                            try {
                                ThemePackFile = themelist.get(k).getThemeDirectDownloadLink();
                            } catch (Exception unused) {
                                ThemePackFile = null;
                            }
                            models.add(new OnlineThemeModel(theme_name, theme_pro_img, userHit, ThemeSmallPreview, ThemePackFile, gravity, themeTag, themeIsVip));

                        }
                        // Appends this page to displayedThemes and schedules the grid refresh.
                        addDummyData();
                        // An empty page marks the end of the list; a non-empty one keeps paging
                        // enabled.
                        if (themelist.size() > 0) {
                            isEnded = false;
                        } else {
                            isEnded = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        relativeLayout1.setVisibility(View.GONE);
                        simpleProgressBar1.setVisibility(View.GONE);
                        simpleProgressBar.setVisibility(View.GONE);
                        mLoading = false;
                        showMoreThemeLayout();
                    }
                }
            });
        } catch (Exception e) {
            relativeLayout1.setVisibility(View.GONE);
            simpleProgressBar1.setVisibility(View.GONE);
            simpleProgressBar.setVisibility(View.GONE);
            showMoreThemeLayout();
            e.printStackTrace();
        }
    }

    /**
     * Runs one second after themes are appended: drops cached item views so rows are rebound, then
     * notifies the adapter, skipping the notify while nothing is shown.
     */
    public class RecyclerRefresher implements Runnable {

        @SuppressLint({"WrongConstant"})
        public void run() {
            gv.getRecycledViewPool().clear();
            if (!displayedThemes.isEmpty()) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Hides both error layouts and shows the grid; GetRetroTheme calls it before every request.
     */
    public void hideNetwordErrorLayout() {
        this.NoInternetlayout.setVisibility(View.GONE);
        this.gv.setVisibility(View.VISIBLE);
        this.server_lay.setVisibility(View.GONE);
    }

    /**
     * Copies the first newItemCount items of models onto displayedThemes, then refreshes the grid
     * a second later through RecyclerRefresher. Any exception is swallowed, and in that case no
     * refresh is scheduled.
     */
    public void appendLoadedThemes() {
        try {
            Log.w("msg", "mo26820l theme== " + this.newItemCount);
            Log.w("msg", "mo26820l1 theme== " + models.size());
            for (int i4 = 0; i4 < this.newItemCount; i4++) {
                Log.w("msg", "theme i4== " + i4);
                Log.w("msg", "theme i4== " + i4);
                displayedThemes.add(models.get(i4));
            }
            Log.w("msg", "f30325p15== 111........." + displayedThemes.size());
            Log.w("msg", "f30325p15== " + models.size());
            // A no-argument Handler binds to the calling thread's Looper, here the thread running
            // the Retrofit callback.
            new Handler().postDelayed(new RecyclerRefresher(), 1000);
        } catch (Exception unused) {
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(StyleIds.fragment_theme_store, container, false);


        pm = getActivity().getPackageManager();

        // Views must be bound before the lists, adapter and request below touch them.
        findViewByIDs(rootView);
        // The lists are static: a new tab starting at offset 0 must not add its pages to the last one's.
        if (LastThemeCount == 0) clearData();
        // Ad-free users start from scratch through onAdsFree, which already sends the first
        // request.
        if (Data.getIsAppAdFree(getActivity())) {
            onAdsFree();
        }
        setAdapter();
        if (Utils.isNetworkConnected(getActivity())) {
            // Skipped when a request is already in flight, for instance one sent by onAdsFree, or
            // when the list has ended.
            if (!isEnded && !mLoading) {
                GetRetroTheme(LastThemeCount);
            }
        }
        else {
            Log.e("------->", "onCreateView   show not internet: ");
            showNetwordErrorLayout();
        }

        onClick();
        server_retry.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Debounce: a tap within 700 ms of the previous accepted tap is ignored, so a tap
                // 300 ms later does nothing and one 800 ms later fetches again.
                if (SystemClock.elapsedRealtime() - lastTimeClicked < 700) {
                    return;
                }
                lastTimeClicked = SystemClock.elapsedRealtime();
                Log.w("msg", "net_endend_bg==" + isEnded);
                Log.w("msg", "net_mLoading_bg==" + mLoading);
                // Unlike refresh, this path does not check mLoading or isEnded; it sends a request
                // whenever the network check passes.
                if (Utils.isNetworkAvailable(getActivity())) {
                    hideNetwordErrorLayout();
                    simpleProgressBar1.setVisibility(View.VISIBLE);
                    isFirst = true;
                    GetRetroTheme(LastThemeCount);
                } else {
                    showServerErrorLyout();
                }
            }
        });
        return rootView;
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    @SuppressLint({"WrongConstant"})
    public void setAdapter() {
        // Fresh page buffer; the adapter shows displayedThemes, not models.
        models = new ArrayList<>();
        this.adapter = new ThemeStoreAdpter(getActivity(), displayedThemes);
        this.gv.setItemViewCacheSize(10);
        // Two columns, vertical (orientation 1), not reversed; the span lookup gives every item
        // one column.
        this.layoutManager = new GridLayoutManager(getActivity(), 2, 1, false);
        this.layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            public int getSpanSize(int i) {
                return 1;
            }
        });
        this.gv.setLayoutManager(this.layoutManager);
        this.gv.setAdapter(this.adapter);
        // Posted so the scroll to the top happens after the adapter is attached and laid out.
        this.gv.post(new Runnable() {
            public void run() {
                gv.scrollToPosition(0);
            }
        });
    }

    /**
     * Shows the server error layout; the grid stays visible only if the latest page buffer has
     * items.
     */
    public void showMoreThemeLayout() {
        this.NoInternetlayout.setVisibility(View.GONE);
        if (models.size() > 0) {
            this.gv.setVisibility(View.VISIBLE);
        } else {
            this.gv.setVisibility(View.GONE);
        }
        this.server_lay.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the no-internet layout; with an empty page buffer the grid is hidden and isFirst is
     * set, so the next request shows the centre progress bar.
     */
    public void showNetwordErrorLayout() {
        this.NoInternetlayout.setVisibility(View.VISIBLE);
        if (models.size() > 0) {
            this.gv.setVisibility(View.VISIBLE);
        } else {
            isFirst = true;
            this.gv.setVisibility(View.GONE);
        }
        this.server_lay.setVisibility(View.GONE);
    }

    /**
     * Same effect as showMoreThemeLayout; the retry button uses it when no network is available.
     */
    public void showServerErrorLyout() {
        this.NoInternetlayout.setVisibility(View.GONE);
        if (models.size() > 0) {
            this.gv.setVisibility(View.VISIBLE);
        } else {
            this.gv.setVisibility(View.GONE);
        }
        this.server_lay.setVisibility(View.VISIBLE);
    }

}
