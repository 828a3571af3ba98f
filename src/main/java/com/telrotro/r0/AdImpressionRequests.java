package com.telrotro.r0;

import android.adservices.adselection.AdSelectionConfig;
import android.adservices.adselection.ReportImpressionRequest;

public abstract class AdImpressionRequests {

    /**
     * Builds a {@link ReportImpressionRequest} for the given ad selection.
     *
     * @param adSelectionId   the ad selection id
     * @param adSelectionConfig the ad selection config
     */
    public static ReportImpressionRequest buildImpressionRequest(
        long adSelectionId, AdSelectionConfig adSelectionConfig) {
        // Both arguments pass into the request unchanged; no check of the id or the config happens
        // here.
        return new ReportImpressionRequest(adSelectionId, adSelectionConfig);
    }
}
