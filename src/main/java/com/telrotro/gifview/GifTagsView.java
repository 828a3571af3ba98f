package com.telrotro.gifview;

import com.tenor.android.core.view.IBaseView;

/**
 * The host of the GIF category tiles: the keyboard, which GifTagViewHolder asks to search a tag.
 */
public interface GifTagsView extends IBaseView {
}
