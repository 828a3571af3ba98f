/* Stands in for the Tenor SDK (not served here): what the app calls of its view holders. */
package com.tenor.android.core.widget.viewholder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tenor.android.core.view.IBaseView;

/** A holder of a staggered grid that knows the view hosting it; its context is the item view's. */
public class StaggeredGridLayoutItemViewHolder<CTX extends IBaseView> extends RecyclerView.ViewHolder {
    private final CTX ref;

    public StaggeredGridLayoutItemViewHolder(View itemView, CTX ref) {
        super(itemView);
        this.ref = ref;
    }

    public CTX getRef() {
        return ref;
    }

    public Context getContext() {
        return itemView.getContext();
    }

    public boolean hasContext() {
        return getContext() != null;
    }
}
