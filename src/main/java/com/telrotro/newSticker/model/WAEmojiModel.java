/*
 * Describes a sticker response: pack-level fields, a totalsticker string and the nested Emoji
 * entries read from sticker_list. CallAPISticker uses it as the Retrofit response type, so Gson
 * fills it from JSON. Fields without SerializedName match JSON keys by their exact field names.
 * Emoji holds the per-sticker fields.
 */
package com.telrotro.newSticker.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

@Keep
public class WAEmojiModel {

    /**
     * Gson expects JSON keys spelled exactly like these field names, such as sticker_Is_new. The
     * getter and setter for that flag are named getIs_Sticker_Is_new and setIs_Sticker_Is_new, and
     * the constructor takes it as is_sticker_new.
     */
    int id_sticker, sticker_Is_new, stickerCount_sticker, isActive_sticker;
    String name_sticker, thumb_preview_sticker, big_thumb_preview_sticker, sticker_zipdata_sticker;
    /**
     * isVip is a String, while the other flags on this model are ints.
     */
    String isVip;

    /**
     * Only totalsticker and the sticker list carry explicit JSON names through SerializedName.
     */
    @SerializedName("totalsticker")
    String totalsticker;

    /**
     * The list starts empty only for objects built with the constructor. The class has no
     * no-argument constructor, so Gson creates instances without running field initializers; a
     * response without sticker_list leaves this field null. The field is public, so callers can
     * reach it without the getter.
     */
    @SerializedName("sticker_list")
    public ArrayList<Emoji> ObjNewStickerList = new ArrayList<>();

    /**
     * Sets the nine pack fields only; totalsticker stays null and the sticker list stays empty.
     */
    public WAEmojiModel(int id_sticker, String name_sticker, String thumb_preview_sticker, String big_thumb_preview_sticker, String sticker_zipdata_sticker, int stickerCount_sticker, int is_sticker_new, int isActive_sticker, String isVip) {
        this.id_sticker = id_sticker;
        this.name_sticker = name_sticker;
        this.big_thumb_preview_sticker = big_thumb_preview_sticker;
        this.sticker_zipdata_sticker = sticker_zipdata_sticker;
        this.thumb_preview_sticker = thumb_preview_sticker;
        this.stickerCount_sticker = stickerCount_sticker;
        this.sticker_Is_new = is_sticker_new;
        this.isActive_sticker = isActive_sticker;
        this.isVip = isVip;
    }

    public String getBig_thumb_preview_sticker() {
        return big_thumb_preview_sticker;
    }

    public int getId_sticker() {
        return id_sticker;
    }

    public int getIsActive_sticker() {
        return isActive_sticker;
    }

    public String getIsVip() {
        return isVip;
    }

    public int getIs_Sticker_Is_new() {
        return sticker_Is_new;
    }

    public String getName_sticker() {
        return name_sticker;
    }

    /**
     * Returns the stored list itself, so adding or removing entries changes this model.
     */
    public ArrayList<Emoji> getObjNewStickerList() {
        return ObjNewStickerList;
    }

    public int getStickerCount_sticker() {
        return stickerCount_sticker;
    }

    public String getSticker_zipdata_sticker() {
        return sticker_zipdata_sticker;
    }

    public String getThumb_preview_sticker() {
        return thumb_preview_sticker;
    }

    public String getTotalsticker() {
        return totalsticker;
    }

    public void setBig_thumb_preview_sticker(String big_thumb_preview_sticker) {
        this.big_thumb_preview_sticker = big_thumb_preview_sticker;
    }

    public void setId_sticker(int id_sticker) {
        this.id_sticker = id_sticker;
    }

    public void setIsActive_sticker(int isActive_sticker) {
        this.isActive_sticker = isActive_sticker;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }

    public void setIs_Sticker_Is_new(int is_sticker_new) {
        this.sticker_Is_new = is_sticker_new;
    }

    public void setName_sticker(String name_sticker) {
        this.name_sticker = name_sticker;
    }

    /**
     * Replaces the list reference; a null argument makes getObjNewStickerList return null.
     */
    public void setObjNewStickerList(ArrayList<Emoji> objNewStickerList) {
        ObjNewStickerList = objNewStickerList;
    }

    public void setStickerCount_sticker(int stickerCount_sticker) {
        this.stickerCount_sticker = stickerCount_sticker;
    }

    public void setSticker_zipdata_sticker(String sticker_zipdata_sticker) {
        this.sticker_zipdata_sticker = sticker_zipdata_sticker;
    }

    public void setThumb_preview_sticker(String thumb_preview_sticker) {
        this.thumb_preview_sticker = thumb_preview_sticker;
    }

    public void setTotalsticker(String totalsticker) {
        this.totalsticker = totalsticker;
    }

    /**
     * One sticker inside sticker_list. Gson maps the JSON keys name, smallPreview, bigPreview,
     * zipData, islock, id, is_new, stickerCount and isActive, which are the field names rather
     * than the getter names.
     */
    public static class Emoji {
        String name, smallPreview, zipData, islock;
        public String bigPreview;
        int id, is_new, stickerCount, isActive;

        /**
         * Sets only the four strings. zipData stays null and the int fields stay 0 until their
         * setters run or Gson fills them.
         */
        public Emoji(String name, String smallPreview, String bigPreview, String islock) {
            this.name = name;
            this.smallPreview = smallPreview;
            this.bigPreview = bigPreview;
            this.islock = islock;
        }

        public String getBig_thumb_preview() {
            return bigPreview;
        }

        public int getId() {
            return id;
        }

        public int getIsActive() {
            return isActive;
        }

        /**
         * Reads the islock field; setIsVip writes that same field.
         */
        public String getIsVip() {
            return islock;
        }

        public int getIs_new() {
            return is_new;
        }

        public String getName() {
            return name;
        }

        public int getStickerCount() {
            return stickerCount;
        }

        public String getSticker_zipdata() {
            return zipData;
        }

        public String getThumb_preview() {
            return smallPreview;
        }

        public void setBig_thumb_preview(String bigPreview) {
            this.bigPreview = bigPreview;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIsActive(int isActive) {
            this.isActive = isActive;
        }

        public void setIsVip(String islock) {
            this.islock = islock;
        }

        public void setIs_new(int is_new) {
            this.is_new = is_new;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setStickerCount(int stickerCount) {
            this.stickerCount = stickerCount;
        }

        public void setSticker_zipdata(String zipData) {
            this.zipData = zipData;
        }

        public void setThumb_preview(String smallPreview) {
            this.smallPreview = smallPreview;
        }

    }

}
