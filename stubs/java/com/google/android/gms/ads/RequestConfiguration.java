// Stand-in for the Google Mobile Ads SDK (not served here): request settings (no network: test devices change nothing).
package com.google.android.gms.ads;

import java.util.List;

public final class RequestConfiguration {

    public static final class Builder {

        public Builder setTestDeviceIds(List<String> testDeviceIds) {
            // The IDs are dropped here; the SDK's builder keeps them in the built configuration.
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration();
        }
    }
}
