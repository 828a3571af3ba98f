/*
 * Supplies a grid with 35 cells, each a bold 25sp TextView showing one character built from an
 * integer code point in a resource int array. getView creates a new TextView on every call, loads
 * the array into codePoints and sizes the cell as a square of 30% of the screen width. getItem
 * reads that same field, so it returns entries only after getView has run at least once.
 */
package com.telrotro.newFun.adpter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.telrotro.resources.ColorIds;
import com.telrotro.resources.LayoutIds;

public class StyleGridAdapter extends BaseAdapter {

    public Context context;

    public StyleGridAdapter(Context context){
        this.context = context;
    }

    @Override
    public int getCount() {
        // Fixed count: positions 0 to 34 index codePoints directly, so the resource array must
        // hold at least 35 values.
        return 35;
    }

    @Override
    public Object getItem(int position) {

        return codePoints[position];
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public int[] codePoints;

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        TextView text = new TextView(context);
        // Reloaded on every call; this assignment is what gives getItem an array to read.
        codePoints = context.getResources().getIntArray(LayoutIds.symbolCodePoints);

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        // Character.toChars turns a code point above U+FFFF into a surrogate pair, so the String
        // can be two chars long.
        String emoticon = new String(Character.toChars(codePoints[position]));
        text.setText(emoticon);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
        text.setTypeface(Typeface.DEFAULT_BOLD);
        int productCountInputTextColor = context.getResources().getColor(ColorIds.symbolTextColor);

        text.setTextColor(productCountInputTextColor);
        // Square cell of 30% of screen width: a 1080 px wide screen gives (int)(1080 * .30) = 324
        // px per side.
        text.setLayoutParams(new AbsListView.LayoutParams((int)(width * .30), (int)(width * .30)));

        return text;
    }
}
