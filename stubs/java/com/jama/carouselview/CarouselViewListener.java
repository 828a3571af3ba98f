// Stand-in for jama CarouselView (not served here): binds the view of one carousel item.
package com.jama.carouselview;

import android.view.View;

public interface CarouselViewListener {

    void onBindView(View view, int position);
}
