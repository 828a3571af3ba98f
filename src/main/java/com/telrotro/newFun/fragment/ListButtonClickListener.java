/*
 * Click listener for a TextIconAdapter row that keeps the row's position but, when clicked, only
 * writes a warning to the log; the adapter argument is not stored.
 */
package com.telrotro.newFun.fragment;

import android.util.Log;
import android.view.View;

public class ListButtonClickListener implements View.OnClickListener {

    public final int position;

    public ListButtonClickListener(TextIconAdapter textIconAdapter, int position) {
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Log.w("msg", "btn list---");
    }

}
