/*
 * Shows a grid of text emoticons from a String array and reports taps to a listener. Each holder
 * inflates the textmojiItem layout, sets 17dp, horizontally centred text, and on click sends the
 * array entry at its current layout position. Binding sets that same entry as the text, so what is
 * shown is what is sent. updateItems replaces the array and redraws every row.
 */
package com.telrotro.picker;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrotro.resources.ResourceIds;
import com.telrotro.resources.StyleIds;

public class TextmojiAdapter extends RecyclerView.Adapter {

    private final OnTextmojiClickListener listener;
    private String[] items;

    public TextmojiAdapter(Context context, String[] items, OnTextmojiClickListener listener) {
        // The array is held by reference, so later writes to it appear on the next bind.
        this.items = items;
        this.listener = listener;
    }

    public interface OnTextmojiClickListener {
        public void onTextmojiClicked(String textmoji);
    }

    public String getTextmoji(int position) {
        // Throws ArrayIndexOutOfBoundsException for a position outside the current array.
        return items[position];
    }

    public void updateItems(String[] items) {
        this.items = items;
        // Rebinds all rows, since the new array is not compared with the old one.
        notifyDataSetChanged();
    }

    public class TextmojiViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView textView;

        public TextmojiViewHolder(View itemView) {
            super(itemView);

            textView = (TextView) itemView.findViewById(ResourceIds.itemText);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17.0f);
            textView.setGravity(Gravity.CENTER_HORIZONTAL);

            itemView.setOnClickListener(this);
        }

        @Override public void onClick(View view) {
            listener.onTextmojiClicked(getTextmoji(getLayoutPosition()));
        }
    }

    public void bindTextmoji(TextmojiViewHolder viewHolder, int position) {
        String textmoji = getTextmoji(position);
        viewHolder.textView.setText(textmoji);
    }

    @Override public TextmojiViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int position) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(StyleIds.textmojiItem, viewGroup, false);
        return new TextmojiViewHolder(view);
    }

    @Override public int getItemCount() {
        return items.length;
    }

    @Override public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        bindTextmoji((TextmojiViewHolder) viewHolder, position);
    }
}
