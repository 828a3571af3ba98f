/*
 * Shows emoji strings in a RecyclerView and reports taps to a listener. Each holder inflates the
 * emojiItem layout and sets its text to 28dp. Binding shows the form returned by
 * EmojiUtils.toDisplayString. A click instead sends the raw stored string at the holder's current
 * layout position. updateItems swaps the whole backing list and redraws every row.
 */
package com.telrotro.picker;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrotro.emojiutil.EmojiUtils;
import com.telrotro.resources.ResourceIds;
import com.telrotro.resources.StyleIds;

import java.util.ArrayList;

public class EmojiAdapter extends RecyclerView.Adapter {

    private final OnEmojiClickListener listener;
    private ArrayList items;

    public EmojiAdapter(Context context, ArrayList items, OnEmojiClickListener listener) {
        // The list is kept by reference rather than copied, so edits made to it elsewhere appear
        // on the next bind.
        this.items = items;
        this.listener = listener;
    }

    public interface OnEmojiClickListener {
        public void onEmojiClicked(String emoji);
    }

    public String getDisplayEmoji(int position) {
        // Items are cast to String, so the list must hold only strings or binding throws
        // ClassCastException.
        String emoji = (String) items.get(position);
        return EmojiUtils.toDisplayString(emoji);
    }

    public String getEmojiAt(int position) {
        String emoji = (String) items.get(position);
        return emoji;
    }

    public void updateItems(ArrayList items) {
        this.items = items;
        // notifyDataSetChanged rebinds all rows, because no diff is computed between the old and
        // new lists.
        notifyDataSetChanged();
    }

    public class EmojiViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView textView;

        public EmojiViewHolder(View itemView) {
            super(itemView);

            textView = (TextView) itemView.findViewById(ResourceIds.itemText);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28.0f);

            itemView.setOnClickListener(this);
        }

        @Override public void onClick(View view) {
            // The listener gets the stored form, not the display form shown in the cell.
            listener.onEmojiClicked(getEmojiAt(getLayoutPosition()));
        }
    }

    public void bindEmoji(EmojiViewHolder viewHolder, int position) {
        String emoji = getDisplayEmoji(position);
        viewHolder.textView.setText(emoji);
    }

    @Override public EmojiViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int position) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(StyleIds.emojiItem, viewGroup, false);
        return new EmojiViewHolder(view);
    }

    @Override public int getItemCount() {
        return items.size();
    }

    @Override public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        bindEmoji((EmojiViewHolder) viewHolder, position);
    }
}
