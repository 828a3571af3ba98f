/*
 * Describes a key theme by name, preview image, key data and a VIP marker, together with two lists
 * of Key entries. The lists are read from the "simple_key_list" and "extra_key_list" keys. Key is
 * a non-static inner class, so each Key belongs to an enclosing MainKeyModel.
 */
package com.telrotro.Model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

@Keep
public class MainKeyModel {
    public String name;
    public String preview_image;
    public String key_data;
    /**
     * Package-private, unlike the public fields, so code outside the package reaches it through
     * getIsvip and setIsvip.
     */
    String isVip;


    /**
     * Starts empty. If Gson creates the object, there is no no-argument constructor, so this
     * initializer does not run.
     */
    @SerializedName("simple_key_list")
    public ArrayList<Key> objSimpleKeysList = new ArrayList<>();
    @SerializedName("extra_key_list")
    public ArrayList<Key> objExtraKeysList = new ArrayList<>();

    public ArrayList<Key> getObjExtraKeysList() {
        return objExtraKeysList;
    }

    public ArrayList<Key> getObjSimpleKeysList() {
        return objSimpleKeysList;
    }

    public String getIsvip() {
        return isVip;
    }

    public void setIsvip(String isVip) {
        this.isVip = isVip;
    }

    public void setObjExtraKeysList(ArrayList<Key> objExtraKeysList) {
        this.objExtraKeysList = objExtraKeysList;
    }

    public void setObjSimpleKeysList(ArrayList<Key> objSimpleKeysList) {
        this.objSimpleKeysList = objSimpleKeysList;
    }

    /**
     * Leaves both key lists at their starting values.
     */
    public MainKeyModel(String name, String preview_image,String key_data, String isVip) {
        this.name = name;
        this.preview_image = preview_image;
        this.key_data=key_data;
        this.isVip=isVip;
    }

    /**
     * Creating a Key with new needs an enclosing instance, as in model.new Key(). Its isVip and
     * isSimpleKey flags are strings whose meaning is left to callers.
     */
    public class Key {
        public String id;
        public String name;
        public String previewImg;
        public String keyData;
        public String isVip;
        public String isSimpleKey;

        public String getId() {
            return id;
        }

        public String getIsSimpleKey() {
            return isSimpleKey;
        }

        public String getIsvip() {
            return isVip;
        }

        public String getKeyData() {
            return keyData;
        }

        public String getName() {
            return name;
        }

        public String getPreviewImg() {
            return previewImg;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsSimpleKey(String isSimpleKey) {
            this.isSimpleKey = isSimpleKey;
        }

        public void setIsvip(String isVip) {
            this.isVip = isVip;
        }

        public void setKeyData(String keyData) {
            this.keyData = keyData;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPreviewImg(String previewImg) {
            this.previewImg = previewImg;
        }
    }
}
