/* Stands in for the Tenor SDK (not served here): what the app calls of its list items. */
package com.tenor.android.core.widget.adapter;

/** An item of a recycler list: its type (which data source it came from) and its id. */
public class AbstractRVItem {
    private final int type;
    private final String id;

    public AbstractRVItem(int type, String id) {
        this.type = type;
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public String getId() {
        return id;
    }
}
