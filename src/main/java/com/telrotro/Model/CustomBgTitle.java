/*
 * An immutable pair of a tab title and the name of its source page, set once in the constructor
 * and only read back afterwards.
 */
package com.telrotro.Model;

/** A title in a DIY page's tab strip, with the page it comes from ("from_bg", "from_key", ...). */
public class CustomBgTitle {

    private final String title;
    private final String from;

    public CustomBgTitle(String title, String from) {
        this.title = title;
        this.from = from;
    }

    public String getTitle() {
        return title;
    }

    public String getFrom() {
        return from;
    }
}
