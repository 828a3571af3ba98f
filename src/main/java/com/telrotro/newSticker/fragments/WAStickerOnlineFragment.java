package com.telrotro.newSticker.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.BaseInputConnection;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.bumptech.glide.Glide;
import com.telrotro.Utility.Utils;
import com.telrotro.newSticker.adapter.WAStickerPreviewAdapter;
import com.telrotro.newSticker.model.WAEmojiModel;
import com.telrotro.newSticker.network.CallAPISticker;
import com.telrotro.preference.PreferenceKeys;
import com.telrotro.preference.PreferenceManager;
import com.telrotro.resources.ResourceIds;
import com.telrotro.resources.StyleIds;
import com.telrotro.staticData.Data;
import com.telrotro.staticData.StaticPath;

import java.io.File;
import java.util.ArrayList;

import retrofit2.Response;

/**
 * Shows the online sticker-pack catalogue as a paged list with a search box. finalModels is the
 * list the main adapter displays, and it only grows while paging. Search results go into
 * TempStickers and are shown through a separate adapter.
 */
public class WAStickerOnlineFragment extends Fragment{
    private RecyclerView recycle_emojilist;
    public static ArrayList<WAEmojiModel> waEmojiModelsTemp;
    private ArrayList<WAEmojiModel> TempStickers;
    public static ArrayList<WAEmojiModel> waEmojiModels;
    private View view;
    private int modelSize = 0;
    private final ArrayList<WAEmojiModel> finalModels = new ArrayList<>();
    private WAStickerPreviewAdapter stickerPreviewAdapter;
    int scroll_counter = 1;
    public int LastThemeCount = 0;
    public static boolean isrefreshneeded;
    private RelativeLayout sticker_progress;
    MaterialRippleLayout data_retry, lay_back_close, mrl_refresh;
    private RelativeLayout layout_warning;
    RelativeLayout NoInternetlayout, rl_nodata_available, more_theme;
    MaterialRippleLayout refresh_layout_click;
    RelativeLayout relativeLayout1;
    public boolean isEnded = false;
    private boolean mLoading = false;
    private boolean isFirst;
    ProgressBar simpleProgressBar1;
    public boolean isViewCreated = false;
    public boolean isBgTaskRunning = false;
    String pack_limit;
    private GridLayoutManager layoutManager;
    View server_lay;
    EditText search_text;
    ImageView ic_search_cancel;
    /**
     * Fetches one page of packs, using limit as the offset into the catalogue. LastThemeCount is
     * passed in here and grows by the size of every page received.
     */
    private void GetStickersPack_Service(int limit) {
        isBgTaskRunning = true;
        layout_warning.setVisibility(View.GONE);
        // The full-screen spinner is used for the first load or when recovering from the
        // no-internet screen. Later pages show only the small bottom spinner, and only if no
        // request is already running.
        if (isFirst || NoInternetlayout.getVisibility() == View.VISIBLE) {
            sticker_progress.setVisibility(View.VISIBLE);
            isFirst = false;
        } else {
            if (!mLoading) {
                relativeLayout1.setVisibility(View.VISIBLE);
                simpleProgressBar1.setVisibility(View.VISIBLE);
            }
        }
        // While this is true the scroll listener will not start another page request, so a page is
        // not fetched twice. It is cleared at the top of onLoaded.
        mLoading = true;
        CallAPISticker.callApiDataSticker(getActivity(), "-1", limit, new CallAPISticker.callBack() {
            @Override
            public void onLoaded(Response<WAEmojiModel> response) {
                try {
                    relativeLayout1.setVisibility(View.GONE);
                    simpleProgressBar1.setVisibility(View.GONE);
                    sticker_progress.setVisibility(View.GONE);
                    mLoading = false;
                    // The sticker storage folder is created on demand. mkdir makes only the last
                    // path segment, so the parent must already exist.
                    File StickerFile = new File(StaticPath.sticker_sdcard_path);
                    waEmojiModels = new ArrayList<>();
                    TempStickers = new ArrayList<>();
                    if (!StickerFile.exists()) {
                        StickerFile.mkdir();
                    }
                    // Setting this to false re-enables the refresh and retry buttons and the
                    // onResume reload, which all check it before fetching.
                    isBgTaskRunning = false;
                    recycle_emojilist.setItemAnimator(new DefaultItemAnimator());
                    if (response != null) {
                        ArrayList<WAEmojiModel.Emoji> objNewStickerList = response.body().getObjNewStickerList();
                       pack_limit = response.body().getTotalsticker();
                        // This is the offset for the next page. For example, pages of 20 and then
                        // 20 make the next request start at 40. Every item the server returned is
                        // counted, including packs skipped below because they are already on disk.
                        LastThemeCount += objNewStickerList.size();
                        Log.d("LastThemeCount", "----------------------------------------" + LastThemeCount);
                        Log.w("msg", "onResponse== " + objNewStickerList.size());

                        if (objNewStickerList.size() > 0) {
                            for (int i = 0; i < objNewStickerList.size(); i++) {
                                int id = objNewStickerList.get(i).getId();
                                String sticker_name = objNewStickerList.get(i).getName();
                                String big_thumb_preview = objNewStickerList.get(i).getBig_thumb_preview();
                                String thumb_preview = objNewStickerList.get(i).getThumb_preview();
                                String sticker_zip = objNewStickerList.get(i).getSticker_zipdata();
                                int sticker_count = objNewStickerList.get(i).getStickerCount();
                                int is_new = objNewStickerList.get(i).getIs_new();
                                int show_download_percent = objNewStickerList.get(i).getIsActive();
                                String sticker_category = objNewStickerList.get(i).getIsVip();
                                // The pack name with its spaces removed is the on-disk file name.
                                // It is used to decide whether the pack is already downloaded.
                                String file_name = sticker_name.replace(" ", "");
                                Log.w("msg", "file_name_download== " + StaticPath.sticker_file_path + file_name);
                                Log.w("msg", "sticker id " + id);
                                File destinationFile = new File(StaticPath.sticker_file_path + "/" + File.separator + file_name);

                                // Packs already present on disk are left out of the list, so a
                                // page can add fewer rows than the server sent.
                                if (!destinationFile.exists()) {//Create Model only if download not complete
                                    // When the app is not ad-free, rows are staged in
                                    // waEmojiModels and copied into finalModels by
                                    // addModelsToFinalList. When it is ad-free, rows go straight
                                    // into finalModels, waEmojiModels stays empty, and modelSize
                                    // ends as 0, so nothing is copied twice.
                                    if(!Data.getIsAppAdFree(getActivity())){
                                        waEmojiModels.add(new WAEmojiModel(id, sticker_name, thumb_preview, big_thumb_preview, sticker_zip, sticker_count, is_new, show_download_percent, sticker_category));
                                    }
                                    else{
                                        finalModels.add(new WAEmojiModel(id, sticker_name, thumb_preview, big_thumb_preview, sticker_zip, sticker_count, is_new, show_download_percent, sticker_category));
                                        Log.e("------>", "onLoaded: finalModels " + finalModels.size());
                                    }

                                }
                            }
                            // addModelsToFinalList copies exactly this many rows. It must be set
                            // after the loop and before the copy.
                            modelSize = waEmojiModels.size();
                            Log.e("----->", "addDummyData: modelSize" + modelSize);
                            addModelsToFinalList();
                            Log.e("----->", "addDummyData: finalModels" + finalModels.size());
                            // If the accumulated list is still empty after this page, for example
                            // because every pack was already downloaded, the server layout is
                            // shown instead of an empty grid.
                            if (finalModels.size() == 0) {
                                Log.e("------>", "onLoaded: finalModels.size " + finalModels.size());
                                showServerErrorLyout();
                            } else {
                                hideNetwordErrorLayout();
                            }
                        }

                    } else {
                        // A null response is treated as the end of the catalogue. isEnded stops
                        // the scroll listener from requesting more pages.
                        isEnded = true;
                        if (finalModels.size() <= 0) {
                            showMoreThemeLayout();
                        }
                    }
                } catch (Exception ex) {
                    Log.w("msg", "onException == " + ex.getMessage());
                    isEnded = true;
                    if (finalModels.size() <= 0) {
                        showMoreThemeLayout();
                    }
                    Log.w("msg", "onException 111 == " + ex.getMessage());
                }
                simpleProgressBar1.setVisibility(View.GONE);
            }

            @Override
            public void onNetworkError() {
                // Network and server errors leave isEnded false, so paging can be retried later by
                // scrolling or by the retry buttons.
                isEnded = false;
                if (finalModels.size() <= 0) {
                    showNetwordErrorLayout();
                }
                simpleProgressBar1.setVisibility(View.GONE);
            }

            @Override
            public void onServerError() {
                isEnded = false;
                if (finalModels.size() <= 0) {
                    showMoreThemeLayout();
                }
                simpleProgressBar1.setVisibility(View.GONE);
            }
        });
    }
    /**
     * Performs a search request for stickerName. pack_limit is the total count taken from the last
     * catalogue response. Results are collected in TempStickers, which is rebuilt on every call,
     * so each keystroke replaces the previous results.
     */
    private void GetStickersPack_Service_forStickers(int limit, String stickerName) {
        isBgTaskRunning = true;
        layout_warning.setVisibility(View.GONE);
        if (isFirst || NoInternetlayout.getVisibility() == View.VISIBLE) {
            sticker_progress.setVisibility(View.VISIBLE);
            isFirst = false;
        } else {
            if (!mLoading) {
                relativeLayout1.setVisibility(View.VISIBLE);
                simpleProgressBar1.setVisibility(View.VISIBLE);
            }
        }

        mLoading = true;
        CallAPISticker.callApiDataStickerSearch(getActivity(), stickerName, pack_limit, limit, new CallAPISticker.callBack() {
            @Override
            public void onLoaded(Response<WAEmojiModel> response) {
                try {
                    relativeLayout1.setVisibility(View.GONE);
                    simpleProgressBar1.setVisibility(View.GONE);
                    sticker_progress.setVisibility(View.GONE);
                    mLoading = false;
                    File StickerFile = new File(StaticPath.sticker_sdcard_path);
                    waEmojiModelsTemp = new ArrayList<>();
                    TempStickers = new ArrayList<>();
                    if (!StickerFile.exists()) {
                        StickerFile.mkdir();
                    }
                    isBgTaskRunning = false;
                    recycle_emojilist.setItemAnimator(new DefaultItemAnimator());
                    if (response != null) {
                        ArrayList<WAEmojiModel.Emoji> objNewStickerList = response.body().getObjNewStickerList();

                        Log.w("DATA_EXISTANCE", "onResponse== " + objNewStickerList.size());

                        if (objNewStickerList.size() > 0) {
                            for (int i = 0; i < objNewStickerList.size(); i++) {
                                int id = objNewStickerList.get(i).getId();
                                String sticker_name = objNewStickerList.get(i).getName();
                                String big_thumb_preview = objNewStickerList.get(i).getBig_thumb_preview();
                                String thumb_preview = objNewStickerList.get(i).getThumb_preview();
                                String sticker_zip = objNewStickerList.get(i).getSticker_zipdata();
                                int sticker_count = objNewStickerList.get(i).getStickerCount();
                                int is_new = objNewStickerList.get(i).getIs_new();
                                int show_download_percent = objNewStickerList.get(i).getIsActive();
                                String sticker_category = objNewStickerList.get(i).getIsVip();
                                String file_name = sticker_name.replace(" ", "");
                                Log.w("msg", "file_name_download== " + StaticPath.sticker_file_path + file_name);
                                File destinationFile = new File(StaticPath.sticker_file_path + "/" + File.separator + file_name);

                                // As in the catalogue fetch, packs already on disk are skipped.
                                // Both branches add to TempStickers, so the ad-free setting does
                                // not change search results.
                                if (!destinationFile.exists()) {//Create Model only if download not complete
                                    if(!Data.getIsAppAdFree(getActivity())){
                                        TempStickers.add(new WAEmojiModel(id, sticker_name, thumb_preview, big_thumb_preview, sticker_zip, sticker_count, is_new, show_download_percent, sticker_category));
                                    }
                                    else{
                                        TempStickers.add(new WAEmojiModel(id, sticker_name, thumb_preview, big_thumb_preview, sticker_zip, sticker_count, is_new, show_download_percent, sticker_category));
                                    }

                                }
                            }
                            modelSize = waEmojiModels.size();
                            Log.e("----->", "addDummyData: modelSize" + modelSize);
                            addModelsToFinalList();
                            new Handler().postDelayed(new NotifyAdapterRunnable(), 1000);
                            if (finalModels.size() == 0) {
                                showMoreThemeLayout();
                            } else {
                                hideNetwordErrorLayout();
                            }
                        } else {
                            // An empty result page shows the no-data view. The adapter is still
                            // swapped below, so the grid becomes empty.
                            rl_nodata_available.setVisibility(View.VISIBLE);

                        }

                        // When a query is present, the grid is rebound to the search results.
                        // finalModels is kept as it was, so clearing the search can restore the
                        // catalogue.
                        if (stickerName != "" && stickerName != null) {
                            Log.d("DATA_EXISTANCE", "-----------------------------" + TempStickers.size());
                            stickerPreviewAdapter = new WAStickerPreviewAdapter(getActivity(), TempStickers);
                            recycle_emojilist.setAdapter(stickerPreviewAdapter);
                        }

                    } else {
                        isEnded = true;
                        if (finalModels.size() <= 0) {
                            showMoreThemeLayout();
                        }
                    }
                } catch (Exception ex) {
                    Log.w("msg", "onException == " + ex.getMessage());
                    isEnded = true;
                    if (finalModels.size() <= 0) {
                        showMoreThemeLayout();
                    }
                    Log.w("msg", "onException 111 == " + ex.getMessage());
                }
                simpleProgressBar1.setVisibility(View.GONE);
            }

            @Override
            public void onNetworkError() {
                isEnded = false;
                if (finalModels.size() <= 0) {
                    showNetwordErrorLayout();
                }
                simpleProgressBar1.setVisibility(View.GONE);
            }

            @Override
            public void onServerError() {
                isEnded = false;
                if (finalModels.size() <= 0) {
                    showServerErrorLyout();
                }
                simpleProgressBar1.setVisibility(View.GONE);
            }
        });
    }
    /**
     * Copies the staged waEmojiModels rows into finalModels and schedules an adapter refresh.
     */
    private void addDummyData() {
        modelSize = waEmojiModels.size();
        Log.e("----->", "addDummyData: modelSize" + modelSize);
        addModelsToFinalList();
        new Handler().postDelayed(new NotifyAdapterRunnable(), 1000);
    }
    /**
     * Binds all views and installs the search text watcher. isViewCreated is set here, and the
     * click handlers and onResume wait for it before fetching.
     */
    private void findViewById(View v) {
        recycle_emojilist = v.findViewById(ResourceIds.recycleEmojilist);
        layout_warning = v.findViewById(ResourceIds.layoutWarning);
        sticker_progress = v.findViewById(ResourceIds.stickerProgress);
        data_retry = v.findViewById(ResourceIds.dataRetry);
        NoInternetlayout = v.findViewById(ResourceIds.noInternetLayout);
        refresh_layout_click = v.findViewById(ResourceIds.refreshLayoutClick);
        simpleProgressBar1 = v.findViewById(ResourceIds.simpleProgressBar);
        relativeLayout1 = v.findViewById(ResourceIds.relativeLayout);
        more_theme = v.findViewById(ResourceIds.moreTheme);
        lay_back_close = v.findViewById(ResourceIds.layBackClose);
        rl_nodata_available = v.findViewById(ResourceIds.rlNodataAvailable);
        mrl_refresh = v.findViewById(ResourceIds.mrlRefresh);
        server_lay = v.findViewById(ResourceIds.serverLay);
        search_text = v.findViewById(ResourceIds.searchText);
        ic_search_cancel = v.findViewById(ResourceIds.icSearchCancel);
        isViewCreated = true;

        search_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                Log.d("onTextChanged", "onTextChanged Online ->" + s.toString());
                // An empty query resets paging to offset 0 and reloads the catalogue from the
                // start. setAdapter then rebinds the grid to finalModels in place of the search
                // adapter.
                if(s.toString().trim().length()==0) {
                    Log.d("onTextChanged", "Online -> Triggers" + s);
                    rl_nodata_available.setVisibility(View.GONE);
                    LastThemeCount = 0;
                    finalModels.clear();
                    sticker_progress.setVisibility(View.VISIBLE);
                    // The saved counter is reset as well, so a recreated view also starts from
                    // offset 0.
                    PreferenceManager.saveData(getActivity(), PreferenceKeys.stickerCounter, 0);
                    GetStickersPack_Service(LastThemeCount);
                    setAdapter();
                    lay_back_close.setVisibility(View.GONE);

                    // Sends a delete key press to the search field
                    BaseInputConnection textFieldInputConnection = new BaseInputConnection(search_text, true);
                    textFieldInputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));


                }else {
                    // Each non-blank change in the text starts a new search request from offset 0.
                    GetStickersPack_Service_forStickers(0, s.toString());
                    lay_back_close.setVisibility(View.VISIBLE);
                    rl_nodata_available.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
    private void onScrollRecyclerView(){
        recycle_emojilist.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Positions are read after the pending layout pass. Reading them directly in
                // onScrolled can return stale values.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {

                        int totalItemCount = layoutManager.getItemCount();
                        int lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
                        int firstVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition();

                        // This triggers when the last item is fully visible. The firstVisibleItem
                        // check skips the case where no item is completely visible, which reports
                        // -1.
                        if (totalItemCount - 1 <= lastVisibleItem && firstVisibleItem >= 0) {
                            if (!mLoading) {
                                if (!isEnded) {
                                    // The staging list and modelSize are reset before the next
                                    // page, so addModelsToFinalList appends only the new page's
                                    // rows.
                                    scroll_counter += 1;
                                    waEmojiModels.clear();
                                    waEmojiModels = new ArrayList<>();
                                    modelSize = 0;
                                    PreferenceManager.saveData(getActivity(), PreferenceKeys.stickerCounter, 0);
                                    GetStickersPack_Service(LastThemeCount);
                                }
                            }


                        }
                    }
                });
            }
        });
    }
    /**
     * Clears the query and reloads the catalogue from offset 0. Setting the text to empty also
     * fires the text watcher's empty-query branch.
     */
    private void onSearchCancelClick(){
        search_text.setText("");
        LastThemeCount = 0;
        finalModels.clear();
        sticker_progress.setVisibility(View.VISIBLE);
        PreferenceManager.saveData(getActivity(), PreferenceKeys.stickerCounter, 0);
        GetStickersPack_Service(LastThemeCount);
        setAdapter();
    }
    /**
     * The action handler only toggles the back and cancel controls. It returns false so the
     * default IME action handling still runs.
     */
    private void searchBarData() {
        search_text.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                Log.w("setOnEditorListener", "onEditorAction");
                if (search_text.getText().length() == 0) {
                    lay_back_close.setVisibility(View.GONE);
                    rl_nodata_available.setVisibility(View.GONE);
                } else {
                    lay_back_close.setVisibility(View.VISIBLE);
                }
                ic_search_cancel.setVisibility(View.VISIBLE);
                return false;
            }
        });
    }
    /**
     * Creates a fresh single-column grid and adapter bound to finalModels, then scrolls to the
     * top. finalModels itself is reused, never replaced, so the adapter keeps seeing appended
     * pages.
     */
    private void setAdapter() {
        waEmojiModels = new ArrayList<>();
        recycle_emojilist.setNestedScrollingEnabled(true);
        layoutManager = new GridLayoutManager(getActivity(), 1);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (!Data.getIsAppAdFree(getActivity())) {
                    try {

                        if (finalModels != null) {
                            finalModels.size();
                            return 1;
                        }
                    } catch (Exception e) {
                        Log.w("msg", "onException 1232== " + e.getMessage());
                    }
                }
                return 1;
            }
        });

        recycle_emojilist.setLayoutManager(layoutManager);
        recycle_emojilist.setHasFixedSize(true);
        recycle_emojilist.setNestedScrollingEnabled(true);
        stickerPreviewAdapter = new WAStickerPreviewAdapter(getActivity(), finalModels);
        recycle_emojilist.setAdapter(stickerPreviewAdapter);
        // The scroll is posted so it runs after the new adapter has been laid out.
        recycle_emojilist.post(new Runnable() {
            @Override
            public void run() {
                recycle_emojilist.scrollToPosition(0);
            }
        });
    }
    private void setAllClicks(){
        mrl_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Utils.isNetworkAvailable(getActivity())){
                    search_text.setText("");
                    rl_nodata_available.setVisibility(View.GONE);
                    recycle_emojilist.setVisibility(View.VISIBLE);
                } else {
                    showNetwordErrorLayout();
                }
            }
        });
        lay_back_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSearchCancelClick();
            }
        });
        ic_search_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSearchCancelClick();
            }
        });
        refresh_layout_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // These checks prevent a reload before the views exist or while a fetch is still
                // in flight.
                if (isViewCreated && !isBgTaskRunning) {
                    if (!Utils.isNetworkConnected(getActivity())) {
                        showNetwordErrorLayout();
                    } else {
                        sticker_progress.setVisibility(View.VISIBLE);
                        PreferenceManager.saveData(getActivity(), PreferenceKeys.stickerCounter, 0);
                        GetStickersPack_Service(LastThemeCount);
                    }
                }

            }
        });
        data_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isViewCreated && !isBgTaskRunning) {
                    if (!Utils.isNetworkConnected(getActivity())) {
                        showServerErrorLyout();
                    } else {
                        sticker_progress.setVisibility(View.VISIBLE);
                        PreferenceManager.saveData(getActivity(), PreferenceKeys.stickerCounter, 0);
                        GetStickersPack_Service(LastThemeCount);
                    }
                }

            }
        });
    }

    /**
     * Drops the staged rows and resets modelSize, so the next copy into finalModels starts empty.
     */
    public void clearData() {
        waEmojiModels.clear();
        waEmojiModels = new ArrayList<>();
        modelSize = 0;
    }
    public void hideNetwordErrorLayout() {
        more_theme.setVisibility(View.GONE);
        NoInternetlayout.setVisibility(View.GONE);
        recycle_emojilist.setVisibility(View.VISIBLE);
        layout_warning.setVisibility(View.GONE);
    }
    /**
     * Appends the first modelSize staged rows to the displayed list. The adapter refresh is
     * delayed by one second. Any exception during the copy is swallowed, so finalModels may end up
     * partly filled.
     */
    public void addModelsToFinalList() {
        try {
            for (int x = 0; x < modelSize; x++) {
                finalModels.add(waEmojiModels.get(x));
            }
            new Handler().postDelayed(new NotifyAdapterRunnable(), 1000);
        } catch (Exception ex) {

        }
    }
    public class NotifyAdapterRunnable implements Runnable {
        @Override
        @SuppressLint("WrongConstant")
        public void run() {

            // The adapter is only notified when there is something to show.
            if (finalModels.size() != 0) {
                stickerPreviewAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(StyleIds.styleA0, container, false);
        findViewById(view);
        isFirst = true;
        setAdapter();
        searchBarData();
        // On a new view, paging resumes from the offset saved in preferences, unless a load is
        // running or the catalogue has already ended.
        if (!isEnded && !mLoading) {
            if (Utils.isNetworkAvailable(getActivity())) {
                LastThemeCount = PreferenceManager.getIntData(getActivity(), PreferenceKeys.stickerCounter);
                GetStickersPack_Service(LastThemeCount);
            } else {
                showNetwordErrorLayout();
            }

        }
        setAllClicks();
        relativeLayout1.setVisibility(View.GONE);
        onScrollRecyclerView();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Glide requests tied to the activity are cleared only when the activity itself is
        // finishing, not when only this fragment is destroyed.
        if (getActivity().isFinishing()) {
            try {
                Glide.with(getActivity()).onDestroy();
            } catch (Exception e) {
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.w("msg", "isViewCreated== " + isViewCreated);
        Log.w("msg", "isBgTaskRunning== " + isBgTaskRunning);
        Log.w("msg", "isrefreshneeded== " + isrefreshneeded);
        if (isViewCreated && !isBgTaskRunning) {
            // isrefreshneeded is a static flag set elsewhere. It is consumed once here, and the
            // reload starts at the stored counter plus one, with the displayed list cleared.
            if (isrefreshneeded) {
                isrefreshneeded = false;
                PreferenceManager.saveData(getActivity(), PreferenceKeys.stickerCounter, PreferenceManager.getIntData(getActivity(), PreferenceKeys.stickerCounter) + 1);
                LastThemeCount = PreferenceManager.getIntData(getActivity(), PreferenceKeys.stickerCounter);
                clearData();
                finalModels.clear();
                isFirst = true;
                if (Utils.isNetworkConnected(getActivity())) {
                    hideNetwordErrorLayout();
                    GetStickersPack_Service(LastThemeCount);
                } else {
                    showNetwordErrorLayout();
                }

            }
        }
    }

    @Override
    public void setMenuVisibility(final boolean visible) {
        Log.w("msg", "data load WAStickerOnlineFragment setMenuVisibility");
        super.setMenuVisibility(visible);
        // Make sure that we are currently visible
        if (visible) {
            try {
                if (getActivity() == null) {
                    return;
                }
                if (Utils.isNetworkAvailable(getActivity())) {
                    if (waEmojiModels.size() == 0) {
                        hideNetwordErrorLayout();
                        PreferenceManager.saveData(getActivity(), PreferenceKeys.stickerCounter, 0);
                        GetStickersPack_Service(LastThemeCount);
                    }
                }
            } catch (Exception e) {
                Log.w("msg", "onException wffed == " + e.getMessage());
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.w("msg", "data load WAStickerOnlineFragment setUserVisibleHint");
        // This is the same one-shot refresh as onResume, but the saved counter is reset to 0 in
        // place of being incremented.
        if (isVisibleToUser) {
            Log.w("msg", "data load WAStickerOnlineFragment isVisibleToUser");
            if (isViewCreated && !isBgTaskRunning) {
                if (isrefreshneeded) {
                    isrefreshneeded = false;
                    if (Utils.isNetworkConnected(getActivity())) {
                        hideNetwordErrorLayout();
                        Log.w("msg", "StickerOnlineFragment GetStickersPack_Service");
                        PreferenceManager.saveData(getActivity(), PreferenceKeys.stickerCounter, 0);
                        clearData();
                        GetStickersPack_Service(LastThemeCount);
                    } else {
                        showNetwordErrorLayout();
                    }

                }
            }
        }
    }
    /**
     * The server message is shown while already loaded rows stay visible. The grid is hidden only
     * when nothing has been loaded.
     */
    public void showMoreThemeLayout() {
        NoInternetlayout.setVisibility(View.GONE);
        if (finalModels.size() > 0) {
            recycle_emojilist.setVisibility(View.VISIBLE);
        } else {
            recycle_emojilist.setVisibility(View.GONE);
        }
        server_lay.setVisibility(View.VISIBLE);
    }
    /**
     * The no-internet screen replaces the grid and every spinner, whatever is loaded.
     */
    public void showNetwordErrorLayout() {
        NoInternetlayout.setVisibility(View.VISIBLE);
        recycle_emojilist.setVisibility(View.GONE);
        layout_warning.setVisibility(View.GONE);
        sticker_progress.setVisibility(View.GONE);
        more_theme.setVisibility(View.GONE);
    }
    public void showServerErrorLyout() {
        NoInternetlayout.setVisibility(View.GONE);
        if (finalModels.size() > 0) {
            recycle_emojilist.setVisibility(View.VISIBLE);
        } else {
            recycle_emojilist.setVisibility(View.GONE);
        }
        server_lay.setVisibility(View.VISIBLE);
    }
}
