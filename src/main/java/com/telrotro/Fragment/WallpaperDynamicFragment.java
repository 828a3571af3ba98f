/*
 * Shows one wallpaper category as a three-column grid and pages its items in from a server with
 * form POST requests. onCreateView builds the grid around finalModelList and starts the first
 * fetch; the scroll listener starts the next fetch once the last item is fully visible, and
 * setMenuVisibility fetches again when nothing has loaded yet. Each FetchWallpapersTask sends the
 * count of items received so far as the offset, parses the reply into
 * wallpaperCategorymodelArrayList, and addDummyData appends that page to finalModelList, the list
 * the adapter reads. The shared asLoading and isEnded flags stop a new request while one runs and
 * stop all paging after an error reply or a failure while handling a reply.
 */
package com.telrotro.Fragment;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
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

import com.telrotro.Model.WallpaperCategorymodel;
import com.telrotro.Utility.Utils;
import com.telrotro.adapter.WallpaperDynamicFragmentAdapter;
import com.telrotro.resources.ResourceIds;
import com.telrotro.resources.StyleIds;
import com.telrotro.staticData.Data;
import com.telrotro.staticData.allURL;
import com.google.firebase.perf.network.FirebasePerfHttpClient;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class WallpaperDynamicFragment extends Fragment {
    private RecyclerView recyclerView;
    private WallpaperDynamicFragmentAdapter wallpaperDynamicFragmentAdapter;
    /**
     * The first list holds only the page being parsed; the second is the category list passed to
     * the constructor.
     */
    ArrayList<WallpaperCategorymodel> wallpaperCategorymodelArrayList, wallpaperCategorymodels;

    /**
     * Offset sent as "identifier" with every request, grown by each parsed page's length; after
     * pages of 24 and 24 items it is 48.
     */
    int LastThemeCounts = 0;

    GridLayoutManager mLayoutManager;
    View view;
    ProgressBar simpleProgressBar;
    ProgressBar simpleProgressBar1;
    RelativeLayout relativeLayout1;
    int adCount = 0;
    /**
     * Created once and filled in place: setAdapter hands this same object to the adapter and the
     * span lookup, and addDummyData appends to it.
     */
    ArrayList<WallpaperCategorymodel> finalModelList = new ArrayList<>();
    /**
     * True from onPreExecute until onPostExecute; every fetch starter checks it first.
     */
    private boolean asLoading = false;
    /**
     * Once true, neither onCreateView nor the scroll listener starts another fetch.
     */
    private boolean isEnded = false;
    private int scroll_counter = 1;
    String TabName;
    /**
     * Chooses the full-screen progress bar over the load-more bar; set by setMenuVisibility and
     * cleared after a parsed reply.
     */
    private boolean isFirst = false;
    /**
     * Set only for scroll-triggered fetches so onPreExecute shows the load-more bar.
     */
    private boolean onScrollProgress = false;


    /**
     * Used when the fragment is recreated; TabName is then read back from the arguments in
     * onCreateView.
     */
    public WallpaperDynamicFragment() {
    }

    @SuppressLint("ValidFragment")
    public WallpaperDynamicFragment(String tabName, ArrayList<WallpaperCategorymodel> allWallpaperCategoriesData) {
        this.wallpaperCategorymodels = allWallpaperCategoriesData;
        this.TabName = tabName;
    }

    /**
     * Refreshes the last row; an empty list is skipped because size() - 1 would be -1.
     */
    public class NotifyLastItemRunnable implements Runnable {

        @SuppressLint("WrongConstant")
        @Override
        public void run() {
            if (finalModelList.size() != 0) {
                wallpaperDynamicFragmentAdapter.notifyItemChanged(finalModelList.size() - 1);
            }
        }
    }

    /**
     * Leaves an empty list for the next page, so a page parsed after it holds only new items.
     */
    private void clearData() {
        wallpaperCategorymodelArrayList.clear();
        wallpaperCategorymodelArrayList = new ArrayList<>();
    }

    /**
     * Stores the tab name and the full category list in fields; the tab name also goes into the
     * arguments, so a fragment recreated through the no-argument constructor still asks for its
     * own category.
     */
    public static WallpaperDynamicFragment newInstance(String tabName, ArrayList<WallpaperCategorymodel> allWallpaperCategoriesData) {
        WallpaperDynamicFragment fragment = new WallpaperDynamicFragment(tabName, allWallpaperCategoriesData);
        Bundle arguments = new Bundle();
        arguments.putString("TabName", tabName);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    @Nullable
    @SuppressLint("WrongConstant")
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // Only the arguments survive recreation through the no-argument constructor, so the tab
        // name is recovered here.
        if (TabName == null && getArguments() != null) TabName = getArguments().getString("TabName");
        view = layoutInflater.inflate(StyleIds.fragmentWallpaperDynamic, viewGroup, false);
        recyclerView = view.findViewById(ResourceIds.wallpaperRecyclerView);
        simpleProgressBar = view.findViewById(ResourceIds.wallpaperProgressBar);
        simpleProgressBar1 = view.findViewById(ResourceIds.loadMoreProgressBar);
        relativeLayout1 = view.findViewById(ResourceIds.loadMoreLayout);
        // Must run before the fetch: onPostExecute writes into the page list and adapter that
        // setAdapter creates.
        setAdapter();
        // Both flags are false on first creation; a recreated view whose fetch is still running,
        // or whose paging has ended, asks for nothing.
        if (!asLoading && !isEnded) {
            Log.w("msg", "Wallpaer  first--------");

            // The second argument is the offset as text, "0" on the first request.
            new FetchWallpapersTask().execute(allURL.DefURL + allURL.getCategoryRefresh,
                    "" + LastThemeCounts);
        }
        clickData();
        return view;
    }

    /**
     * Appends the newest page to the list the adapter was given and reports the rows to the
     * adapter as inserted at once; the last item is refreshed again after a delay.
     */
    private void addDummyData() {
        finalModelList.addAll(wallpaperCategorymodelArrayList);
        // The inserted range starts where the old list ended; growing from 30 to 54 items reports
        // 24 rows from position 30.
        wallpaperDynamicFragmentAdapter.notifyItemRangeInserted(finalModelList.size() - wallpaperCategorymodelArrayList.size(), wallpaperCategorymodelArrayList.size());
        // The Handler binds to the calling thread's looper, the main thread here since this runs
        // from onPostExecute.
        new Handler().postDelayed(new NotifyLastItemRunnable(), 1000);

    }



    private void clickData() {
        Log.w("fat", "WallpaperDynamicFragment scrollebal");

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int i, int i2) {
                super.onScrolled(recyclerView, i, i2);
                // Posting defers the check until the scroll's layout pass has finished, so the
                // visible positions are current.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        Log.w("msg", "Wallpaer OnScroll data " + mLayoutManager.getItemCount());
                        int totalItemCount = mLayoutManager.getItemCount();
                        int lastVisibleItem = mLayoutManager.findLastCompletelyVisibleItemPosition();
                        int firstVisibleItemPosition = mLayoutManager.findFirstCompletelyVisibleItemPosition();
                        Log.w("msg", "Wallpaer OnScroll firstVisibleItemPosition " + firstVisibleItemPosition);
                        Log.w("msg", "Wallpaer OnScroll lastVisibleItem " + lastVisibleItem);
                        Log.w("msg", "Wallpaer OnScroll totalItemCount " + totalItemCount);
                        // True when the last fully visible position is the final item, e.g. 30
                        // items and position 29; with an empty list both positions are -1, and the
                        // firstVisibleItemPosition test keeps that case from fetching.
                        if ((totalItemCount - 1) <= lastVisibleItem && firstVisibleItemPosition >= 0) {
                            Log.w("msg", "Wallpaer OnScroll go " + asLoading);
                            Log.w("msg", "Wallpaer OnScroll go1 " + isEnded);
                            if (!asLoading && !isEnded) {


                                scroll_counter++;
                                // Clearing before the fetch keeps the previous page out of the
                                // next addDummyData call.
                                clearData();
                                onScrollProgress = true;
                                Log.w("msg", "Wallpaer OnScroll inside ");
                                new FetchWallpapersTask().execute(allURL.DefURL + allURL.getCategoryRefresh,
                                        "" + LastThemeCounts);
                            }
                        }
                    }
                });
            }
        });

    }

    // Rounds the parsed number up to the next multiple of 3; 6 when it cannot be parsed.
    private int getAdIndex(String string) {
        Log.w("msg", "string is==== " + string);
        int input = 0;
        try {
            input = Integer.parseInt(string);
        } catch (NumberFormatException e) {
            return 6;
        }

        int output;
        // Examples: 7 gives 9, 8 gives 9, 9 stays 9; a negative input has a negative remainder in
        // Java, so -1 reaches the default and returns 6.
        switch (input % 3) {
            case 1:
                output = input + 2;
                break;
            case 2:
                output = input + 1;
                break;
            case 0:
                output = input;
                break;
            default:
                return 6;
        }
        return output;
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

    }

    @SuppressLint("WrongConstant")
    public void setAdapter() {
        // The page list must exist before any fetch, since onPostExecute adds to it.
        wallpaperCategorymodelArrayList = new ArrayList<>();
        // Keeps up to ten off-screen item views ready for reuse.
        recyclerView.setItemViewCacheSize(10);
        wallpaperDynamicFragmentAdapter = new WallpaperDynamicFragmentAdapter(getActivity(), finalModelList);

        // Three spans, orientation 1 is vertical, not reversed.
        mLayoutManager = new GridLayoutManager(getActivity(), 3, 1, false);
        ((GridLayoutManager) this.mLayoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            // Every item takes a single span.
            @Override
            public int getSpanSize(int i) {
                try {
                    ArrayList<WallpaperCategorymodel> arrayList = finalModelList;
                    if (arrayList != null && arrayList.size() == 0) {
                        return 1;
                    }
                    finalModelList.size();
                    return 1;
                } catch (Exception unused) {
                    return 1;
                }
            }
        });

        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(wallpaperDynamicFragmentAdapter);

        // Posted so the scroll to the top runs after the new adapter has been laid out.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                recyclerView.scrollToPosition(0);
            }
        });
    }

    @Override
    public void setMenuVisibility(boolean z) {
        super.setMenuVisibility(z);
        // Only a visible page can trigger a fetch, and only when nothing has loaded yet.
        if (z) {
            Log.w("msg", "Wallpaer  setMenuVisibility--------");
            // Any exception here is swallowed, e.g. if this runs before onCreateView has assigned
            // recyclerView.
            try {
                if (getActivity() != null) {
                    if (Utils.isNetworkAvailable(getActivity())) {
                        // A fetch still running, such as the one from onCreateView, is not asked
                        // for twice.
                        if (finalModelList.size() == 0 && !asLoading) {
                            hideNetwordErrorLayout();
                            // The fetch then shows the full-screen progress bar instead of the
                            // load-more bar.
                            isFirst = true;
                            onScrollProgress = false;
                            Log.w("msg", " inside setMenu ");
                            new FetchWallpapersTask().execute(allURL.DefURL + allURL.getCategoryRefresh,
                                    "" + LastThemeCounts);
                        }
                    } else if (finalModelList.size() == 0) {
                        showNetwordErrorLayout();
                    }
                }
            } catch (Exception unused) {
            }
        }
    }

    /**
     * The grid is hidden or shown; no separate error view is touched.
     */
    public void showNetwordErrorLayout() {
        recyclerView.setVisibility(View.GONE);
    }

    public void hideNetwordErrorLayout() {
        recyclerView.setVisibility(View.VISIBLE);
    }

    private void showMoreThemeLayout() {
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * onPreExecute and onPostExecute run on the main thread and change fragment fields directly;
     * only doInBackground runs off it.
     */
    private class FetchWallpapersTask extends AsyncTask<String, Void, String> {
        private FetchWallpapersTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The asLoading test reads the state before this task, because the flag is set only
            // after it.
            if (isFirst) {
                simpleProgressBar.setVisibility(View.VISIBLE);
            } else {
                if (!asLoading) {
                    Log.w("msg", "onScrollProgress : " + onScrollProgress);
                    if (onScrollProgress) {
                        relativeLayout1.setVisibility(View.VISIBLE);
                        simpleProgressBar1.setVisibility(View.VISIBLE);
                    }
                }
            }
            asLoading = true;
        }

        @Override
        public String doInBackground(String... strArr) {
            HttpResponse execute;
            HttpEntity entity;
            try {
                HttpClient defaultHttpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(strArr[0]);
                HttpParams params = defaultHttpClient.getParams();
                // Five seconds each for connecting and for waiting on data.
                HttpConnectionParams.setSoTimeout(params, 5000);
                HttpConnectionParams.setConnectionTimeout(params, 5000);
                ArrayList arrayList = new ArrayList();

                arrayList.add(new BasicNameValuePair("identifier", strArr[1]));
                // Fields sent: the offset, the page size from Data.WALLPAPER_LIMT, and this
                // fragment's category.
                arrayList.add(new BasicNameValuePair("pack_limit", Data.WALLPAPER_LIMT));
                arrayList.add(new BasicNameValuePair("category", TabName));
                Log.w("msg", "Wallpaer  category--------" + TabName);
                Log.w("msg", "Wallpaer  pack_limit--------" + Data.WALLPAPER_LIMT);
                httpPost.setEntity(new UrlEncodedFormEntity(arrayList));
                // Firebase Performance's wrapper runs the request through the given client while
                // recording network metrics.
                execute = FirebasePerfHttpClient.execute(defaultHttpClient, httpPost);

                entity = execute.getEntity();
                if (entity != null) {
                    return EntityUtils.toString(entity).trim();
                }
                return null;
            } catch (IOException unused) {
                return null;
            } catch (Throwable th) {
                // Anything other than an IOException goes on to the AsyncTask.
                throw th;
            }
        }

        @Override
        public void onPostExecute(String str) {
            super.onPostExecute(str);
            // Every bar is hidden and asLoading cleared first, so the next scroll can fetch even
            // if parsing fails; a null reply changes nothing else and leaves isEnded false.
            simpleProgressBar.setVisibility(View.GONE);
            relativeLayout1.setVisibility(View.GONE);
            simpleProgressBar1.setVisibility(View.GONE);
            asLoading = false;
            try {
                Log.w("msg","Wallpaper  result-------- " + str);
                if (str!=null) {
                    // The whole trimmed reply is compared against the text as a regular
                    // expression, in which each period matches any character.
                    if (!str.matches("The page cannot be displayed because an internal server error has occurred.")) {
                        try {
                            JSONObject response = new JSONObject(str);
                            JSONArray main_data = response.getJSONArray("DIY_background");
                            // The offset grows before the items are read, e.g. from 0 to 24 for a
                            // 24-item page.
                            LastThemeCounts += main_data.length();
                            Log.d("JSON_ARRAY", String.valueOf(main_data.length()));
                            for (int i = 0; i < main_data.length(); i++) {
                                JSONObject sub_data = main_data.getJSONObject(i);
                                // A missing key throws JSONException, which skips addDummyData for
                                // this page but leaves isEnded unchanged.
                                wallpaperCategorymodelArrayList.add(new WallpaperCategorymodel(sub_data.getInt("id"), sub_data.getString("category"), sub_data.getString("preview_img"), sub_data.getString("background_img"), sub_data.getString("isVip")));

                                adCount++;

                            }
                            addDummyData();
                            if (isFirst) {
                                isFirst = false;
                            }
                            // An empty result with nothing loaded hides the grid.
                            if (finalModelList.size() == 0) {
                                showMoreThemeLayout();
                            } else {
                                hideNetwordErrorLayout();
                            }
                        } catch (JSONException unused) {
                            if (finalModelList.size() == 0) {
                                showMoreThemeLayout();
                            } else {
                                hideNetwordErrorLayout();
                            }
                        }
                    } else {
                        Log.w("msg", "Wallpaer  result not match--------");
                        // The server's error page ends paging for this fragment's lifetime.
                        isEnded = true;
                        if (finalModelList.size() <= 0) {
                            showMoreThemeLayout();
                        }
                    }
                }
            }catch (Exception e){
                Log.w("msg", "Wallpaer  result null--------");
                // Any other exception while handling the reply also ends paging and hides the grid
                // if nothing has loaded.
                isEnded = true;
                if (finalModelList.size() <= 0) {
                    showNetwordErrorLayout();
                }

            }
        }
    }
}
