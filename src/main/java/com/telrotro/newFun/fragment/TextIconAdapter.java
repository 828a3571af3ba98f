/*
 * Binds IconTextItem entries to rows showing a text and an image resource, and gives each row's
 * container a ListButtonClickListener. onCreateViewHolder inflates the row layout and
 * TextIconHolder looks up its three views once; onBindViewHolder then fills them from items by
 * position.
 */
package com.telrotro.newFun.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telrotro.resources.ResourceIds;
import com.telrotro.resources.StyleIds;

import java.util.ArrayList;

public class TextIconAdapter extends RecyclerView.Adapter<TextIconAdapter.TextIconHolder> {

    /**
     * Holds the caller's list reference, not a copy.
     */
    public ArrayList<IconTextItem> items;

    public TextIconAdapter(ArrayList<IconTextItem> mytexticonlist){
        this.items = mytexticonlist;
    }

    @Override
    public void onBindViewHolder(@NonNull TextIconHolder holder, int position) {

        TextView text = holder.text;
        ImageView icon = holder.icon;
        View container = holder.container;

        text.setText(items.get(position).text);
        // icon is used as a drawable resource id.
        icon.setImageResource(items.get(position).icon);

        Context context = container.getContext();

        // A new listener on each bind captures the position the row has at that bind.
        container.setOnClickListener(new ListButtonClickListener(this, position));

    }


    @NonNull
    @Override
    public TextIconHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TextIconHolder(LayoutInflater.from(parent.getContext()).inflate(StyleIds.textIconRow, parent, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Static, so a holder keeps no reference to an adapter; the casts require the row layout to
     * use these view types for the three ids.
     */
    public static class TextIconHolder extends RecyclerView.ViewHolder{

        public TextView text;
        public ImageView icon;
        public LinearLayout container;

        public TextIconHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(ResourceIds.itemText);
            icon = (ImageView) itemView.findViewById(ResourceIds.itemIcon);
            container = (LinearLayout) itemView.findViewById(ResourceIds.itemContainer);
        }
    }

}
