/*
 * Binds one ListItem at a time: each bind reloads the GIF into the gif_image view and replaces the
 * click listener, so a recycled cell acts on its newest item.
 */
package com.telrotro.gifviews;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.telrotro.gifitems.ListItem;
import com.telrotro.resources.ResourceIds;
import com.tenor.android.core.view.IBaseView;
import com.tenor.android.core.widget.viewholder.StaggeredGridLayoutItemViewHolder;

/**
 * A cell of GifGridAdapter: plays its item's GIF; a tap hands the item to the listener.
 */
public class GifViewHolder extends StaggeredGridLayoutItemViewHolder<IBaseView> {

    public interface ItemClickListener {
        void onItemClick(int position, ListItem item);
    }

    public GifViewHolder(View itemView, IBaseView ref) {
        super(itemView, ref);
    }

    public void bind(ListItem item, ItemClickListener listener) {
        ImageView image = itemView.findViewById(ResourceIds.gif_image);
        Glide.with(getContext()).asGif().load(item.getUrl()).into(image);
        itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read at click time, so it stays current after rows move; it can
                // be NO_POSITION while the row is being removed.
                listener.onItemClick(getAdapterPosition(), item);
            }
        });
    }
}
