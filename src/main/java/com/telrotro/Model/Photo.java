/*
 * Gson-mapped image record whose id, height and width are filled from JSON but have no accessors,
 * so only urls is reachable through methods; being Serializable, it can be passed whole.
 */
package com.telrotro.Model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class Photo implements Serializable
{

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("height")
    @Expose
    private Integer height;
    @SerializedName("width")
    @Expose
    private Integer width;
    @SerializedName("urls")
    @Expose
    private Urls urls;

    public Urls getUrls() {
        return urls;
    }

    public void setUrls(Urls urls) {
        this.urls = urls;
    }


}
