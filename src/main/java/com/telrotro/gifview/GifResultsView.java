package com.telrotro.gifview;

import com.tenor.android.core.view.IBaseView;

/**
 * The host of the GIF results grid (the keyboard); GifResultViewHolder and its neighbours keep it.
 */
public interface GifResultsView extends IBaseView {
}
