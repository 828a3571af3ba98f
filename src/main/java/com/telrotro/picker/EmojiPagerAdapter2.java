/*
 * Builds the emoji picker's pages, one per tab icon in EmojiPopupWindow, each an eight-column
 * RecyclerView grid backed by an EmojiAdapter. Page 0 lists recents from the FrecencyStore
 * singleton, and pages 1 to 8 read string-array resources. Every list is filtered through
 * EmojiFilter so that only sequences the device can show are offered. While page 0 exists its
 * adapter is remembered, so refreshRecents can reload it in place; building or destroying page 0
 * also asks the store to save. Each EmojiAdapter captures the listener when it is created, so
 * setOnEmojiClickListener must come before pages are built.
 */
package com.telrotro.picker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrotro.emojiutil.EmojiFilter;
import com.telrotro.emojiutil.EmojiUtils;
import com.telrotro.popup.EmojiPopupWindow;
import com.telrotro.resources.LayoutIds;
import com.telrotro.resources.StyleIds;

import emoji.FrecencyStore;

import java.util.ArrayList;
import java.util.List;

public class EmojiPagerAdapter2 extends BasePagerAdapter {

    private final Context context2;
    private final LayoutInflater inflater;
    private RecyclerView recyclerView;
    private EmojiAdapter recentAdapter = null;
    private EmojiAdapter.OnEmojiClickListener emojiListener;
    private final EmojiFilter supportChecker;

    public EmojiPagerAdapter2(Context context) {
        super(context);
        this.context2 = context;
        this.supportChecker = new EmojiFilter();
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Tests each entry by its display form but keeps the original stored string. For example,
     * three inputs whose second is unsupported yield a two-element list in the original order.
     */
    private ArrayList filterSupported(String[] emojis) {
        ArrayList<String> supported = new ArrayList(emojis.length);
        for (int idx = 0; idx < emojis.length; idx++) {
            String emoji = emojis[idx];
            String sequence = EmojiUtils.toDisplayString(emoji);
            if (supportChecker.isSupported(sequence)) {
                supported.add(emojis[idx]);
            }
        }
        return supported;
    }

    private String[] getCategoryEmojis(int position) {
        // This first-category array is the default, so any position outside 0 to 8 also gets it.
        String[] emojis = context2.getResources().getStringArray(LayoutIds.emojiTab1);
        switch (position) {
            case 0:
                FrecencyStore frecencyStore = FrecencyStore.getInstance(context2);
                List<String> emojiList = frecencyStore.getRecents();
                emojis = new String[emojiList.size()];
                emojiList.toArray(emojis);
                break;
            case 1:
                emojis = context2.getResources().getStringArray(LayoutIds.emojiTab1);
                break;
            case 2:
                emojis = context2.getResources().getStringArray(LayoutIds.emojiTab2);
                break;
            case 3:
                emojis = context2.getResources().getStringArray(LayoutIds.emojiTab3);
                break;
            case 4:
                emojis = context2.getResources().getStringArray(LayoutIds.emojiTab4);
                break;
            case 5:
                emojis = context2.getResources().getStringArray(LayoutIds.emojiTab5);
                break;
            case 6:
                emojis = context2.getResources().getStringArray(LayoutIds.emojiTab6);
                break;
            case 7:
                emojis = context2.getResources().getStringArray(LayoutIds.emojiTab7);
                break;
            case 8:
                emojis = context2.getResources().getStringArray(LayoutIds.emojiTab8);
                break;
        }
        return emojis;
    }

    /**
     * Returns false when page 0 is not currently built, so no list is reloaded. Otherwise it
     * re-reads and re-filters the recents and pushes them to the live adapter.
     */
    public boolean refreshRecents() {
        if (recentAdapter == null) {
            return false;
        }
        recentAdapter.updateItems(filterSupported(getCategoryEmojis(0)));
        return true;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        // Dropping the reference here keeps refreshRecents from updating a grid that is no longer
        // attached.
        if (position == 0) {
            recentAdapter = null;
            FrecencyStore frecencyStore = FrecencyStore.getInstance(getContext().getApplicationContext());
            frecencyStore.saveRecents();
        }
    }

    public void setOnEmojiClickListener(EmojiAdapter.OnEmojiClickListener listener) {
        emojiListener = listener;
    }

    @Override
    public int getCount() {
        // The page count follows the popup's tab icon array; positions past 8 would show the first
        // category.
        return EmojiPopupWindow.tabIcons.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return String.valueOf(position);
    }

    @Override
    public View getView(int position) {
        recyclerView = (RecyclerView) LayoutInflater.from(context2).inflate(StyleIds.emojiPage, null, false);

        recyclerView.setHasFixedSize(true);
        // With a zero item view cache, off-screen rows are not kept bound, so they rebind from the
        // current list when scrolled back.
        recyclerView.setItemViewCacheSize(0);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(context2, 8, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);

        EmojiAdapter emojiAdapter = new EmojiAdapter(context2, filterSupported(getCategoryEmojis(position)), emojiListener);
        recyclerView.setAdapter(emojiAdapter);

        // Only the newest page 0 adapter is remembered; each rebuild of that page replaces the
        // earlier reference.
        if (position == 0) {
            recentAdapter = emojiAdapter;
            FrecencyStore frecencyStore = FrecencyStore.getInstance(getContext().getApplicationContext());
            frecencyStore.saveRecents();
        }

        return recyclerView;
    }
}
