/*
 * Shows a three-column grid of GIF backgrounds that it fetches from a server page by page, and
 * lets the user pick one through the adapter. onViewCreated runs inits, which empties the shared
 * static list, hands it to the adapter and starts a first request for 60 entries; a scroll
 * listener asks for 30 more whenever the last item is fully visible. Each request runs in the
 * SetBackground task, which posts an offset and a page size, parses the JSON reply into models and
 * appends it to finalModel before a delayed full refresh. The flags mLoading and isEnded and the
 * offset LastThemeCount are shared by every load path and decide whether a new request may start.
 * The error and retry layouts swap with the grid depending on whether anything is shown and
 * whether the device is online.
 */
package com.telrotro.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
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

import com.balysv.materialripple.MaterialRippleLayout;
import com.bumptech.glide.Glide;
import com.telrotro.Model.CustomBgClass;
import com.telrotro.Model.CustomBgTitle;
import com.telrotro.Model.GifBackgroundThemeModel;
import com.telrotro.Utility.Utils;
import com.telrotro.activity.DiyActivity;
import com.telrotro.adapter.GifThemeAdpter;
import com.telrotro.connectivity.InternetAvailabilityChecker;
import com.telrotro.preference.PreferenceKeys;
import com.telrotro.preference.PreferenceManager;
import com.telrotro.resources.ResourceIds;
import com.telrotro.resources.StyleIds;
import com.telrotro.staticData.AdsConfig;
import com.telrotro.staticData.allURL;
import com.telrotro.app.AdsHelper;
import com.telrotro.app.AdManagerHolder;
import com.telrotro.admodule.StringIds;
import com.google.firebase.perf.network.FirebasePerfHttpClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GifBackgroundThemeFragment extends Fragment {

    RecyclerView gifRecyclerView;
    RelativeLayout NoInternetlayout;
    MaterialRippleLayout refresh_layout_click;
    private MaterialRippleLayout server_retry;
    View rootView;

    ProgressBar progress;
    RelativeLayout simpleProgressBar1;
    /**
     * Static, so one list is shared by every instance of this fragment and by any other code that
     * reads it; it holds the rows the grid shows, and clearData swaps in a new list rather than
     * emptying the old one.
     */
    public static ArrayList<GifBackgroundThemeModel> finalModel = new ArrayList();

    View server_lay;
    /**
     * Entries parsed from the latest reply; the scroll path empties it before each next page so
     * that addFinalDataWithAds, which copies all of it, does not append the previous page again.
     */
    ArrayList<GifBackgroundThemeModel> models = new ArrayList();
    /**
     * Number of entries of models to copy into finalModel; addDummyData sets it to the full size
     * of models just before the copy.
     */
    private int modelSizeCount = 0;
    /**
     * Set when a reply has at most one entry, or when a null reply arrives while nothing is shown;
     * while it is true the scroll listener requests nothing.
     */
    private boolean isEnded = false;
    ProgressBar progreess;
    /**
     * True from onPreExecute until onPostExecute, so a scroll during a request cannot start a
     * second one.
     */
    private boolean mLoading = false;

    private int myLastVisiblePos = 0;

    private final int requestMode = 1000;
    /**
     * Running offset sent as the identifier parameter: each parsed reply adds its entry count, so
     * after replies of 60 and then 30 entries the next request sends 90.
     */
    private int LastThemeCount = 0;
    InternetAvailabilityChecker mInternetAvailabilityChecker;
    private GifThemeAdpter adapter;
    private String path;
    /**
     * When true, onPreExecute leaves the loading overlay and the error layouts as they are; the
     * retry buttons set it, showNetwordErrorLayout sets it when models is empty, and the scroll
     * path clears it.
     */
    private boolean isFirst = false;
    /**
     * Overwritten for every parsed entry, so after a reply they hold the last entry's small and
     * big GIF values.
     */
    private String GIF_Small_Bg, GIF_Big_Bg;

    private ArrayList<CustomBgTitle> bg_title;
    private ArrayList<CustomBgClass> bg;
    private String cat_name;
    DiyActivity.gifDialogInterface mGifDialogInterface;
    Context mContext;
    private SharedPreferences.Editor edit;
    GridLayoutManager layoutManager;
    SharedPreferences prefs;

    public GifBackgroundThemeFragment(){

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A fragment recreated by the system through the no-argument constructor takes its
        // context from the activity it is attached to.
        if (mContext == null) mContext = context;
    }

    /**
     * This constructor takes arguments, and those arguments are lost if the system recreates the
     * fragment with the no-argument constructor; onAttach then sets mContext, while the dialog
     * interface stays null and the adapter skips it.
     */
    @SuppressLint("ValidFragment")
    public GifBackgroundThemeFragment(Context cntx, DiyActivity.gifDialogInterface mgifDialogInterface) {
        this.mContext = cntx;
        this.mGifDialogInterface = mgifDialogInterface;
    }

    /**
     * Copies every entry of models into finalModel; it is called only after a reply with at least
     * two entries.
     */
    private void addDummyData() {
        modelSizeCount = models.size();
        addFinalDataWithAds();
    }

    private final long lastTimeClicked = 0;


    /**
     * Resets paging to offset zero with a fresh shared list; the previous finalModel object is
     * left as it was for anything still holding it.
     */
    private void clearData() {
        finalModel = new ArrayList<>();
        models = new ArrayList<GifBackgroundThemeModel>();
        modelSizeCount = 0;
        LastThemeCount = 0;
    }

    private void findViewByIds(View rootView) {
        gifRecyclerView = rootView.findViewById(ResourceIds.gifRecyclerView);
        NoInternetlayout = rootView.findViewById(ResourceIds.noInternetLayout);
        refresh_layout_click = rootView.findViewById(ResourceIds.refreshLayoutClick);
        server_retry = rootView.findViewById(ResourceIds.serverRetry);
        progress = rootView.findViewById(ResourceIds.simpleProgressBar);
        simpleProgressBar1 = rootView.findViewById(ResourceIds.loadingLayout);
        server_lay = rootView.findViewById(ResourceIds.serverLayout);
        progreess = rootView.findViewById(ResourceIds.simpleProgressBar1);
    }

    private void inits() {
        // Three vertical columns; because the span lookup below returns 1, every item takes one
        // cell.
        layoutManager = new GridLayoutManager(getActivity(), 3, RecyclerView.VERTICAL, false);
        gifRecyclerView.setHasFixedSize(true);
        gifRecyclerView.setNestedScrollingEnabled(true);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        gifRecyclerView.setLayoutManager(layoutManager);
        if (isAdded() && getActivity() != null) {
            // clearData has to run before the adapter is built, so that the adapter is given the
            // new finalModel object that later pages are appended to.
            clearData();
            Log.e("msg", "onCreateView: finalmodel " + finalModel.size());
            adapter = new GifThemeAdpter(mContext, getActivity(), finalModel, mGifDialogInterface, this);
            gifRecyclerView.setAdapter(adapter);
        }


        // After clearData the offset is 0, so on a fresh instance both flags are false and the
        // first 60 entries are requested. The second branch runs only if a flag is still set from
        // an earlier view of this instance, and because models is empty at that point it depends
        // on the network check alone.
        if (!isEnded && !mLoading) {
            progress.setVisibility(View.VISIBLE);
            SetBackground load = new SetBackground();
            load.execute(allURL.DIY_GIF, LastThemeCount + "", "60");
        } else if (!models.isEmpty() || Utils.isNetworkAvailable(mContext)) {
            hideNetwordErrorLayout();
            progress.setVisibility(View.VISIBLE);
            SetBackground load = new SetBackground();
            load.execute(allURL.DIY_GIF, LastThemeCount + "", "60");
        } else {
            showNetwordErrorLayout();
        }


        gifRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Posting to the list runs the check in a later message on the main thread, after
                // the scroll callback has returned.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        Log.w("msg", "Fancy OnScroll data " + layoutManager.getItemCount());

                        int totalItemCount = layoutManager.getItemCount();
                        int lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
                        int firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                        Log.w("msg", "Fancy OnScroll firstVisibleItemPosition " + firstVisibleItemPosition);
                        Log.w("msg", "Fancy OnScroll lastVisibleItem " + lastVisibleItem);
                        Log.w("msg", "Fancy OnScroll totalItemCount " + totalItemCount);

                        // Check if end of the list is reached or not
                        if (totalItemCount - 1 <= lastVisibleItem && firstVisibleItemPosition >= 0) {
                            Log.w("msg", "Fancy OnScroll go " + mLoading);
                            Log.w("msg", "Fancy OnScroll go1 " + isEnded);

                            // Later pages ask for 30 entries rather than 60, and models is
                            // replaced so that only this reply's entries are copied.
                            if (!mLoading && !isEnded) {
                                models.clear();
                                modelSizeCount = 0;
                                isFirst = false;
                                models = new ArrayList<>();
                                Log.w("msg", "Fancy OnScroll inside " + LastThemeCount);
                                Log.w("msg", "Fancy OnScroll inside " + finalModel.size());
                                SetBackground load = new SetBackground();
                                load.execute(allURL.DIY_GIF, LastThemeCount + "", "30");
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Uses the no-argument constructor, so the instance gets no dialog interface.
     */
    public static GifBackgroundThemeFragment newInstance() {
        return new GifBackgroundThemeFragment();
    }

    private void onclicks() {
        refresh_layout_click.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.w("msg", "net_endend_bg==" + isEnded);
                Log.w("msg", "net_mLoading_bg==" + mLoading);

                // Both retry buttons restart from offset 0 with 60 entries and set isFirst, so
                // onPreExecute does not show the loading overlay; models, finalModel and
                // LastThemeCount are not reset here.
                if (Utils.isNetworkAvailable(getActivity())) { // connected to the
                    // internet
                    hideNetwordErrorLayout();
                    progress.setVisibility(View.VISIBLE);
                    isFirst = true;
                    SetBackground load = new SetBackground();
                    load.execute(allURL.DIY_GIF, "0", "60");
                } else {
                    showNetwordErrorLayout();
                }
            }
        });

        // Behaves the same as the refresh button; the two differ only in the layout that holds
        // them.
        server_retry.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.w("msg", "net_endend_bg==" + isEnded);
                Log.w("msg", "net_mLoading_bg==" + mLoading);

                if (Utils.isNetworkAvailable(getActivity())) { // connected to the
                    // internet

                    hideNetwordErrorLayout();
                    progress.setVisibility(View.VISIBLE);
                    isFirst = true;
                    SetBackground load = new SetBackground();
                    load.execute(allURL.DIY_GIF, "0", "60");
                } else {
                    showNetwordErrorLayout();
                }
            }

        });
    }


    /**
     * Appends the first modelSizeCount entries of models to finalModel, then posts NotifyAdapter
     * one second later on a Handler bound to the calling thread's looper, which is the main thread
     * when this is called from onPostExecute. Any exception stops the copy and skips the refresh.
     */
    public void addFinalDataWithAds() {
        try {
            for (int i = 0; i < modelSizeCount; i++) {
                Log.w("msg", "i4== " + i);
                Log.w("msg", "i4== " + i);
                finalModel.add(models.get(i));
            }


            Log.w("msg", "f30325p15== " + finalModel.size());
            Log.w("msg", "f30325p15== " + models.size());
            Handler handler = new Handler();
            Runnable r = new NotifyAdapter();
            handler.postDelayed(r, 1000);

        } catch (Exception e) {
        }
    }

    /**
     * Runs on the main thread after the delay; when finalModel is empty it does nothing.
     */
    public class NotifyAdapter implements Runnable {


        @SuppressLint("WrongConstant")
        @Override
        public void run() {


            if (finalModel.size() == 0) {
            } else {
                // A whole page was appended, so the whole list is refreshed: a change of the last
                // position alone does not lay out this fixed-size list, which then shows nothing.
                adapter.notifyDataSetChanged();

            }

        }

    }

    /**
     * Takes three string parameters in order: the URL, the offset sent as identifier, and the page
     * size sent as pack_limit. Its result is the trimmed response body or null.
     */
    @SuppressLint("StaticFieldLeak")
    public class SetBackground extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Set on the main thread before the background request starts, so the scroll listener
            // sees it at once.
            mLoading = true;
            if (!isFirst) {
                simpleProgressBar1.setVisibility(View.VISIBLE);
                hideNetwordErrorLayout();
            }
        }

        @Override
        protected String doInBackground(String... params) {

            HttpClient httpClient;
            HttpPost httpPost;
            try {
                httpClient = new DefaultHttpClient();
                httpPost = new HttpPost(params[0]);

                httpClient.getParams();
                // Both the connect wait and the read wait are capped at 5000 ms; a timeout raises
                // an IOException, and the task then returns null.
                HttpConnectionParams.setSoTimeout(httpClient.getParams(), 5000);
                HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 5000);

                List<NameValuePair> nvp = new ArrayList<NameValuePair>();
                nvp.add(new BasicNameValuePair("identifier", params[1]));
                nvp.add(new BasicNameValuePair("pack_limit", params[2]));
                // If reading the stored app version throws, the exception is dropped and the
                // request goes out without a version field.
                try{
                    nvp.add(new BasicNameValuePair("version",
                            PreferenceManager.getStringData(mContext, PreferenceKeys.APP_VERSION_CODE)));
                }catch (Exception ignored){}


                httpPost.setEntity(new UrlEncodedFormEntity(nvp));

                // FirebasePerfHttpClient executes the request on the given client and records it
                // for Firebase Performance Monitoring.
                HttpResponse httpResponse = FirebasePerfHttpClient.execute(httpClient, httpPost);
                HttpEntity httpEntity = httpResponse.getEntity();
                String response = null;
                if (httpEntity != null) {
                    response = EntityUtils.toString(httpEntity);
                    response = response.trim();
                    return response;
                }

            } catch (IOException e) {
                return null;
            }

            return null;
        }

        @Override
        protected void onPostExecute(String response) {
            // mLoading is cleared before parsing, so a reply that fails to parse still lets the
            // next scroll try again.
            progress.setVisibility(View.GONE);
            try {
                mLoading = false;
                simpleProgressBar1.setVisibility(View.GONE);
                if (response != null) {

                    JSONObject jsonObject;


                    jsonObject = new JSONObject(response);
                    JSONArray backgroundList = jsonObject.getJSONArray("diyGIF_background_list");
                    Log.e("------>", "onPostExecute23: " + backgroundList);
                    // The offset grows by the reply's length before the end check: a reply of 30
                    // entries from offset 60 makes it 90.
                    LastThemeCount = LastThemeCount + backgroundList.length();
                    // A reply of zero or one entry ends paging and adds nothing to the grid.
                    if (backgroundList.length() <= 1) {
                        isEnded = true;
                    } else {
                        isEnded = false;

                        // Every entry needs all five string fields; a missing one throws
                        // JSONException, which drops the whole page, because addDummyData is
                        // reached only after the loop.
                        for (int i = 0; i < backgroundList.length(); i++) {
                            JSONObject product = backgroundList.getJSONObject(i);
                            String imgPreview = product.getString("imgPreview");
                            GIF_Small_Bg = product.getString("gifSmallBg");
                            GIF_Big_Bg = product.getString("gifBigBg");
                            String name = product.getString("name");
                            String is_vip_reward = product.getString("isVip");
                            Log.w("msg", "GIF_Small_Bg------" + GIF_Small_Bg);
                            Log.w("msg", "GIF_Big_Bg------" + GIF_Big_Bg);
                            models.add(new GifBackgroundThemeModel(imgPreview, name, GIF_Small_Bg,
                                    GIF_Big_Bg, is_vip_reward));
                        }

                        addDummyData();
                    }
                } else {
                    // A null response, caused by a timeout, I/O failure or empty entity, ends
                    // paging only while nothing has been shown; otherwise the next scroll retries
                    // the page. The no-internet layout appears only when nothing has been shown yet
                    // and the device is offline.
                    isEnded = finalModel.size() <= 0;

                    if (finalModel.size() <= 0) {
                        if (!Utils.isNetworkAvailable(mContext)) {
                            showNetwordErrorLayout();
                        }
                    }
                }

            } catch (JSONException e) {
                // The server error layout appears only while the grid is still empty; otherwise
                // the rows already shown stay in place.
                Log.e("----->", "onPostExecute: " + e.getMessage());
                if (finalModel.size() <= 0) {
                    showServerErrorLyout();
                }

            }
        }

    }

    //No internet
    public void showNetwordErrorLayout() {
        // Keeps the grid visible when models holds entries; when it is empty the grid is hidden
        // and isFirst is set, so the next request's onPreExecute does not hide this layout.
        NoInternetlayout.setVisibility(View.VISIBLE);
        if (models.size() > 0) {
            gifRecyclerView.setVisibility(View.VISIBLE);
        } else {
            isFirst = true;
            gifRecyclerView.setVisibility(View.GONE);

        }
        server_lay.setVisibility(View.GONE);

    }

    //server issue
    public void showServerErrorLyout() {
        // Shows the server layout in place of the no-internet one; the grid stays visible only if
        // models holds entries.
        NoInternetlayout.setVisibility(View.GONE);
        if (models.size() > 0) {
            gifRecyclerView.setVisibility(View.VISIBLE);
        } else {
            gifRecyclerView.setVisibility(View.GONE);
        }
        server_lay.setVisibility(View.VISIBLE);

    }

    public void hideNetwordErrorLayout() {
        NoInternetlayout.setVisibility(View.GONE);
        gifRecyclerView.setVisibility(View.VISIBLE);
        server_lay.setVisibility(View.GONE);
    }

    @Override
    public void setMenuVisibility(boolean isVisibleToUser) {
        super.setMenuVisibility(isVisibleToUser);
        // Runs when the pager makes this page visible: it puts the two color settings for GIF
        // backgrounds into DiyActivity and sets the shared AdsConfig flags. The casts require
        // mContext to be a DiyActivity, and any other context throws ClassCastException.
        if (isVisibleToUser) {
            bg_title = new ArrayList<CustomBgTitle>();
            bg_title.add(new CustomBgTitle("Text Color", "from_gif"));
            bg_title.add(new CustomBgTitle("Menu Color", "from_gif"));
            AdsConfig.isMenuColor = true;
            AdsConfig.fragSettingvisible = true;

            if (mContext != null) {
                ((DiyActivity) mContext).settitle_Bg(bg_title);
                ((DiyActivity) mContext).getDiy_bgsetting("from_gif",0);
                ((DiyActivity) mContext).ShowDiySetting();
                DiyActivity.hideDiyhintText();
            }


        }
    }

    /**
     * The second and third callbacks also reset DiyActivity.isCappingShow before the download,
     * while the first only downloads. requireActivity throws if the fragment is not attached.
     */
    public void onClickAdapterLoadAds() {
        // every ad outcome continues with the GIF download
        AdsHelper.showInterstitialAd(requireActivity(), GifBackgroundThemeFragment.class.getSimpleName(),
                getResources().getString(StringIds.interstitialAdUnitId), false,
                true, AdManagerHolder.Companion.getInstance().getAdSettings(requireActivity()).getEnable_interstitial_all_screen(),
                () -> {
                    adapter.dowloadnGifClick();
                    return null;
                },
                () -> {
                    DiyActivity.isCappingShow = Boolean.FALSE;
                    adapter.dowloadnGifClick();
                    return null;
                },
                () -> {
                    DiyActivity.isCappingShow = Boolean.FALSE;
                    adapter.dowloadnGifClick();
                    return null;
                });
    }

    @Override
    public void onDestroy() {
        try {
            // Detaching the adapter lets the list drop its item views; an exception here, such as
            // from a view that was never created, is ignored.
            gifRecyclerView.setAdapter(null);
        } catch (Exception e) {

        }
        // Glide requests for the activity are torn down only when the activity itself is
        // finishing, so a fragment destroyed inside a live activity leaves them running.
        if (getActivity().isFinishing()) {
            try {
                Glide.with(getActivity()).onDestroy();
            } catch (Exception e) {
            }
        }
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only inflates the layout and binds the views; loading starts in onViewCreated.
        rootView = inflater.inflate(StyleIds.fragmentGifBackgroundTheme, container, false);
        findViewByIds(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // inits must run first, because it uses the views bound in onCreateView, builds the
        // adapter and starts the first request; onclicks then attaches the retry listeners.
        inits();
        onclicks();
    }

}
