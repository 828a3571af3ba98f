// Stand-in for Google UMP consent (not served here): the consent form's dismissed listener.
package com.google.android.ump;

public interface ConsentForm {

    interface OnConsentFormDismissedListener {

        void onConsentFormDismissed(FormError formError);
    }
}
