/*
 * Shows a two-column grid of downloadable fonts that a server hands out page by page, loading more
 * as the user scrolls to the end. Each request is a FontLoadTask that posts the current offset
 * (LastThemeCount) and a page size, parses the JSON list into the static models batch, and appends
 * that batch to the static displayedModels list the adapter shows. The flags mLoading, isEnded and
 * isFirst are shared by the scroll listener, the refresh and retry buttons, visibility changes and
 * the task. Together they keep one page in flight at a time, stop paging once the server returns
 * its error page, and pick the full-screen or footer spinner. The show and hide methods switch
 * between the no-internet overlay, the server error overlay and the grid, depending on whether any
 * font is already displayed.
 */
package com.telrotro.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.bumptech.glide.Glide;
import com.telrotro.Model.FontFreeModel;
import com.telrotro.Utility.Utils;
import com.telrotro.adapter.FontDataTabAdpter;
import com.telrotro.preference.PreferenceKeys;
import com.telrotro.resources.ResourceIds;
import com.telrotro.resources.LayoutIds;
import com.telrotro.staticData.Data;
import com.telrotro.staticData.allURL;
import com.telrotro.app.AdsHelper;
import com.telrotro.app.AdManagerHolder;
import com.telrotro.admodule.StringIds;
import com.google.firebase.perf.network.FirebasePerfHttpClient;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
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

public class NewFontTabFragment extends Fragment {
    public static final String EXTRA_TEXT = "New";
    /**
     * Holds only the batch from the latest response: onPreExecute and the scroll listener empty it
     * before each request, and queueModelsForDisplay copies it into displayedModels. Being static,
     * it is shared by every instance of this fragment.
     */
    public static ArrayList<FontFreeModel> models = new ArrayList();
    /**
     * The list handed to the adapter; it only grows by appended batches until clearData replaces
     * it, after which setAdapter must run so the grid is built on the new list.
     */
    public static ArrayList<FontFreeModel> displayedModels = new ArrayList();
    RelativeLayout NoInternetlayout;
    private FontDataTabAdpter adapter;
    MaterialRippleLayout clicktorefresh;
    RecyclerView gridView;
    GridLayoutManager layoutManager;
    SharedPreferences prefs;
    RelativeLayout relativeLayout1;
    View server_lay;
    View v;
    private MaterialRippleLayout server_retry;
    ProgressBar simpleProgressBar;
    ProgressBar simpleProgressBar1;
    /**
     * Offset sent as the identifier of the next request; each parsed page adds its length, e.g. 0,
     * then 20 after a 20-font page. The added Default entry is not counted.
     */
    public int LastThemeCount = 0;
    /**
     * Set once the server returns its internal error page; after that the scroll listener and
     * refresh button request nothing more. A null response sets it back to false.
     */
    public boolean isEnded = false;
    private final int counter = 0;
    /**
     * True until the first page is parsed; while set, the next response gets a Default entry at
     * position 0 and the request shows the full-screen spinner.
     */
    private boolean isFirst = true;
    /**
     * Counts scroll-triggered loads; it is only incremented.
     */
    private int scroll_counter = 1;
    /**
     * True from onPreExecute to onPostExecute, so scroll, refresh, creation and visibility checks
     * do not start a second request for the same offset.
     */
    private boolean mLoading = false;
    private int lastBatchSize = 0;
    /**
     * elapsedRealtime of the last accepted retry tap, used for a 700 ms debounce.
     */
    private long lastTimeClicked = 0;

    /**
     * Empties both static lists so the next page starts from nothing and sets lastBatchSize back
     * to 0. LastThemeCount is left alone, so callers that start from offset 0 reset it themselves.
     */
    private void clearData() {
        models.clear();
        models = new ArrayList();
        displayedModels = new ArrayList();
        this.lastBatchSize = 0;
    }

    /**
     * Used when the app is ad-free: restarts from offset 0 with empty lists and a fresh adapter,
     * then starts the first page. Because mLoading is then true, the load that onCreateView would
     * start next is skipped.
     */
    private void onAdsFree() {
        this.LastThemeCount = 0;
        this.isFirst = true;
        clearData();
        setAdapter();
        this.mLoading = true;
        new FontLoadTask().execute(new String[]{allURL.allFont, "" + this.LastThemeCount, Data.THEME_LOAD_AT_TIME});
        this.adapter.notifyDataSetChanged();
    }

    private void loadInterAd() {
        // Requests an interstitial for this screen with the ad unit from string resources; the
        // last argument is the ad config's all-screen interstitial flag.
        AdsHelper.loadInterstitial(requireActivity(), NewFontTabFragment.class.getSimpleName(), getResources().getString(StringIds.interstitialAdUnit), false, true, AdManagerHolder.Companion.getInstance().getAdConfig(requireActivity()).getEnable_interstitial_all_screen());
    }

    private void clickData() {
        // The refresh button loads the next page at the current offset when online and neither
        // ended nor loading; offline it shows the no-internet layout.
        this.clicktorefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.isNetworkConnected(NewFontTabFragment.this.getActivity())) {
                    if (!NewFontTabFragment.this.isEnded && !NewFontTabFragment.this.mLoading) {
                        Log.w("msg", "Fancy OnScroll go7 " + NewFontTabFragment.this.isEnded);
                        new FontLoadTask().execute(new String[]{allURL.allFont, "" + NewFontTabFragment.this.LastThemeCount, Data.THEME_LOAD_AT_TIME});
                        return;
                    }
                    return;
                }
                NewFontTabFragment.this.showNetwordErrorLayout();
            }
        });
        this.gridView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int i, int i2) {
                super.onScrolled(recyclerView, i, i2);
                // Posted to the RecyclerView's queue, so the end-of-list check runs after the
                // scroll callback returns rather than inside it.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        Log.w("msg", "Fancy OnScroll data " + NewFontTabFragment.this.layoutManager.getItemCount());
                        int itemCount = NewFontTabFragment.this.layoutManager.getItemCount();
                        int findLastCompletelyVisibleItemPosition = NewFontTabFragment.this.layoutManager.findLastCompletelyVisibleItemPosition();
                        int findFirstCompletelyVisibleItemPosition = NewFontTabFragment.this.layoutManager.findFirstCompletelyVisibleItemPosition();
                        Log.w("msg", "Fancy OnScroll firstVisibleItemPosition " + findFirstCompletelyVisibleItemPosition);
                        Log.w("msg", "Fancy OnScroll lastVisibleItem " + findLastCompletelyVisibleItemPosition);
                        Log.w("msg", "Fancy OnScroll totalItemCount " + itemCount);
                        // Fires when the last item is fully visible, e.g. with 20 items the last
                        // completely visible position must reach 19. A first position of -1
                        // (RecyclerView.NO_POSITION) means no item is completely visible, and the
                        // check is then skipped.
                        if (itemCount - 1 <= findLastCompletelyVisibleItemPosition && findFirstCompletelyVisibleItemPosition >= 0) {
                            Log.w("msg", "Fancy OnScroll go " + NewFontTabFragment.this.mLoading);
                            Log.w("msg", "Fancy OnScroll go1 " + NewFontTabFragment.this.isEnded);
                            if (!NewFontTabFragment.this.mLoading && !NewFontTabFragment.this.isEnded) {
                                NewFontTabFragment.this.scroll_counter++;
                                NewFontTabFragment.models.clear();
                                NewFontTabFragment.this.lastBatchSize = 0;
                                NewFontTabFragment.models = new ArrayList();
                                Log.w("msg", "Fancy OnScroll inside ");
                                // Scroll-triggered pages use the FONT_SECOND_TIME page size, while
                                // first loads, refresh and retry use THEME_LOAD_AT_TIME.
                                new FontLoadTask().execute(new String[]{allURL.allFont, "" + NewFontTabFragment.this.LastThemeCount, Data.FONT_SECOND_TIME});
                            }
                        }
                    }
                });
            }
        });
    }

    private void viewId() {
        this.gridView = this.v.findViewById(ResourceIds.fontGrid);
        this.simpleProgressBar = this.v.findViewById(ResourceIds.progressBar);
        this.NoInternetlayout = this.v.findViewById(ResourceIds.noInternetLayout);
        this.clicktorefresh = this.v.findViewById(ResourceIds.clickToRefresh);
        this.simpleProgressBar1 = this.v.findViewById(ResourceIds.loadMoreProgressBar);
        this.relativeLayout1 = this.v.findViewById(ResourceIds.loadMoreLayout);
        this.server_lay = this.v.findViewById(ResourceIds.serverErrorLayout);
        this.server_retry = this.v.findViewById(ResourceIds.serverRetry);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // Inflated without attaching; the fragment manager adds the returned view.
        this.v = layoutInflater.inflate(LayoutIds.fontTabFragment, viewGroup, false);
        this.prefs = getActivity().getSharedPreferences(PreferenceKeys.THEME_PREFS, Context.MODE_PRIVATE);
        viewId();
        // The lists are static: a new tab starting at offset 0 must not add its pages to the last one's.
        if (this.LastThemeCount == 0) clearData();
        // Ad-free mode resets and starts the first load itself; setAdapter below then replaces the
        // adapter with a new one over the same displayedModels list.
        if (Data.getIsAppAdFree(getActivity())) {
            onAdsFree();
        }
        loadInterAd();
        setAdapter();
        // Online, the first page at the current offset is requested unless a load is running or
        // paging has ended; offline, the no-internet layout is shown.
        if (Utils.isNetworkConnected(getActivity())) {
            if (!this.isEnded && !this.mLoading) {
                Log.w("msg", "Fancy OnScroll go7 " + this.isEnded);
                new FontLoadTask().execute(new String[]{allURL.allFont, "" + this.LastThemeCount, Data.THEME_LOAD_AT_TIME});
            }
        } else {
            showNetwordErrorLayout();
        }
        clickData();
        this.server_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                long elapsedRealtime = SystemClock.elapsedRealtime();
                // Taps within 700 ms of the last accepted one are dropped, e.g. a tap at 10300 ms
                // after one at 10000 ms is ignored; lastTimeClicked changes only for accepted
                // taps.
                if (elapsedRealtime - NewFontTabFragment.this.lastTimeClicked < 700) {
                    return;
                }
                NewFontTabFragment.this.lastTimeClicked = elapsedRealtime;
                Log.w("msg", "net_endend_bg==" + NewFontTabFragment.this.isEnded);
                Log.w("msg", "net_mLoading_bg==" + NewFontTabFragment.this.mLoading);
                // Retry sets isFirst so the request uses the full-screen spinner, then reloads at
                // the current offset; without a network it shows the server error layout instead.
                if (Utils.isNetworkAvailable(NewFontTabFragment.this.getActivity())) {
                    NewFontTabFragment.this.hideNetwordErrorLayout();
                    NewFontTabFragment.this.simpleProgressBar1.setVisibility(View.GONE);
                    NewFontTabFragment.this.isFirst = true;
                    new FontLoadTask().execute(new String[]{allURL.allFont, "" + NewFontTabFragment.this.LastThemeCount, Data.THEME_LOAD_AT_TIME});
                    return;
                }
                NewFontTabFragment.this.showServerErrorLyout();
            }
        });
        return this.v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Glide's request manager for the activity is torn down only when the activity itself is
        // finishing; any exception from it is ignored.
        if (getActivity().isFinishing()) {
            try {
                Glide.with(getActivity()).onDestroy();
            } catch (Exception unused) {
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @SuppressLint({"WrongConstant"})
    public void setAdapter() {
        // Only the batch list is replaced; the adapter is built on displayedModels, so fonts
        // already shown stay in the grid.
        models = new ArrayList();
        this.gridView.setItemViewCacheSize(10);
        this.adapter = new FontDataTabAdpter(getActivity(), getActivity(), displayedModels);
        // Two spans, orientation 1 (GridLayoutManager.VERTICAL), not reversed.
        this.layoutManager = new GridLayoutManager(getActivity(), 2, 1, false);
        this.gridView.setHasFixedSize(true);
        this.gridView.setNestedScrollingEnabled(true);
        // Every position takes one span, so each font fills one of the two columns.
        this.layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                return 1;
            }
        });
        this.gridView.setLayoutManager(this.layoutManager);
        this.gridView.setAdapter(this.adapter);
        // Posted so the scroll to the top happens once the new layout manager and adapter are
        // attached.
        this.gridView.post(new Runnable() {
            @Override
            public void run() {
                NewFontTabFragment.this.gridView.scrollToPosition(0);
            }
        });
    }

    @Override
    public void setMenuVisibility(boolean z) {
        super.setMenuVisibility(z);
        if (z) {
            try {
                if (getActivity() != null) {
                    Log.w("msg", "model_size== " + models.size());
                    if (!Utils.isNetworkAvailable(getActivity())) {
                        // On becoming visible the tab shows the network error, or reloads, only
                        // while no font is displayed; it reloads only when no load is running, so
                        // the same offset is not asked for twice.
                        if (displayedModels.size() == 0) {
                            showNetwordErrorLayout();
                        }
                    } else if (displayedModels.size() == 0 && !this.mLoading) {
                        hideNetwordErrorLayout();
                        this.isFirst = true;
                        new FontLoadTask().execute(new String[]{allURL.allFont, "" + this.LastThemeCount, Data.THEME_LOAD_AT_TIME});
                    }
                }
            } catch (Exception unused) {
            }
        }
    }

    /**
     * Shows the grid and hides both error overlays; onPreExecute also calls it before every
     * request.
     */
    public void hideNetwordErrorLayout() {
        this.NoInternetlayout.setVisibility(View.GONE);
        this.gridView.setVisibility(View.VISIBLE);
        this.server_lay.setVisibility(View.GONE);
    }

    /**
     * Shows the server error overlay, keeping the grid visible only if the latest batch list has
     * entries.
     */
    public void showServerErrorLyout() {
        this.NoInternetlayout.setVisibility(View.GONE);
        if (models.size() > 0) {
            this.gridView.setVisibility(View.VISIBLE);
        } else {
            this.gridView.setVisibility(View.GONE);
        }
        this.server_lay.setVisibility(View.VISIBLE);
    }

    /**
     * Keeps the grid under the no-internet overlay when fonts are displayed. With none, it hides
     * the grid and sets isFirst, so the next request uses the full-screen spinner and adds Default
     * again.
     */
    public void showNetwordErrorLayout() {
        this.NoInternetlayout.setVisibility(View.VISIBLE);
        if (displayedModels.size() > 0) {
            this.gridView.setVisibility(View.VISIBLE);
        } else {
            this.isFirst = true;
            this.gridView.setVisibility(View.GONE);
        }
        this.server_lay.setVisibility(View.GONE);
    }

    /**
     * Used when a response leaves nothing to show or the server returns its error page; it sets
     * the same visibility as showServerErrorLyout.
     */
    public void showMoreThemeLayout() {
        this.NoInternetlayout.setVisibility(View.GONE);
        if (models.size() > 0) {
            this.gridView.setVisibility(View.VISIBLE);
        } else {
            this.gridView.setVisibility(View.GONE);
        }
        this.server_lay.setVisibility(View.VISIBLE);
    }

    /**
     * Runs one page request: onPreExecute and onPostExecute run on the main thread and set the
     * spinners, lists and flags, while doInBackground does the network POST. Its three string
     * parameters are URL, offset and page size.
     */
    private class FontLoadTask extends AsyncTask<String, Void, String> {
        private FontLoadTask() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.w("msg", "preExecute " + NewFontTabFragment.this.gridView.getChildCount());
            NewFontTabFragment.this.hideNetwordErrorLayout();
            // The previous batch is dropped so onPostExecute fills models with this response only.
            NewFontTabFragment.models.clear();
            NewFontTabFragment.models = new ArrayList();
            // A small footer spinner is used for follow-up pages and the full-screen spinner for
            // the first load or after the no-internet screen was shown; isFirst is cleared when
            // the first page is in (onPostExecute, after adding "Default"), so later requests use
            // the footer.
            if (!NewFontTabFragment.this.isFirst && NewFontTabFragment.this.NoInternetlayout.getVisibility() != View.VISIBLE) {
                Log.e("msg", "onPreExecute:2");
                if (!NewFontTabFragment.this.mLoading) {
                    NewFontTabFragment.this.relativeLayout1.setVisibility(View.VISIBLE);
                    NewFontTabFragment.this.simpleProgressBar1.setVisibility(View.VISIBLE);
                }
            } else {
                Log.e("msg", "onPreExecute: ");
                NewFontTabFragment.this.simpleProgressBar.setVisibility(View.VISIBLE);
            }
            // lastBatchSize stays 0 until a page is parsed, so a failed request leaves it at 0.
            NewFontTabFragment.this.lastBatchSize = 0;
            NewFontTabFragment.this.mLoading = true;
        }

        @Override
        protected String doInBackground(String... strArr) {
            try {
                DefaultHttpClient defaultHttpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(strArr[0]);
                HttpParams params = defaultHttpClient.getParams();
                // Socket and connection timeouts are both 5 seconds; a timeout is an IOException
                // and so ends as a null result.
                HttpConnectionParams.setSoTimeout(params, 5000);
                HttpConnectionParams.setConnectionTimeout(params, 5000);
                ArrayList arrayList = new ArrayList();
                // Sent form-encoded as identifier (the offset) and pack_limit (the page size).
                arrayList.add(new BasicNameValuePair("identifier", strArr[1]));
                arrayList.add(new BasicNameValuePair("pack_limit", strArr[2]));
                httpPost.setEntity(new UrlEncodedFormEntity(arrayList));
                // Executed through the Firebase Performance wrapper, which records the call as a
                // network trace.
                HttpEntity entity = FirebasePerfHttpClient.execute(defaultHttpClient, httpPost).getEntity();
                if (entity != null) {
                    // The body is trimmed before matching and parsing; a response without an
                    // entity returns null and is handled like a failed request.
                    return EntityUtils.toString(entity).trim();
                }
                return null;
            } catch (IOException unused) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String str) {
            super.onPostExecute(str);
            // All spinners are hidden and mLoading is cleared first, whatever the outcome.
            NewFontTabFragment.this.relativeLayout1.setVisibility(View.GONE);
            NewFontTabFragment.this.simpleProgressBar1.setVisibility(View.GONE);
            NewFontTabFragment.this.simpleProgressBar.setVisibility(View.GONE);
            NewFontTabFragment.this.mLoading = false;
            Log.w("msg", "result== 1" + str);
            if (str != null) {
                Log.w("msg", "result==" + str);
                // matches needs the whole trimmed body to match this text as a regular expression.
                // On this page paging stops, and the server error overlay appears if nothing is
                // shown yet.
                if (str.matches("The page cannot be displayed because an internal server error has occurred.")) {
                    Log.w("msg", "Fancy OnScroll go6 " + NewFontTabFragment.this.isEnded);
                    NewFontTabFragment.this.isEnded = true;
                    if (NewFontTabFragment.displayedModels.size() <= 0) {
                        NewFontTabFragment.this.showMoreThemeLayout();
                        return;
                    }
                    return;
                }
                try {
                    JSONArray jSONArray = new JSONObject(str).getJSONArray("fancy_font_list");
                    NewFontTabFragment.this.lastBatchSize = jSONArray.length();
                    NewFontTabFragment newFontTabFragment = NewFontTabFragment.this;
                    // The offset advances by this page's length, e.g. 20 + 20 = 40 after a second
                    // 20-font page.
                    newFontTabFragment.LastThemeCount = jSONArray.length() + newFontTabFragment.LastThemeCount;
                    for (int i = 0; i < jSONArray.length(); i++) {
                        // A missing key makes getString throw JSONException, and the catch below
                        // then appends nothing from this page.
                        JSONObject jSONObject = jSONArray.getJSONObject(i);
                        jSONObject.getString("id");
                        String string2 = jSONObject.getString("name");
                        String string3 = jSONObject.getString("font_name");
                        String string4 = jSONObject.getString("font_file");
                        String string5 = jSONObject.getString("preview_url");
                        String string6 = jSONObject.getString("is_ad");
                        Log.w("msg", " font tab else---------" + string3);
                        Log.w("msg", " font tab preview_url else---------" + string5);
                        // The font file URL is URL_PREFIX followed by font_file, and the source is
                        // set to "online".
                        NewFontTabFragment.models.add(new FontFreeModel(string2, "online", string5, allURL.URL_PREFIX + string4, string3, string6));
                    }
                    Log.w("msg", " font tab  models---------" + NewFontTabFragment.models.size());
                    if (NewFontTabFragment.this.isFirst) {
                        // Inserted only into the first batch, so with a 20-font first page the
                        // grid shows 21 items.
                        NewFontTabFragment.models.add(0, new FontFreeModel("Default", "online", "", "", "Default", ""));
                        NewFontTabFragment.this.isFirst = false;
                    }
                    // Both branches append the batch through queueModelsForDisplay; the ad branch
                    // first records the batch size, Default entry included.
                    if (!Data.getIsAppAdFree(NewFontTabFragment.this.getActivity())) {
                        NewFontTabFragment.this.addDummyData();
                    } else {
                        NewFontTabFragment.this.queueModelsForDisplay();
                    }
                    // If a page leaves nothing displayed, the server error overlay is shown
                    // instead of an empty grid.
                    if (NewFontTabFragment.displayedModels.size() == 0) {
                        NewFontTabFragment.this.showMoreThemeLayout();
                        return;
                    }
                    NewFontTabFragment.this.hideNetwordErrorLayout();
                } catch (JSONException unused) {
                    // Malformed JSON or a missing key: nothing from this page is appended, and
                    // only the overlays are updated.
                    if (NewFontTabFragment.displayedModels.size() == 0) {
                        NewFontTabFragment.this.showMoreThemeLayout();
                    } else {
                        NewFontTabFragment.this.hideNetwordErrorLayout();
                    }
                }
            } else {
                Log.w("msg", "Fancy OnScroll go5 " + NewFontTabFragment.this.isEnded);
                // A null result, from an IO failure or an empty entity, is no end of data: paging
                // stays open, so the refresh tap or the next scroll asks for the page again. The
                // network error screen shows only when nothing has been displayed yet.
                NewFontTabFragment.this.isEnded = false;
                if (NewFontTabFragment.displayedModels.size() <= 0) {
                    NewFontTabFragment.this.showNetwordErrorLayout();
                }
            }
        }
    }

    // Appends the freshly loaded batch to the adapter's list and refreshes the last item a second later.
    public void queueModelsForDisplay() {
        // With 21 fonts shown and a batch of 20, the list grows to 41 and positions 21 to 40 are
        // reported as inserted.
        displayedModels.addAll(models);
        // The appended rows are announced as inserted at once; the last position is notified
        // again one second later.
        this.adapter.notifyItemRangeInserted(displayedModels.size() - models.size(), models.size());
        // Handler() binds to the calling thread's looper, the main thread here, so the delayed
        // notify runs on the UI thread.
        new Handler().postDelayed(new LastItemNotifier(), 1000L);
    }

    /**
     * Rebinds the last displayed item; with an empty list there is no position to notify, so it
     * does nothing.
     */
    public class LastItemNotifier implements Runnable {
        public LastItemNotifier() {
        }

        @Override
        @SuppressLint({"WrongConstant"})
        public void run() {
            if (NewFontTabFragment.displayedModels.size() != 0) {
                NewFontTabFragment.this.adapter.notifyItemChanged(NewFontTabFragment.displayedModels.size() - 1);
            }
        }
    }

    /**
     * Records the batch size, a first-page Default entry included, then queues the batch like the
     * ad-free path.
     */
    private void addDummyData() {
        this.lastBatchSize = models.size();
        queueModelsForDisplay();
    }
}
