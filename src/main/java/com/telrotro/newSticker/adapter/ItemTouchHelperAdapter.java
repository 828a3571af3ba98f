/*
 * Callbacks a list adapter gets when a row is dragged to a new position or swiped away.
 */
package com.telrotro.newSticker.adapter;

public interface ItemTouchHelperAdapter {
    void onItemMove(int fromPosition, int toPosition);
    void onItemDismiss(int position);
}
