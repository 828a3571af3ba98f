/*
 * Carries one sticker pack's full details: a name, a zip reference, a big preview, a sticker count
 * and two int flags. All six values are set through the constructor and can each be replaced by
 * the matching setter; no field is derived from another.
 */
package com.telrotro.newSticker.model;

import androidx.annotation.Keep;

@Keep
public class WAStickeFullDetailModel {
    String sticker_pack_name, sticker_pack_zip, sticker_pack_bigpreview;
    /**
     * Flags are stored as ints, unlike WAEmojiModel where isVip is a String. No range is checked,
     * so any int passes through unchanged.
     */
    int sticker_pack_count, sticker_pack_isActive, sticker_pack_isLock;

    /**
     * Fields are assigned in parameter order. Swapping two String or two int arguments still
     * compiles and silently mixes up the values.
     */
    public WAStickeFullDetailModel(String sticker_pack_name, String sticker_pack_zip, String sticker_pack_bigpreview, int sticker_pack_count, int sticker_pack_isActive, int sticker_pack_isLock) {
        this.sticker_pack_name = sticker_pack_name;
        this.sticker_pack_zip = sticker_pack_zip;
        this.sticker_pack_bigpreview = sticker_pack_bigpreview;
        this.sticker_pack_count = sticker_pack_count;
        this.sticker_pack_isActive = sticker_pack_isActive;
        this.sticker_pack_isLock = sticker_pack_isLock;
    }

    public String getSticker_pack_bigpreview() {
        return sticker_pack_bigpreview;
    }

    public int getSticker_pack_count() {
        return sticker_pack_count;
    }

    public int getSticker_pack_isActive() {
        return sticker_pack_isActive;
    }

    public int getSticker_pack_isLock() {
        return sticker_pack_isLock;
    }

    public String getSticker_pack_name() {
        return sticker_pack_name;
    }

    public String getSticker_pack_zip() {
        return sticker_pack_zip;
    }

    public void setSticker_pack_bigpreview(String sticker_pack_bigpreview) {
        this.sticker_pack_bigpreview = sticker_pack_bigpreview;
    }

    public void setSticker_pack_count(int sticker_pack_count) {
        this.sticker_pack_count = sticker_pack_count;
    }

    public void setSticker_pack_isActive(int sticker_pack_isActive) {
        this.sticker_pack_isActive = sticker_pack_isActive;
    }

    public void setSticker_pack_isLock(int sticker_pack_isLock) {
        this.sticker_pack_isLock = sticker_pack_isLock;
    }

    public void setSticker_pack_name(String sticker_pack_name) {
        this.sticker_pack_name = sticker_pack_name;
    }

    public void setSticker_pack_zip(String sticker_pack_zip) {
        this.sticker_pack_zip = sticker_pack_zip;
    }
}
