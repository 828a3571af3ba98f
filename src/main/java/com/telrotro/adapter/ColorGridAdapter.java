/*
 * Shows colour swatches from an int array of colours. Each cell is built in code: a padded
 * RelativeLayout as wide as the cell holds a centred square ImageView. The ImageView is
 * colorSwatchSize on each side, and its background is the swatch drawable tinted with that
 * position's colour.
 */
package com.telrotro.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telrotro.resources.DimenIds;
import com.telrotro.resources.DrawableIds;

public class ColorGridAdapter extends BaseAdapter {
    Context mContext;
    int[] dialogColors;
    int colorSize;

    public ColorGridAdapter(Context context, int[] iArr) {
        this.mContext = context;
        this.dialogColors = iArr;
        // The dimension is read in pixels and truncated to an int, and that value is used for both
        // the width and the height of the swatch.
        this.colorSize = (int) context.getResources().getDimension(DimenIds.colorSwatchSize);
    }

    public int getCount() {
        return this.dialogColors.length;
    }

    public Object getItem(int i) {
        // The colour is boxed here and unboxed again in getView to tint the swatch.
        return Integer.valueOf(this.dialogColors[i]);
    }

    public long getItemId(int i) {
        return (long) i;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {

        RelativeLayout relativeLayout = new RelativeLayout(this.mContext);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the cell fills the width of its column
        // and is as tall as its content.
        relativeLayout.setLayoutParams(new AbsListView.LayoutParams(-1, -2));
        // Gives 10 pixels of padding on every side around the swatch.
        relativeLayout.setPadding(10, 10, 10, 10);
        ImageView imageView = new ImageView(this.mContext);
        // The drawable must be a GradientDrawable or this cast fails. It is mutated so that
        // setColor does not change the state shared by other users of the same resource.
        GradientDrawable gradientDrawable = (GradientDrawable) this.mContext.getResources().getDrawable(DrawableIds.colorSwatch).mutate();
        gradientDrawable.setColor(((Integer) getItem(i)).intValue());
        imageView.setBackground(gradientDrawable);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(this.colorSize, this.colorSize);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageView.setLayoutParams(layoutParams);
        relativeLayout.addView(imageView);
        return relativeLayout;
    }
}
