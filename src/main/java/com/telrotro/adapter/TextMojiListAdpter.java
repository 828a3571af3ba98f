/*
 * Supplies ViewPager pages through EmojiPagerAdapter, one page for each string in arrayList. Each
 * page is a freshly inflated RecyclerView laid out as a two-column vertical grid that shows every
 * ArtMojiModelSimpleIME through StickerTabImageDetailAdapter. The string list only sets the page
 * count, and every page gets the same model list.
 */
package com.telrotro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrotro.Model.ArtMojiModelSimpleIME;
import com.telrotro.picker.EmojiPagerAdapter;
import com.telrotro.resources.StyleIds;

import java.util.ArrayList;

public class TextMojiListAdpter extends EmojiPagerAdapter {
    ArrayList<ArtMojiModelSimpleIME> artMojiModels;
    ArrayList<String> arrayList;
    Context mContext;
    private RecyclerView mEmojiReyclerView;

    public TextMojiListAdpter(Context context, ArrayList<ArtMojiModelSimpleIME> arrayList2, ArrayList<String> arrayList3) {
        super(context);
        this.mContext = context;
        this.artMojiModels = arrayList2;
        this.arrayList = arrayList3;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        super.destroyItem(viewGroup, i, obj);
    }

    @Override
    public int getCount() {
        return this.arrayList.size();
    }

    @Override
    public View getView(int i) {
        // A new RecyclerView is inflated on each call; the field keeps only the most recent one.
        this.mEmojiReyclerView = (RecyclerView) LayoutInflater.from(this.mContext).inflate(StyleIds.emoji_recycler_view, (ViewGroup) null, false);
        this.mEmojiReyclerView.setHasFixedSize(true);
        // A cache size of 0 keeps no off-screen row views for reuse.
        this.mEmojiReyclerView.setItemViewCacheSize(0);
        // Two spans, orientation 1 (vertical), not reversed.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this.mContext, 2, 1, false);
        this.mEmojiReyclerView.setLayoutManager(gridLayoutManager);
        // Each page gets its own adapter, but all of them share the same model list.
        StickerTabImageDetailAdapter stickerTabImageDetailAdapter = new StickerTabImageDetailAdapter(this.mContext, this.artMojiModels);
        this.mEmojiReyclerView.setAdapter(stickerTabImageDetailAdapter);
        return this.mEmojiReyclerView;
    }
}
