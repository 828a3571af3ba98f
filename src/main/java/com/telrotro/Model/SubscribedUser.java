/*
 * Gson-mapped subscriber record: the JSON keys name, mail and subscription_id fill the fields,
 * with subscription_id mapped to the camel-case subscriptionId.
 */
package com.telrotro.Model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class SubscribedUser {

    @SerializedName("name")
    private String name;
    @SerializedName("mail")
    private String mail;
    /**
     * This annotation value, not the field name, decides which JSON key fills the field.
     */
    @SerializedName("subscription_id")
    private String subscriptionId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public String getSubscriptionId() {
        return subscriptionId;
    }

    public void setSubscriptionId(String subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

}
