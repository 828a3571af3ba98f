/*
 * Renders a row of CustomBgTitle tab titles, each with a divider view that is hidden on the last
 * title. Tapping a title smooth-scrolls the RecyclerView the adapter is attached to, bringing that
 * position into view. The recycler is captured in onAttachedToRecyclerView, so the adapter must be
 * attached before any click. showText, hideText and setRandomColor change a holder's look: cyan
 * text, white text, or a random divider colour.
 */
package com.telrotro.adapter;

import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrotro.Model.CustomBgTitle;
import com.telrotro.resources.ResourceIds;
import com.telrotro.resources.StyleIds;

import java.util.ArrayList;

public class TabTitlesAdapter extends RecyclerView.Adapter<TabTitlesAdapter.ViewHolder> {

    /**
     * Set only in onAttachedToRecyclerView and null until then.
     */
    private RecyclerView parentRecycler;

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final View title_view;
        private final TextView txt_tab_title;

        public ViewHolder(View view) {
            super(view);
            this.txt_tab_title = (TextView) view.findViewById(ResourceIds.txt_tab_title);
            this.title_view = view.findViewById(ResourceIds.title_view);
            // The click target is the container view, not the text, so the whole tab area
            // responds.
            view.findViewById(ResourceIds.tab_title_container).setOnClickListener(this);
        }

        public void hideText() {
            this.txt_tab_title.setTextColor(Color.WHITE);
        }

        @Override
        public void onClick(View view) {
            // Uses the holder's current adapter position rather than the bind-time index, so the
            // scroll target stays correct after items move.
            TabTitlesAdapter.this.parentRecycler.smoothScrollToPosition(getAdapterPosition());
        }

        public void showText() {
            // Cyan, the colour that marks the selected tab.
            this.txt_tab_title.setTextColor(Color.parseColor("#00fcff"));
        }

        /** Gives the selected title's divider a random colour. */
        public void setRandomColor() {
            java.util.Random random = new java.util.Random();
            // A new Random is made on each call, and each channel is drawn uniformly from 0 to
            // 255.
            this.title_view.setBackgroundColor(Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256)));
        }
    }

    private final ArrayList<CustomBgTitle> data;

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        viewHolder.txt_tab_title.setText(this.data.get(i).getTitle());
        // Only the last title hides its divider. For example, with 3 titles, positions 0 and 1
        // keep dividers and position 2 hides its own.
        if (i == this.data.size() - 1) {
            Log.w("msg", "pos==" + i);
            viewHolder.title_view.setVisibility(View.GONE);
            return;
        }
        // Visibility is set back explicitly because a recycled holder may have been the last row
        // before.
        viewHolder.title_view.setVisibility(View.VISIBLE);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(StyleIds.item_tab_title, viewGroup, false));
    }

    public TabTitlesAdapter(ArrayList<CustomBgTitle> arrayList) {
        this.data = arrayList;
    }

    @Override
    public int getItemCount() {
        return this.data.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.parentRecycler = recyclerView;
    }
}
