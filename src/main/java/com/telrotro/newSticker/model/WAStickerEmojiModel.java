/*
 * Describes one local sticker or emoji item with five strings: a name, a storage path, a thumbnail
 * path, a share path and a type. Each value is set in the constructor and can be replaced by its
 * setter.
 */
package com.telrotro.newSticker.model;

import androidx.annotation.Keep;

@Keep
public class WAStickerEmojiModel {

    String name;
    String sdcard_path;
    String thumb_path;
    String share_path;
    /**
     * type is a free-form string; nothing here checks it against a fixed set of values.
     */
    String type;

    public WAStickerEmojiModel(String name, String sdcard_path, String thumb_path, String share_path,String type) {
        this.name = name;
        this.sdcard_path = sdcard_path;
        this.thumb_path = thumb_path;
        this.share_path = share_path;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getSdcard_path() {
        return sdcard_path;
    }

    public String getShare_path() {
        return share_path;
    }

    public String getThumb_path() {
        return thumb_path;
    }

    public String getType() {
        return type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSdcard_path(String sdcard_path) {
        this.sdcard_path = sdcard_path;
    }

    public void setShare_path(String share_path) {
        this.share_path = share_path;
    }

    public void setThumb_path(String thumb_path) {
        this.thumb_path = thumb_path;
    }

    public void setType(String type) {
        this.type = type;
    }
}
