// Stand-in for Google UMP consent (not served here): the parameters of a consent update (none matter here).
package com.google.android.ump;

public final class ConsentRequestParameters {

    public static final class Builder {

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
