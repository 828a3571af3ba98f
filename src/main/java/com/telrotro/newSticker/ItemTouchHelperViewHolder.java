/*
 * Callbacks a list row gets when a drag or swipe selects it and when it is released.
 */
package com.telrotro.newSticker;

public interface ItemTouchHelperViewHolder {
    void onItemSelected();

    void onItemClear();
}
