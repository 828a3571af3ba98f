/*
 * Shows a grid of art icons from a list of strings and keeps each row's icon view in a ViewHolder
 * stored in the row's tag so recycled rows can reuse it. Entries marked offline are drawn from a
 * drawable looked up by name. Releasing a touch on a row passes its position to the keyboard
 * service, but only when the adapter was built with items set to 0.
 */
package com.telrotro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.telrotro.resources.ResourceIds;
import com.telrotro.resources.StyleIds;
import com.telrotro.service.SimpleIME;

import java.util.ArrayList;

public class ArtAdapter extends BaseAdapter {
    ArrayList<String> iconarr;
    Context mContext;
    /**
     * Mode value from the constructor; only 0 lets a row touch reach the service.
     */
    int items;

    private final LayoutInflater infalter;

    class ViewHolder {
        ImageView icon;

        ViewHolder() {
        }
    }

    public ArtAdapter(Context context, ArrayList<String> arrayList, int i) {
        this.mContext = context;
        this.iconarr = arrayList;
        this.items = i;
        this.infalter = (LayoutInflater) context.getSystemService("layout_inflater");
    }

    public int getCount() {
        return this.iconarr.size();
    }

    public String getItem(int i) {
        return this.iconarr.get(i);
    }

    public long getItemId(int i) {
        return (long) i;
    }

    /**
     * Finds a drawable by name in this app's package; getIdentifier returns 0 when no drawable has
     * that name.
     */
    public int getResId(String str) {
        return this.mContext.getResources().getIdentifier(str, "drawable", this.mContext.getPackageName());
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Only new rows inflate the layout and find the icon view; recycled rows read the holder
        // back from their tag, so the tag must always hold a ViewHolder.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = this.infalter.inflate(StyleIds.artGridItem, null);
            viewHolder.icon = view.findViewById(ResourceIds.artIcon);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Offline entries are "<drawableName>:offline"; the part before the last ':' is the drawable name
        if (this.iconarr.get(i).contains(":offline")) {
            // Clears any image left on a recycled view so the drawable set as background below
            // shows.
            viewHolder.icon.setImageURI(null);
            // For "heart:offline", lastIndexOf(':') is 5, so substring(0, 5) gives "heart" as the
            // drawable name.
            viewHolder.icon.setBackgroundResource(getResId(this.iconarr.get(i).substring(0, this.iconarr.get(i).lastIndexOf(":"))));
        }
        // Every touch is consumed, so the row never reports a normal click; only ACTION_UP
        // with items equal to 0 sends the position to the service.
        view.setOnTouchListener((view2, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                if (items == 0) {
                    ((SimpleIME) SimpleIME.ims).clickeventHeartEmoji(i);
                }
                return true;
            } else if (motionEvent.getAction() != MotionEvent.ACTION_DOWN) {
                return true;
            } else {
                return true;
            }
        });
        return view;
    }
}
