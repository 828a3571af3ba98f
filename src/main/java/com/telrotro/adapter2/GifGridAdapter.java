/*
 * Backs a RecyclerView grid with items from the inherited list, each shown through a GifViewHolder
 * inflated from one layout. onCreateViewHolder builds the holder, onBindViewHolder routes to
 * bindItem, and bindItem passes the item at that position, together with the stored click
 * listener, to the holder. Calling insert replaces the list's whole contents and redraws
 * everything. The listener is read at bind time, so set it before items are bound.
 */
package com.telrotro.adapter2;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.telrotro.gifitems.ListItem;
import com.telrotro.gifviews.GifViewHolder;
import com.telrotro.gifviews.GifViewHolder.ItemClickListener;
import com.telrotro.layoutres.LayoutIds;
import com.tenor.android.core.util.AbstractListUtils;
import com.tenor.android.core.view.IBaseView;
import com.tenor.android.core.widget.adapter.ListRVAdapter;
import com.tenor.android.core.widget.viewholder.StaggeredGridLayoutItemViewHolder;

import java.util.List;

public class GifGridAdapter extends ListRVAdapter {
    /**
     * Shared by every bound holder; it stays null until setItemClickListener is called.
     */
    private ItemClickListener itemClickListener;

    public GifGridAdapter(IBaseView iBaseView) {
        super(iBaseView);
    }

    public void bindItem(StaggeredGridLayoutItemViewHolder
                                 staggeredGridLayoutItemViewHolder, int i2) {
        // Holders of any other class are left unbound. The position indexes straight into the
        // inherited list, so it must be below getItemCount.
        if (staggeredGridLayoutItemViewHolder instanceof GifViewHolder) {
            ((GifViewHolder) staggeredGridLayoutItemViewHolder).bind((ListItem) getList().get(i2), this.itemClickListener);
        }
    }

    @Override
    public StaggeredGridLayoutItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i2) {
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        int i3 = LayoutIds.gifItem;
        return new GifViewHolder(from.inflate(i3, viewGroup, false), getRef());
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return getList().size();
    }

    @Override
    public int getItemViewType(int i2) {
        // Each item supplies its own type, but onCreateViewHolder ignores the type and inflates
        // the same layout for every value.
        return ((ListItem) getList().get(i2)).getType();
    }

    @Override
    public void insert(List list, boolean z2) {
        // An empty list keeps the current contents and only redraws. A non-empty list replaces the
        // contents entirely rather than appending. For example, inserting 3 items into a 10-item
        // adapter leaves 3. The flag z2 is not read.
        if (AbstractListUtils.isEmpty(list)) {
            notifyDataSetChanged();
        } else {
            getList().clear();
            getList().addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i2) {
        bindItem((StaggeredGridLayoutItemViewHolder) viewHolder, i2);
    }
}
