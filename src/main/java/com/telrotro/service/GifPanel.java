/*
 * Builds the GIF panel's view and fills it from the Tenor client on background threads. The
 * constructor stacks a horizontal tab list, a progress bar and a three-column staggered grid, and
 * shares the progress bar through SimpleIME's statics. load fetches categories and trending GIFs
 * on a new thread, then posts to the main thread to rebuild the tabs and put tag tiles followed by
 * GIFs into the grid. search does the same for one query. Selecting a tab calls search with the
 * tab's name.
 */
package com.telrotro.service;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.telrotro.Model.TabCategoryModel;
import com.telrotro.adapter.GifTabCategoriesAdapter;
import com.telrotro.gifadapter.GifAdapter;
import com.telrotro.items.GifItem;
import com.telrotro.items.TagItem;
import com.telrotro.staticData.allURL;
import com.telrotro.util.DisplayUtils;
import com.tenor.android.core.model.impl.Result;
import com.tenor.android.core.model.impl.Tag;
import com.tenor.android.core.network.GifSearchClient;
import com.tenor.android.core.widget.adapter.AbstractRVItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The keyboard's GIF panel: category tabs, then a grid of category tiles and trending GIFs; a tab or
 * a tile shows the GIFs found for it, and a tapped GIF goes into the field (SimpleIME.sendGif).
 */
public class GifPanel {
    private final SimpleIME ime;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final GifAdapter<SimpleIME> grid;
    /**
     * The same list object the tab adapter reads, so it is changed in place and then reported with
     * notifyDataSetChanged.
     */
    private final ArrayList<TabCategoryModel> tabs = new ArrayList<>();
    private final GifTabCategoriesAdapter tabAdapter = new GifTabCategoriesAdapter(tabs, 0, 0);
    final LinearLayout view;

    GifPanel(SimpleIME ime) {
        this.ime = ime;
        view = new LinearLayout(ime);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setBackgroundColor(Color.parseColor("#263238"));
        LinearLayout top = new LinearLayout(ime);
        RecyclerView tabList = new RecyclerView(ime);
        tabList.setLayoutManager(new LinearLayoutManager(ime, LinearLayoutManager.HORIZONTAL, false));
        tabList.setAdapter(tabAdapter);
        // A tab runs a fresh search by its category name, not by a stored search term.
        tabAdapter.setSelectionListener((category, position) -> search(category.getName()));
        top.addView(tabList);
        ProgressBar progress = new ProgressBar(ime);
        // The GIF holders hide these once a GIF starts loading.
        SimpleIME.gifMainProgressView = SimpleIME.gifSearchCategoryProgressView = progress;
        RecyclerView gifs = new RecyclerView(ime);
        // Three columns, so GIFs of different heights pack without gaps.
        gifs.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        // A tapped GIF's Uri goes straight to the keyboard, which commits it as image/gif.
        grid = new GifAdapter<>(ime, ime::sendGif);
        gifs.setAdapter(grid);
        view.addView(top);
        view.addView(progress);
        // Fixed height of 220 dp, full width, so the grid scrolls inside the panel.
        view.addView(gifs, new LinearLayout.LayoutParams(-1, DisplayUtils.dpToPx(ime, 220)));
    }

    /** The categories (tabs and tiles) and the trending GIFs. */
    void load() {
        // Network calls run off the main thread; only the posted block below touches views and the
        // tab list.
        new Thread(() -> {
            try {
                List<Tag> tags = GifSearchClient.categories(allURL.GIF_CATEGORIES);
                List<AbstractRVItem> items = new ArrayList<>();
                for (Tag tag : tags) {
                    // View type 0 marks tag tiles and 1 marks GIF items (see gifItems), so one
                    // grid holds both.
                    items.add(new TagItem(0, tag));
                }
                // Trending GIFs come after all the tag tiles in the same list.
                items.addAll(gifItems(GifSearchClient.trending(allURL.GIF_TRENDING)));
                main.post(() -> {
                    // The tabs are replaced, not appended, so loading again does not duplicate
                    // them.
                    tabs.clear();
                    for (Tag tag : tags) {
                        tabs.add(new TabCategoryModel(tag.getName()));
                    }
                    tabAdapter.notifyDataSetChanged();
                    grid.insert(items, false);
                });
            } catch (Exception e) {
                // A failure is only logged; the tabs and grid stay as they were.
                Log.w("msg", "GIF categories: " + e);
            }
        }).start();
    }

    void search(String query) {
        // Each call starts its own thread and none are cancelled, so when searches overlap, the
        // one that finishes last posts last.
        new Thread(() -> {
            try {
                List<AbstractRVItem> items = gifItems(GifSearchClient.search(allURL.GIF_SEARCH, query));
                main.post(() -> grid.insert(items, false));
            } catch (Exception e) {
                Log.w("msg", "GIF search: " + e);
            }
        }).start();
    }

    private static List<AbstractRVItem> gifItems(List<Result> results) {
        List<AbstractRVItem> items = new ArrayList<>();
        for (Result result : results) {
            items.add(new GifItem(1, result));
        }
        return items;
    }
}
