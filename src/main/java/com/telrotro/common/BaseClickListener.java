/*
 * Forwards every View click to onClicked with the same view, so subclasses implement only that
 * method.
 */
package com.telrotro.common;

import android.view.View;

/** A click listener whose subclasses write onClicked. */
public abstract class BaseClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        onClicked(view);
    }

    public abstract void onClicked(View view);
}
