/*
 * Wraps a Tag as a recycler-view item, handing AbstractRVItem its data source index and the tag's
 * id.
 */
package com.telrotro.items;

import com.tenor.android.core.model.impl.Tag;
import com.tenor.android.core.widget.adapter.AbstractRVItem;

public class TagItem extends AbstractRVItem {
    private final Tag tag;

    public TagItem(int dataSourceIndex, Tag tag) {
        super(dataSourceIndex, tag.getId());
        this.tag = tag;
    }

    public Tag getTag() {
        return tag;
    }
}
