/*
 * Callback interface with one method taking a sticker count as an int.
 */
package com.telrotro.pack;

public interface ItemSelectListener {
    void onItemSelected(int stickerCount);
}
