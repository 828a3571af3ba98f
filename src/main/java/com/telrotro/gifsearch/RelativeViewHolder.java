/*
 * Holds a grid cell for search results and looks up its gif_item_container RelativeLayout once at
 * construction. The stored container adds no behavior beyond the superclass.
 */
package com.telrotro.gifsearch;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.telrotro.resources.ResourceIds;
import com.tenor.android.core.widget.viewholder.StaggeredGridLayoutItemViewHolder;

public class RelativeViewHolder extends StaggeredGridLayoutItemViewHolder {

    private final RelativeLayout container;

    public RelativeViewHolder(@NonNull View itemView, com.telrotro.gifview.GifResultsView adapter) {
        super(itemView, adapter);
        container = itemView.findViewById(ResourceIds.gif_item_container);
    }
}
