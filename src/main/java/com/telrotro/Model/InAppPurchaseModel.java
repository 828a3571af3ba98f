/*
 * Holds one purchase key pair, with an optional id and name, plus child entries read from the
 * "inapp_key_list" key. Either constructor fills the key fields, and the shorter one leaves id and
 * name null.
 */
package com.telrotro.Model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

@Keep
public class InAppPurchaseModel {
    String id;
    String name;
    String inappPurchaseKey;
    /**
     * Has no setter, so only a constructor or reflection can set it.
     */
    String base64EncodedPublicKey;
    /**
     * If Gson creates the object, there is no no-argument constructor, so this initializer is
     * skipped and a missing key leaves the list null.
     */
    @SerializedName("inapp_key_list")
    public ArrayList<InAppPurchaseModel> objInAppKeyList = new ArrayList<>();

    public InAppPurchaseModel(String inappPurchaseKey, String base64EncodedPublicKey) {
        this.inappPurchaseKey = inappPurchaseKey;
        this.base64EncodedPublicKey = base64EncodedPublicKey;
    }

    public InAppPurchaseModel(String id, String name, String inappPurchaseKey, String base64EncodedPublicKey) {
        this.id = id;
        this.name = name;
        this.inappPurchaseKey = inappPurchaseKey;
        this.base64EncodedPublicKey = base64EncodedPublicKey;

    }


    public String getBase64EncodedPublicKey() {
        return base64EncodedPublicKey;
    }

    public String getId() {
        return id;
    }

    public String getInappPurchaseKey() {
        return inappPurchaseKey;
    }

    public String getName() {
        return name;
    }

    public ArrayList<InAppPurchaseModel> getObjInAppKeyList() {
        return objInAppKeyList;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInappPurchaseKey(String inappPurchaseKey) {
        this.inappPurchaseKey = inappPurchaseKey;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setObjInAppKeyList(ArrayList<InAppPurchaseModel> objInAppKeyList) {
        this.objInAppKeyList = objInAppKeyList;
    }



}
