/*
 * Holds a tab title that is set once in the constructor and only read afterwards.
 */
package com.telrotro.SetGameZone.Model;

public class TabInfo {
    private String title;

    public TabInfo(final String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
