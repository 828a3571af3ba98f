/* Stands in for the Tenor SDK (not served here): what the app calls of its adapters. */
package com.tenor.android.core.widget.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.tenor.android.core.view.IBaseView;
import com.tenor.android.core.widget.viewholder.StaggeredGridLayoutItemViewHolder;

import java.util.ArrayList;
import java.util.List;

/** A recycler adapter over a list of items, kept with the view hosting it. */
public abstract class ListRVAdapter<CTX extends IBaseView, T, VH extends StaggeredGridLayoutItemViewHolder<CTX>> extends RecyclerView.Adapter<VH> {
    private final CTX ref;
    private final List<T> list = new ArrayList<>();

    public ListRVAdapter(CTX ref) {
        this.ref = ref;
    }

    public CTX getRef() {
        return ref;
    }

    public List<T> getList() {
        return list;
    }

    /** Puts the items in the list, after those it holds (append) or in their place. */
    public abstract void insert(List<T> items, boolean append);
}
