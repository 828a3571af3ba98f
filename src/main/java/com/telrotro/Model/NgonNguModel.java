/*
 * Wraps a single language name string that the constructor sets and the setter can replace.
 */
package com.telrotro.Model;

import androidx.annotation.Keep;

@Keep
public class NgonNguModel {
    private String mLanguageName;

    public NgonNguModel(String language_name) {
        this.mLanguageName = language_name;
    }

    public String getmLanguageName() {
        return mLanguageName;
    }

    public void setmLanguageName(String mLanguageName) {
        this.mLanguageName = mLanguageName;
    }

}
