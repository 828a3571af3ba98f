/*
 * Offers a static factory that returns a new, empty builder for ad selection configurations.
 */
package com.telrotro.r0;

import android.adservices.adselection.AdSelectionConfig;

public abstract class AdSelectionConfigs {

    /**
     * Creates a {@link AdSelectionConfig.Builder}.
     */
    public static AdSelectionConfig.Builder newBuilder() {
        return new AdSelectionConfig.Builder();
    }
}
