// Stand-in for the Google Mobile Ads SDK (not served here): the AdChoices slot of a native ad (the blank ad has no AdChoices).
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.widget.FrameLayout;

public class AdChoicesView extends FrameLayout {

    public AdChoicesView(Context context) {
        super(context);
    }
}
