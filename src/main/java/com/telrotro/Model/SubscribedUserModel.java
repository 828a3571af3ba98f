/*
 * Response wrapper read by Gson: a status string, a message, and a list of SubscribedUser entries
 * under the key list.
 */
package com.telrotro.Model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

@Keep
public class SubscribedUserModel {

    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;
    /**
     * Starts null explicitly, so getList returns null rather than an empty list when nothing has
     * set it; callers need a null check before iterating.
     */
    @SerializedName("list")
    private ArrayList<SubscribedUser> list = null;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ArrayList<SubscribedUser> getList() {
        return list;
    }

    public void setList(ArrayList<SubscribedUser> list) {
        this.list = list;
    }

}
