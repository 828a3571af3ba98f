/*
 * Builds the text emoticon picker's pages, one per tab icon in TextmojiPopupWindow, each a
 * RecyclerView grid backed by a TextmojiAdapter. Page 0 shows recents from the TextFrecencyStore
 * singleton, and pages 1 to 8 read string-array resources, with no support filtering. While page 0
 * exists its adapter is remembered, so refreshRecents can reload it in place; building or
 * destroying that page asks the store to save. Each TextmojiAdapter captures the click listener
 * when its page is built, so setOnTextmojiClickListener must come before pages are created.
 */
package com.telrotro.picker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrotro.popup.TextmojiPopupWindow;
import com.telrotro.resources.LayoutIds;
import com.telrotro.resources.StyleIds;

import emoji.TextFrecencyStore;

import java.util.List;

public class TextmojiPagerAdapter extends BasePagerAdapter {

    private final Context context3;
    private final LayoutInflater inflater;
    private TextmojiAdapter.OnTextmojiClickListener listener;
    private RecyclerView recyclerView;
    private TextmojiAdapter recentAdapter = null;


    public TextmojiPagerAdapter(Context context) {
        super(context);
        this.context3 = context;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    private String[] getCategoryTextmojis(int position) {
        // Starting with the first category means any position outside 0 to 8 falls back to it.
        String[] textmojis = context3.getResources().getStringArray(LayoutIds.textmojiTab1);
        switch (position) {
            case 0:
                TextFrecencyStore textFrecencyStore = TextFrecencyStore.getInstance(context3);
                // toArray into an array of exactly the list's size fills that array in place, so
                // textmojis holds the recents in the list's order.
                List<String> emojiList = textFrecencyStore.getRecents();
                textmojis = new String[emojiList.size()];
                emojiList.toArray(textmojis);
                break;
            case 1:
                textmojis = context3.getResources().getStringArray(LayoutIds.textmojiTab1);
                break;
            case 2:
                textmojis = context3.getResources().getStringArray(LayoutIds.textmojiTab2);
                break;
            case 3:
                textmojis = context3.getResources().getStringArray(LayoutIds.textmojiTab3);
                break;
            case 4:
                textmojis = context3.getResources().getStringArray(LayoutIds.textmojiTab4);
                break;
            case 5:
                textmojis = context3.getResources().getStringArray(LayoutIds.textmojiTab5);
                break;
            case 6:
                textmojis = context3.getResources().getStringArray(LayoutIds.textmojiTab6);
                break;
            case 7:
                textmojis = context3.getResources().getStringArray(LayoutIds.textmojiTab7);
                break;
            case 8:
                textmojis = context3.getResources().getStringArray(LayoutIds.textmojiTab8);
                break;
        }
        return textmojis;
    }

    /**
     * Returns false when page 0 is not built. Otherwise it reloads the recents into the live
     * adapter without rebuilding the page.
     */
    public boolean refreshRecents() {
        if (recentAdapter == null) {
            return false;
        }
        recentAdapter.updateItems(getCategoryTextmojis(0));
        return true;
    }

    public void setOnTextmojiClickListener(TextmojiAdapter.OnTextmojiClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        if (position == 0) {
            // Clearing the reference stops refreshRecents from updating a page that is no longer
            // attached.
            recentAdapter = null;
            TextFrecencyStore textFrecencyStore = TextFrecencyStore.getInstance(getContext().getApplicationContext());
            textFrecencyStore.saveRecents();
        }
    }


    @Override
    public int getCount() {
        // The page count follows the popup's tab icon array; positions beyond 8 repeat the first
        // category.
        return TextmojiPopupWindow.tabIcons.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return String.valueOf(position);
    }

    @Override
    public View getView(int position) {
        String[] textmojis = getCategoryTextmojis(position);

        recyclerView = (RecyclerView) LayoutInflater.from(context3).inflate(StyleIds.textmojiPage, null, false);

        recyclerView.setHasFixedSize(true);
        // With no item view cache, rows scrolled off are rebound from the current array when they
        // return.
        recyclerView.setItemViewCacheSize(0);

        // Tabs 1 to 3 use three columns, all others two
        if (position == 1 || position == 2 || position == 3) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context3, 3, GridLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(gridLayoutManager);
        }
        else {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context3, 2, GridLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(gridLayoutManager);
        }

        TextmojiAdapter textmojiAdapter = new TextmojiAdapter(context3, textmojis, listener);
        recyclerView.setAdapter(textmojiAdapter);

        if (position == 0) {
            // Each rebuild of page 0 replaces the remembered adapter with the new one.
            recentAdapter = textmojiAdapter;
            TextFrecencyStore textFrecencyStore = TextFrecencyStore.getInstance(getContext().getApplicationContext());
            textFrecencyStore.saveRecents();
        }

        return recyclerView;
    }
}
