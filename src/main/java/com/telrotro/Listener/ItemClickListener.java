/*
 * Callback that receives the position of a clicked item as an int.
 */
package com.telrotro.Listener;

public interface ItemClickListener {
    void click(int position);
}
