/*
 * Shows GIF category names as horizontal tabs in a RecyclerView and tracks at most one selected
 * position. Selected and unselected tabs differ in text colour and in the background of a second
 * TextView. Tapping a tab moves the selection, tells the optional listener, and rebinds only the
 * old and new rows. setCurrentSelectedPosition moves the selection from code without calling the
 * listener.
 */
package com.telrotro.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrotro.Model.TabCategoryModel;
import com.telrotro.resources.ColorIds;
import com.telrotro.resources.DrawableIds;
import com.telrotro.resources.ResourceIds;
import com.telrotro.resources.StyleIds;

import java.util.ArrayList;

public class GifTabCategoriesAdapter extends RecyclerView.Adapter  {

    /**
     * -1 means no tab is selected, so at first every tab binds as unselected.
     */
    private int currentSelectedPosition = -1;
    private final ArrayList<TabCategoryModel> categories;
    private final int selectedTextColor;
    private final int nonSelectedTextColor;

    /**
     * Both text colours are parsed from fixed hex strings when the adapter is built.
     */
    public GifTabCategoriesAdapter(ArrayList<TabCategoryModel> categories,  int selectedTextColor, int nonSelectedTextColor) {
        this.categories = categories;
        this.selectedTextColor = Color.parseColor("#00fcff");
        this.nonSelectedTextColor = Color.parseColor("#ffffff");
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        CategoryItemHolder holder1 = (CategoryItemHolder) holder;
        holder1.tabTitleView.setText(categories.get(position).getName());
        holder1.tabTitleView.setTextColor(position == currentSelectedPosition ? selectedTextColor : nonSelectedTextColor);
        // Selected tabs get a drawable background, and unselected tabs get a colour resource.
        holder1.tabTitleView1.setBackgroundResource(position == currentSelectedPosition ? DrawableIds.tabSelectedBackground : ColorIds.tabUnselectedBackground);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        return new CategoryItemHolder(LayoutInflater.from(parent.getContext()).inflate(StyleIds.gifTabCategoryItem, parent, false));
    }

    public interface TabCategorySelectionListener {
        void onCategorySelected(TabCategoryModel category, int position);
    }

    /**
     * Rebinds the previous and new rows so that only one tab looks selected. The listener is not
     * notified.
     */
    public void setCurrentSelectedPosition(int position) {
        int lastSelectedPosition = currentSelectedPosition;
        currentSelectedPosition = position;
        notifyItemChanged(lastSelectedPosition);
        notifyItemChanged(currentSelectedPosition);
    }

    public class CategoryItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView tabTitleView,tabTitleView1;

        public CategoryItemHolder(View view) {
            super(view);
            tabTitleView = (TextView) view.findViewById(ResourceIds.tabTitle);
            tabTitleView1 = (TextView) view.findViewById(ResourceIds.tabTitleBackground);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int lastSelectedPosition = currentSelectedPosition;
            // Reads the holder's current adapter position, so the value stays right after earlier
            // items move.
            currentSelectedPosition = getAdapterPosition();
            if (categorySelectionListener != null) {
                // Reports the position plus one: tapping the first tab passes 1 along with that
                // category.
                categorySelectionListener.onCategorySelected(categories.get(getAdapterPosition()), getAdapterPosition() + 1);
            }
            notifyItemChanged(lastSelectedPosition);
            notifyItemChanged(currentSelectedPosition);
        }
    }

    /**
     * Optional listener. Taps still move the selection when it is null.
     */
    private TabCategorySelectionListener categorySelectionListener;

    public void setSelectionListener(TabCategorySelectionListener listener) {
        this.categorySelectionListener = listener;
    }
}
