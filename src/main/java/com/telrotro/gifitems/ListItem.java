/*
 * Adds a URL to the base item, which keeps the type and id passed to super; url is final and set
 * once.
 */
package com.telrotro.gifitems;

import com.tenor.android.core.widget.adapter.AbstractRVItem;

/**
 * An item of GifGridAdapter: a GIF of one kind (its type) and its address.
 */
public class ListItem extends AbstractRVItem {
    private final String url;

    public ListItem(int type, String id, String url) {
        super(type, id);
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
