/*
 * Mixes two item kinds in one list. getItemViewType maps TagItem to TAG and everything else to
 * GIF, and onCreateViewHolder inflates the matching layout and holder. onBindViewHolder casts the
 * item and holder back along the same split. CTX must implement both GifResultsView and
 * GifTagsView because both holder kinds receive it through getRef(). insert replaces or extends
 * the list, then redraws every row.
 */
package com.telrotro.gifadapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.telrotro.gifsearch.GifResultViewHolder;
import com.telrotro.gifsearch.GifTagViewHolder;
import com.telrotro.gifview.GifResultsView;
import com.telrotro.gifview.GifTagsView;
import com.telrotro.items.GifItem;
import com.telrotro.items.TagItem;
import com.tenor.android.core.model.impl.Result;
import com.tenor.android.core.widget.adapter.AbstractRVItem;
import com.tenor.android.core.widget.adapter.ListRVAdapter;
import com.tenor.android.core.widget.viewholder.StaggeredGridLayoutItemViewHolder;

import font.keyboard.fonts.Keyboard.fonts.text.R;

import java.util.List;

/**
 * The grid of the keyboard's GIF panel: category tiles (TagItem) and GIFs (GifItem). A tapped GIF is
 * handed to the click listener as a content address.
 */
public class GifAdapter<CTX extends GifResultsView & GifTagsView> extends ListRVAdapter<CTX, AbstractRVItem, StaggeredGridLayoutItemViewHolder<CTX>> {

    public interface OnGifClickListener {
        void onGifClicked(Uri contentUri);
    }

    /**
     * View-type codes; any item that is not a TagItem is treated as a GIF and cast to GifItem when
     * bound.
     */
    private static final int TAG = 0, GIF = 1;
    private final OnGifClickListener listener;

    public GifAdapter(CTX host, OnGifClickListener listener) {
        super(host);
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return getList().get(position) instanceof TagItem ? TAG : GIF;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public StaggeredGridLayoutItemViewHolder<CTX> onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // GIF holders also receive the click listener; tag holders receive only the host
        // reference.
        return type == TAG ? new GifTagViewHolder(inflater.inflate(R.layout.gif_tag_item, parent, false), getRef())
                : new GifResultViewHolder(inflater.inflate(R.layout.gif_result_item, parent, false), getRef(), listener);
    }

    @Override
    public void onBindViewHolder(@NonNull StaggeredGridLayoutItemViewHolder<CTX> holder, int position) {
        AbstractRVItem item = getList().get(position);
        // Decides by holder class, which matches the item because the holder was created from this
        // position's view type.
        if (holder instanceof GifTagViewHolder) {
            ((GifTagViewHolder) holder).bind(((TagItem) item).getTag());
        } else {
            // getGif is cast to Result, so every GifItem in this list must carry one.
            Result result = (Result) ((GifItem) item).getGif();
            ((GifResultViewHolder) holder).bindResult(result, 1);
            ((GifResultViewHolder) holder).renderGif(result);
        }
    }

    @Override
    public int getItemCount() {
        return getList().size();
    }

    @Override
    public void insert(List<AbstractRVItem> items, boolean append) {
        // With append false the old items are dropped; with true the new items follow the existing
        // ones.
        if (!append) {
            getList().clear();
        }
        getList().addAll(items);
        // notifyDataSetChanged rebinds every row, old and new, in both cases.
        notifyDataSetChanged();
    }
}
