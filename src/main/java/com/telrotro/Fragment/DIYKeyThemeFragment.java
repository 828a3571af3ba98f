/*
 * Shows DIY keyboard key themes fetched from the server page by page, with simple keys in an
 * expanding grid and extra keys in a six-column RecyclerView. onCreateView binds the views, then
 * loadview requests the first page of 60 and attaches the adapters, then viewClick adds the scroll
 * and retry listeners. SetKey_Service appends each response to simplemodels and extramodels,
 * copies new extra items into extraDisplayModels, and advances LastThemeCount, which is the offset
 * of the next request. The isLoading and isEnded flags allow one scroll request at a time, and
 * stop scroll paging once a page comes back empty.
 */
package com.telrotro.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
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
import com.bumptech.glide.Glide;
import com.telrotro.Model.CustomBgTitle;
import com.telrotro.Model.MainKeyModel;
import com.telrotro.Utility.Utils;
import com.telrotro.activity.DiyActivity;
import com.telrotro.adapter.DIYExtraKeyAdpter;
import com.telrotro.adapter.DIYSimpleKeyAdpter;
import com.telrotro.preference.PreferenceKeys;
import com.telrotro.preference.PreferenceManager;
import com.telrotro.resources.ResourceIds;
import com.telrotro.resources.StyleIds;
import com.telrotro.service.RetroClient;
import com.telrotro.staticData.AdsConfig;
import com.telrotro.staticData.allURL;
import com.telrotro.view.CustomTextViewSubTitle;
import com.telrotro.view.ExpandableHeightGridView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Besides the lists, the fragment drives its host's settings panel: when it becomes the visible
 * page, setMenuVisibility hands DiyActivity the transparency and height titles for keys.
 */
public class DIYKeyThemeFragment extends Fragment {


    RelativeLayout NoInternetlayout;
    View rootView;
    ProgressBar progress;
    DIYSimpleKeyAdpter diySimpleKeyAdpter;
    DIYExtraKeyAdpter diyExtraKeyAdpter;
    /**
     * Every key received in the simple lists, in arrival order; this list backs
     * diySimpleKeyAdpter.
     */
    ArrayList<MainKeyModel> simplemodels = new ArrayList<>();
    /**
     * extramodels holds every received extra key, while extraDisplayModels, which the extra
     * adapter and the span lookup read, is brought up to date with it by copyExtraToDisplay.
     */
    ArrayList<MainKeyModel> extramodels = new ArrayList<>();
    ArrayList<MainKeyModel> extraDisplayModels = new ArrayList<>();
    CustomTextViewSubTitle txtSimple, txtExtra;
    ExpandableHeightGridView recSimpleKeys;
    MaterialRippleLayout refresh_layout_click;
    private ArrayList<CustomBgTitle> bg_title;
    RecyclerView recExtraKeys;
    MaterialRippleLayout server_retry;
    Context mContext;
    /**
     * Scratch fields that the response loops overwrite for each key; only the MainKeyModel built
     * from them keeps the values.
     */
    private String name;
    private String preview_img;
    private String key_data, isvip;
    RelativeLayout server_lay;
    private GridLayoutManager layoutManager;
    /**
     * Exclusive upper index of what copyExtraToDisplay copies from extramodels.
     */
    private int extraItemCount = 0;
    /**
     * isLoading is set while a request is in flight, and isEnded after an empty or bodiless
     * response; scroll paging runs only while both are false.
     */
    private boolean isEnded = false, isLoading = false;
    /**
     * Offset sent with each request, the running total of simple plus extra keys received; for
     * example, 20 simple and 40 extra keys make the next request start at 60.
     */
    private int LastThemeCount = 0;
    /**
     * Shared by both retry buttons, so a tap on either one within 700 ms of the last accepted tap
     * is ignored.
     */
    private long lastTimeClicked = 0;


    /**
     * mContext is expected to be a DiyActivity; setMenuVisibility casts it, and skips that block
     * while it is null (through the no-argument constructor, until onAttach sets it).
     */
    public DIYKeyThemeFragment(Context mContext) {
        this.mContext = mContext;
    }


    public DIYKeyThemeFragment() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A fragment recreated by the system through the no-argument constructor takes its
        // context from the activity it is attached to.
        if (mContext == null) mContext = context;
    }

    /**
     * Requests one page starting at offset sizerecquestd with page size recquestsize, plus the
     * stored app version code; the Retrofit callback updates the lists, flags and panels.
     */
    private void SetKey_Service(int sizerecquestd, String recquestsize) {

        Log.w("msg","set key loading true-------");
        isLoading = true;
        RetroClient.getApiService().getDIYKeys(String.valueOf(sizerecquestd), recquestsize, PreferenceManager.getStringData(getActivity(), PreferenceKeys.APP_VERSION_CODE)).enqueue(new Callback<MainKeyModel>() {
            @Override
            public void onResponse(Call<MainKeyModel> call, Response<MainKeyModel> response) {
               progress.setVisibility(View.GONE);
                try {
                    // A missing response or body goes to the else branch, which ends paging and
                    // shows the server panel if either list is still empty.
                    if (response != null && response.body() != null) {


                        ArrayList<MainKeyModel.Key> infoOfnativeSimpleAd = response.body().getObjSimpleKeysList();
                        // The count is added before the empty check, so the offset grows even on
                        // the response that ends paging.
                        LastThemeCount = LastThemeCount + infoOfnativeSimpleAd.size();

                        // An empty simple list ends paging at once, and the extra keys in the same
                        // response are not read.
                        if (infoOfnativeSimpleAd.size() <= 0) {
                            Log.w("msg", "set key enable value true-------");
                            isEnded = true;
                            return;
                        }

                        isEnded = false;
                        Log.w("msg", "set key enable value false-------");
                        if (infoOfnativeSimpleAd.size() > 0) {
                            for (int i = 0; i < infoOfnativeSimpleAd.size(); i++) {
                                name = infoOfnativeSimpleAd.get(i).getName();
                                preview_img = infoOfnativeSimpleAd.get(i).getPreviewImg();
                                key_data = infoOfnativeSimpleAd.get(i).getKeyData();
                                isvip = infoOfnativeSimpleAd.get(i).getIsvip();
                                // Preview paths arrive relative; URL_PREFIX turns them into the
                                // full image URLs that the adapters load.
                                simplemodels.add(new MainKeyModel(name, allURL.URL_PREFIX + preview_img, key_data, isvip));
                            }
                            if(simplemodels.size() == 0){
                                showServerLayout();
                            }else{
                                hideNetwordErrorLayout();
                            }


                            diySimpleKeyAdpter.notifyDataSetChanged();

                            // Extra keys are handled only after a non-empty simple list, and their
                            // count also joins the offset.
                            ArrayList<MainKeyModel.Key> infoOfnativeExtraAd = response.body().getObjExtraKeysList();
                            extraItemCount = infoOfnativeExtraAd.size();
                            LastThemeCount = LastThemeCount + infoOfnativeExtraAd.size();

                            if (infoOfnativeExtraAd.size() <= 0) {
                                Log.w("msg", "set key objExtraKeysList enable true-------");
                                isEnded = true;
                                return;
                            }

                            isEnded = false;
                            Log.w("msg", "set key objExtraKeysList enable false-------");
                            if (infoOfnativeExtraAd.size() > 0) {
                                for (int i = 0; i < infoOfnativeExtraAd.size(); i++) {
                                    name = infoOfnativeExtraAd.get(i).getName();
                                    preview_img = infoOfnativeExtraAd.get(i).getPreviewImg();
                                    key_data = infoOfnativeExtraAd.get(i).getKeyData();
                                    isvip = infoOfnativeExtraAd.get(i).getIsvip();
                                    extramodels.add(new MainKeyModel(name, allURL.URL_PREFIX + preview_img, key_data, isvip));
                                }

                                // Copies the newly added extra keys into the displayed list and
                                // schedules its refresh.
                                addDummyData();
                                if(extramodels.size() == 0){
                                    showServerLayout();
                                }else{
                                    hideNetwordErrorLayout();
                                }

                            }
                        }

                    } else {
                        Log.w("msg", "set key isEnded else true-------");
                        isEnded = true;
                        if (extramodels.size() <= 0) {
                            showServerLayout();
                        }
                        if (simplemodels.size() <= 0) {
                            showServerLayout();
                        }
                    }
                    // Reached only when none of the early returns above was taken.
                    isLoading = false;
                    Log.w("msg", "set key loading false-------");
                   // The fragment may be detached by the time the response arrives, and the
                   // refresh is skipped then.
                   if(isAdded()) {
                       diySimpleKeyAdpter.notifyDataSetChanged();
                   }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Call<MainKeyModel> call, Throwable t) {
                // A failed call hides the spinner, clears isLoading so paging can resume, and
                // shows the server error panel.
                progress.setVisibility(View.GONE);
                isLoading = false;
                showServerLayout();

            }
        });
    }


    /**
     * Widens extraItemCount from the page size to the full extramodels size before copying; for
     * example, 40 shown plus 30 new gives 70, so indices 40 to 69 are copied.
     */
    private void addDummyData() {
        extraItemCount = extramodels.size();
        copyExtraToDisplay();

    }

    private void loadview() {

        // The first page is requested only when no request is in flight and paging has not ended;
        // without a network the no-internet panel is shown instead.
        if (!isEnded && !isLoading) {
            if (Utils.isNetworkAvailable(getActivity())) {
                hideNetwordErrorLayout();
                progress.setVisibility(View.VISIBLE);
                // The call is enqueued before the adapters below exist; Retrofit delivers its
                // callback on the main thread after onCreateView returns, by which time they are
                // set.
                SetKey_Service(LastThemeCount, "60");
            } else {
              showNetwordErrorLayout();
            }
        }
            // Lets the grid take its full content height instead of scrolling on its own, and
            // keeps it from taking focus.
            recSimpleKeys.setExpanded(true);
            recSimpleKeys.setFocusable(false);

            try {
                diySimpleKeyAdpter = new DIYSimpleKeyAdpter(mContext, simplemodels, getActivity());
            } catch (Exception ignored) {
            }


            // Six columns per row; the span lookup below widens some items to the whole row.
            layoutManager = new GridLayoutManager(getActivity(), 6, GridLayoutManager.VERTICAL, false);
            recExtraKeys.setHasFixedSize(true);
            recExtraKeys.setNestedScrollingEnabled(true);


            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                // Items named "AD" span the full row of 6 columns.
                @Override
                public int getSpanSize(int position) {
                    if ((extraDisplayModels != null) && (extraDisplayModels.get(position).name.equals("AD"))) {
                        return 6;
                    }
                    return 1;
                }
            });

            recExtraKeys.setLayoutManager(layoutManager);
            diyExtraKeyAdpter = new DIYExtraKeyAdpter(getActivity(), extraDisplayModels, getActivity());
            recSimpleKeys.setAdapter(diySimpleKeyAdpter);
            recExtraKeys.setAdapter(diyExtraKeyAdpter);

    }

    public static DIYKeyThemeFragment newInstance(Context context) {
        return new DIYKeyThemeFragment(context);
    }

    /**
     * Shows the server error panel in place of the no-internet one, and keeps the extra keys list
     * visible only if it already holds items.
     */
    private void showServerLayout() {
        NoInternetlayout.setVisibility(View.GONE);
        if (extramodels.size() > 0) {
            recExtraKeys.setVisibility(View.VISIBLE);
        } else {
            recExtraKeys.setVisibility(View.GONE);
        }
        server_lay.setVisibility(View.VISIBLE);
    }

    private void viewClick() {

        // Loads the next page of 30 when the extra list is scrolled to its end.
        recExtraKeys.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The position check runs in a later message on the view's queue, not inside the
                // scroll callback itself.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        int lastPosition = layoutManager.getItemCount();
                        int findLastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                        int findFirstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                        // True when the last item is fully visible, for example 70 items with last
                        // fully visible position 69; a first fully visible position of -1, meaning
                        // nothing is fully visible, blocks it.
                        if (lastPosition - 1 <= findLastCompletelyVisibleItemPosition
                                && findFirstCompletelyVisibleItemPosition >= 0) {



                            if (!isEnded && !isLoading) {
                                SetKey_Service(LastThemeCount, "30");
                            }
                            // Once paging has ended the spinner is hidden, since no request will
                            // follow.
                            if (isEnded) {
                                progress.setVisibility(View.GONE);
                            }
                        }
                    }
                });
            }
        });



        // Both panel buttons re-request from the current offset with a page size of 60, without
        // checking isEnded or isLoading.
        refresh_layout_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (SystemClock.elapsedRealtime() - lastTimeClicked < 700) {
                    return;
                }
                lastTimeClicked = SystemClock.elapsedRealtime();

                Log.w("msg", "refresh_layout_click-------");
                if (Utils.isNetworkAvailable(getActivity())) {
                    hideNetwordErrorLayout();
                    progress.setVisibility(View.VISIBLE);
                    Log.w("msg", "set key 4-------");
                    SetKey_Service(LastThemeCount, "60");

                } else {
                    showNetwordErrorLayout();

                }
            }
        });

        server_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - lastTimeClicked < 700) {
                    return;
                }
                lastTimeClicked = SystemClock.elapsedRealtime();

                if (Utils.isNetworkAvailable(getActivity())) {
                    progress.setVisibility(View.VISIBLE);
                    hideNetwordErrorLayout();
                    Log.w("msg", "set key 5-------");
                    SetKey_Service(LastThemeCount, "60");
                } else {
                    progress.setVisibility(View.GONE);
                    showNetwordErrorLayout();

                }

            }
        });


    }

    /**
     * Binds every view the other methods use, so it must run before loadview and viewClick.
     */
    private void viewId() {

        NoInternetlayout = (RelativeLayout) rootView.findViewById(ResourceIds.no_internet_layout);
        refresh_layout_click = (MaterialRippleLayout) rootView.findViewById(ResourceIds.refresh_layout_click);
        server_lay = (RelativeLayout) rootView.findViewById(ResourceIds.server_lay);
        progress = (ProgressBar) rootView.findViewById(ResourceIds.progress);
        recSimpleKeys = (ExpandableHeightGridView) rootView.findViewById(ResourceIds.rec_simple_keys);
        recExtraKeys = (RecyclerView) rootView.findViewById(ResourceIds.rec_extra_keys);
        server_retry = (MaterialRippleLayout) rootView.findViewById(ResourceIds.server_retry);
        txtSimple = (CustomTextViewSubTitle) rootView.findViewById(ResourceIds.txt_simple);
        txtExtra = (CustomTextViewSubTitle) rootView.findViewById(ResourceIds.txt_extra);

    }

    /**
     * Restores the section titles and hides both error panels, leaving the lists as they are.
     */
    public void hideNetwordErrorLayout() {
        txtExtra.setVisibility(View.VISIBLE);
        txtSimple.setVisibility(View.VISIBLE);
        NoInternetlayout.setVisibility(View.GONE);
        server_lay.setVisibility(View.GONE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(StyleIds.diy_key_theme_layout, container, false);


      // Order matters: viewId binds the views that loadview and viewClick use, and viewClick reads
      // the layoutManager that loadview creates.
      viewId();
      loadview();
      viewClick();

        return rootView;
    }

    /**
     * Appends the entries of extramodels from the current display size up to extraItemCount to
     * extraDisplayModels, so each item is copied only once.
     */
    public void copyExtraToDisplay() {

        try {
            for (int i = extraDisplayModels.size(); i < extraItemCount; i++) {
                Log.w("msg", "i4== " + i);
                Log.w("msg", "i4== " + i);
                extraDisplayModels.add(extramodels.get(i));
            }
            Log.w("msg", "f30325p15== " + extraDisplayModels.size());
            Log.w("msg", "f30325p15== " + extramodels.size());
            // The list is refreshed one second later through LastItemRefresher.
            new Handler().postDelayed(new LastItemRefresher(), 1000);
        } catch (Exception ex) {
        }
    }

    /**
     * Posted by copyExtraToDisplay on a Handler tied to the calling thread's looper; an empty
     * display list gets no refresh.
     */
    public class LastItemRefresher implements Runnable {
        @Override
        @SuppressLint({"WrongConstant"})
        public void run() {
            if (extraDisplayModels.size() != 0) {
                // A whole page was appended: a change of the last position alone does not lay
                // out this fixed-size list, which then shows nothing.
                diyExtraKeyAdpter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Only when the host activity is finishing does it tell Glide's request manager for that
     * activity to stop; any exception is ignored.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getActivity().isFinishing()) {
            try {
                Glide.with(getActivity()).onDestroy();
            } catch (Exception e) {

            }
        }
    }


    @Override
    public void onStop() {
        super.onStop();

    }

    /**
     * Each time the fragment becomes visible it rebuilds the two key setting titles, both tagged
     * from_key, and hands them to DiyActivity, which opens its settings panel at index 0 and hides
     * its hint text.
     */
    @Override
    public void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);

        if (visible) {

                bg_title = new ArrayList<>();
                bg_title.add(new CustomBgTitle("Transparancy", "from_key"));
                bg_title.add(new CustomBgTitle("Height", "from_key"));

                // Set before the null check, so the flag changes even when mContext is null.
                AdsConfig.fragSettingvisible = true;
                if (mContext != null) {
                    ((DiyActivity) mContext).settitle_Bg(bg_title);
                    ((DiyActivity) mContext).getDiy_bgsetting("from_key", 0);
                    ((DiyActivity) mContext).ShowDiySetting();
                    DiyActivity.hideDiyhintText();
                }

        }
    }

    /**
     * Hides the section titles and the server panel so that only the no-internet panel shows.
     */
    public void showNetwordErrorLayout() {
        NoInternetlayout.setVisibility(View.VISIBLE);
        txtExtra.setVisibility(View.GONE);
        txtSimple.setVisibility(View.GONE);
        server_lay.setVisibility(View.GONE);
    }

}
