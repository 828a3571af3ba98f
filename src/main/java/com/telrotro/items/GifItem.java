/*
 * Wraps an IGif as a recycler-view item, handing AbstractRVItem its data source index and the
 * gif's id.
 */
package com.telrotro.items;

import com.tenor.android.core.model.IGif;
import com.tenor.android.core.widget.adapter.AbstractRVItem;

public class GifItem extends AbstractRVItem {
    private final IGif gif;

    public GifItem(int dataSourceIndex, IGif gif) {
        super(dataSourceIndex, gif.getId());
        this.gif = gif;
    }

    public IGif getGif() {
        return gif;
    }
}
