/*
 * Wraps a search-suggestion list in a grid cell. The constructor hides the list and, when a
 * context is available, spaces each suggestion 1dp on the left and right.
 * setSuggestionClickListener forwards taps to the list, and search passes non-empty queries to the
 * list's c method. Nothing here makes the list visible again.
 */
package com.telrotro.gifsearch;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telrotro.suggestion.GifViewHolder;
import com.telrotro.resources.ResourceIds;
import com.tenor.android.core.util.AbstractUIUtils;
import com.tenor.android.core.widget.viewholder.StaggeredGridLayoutItemViewHolder;
import com.tenor.android.sdk.widget.SearchSuggestionRecyclerView;

public class SearchSuggestionViewHolder extends StaggeredGridLayoutItemViewHolder {

    private final SearchSuggestionRecyclerView suggestionView;
    private final int horizontalPadding;

    public SearchSuggestionViewHolder(@NonNull View itemView, com.telrotro.gifview.GifResultsView adapter) {
        super(itemView, adapter);

        suggestionView = itemView.findViewById(ResourceIds.search_suggestion_list);
        suggestionView.setVisibility(View.INVISIBLE);

        // Without a context, the padding is 0 and no decoration is added; the final field must
        // still be assigned on this path.
        if(!hasContext()) {
            horizontalPadding = 0;
            return;
        }

        // Converts 1dp to pixels, which is about 3 px at density 3.0, and applies it to both sides
        // of every suggestion item.
        horizontalPadding = AbstractUIUtils.dpToPx(getContext(), 1);
        suggestionView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.left = horizontalPadding;
                outRect.right = horizontalPadding;
            }
        });
    }

    public void setSuggestionClickListener(GifViewHolder.ItemClickListener listener) {
        suggestionView.setOnSearchSuggestionClickListener(listener);
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so neither reaches the suggestion view.
     */
    public void search(String str) {
        if (!TextUtils.isEmpty(str)) {
            suggestionView.c(str);
        }
    }
}
