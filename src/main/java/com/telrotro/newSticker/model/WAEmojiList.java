/*
 * Pairs a list name with a stickerList string; getStickerListName and setStickerListName read and
 * write the name field.
 */
package com.telrotro.newSticker.model;

import androidx.annotation.Keep;

@Keep
public class WAEmojiList {
    String name;
    String stickerList;

    /**
     * The parameters come name first, while the assignments run in the other order.
     */
    public WAEmojiList(String name, String stickerList) {
        this.stickerList = stickerList;
        this.name = name;
    }

    public String getStickerList() {
        return stickerList;
    }

    public String getStickerListName() {
        return name;
    }

    public void setStickerList(String stickerList) {
        this.stickerList = stickerList;
    }

    public void setStickerListName(String name) {
        this.name = name;
    }
}
