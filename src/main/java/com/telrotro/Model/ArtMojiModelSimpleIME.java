/*
 * Holds a text moji with its own id and the id of its category, all as Strings, and is kept from
 * shrinking by @Keep.
 */
package com.telrotro.Model;

import androidx.annotation.Keep;

@Keep
public class ArtMojiModelSimpleIME {
    String categoryid;
    String id;
    String textMoji;

    /**
     * Arguments come in the order id, text, category id, unlike the field order.
     */
    public ArtMojiModelSimpleIME(String id, String textMoji,String categoryid) {
        this.textMoji = textMoji;
        this.categoryid = categoryid;
        this.id = id;
    }

    public String getCategoryid() {
        return this.categoryid;
    }

    public String getId() {
        return this.id;
    }
    public String getTextMoji() {
        return this.textMoji;
    }

    public void setCategoryid(String categoryid) {
        this.categoryid = categoryid;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTextMoji(String textMoji) {
        this.textMoji = textMoji;
    }
}
