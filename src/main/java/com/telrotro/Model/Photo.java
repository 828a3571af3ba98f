package com.telrotro.Model;

import androidx.annotation.Keep;

import com.telrotro.json.Exposed;
import com.telrotro.json.JsonFieldName;

import java.io.Serializable;

@Keep
public class Photo implements Serializable
{

    @JsonFieldName("id")
    @Exposed
    private String id;
    /**
     * Height and width are boxed Integers, so they stay null when the JSON omits them.
     */
    @JsonFieldName("height")
    @Exposed
    private Integer height;
    @JsonFieldName("width")
    @Exposed
    private Integer width;
    @JsonFieldName("urls")
    @Exposed
    private Urls urls;

    public Urls getUrls() {
        return urls;
    }

    public void setUrls(Urls urls) {
        this.urls = urls;
    }


}
